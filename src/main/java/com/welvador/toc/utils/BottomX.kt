/*
 * Holds the same four fields as Bottom: x, xmm, y and ymm.
 */
package com.welvador.toc.utils

data class BottomX(
    var x: Double,
    var xmm: Double,
    var y: Double,
    var ymm: Double
)
