/*
 * Pairs a result string with top and bottom coordinates; page is untyped.
 */
package com.welvador.toc.utils

data class Result(
    var bottom: BottomX,
    var page: Any,
    var result: String,
    var top: Top
)
