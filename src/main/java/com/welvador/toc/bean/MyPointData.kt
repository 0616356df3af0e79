/*
 * Holds one pen point sample: its page, position, width, stroke start and end flags, sequence
 * number and timestamp.
 */
package com.welvador.toc.bean

data class MyPointData(
    var pageId: Long,
    var pageNumber: Int,
    var paperType: Int,
    var strokeEnd: Boolean,
    var strokeStart: Boolean,
    var width: Float,
    var x: Float,
    var y: Float,
    var seqNum: Int,
    var timestamp: Long
)
