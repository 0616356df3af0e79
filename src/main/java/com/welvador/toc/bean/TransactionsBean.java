/*
 * Models a transaction reply. The outer class holds a String trade type and several order-result
 * slots typed Object, and the static nested WxPayOrderQueryResultBean holds the detailed query
 * fields. Both classes only store and return values through getter and setter pairs, with no
 * checks or conversions. The outer class extends BaseResponse while the nested class extends
 * nothing, so base-type members exist only on the outer object. A caller reaches the detail
 * through getWxPayOrderQueryResult, which is null until set, so check it before reading nested
 * fields.
 */
package com.welvador.toc.bean;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;

public class TransactionsBean extends BaseResponse {

    /**
     * This String tradeType is separate from the Object tradeType inside the nested class: setting
     * one never changes the other, and their getters return different static types.
     */
    private String tradeType;
    /**
     * The order-result fields are all Object, so a reader must check the runtime type before
     * casting, and each stays null until its setter runs.
     */
    private Object appOrderResult;
    private Object mpOrderResult;
    private Object nativeOrderResult;
    private Object baseWxPayResult;
    /**
     * The only typed child object here; getWxPayOrderQueryResult returns this exact reference, so
     * changes made through it are seen by every holder of the outer bean.
     */
    private WxPayOrderQueryResultBean wxPayOrderQueryResult;
    private Object result;
    private Object mwebOrderResult;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public Object getAppOrderResult() {
        return appOrderResult;
    }

    public void setAppOrderResult(Object appOrderResult) {
        this.appOrderResult = appOrderResult;
    }

    public Object getMpOrderResult() {
        return mpOrderResult;
    }

    public void setMpOrderResult(Object mpOrderResult) {
        this.mpOrderResult = mpOrderResult;
    }

    public Object getNativeOrderResult() {
        return nativeOrderResult;
    }

    public void setNativeOrderResult(Object nativeOrderResult) {
        this.nativeOrderResult = nativeOrderResult;
    }

    public Object getBaseWxPayResult() {
        return baseWxPayResult;
    }

    public void setBaseWxPayResult(Object baseWxPayResult) {
        this.baseWxPayResult = baseWxPayResult;
    }

    /**
     * Returns null until setWxPayOrderQueryResult is called, so a chained call such as
     * getWxPayOrderQueryResult().getTradeState() needs a null check first.
     */
    public WxPayOrderQueryResultBean getWxPayOrderQueryResult() {
        return wxPayOrderQueryResult;
    }

