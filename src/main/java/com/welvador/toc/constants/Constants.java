/*
 * Shared app constants: two string keys, a run of int codes, an app ID string, and a directory
 * path on external storage. As interface fields they are implicitly public, static and final.
 * DESTFILEDIR is computed from Environment once, when the interface is first initialized.
 */
package com.welvador.toc.constants;

import android.os.Environment;

/**
 * 常量
 */
public interface Constants {

    /**
     *  文件目录
     */
    String DESTFILEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/office_documents/";

    /**
     * ID
     */
    String COMMON_ID = "id";

    /**
     * TYPE
     */
    String COMMON_TYPE = "type";

    /**
     * The int codes here run from 1 to 28 with no gaps or repeats, so each value matches exactly
     * one name. A new code can take 29 to keep every value distinct.
     */
    int COMMON_TYPE_A = 1;

    int COMMON_TYPE_B = 2;

    int SYNCHRONOUSEXERCISE = 3;

    int STRENGTHENEXERCISE = 4;

    int WRONG_TOPIC_SUBMIT = 5;

    /**
     * 是否为掌握错题本
     */
    int WRONG_QUESTION_IS_MASTER = 6;

    int COMMON_TYPE_C = 7;

    int COMMON_TYPE_D = 8;

    int COMMON_TYPE_E = 9;

    int COMMON_TYPE_F = 10;

    int COMMON_TYPE_T = 11;

    int COMMON_TYPE_S = 12;

    int COMMON_TYPE_O = 13;

    int STUDENT_ANSWER_ABC = 14;

    /**
     * 获取实时点数据
     */
    int PEN_NOTIFY_REAL_TIME_POINT_DATA = 15;

    int PEN_NOTIFY_REAL_TIME_POINT_DATA_FRAMAGE = 16;

    /**
     * 收货地址
     */
    int PAYMENT_ADDRESS = 17;

    /**
     * 添加地址详情页
     */
    int ADD_ADDRESSER_DETAILS = 18;

    /**
     * 清除学生答题页信息
     */
    int CLEAN_STUDENT_ANSWER_PAGE_INFO = 19;

    /**
     * APP微信支付
     */
    int APP_WECHAT_PAY = 20;

    /**
     * 连接笔
     */
    int PEN_DID_CONNECT = 21;

    /**
     * 笔记本(子级)开始记录
     */
    int NOTEBOOK_WORD_CHILD_START_RECORDING = 22;

    /**
     * 笔记本(子级)结束记录
     */
    int NOTEBOOK_WORD_CHILD_END_RECORDING = 23;

    /**
     * 笔记本开始记录
     */
    int NOTEBOOK_WORD_START_RECORDING = 24;

    /**
     * 笔记本结束记录
     */
    int NOTEBOOK_WORD_END_RECORDING = 25;

    /**
     * 扫码添加笔记本
     */
    int SCAN_CODE_ADD_NOTEBOOK = 26;

    /**
     * 套接字 IP
     */
    int SOCKET_IP = 27;

    /**
     * 笔记本提交成功
     */
    int NOTEBOOK_WORD_SUBMIT_SUCCESS = 28;

    /**
     * 微信AppID
     */
    String WECHAT_APP_ID_PROD = "YOUR_WECHAT_APP_ID";

}
