/*
 * Carries a WeChat payment order as the server returns it, with the six signing values in the
 * nested bean beside the remark. Nothing in the class assigns a field, so every getter returns
 * null until the fields are filled from outside the class.
 */
package com.evnorix.lantingji.bean;

/**
 * WeChat pay order: object holds the PayReq fields, remark the order id.
 */
public class ReturnWXPayM {

    private ObjectBean object;
    private String remark;

    public ObjectBean getObject() {
        return object;
    }

    public String getRemark() {
        return remark;
    }

    public static class ObjectBean {

        private String appId;
        private String nonceStr;
        private String partnerId;
        private String prepayId;
        private String sign;
        /**
         * Kept as a String like the other five, so its digits reach the caller exactly as
         * received.
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
