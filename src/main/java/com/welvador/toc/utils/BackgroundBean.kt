/*
 * A response type whose payload, per BaseResponse's type argument, is TestPaperBean.
 */
package com.welvador.toc.utils

import com.calraren.network.common.base.httplibrary.bean.BaseResponse

class BackgroundBean : BaseResponse< TestPaperBean>() {

}
