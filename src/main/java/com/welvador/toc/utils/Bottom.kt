/*
 * Holds x and y values, each paired with an xmm and ymm value.
 */
package com.welvador.toc.utils

data class Bottom(
    var x: Double,
    var xmm: Double,
    var y: Double,
    var ymm: Double
)
