/*
 * Same fields as Top, yet a distinct type; neither accepts the other.
 */
package com.welvador.toc.utils

data class TopX(
    var x: Double,
    var xmm: Double,
    var y: Double,
    var ymm: Double
)
