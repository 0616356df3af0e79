/*
 * Groups a test paper question's ids, page, path and positions with its Result entries.
 */
package com.welvador.toc.utils

data class TestPaperBean(
    var bottom: Bottom,
    var childQid: String,
    var page: Int,
    var paperResultBoxDto: Any,
    var path: String,
    var qid: String,
    var qidJoin: String,
    var questionId: Any,
    var result: List<Result>,
    var top: TopX
)
