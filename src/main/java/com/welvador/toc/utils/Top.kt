/*
 * Mutable point with x, y and xmm, ymm values, compared by value.
 */
package com.welvador.toc.utils

data class Top(
    var x: Double,
    var xmm: Double,
    var y: Double,
    var ymm: Double
)
