/*
 * Returned after an order is placed. orderSerial identifies the order, and the caller uses
 * whichever of payInfo or codeUrl applies to the chosen payment way.
 */
package com.welvador.toc.bean;

/**
 * 下单结果：微信 App 支付参数，或扫码支付的二维码链接
 */
public class PayOrderBean {

    private PayInfoBean payInfo;
    private String codeUrl;
    private String orderSerial;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    /**
     * These seven fields line up with the parameters of the WeChat Pay Android SDK's PayReq. sign
     * is computed over the other values, so none of them may be changed before they are passed on.
     */
    public static class PayInfoBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
