/*
 * Holds the reply to a verification-code send: five string status fields, as in the other Return
 * types, and a boolean object. The sample in the class comment shows a failure in which success
 * and object are both false.
 */
package com.evnorix.lantingji.bean;

/**
 * 短信验证返回数据
 */
public class ReturnSMS {


    /**
     * msg : 发送验证码失败!
     * msgcode :
     * success : false
     * close : false
     * refrsh : false
     * object : false
     */

    private String msg;
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;
    /**
     * Primitive boolean, read through isObject. It is false until set, so an absent value looks
     * the same as an explicit false.
     */
    private boolean object;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getRefrsh() {
        return refrsh;
    }

    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }

    public boolean isObject() {
        return object;
    }

    public void setObject(boolean object) {
        this.object = object;
    }
}
