/*
 * Holds one pen homework record in a mutable data class; Java serialization also requires each
 * PointDataBean in the list to be serializable.
 */
package com.welvador.toc.utils

import com.welvador.toc.bean.PointDataBean
import java.io.Serializable

data class PenHomeworkBean(
    var homeworkId: Long,
    var resourceTeachingChapterId:String,
    var markSpendDataList: List<PointDataBean>,
    var pageUrl:String,
    var pumaPage:Int,
    var isSubmit:Boolean,
    var isFeedbackCal:Boolean,
    var isAnswer:Boolean,
    var type:Int
) : Serializable
