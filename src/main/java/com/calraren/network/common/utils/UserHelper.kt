/*
 * Reads the token and user records from device data, keyed by each bean's class name, and returns
 * a new empty bean when nothing is stored; student info comes from the user record.
 */
package com.calraren.network.common.utils

import com.calraren.network.common.base.httplibrary.bean.TokenBean
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean

object UserHelper {


    /**
     * 获取令牌信息
     */
    fun getTokenInfo(): TokenBean {
        // The nullable cast turns a missing entry into null, so the default TokenBean is returned.
        val tokenBean = DataHelper.getDeviceData(Utils.getApp(), TokenBean::class.java.name) as TokenBean?
        return tokenBean ?: TokenBean()
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(): UserInfoBean {

        val userInfoBean = DataHelper.getDeviceData(Utils.getApp(), UserInfoBean::class.java.name) as UserInfoBean?
        return userInfoBean ?: UserInfoBean()
    }

    /**
     * 获取学生信息
     */
    fun getStudentInfo(): UserInfoBean.StudentClassVoBean {
        val userInfo =  getUserInfo()
        // A user record without studentClassVo yields a new empty StudentClassVoBean, which is not
        // saved.
        return userInfo.studentClassVo?:UserInfoBean.StudentClassVoBean()
    }

}
