/*
 * Holds a payment-options response. Its success, close and refrsh are primitive booleans, unlike
 * the string flags of the other Return types, and its object is a BeanList carrying two int flags.
 */
package com.evnorix.lantingji.bean;

public class ReturnZhifu {
    private String msg;

    /**
     * canCashOnDelivery : 0
     * canOnlinePayment : 1
     */

    public class BeanList {
        private int canCashOnDelivery;
        private int canOnlinePayment;

        public int getCanCashOnDelivery() {
            return canCashOnDelivery;
        }

        public int getCanOnlinePayment() {
            return canOnlinePayment;
        }

        public void setCanCashOnDelivery(int canCashOnDelivery) {
            this.canCashOnDelivery = canCashOnDelivery;
        }

        public void setCanOnlinePayment(int canOnlinePayment) {
            this.canOnlinePayment = canOnlinePayment;
        }
    }

    private String msgcode;
    /**
     * These primitive booleans read as false until they are set.
     */
    private boolean success;
    private boolean close;
    private boolean refrsh;
    private BeanList object;

    public String getMsg() {
        return msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isRefrsh() {
        return refrsh;
    }

    public BeanList getObject() {
        return object;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setRefrsh(boolean refrsh) {
        this.refrsh = refrsh;
    }

    public void setObject(BeanList object) {
        this.object = object;
    }

}
