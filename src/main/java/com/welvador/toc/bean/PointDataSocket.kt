/*
 * Extends PointData with a width and two time values, time_millis and timestamp.
 */
package com.welvador.toc.bean

import com.dalrilor.bpen.model.PointData

data class PointDataSocket(
    var width: Float, var time_millis: Long, var timestamp: Long
):PointData()