    public void setWxPayOrderQueryResult(WxPayOrderQueryResultBean wxPayOrderQueryResult) {
        this.wxPayOrderQueryResult = wxPayOrderQueryResult;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getMwebOrderResult() {
        return mwebOrderResult;
    }

    public void setMwebOrderResult(Object mwebOrderResult) {
        this.mwebOrderResult = mwebOrderResult;
    }

    /**
     * Static, so it holds no hidden reference to an outer TransactionsBean and can be created and
     * passed around on its own.
     */
    public static class WxPayOrderQueryResultBean {

        private Object errCode;
        private Object errCodeDes;
        private Object openid;
        private Object isSubscribe;
        private Object subOpenid;
        private Object isSubscribeSub;
        private Object tradeType;
        /**
         * tradeState, outTradeNo, tradeStateDesc and the code and message fields further down are
         * Strings, so they can be compared directly with equals, while the neighbouring Object
         * fields need a type check first.
         */
        private String tradeState;
        private Object bankType;
        private Object detail;
        /**
         * The only primitive here: an int that reads 0 when never set, so a zero from getTotalFee
         * cannot tell an unset value from a real zero, and it cannot hold values beyond the int
         * range.
         */
        private int totalFee;
        private Object feeType;
        private Object settlementTotalFee;
        /**
         * cashFee, settlementTotalFee and couponFee are Object, unlike totalFee, so they stay null
         * when unset and cannot be added to totalFee without a cast or conversion.
         */
        private Object cashFee;
        private Object cashFeeType;
        private Object couponFee;
        private Object couponCount;
        private Object coupons;
        private Object transactionId;
        private String outTradeNo;
        private Object attach;
        private Object timeEnd;
        private Object promotionDetail;
        private String tradeStateDesc;
        /**
         * returnCode and resultCode are two distinct String fields with separate setters; setting
         * one leaves the other null.
         */
        private String returnCode;
        private String returnMsg;
        private String resultCode;
        private String appid;
        private String mchId;
        private Object subAppId;
        private Object subMchId;
        private String deviceInfo;
        private String nonceStr;
        private String sign;
        /**
         * xmlString is a plain String with no parsing here, and nothing in the class fills the
         * other fields from it, so the two can disagree if they are set separately.
         */
        private String xmlString;

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        /**
         * resultCode is read independently of returnCode, and nothing here combines them into one
         * status, so a caller has to check each itself.
         */
        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public Object getErrCode() {
            return errCode;
        }

        public void setErrCode(Object errCode) {
            this.errCode = errCode;
        }

        public Object getErrCodeDes() {
            return errCodeDes;
        }

        public void setErrCodeDes(Object errCodeDes) {
            this.errCodeDes = errCodeDes;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public Object getSubAppId() {
            return subAppId;
        }

        public void setSubAppId(Object subAppId) {
            this.subAppId = subAppId;
        }

        public Object getSubMchId() {
            return subMchId;
        }

        public void setSubMchId(Object subMchId) {
            this.subMchId = subMchId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getXmlString() {
            return xmlString;
        }

        public void setXmlString(String xmlString) {
            this.xmlString = xmlString;
        }

        public Object getPromotionDetail() {
            return promotionDetail;
        }

        public void setPromotionDetail(Object promotionDetail) {
            this.promotionDetail = promotionDetail;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public Object getOpenid() {
            return openid;
        }

        public void setOpenid(Object openid) {
            this.openid = openid;
        }

        public Object getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(Object isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public Object getSubOpenid() {
            return subOpenid;
        }

        public void setSubOpenid(Object subOpenid) {
            this.subOpenid = subOpenid;
        }

        public Object getIsSubscribeSub() {
            return isSubscribeSub;
        }

        public void setIsSubscribeSub(Object isSubscribeSub) {
            this.isSubscribeSub = isSubscribeSub;
        }

        /**
         * Returns the nested Object tradeType, not the outer String one.
         */
        public Object getTradeType() {
            return tradeType;
        }

        public void setTradeType(Object tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeState() {
            return tradeState;
        }

        public void setTradeState(String tradeState) {
            this.tradeState = tradeState;
        }

        public Object getBankType() {
            return bankType;
        }

        public void setBankType(Object bankType) {
            this.bankType = bankType;
        }

        public Object getDetail() {
            return detail;
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }

        /**
         * Returns the primitive value, so unlike the Object getters around it there is no null
         * case to handle.
         */
        public int getTotalFee() {
            return totalFee;
        }

        /**
         * Stores any int as given, including negatives, with no range check.
         */
        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public Object getFeeType() {
            return feeType;
        }

        public void setFeeType(Object feeType) {
            this.feeType = feeType;
        }

        public Object getSettlementTotalFee() {
            return settlementTotalFee;
        }

        public void setSettlementTotalFee(Object settlementTotalFee) {
            this.settlementTotalFee = settlementTotalFee;
        }

        public Object getCashFee() {
            return cashFee;
        }

        public void setCashFee(Object cashFee) {
            this.cashFee = cashFee;
        }

        public Object getCashFeeType() {
            return cashFeeType;
        }

        public void setCashFeeType(Object cashFeeType) {
            this.cashFeeType = cashFeeType;
        }

        public Object getCouponFee() {
            return couponFee;
        }

        public void setCouponFee(Object couponFee) {
            this.couponFee = couponFee;
        }

        public Object getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(Object couponCount) {
            this.couponCount = couponCount;
        }

        public Object getCoupons() {
            return coupons;
        }

        public void setCoupons(Object coupons) {
            this.coupons = coupons;
        }

        public Object getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(Object transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * outTradeNo is a String, while transactionId above is Object, so only this identifier can
         * be used as text directly.
         */
        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public Object getAttach() {
            return attach;
        }

        public void setAttach(Object attach) {
            this.attach = attach;
        }

        public Object getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(Object timeEnd) {
            this.timeEnd = timeEnd;
        }

        /**
         * Last accessor pair; like the rest, it copies nothing and hands back the stored
         * reference.
         */
        public String getTradeStateDesc() {
            return tradeStateDesc;
        }

        public void setTradeStateDesc(String tradeStateDesc) {
            this.tradeStateDesc = tradeStateDesc;
        }
    }
}
