/*
 * Holds a result whose fields are all strings, including success, close, object and refrsh, which
 * the sample shows as true, and type, shown as null. Each getter returns the field as stored, with
 * no conversion.
 */
package com.evnorix.lantingji.bean;

public class Return2M {
    /**
     * msg : message
     * msgcode : message code
     * success : true
     * close : true
     * type : null
     * object : true
     * refrsh : true
     */
    private String msg;
    private String msgcode;
    /**
     * success is compared as text here; a value never set reads null, not false.
     */
    private String success;
    private String close;
    private String type;
    /**
     * Unlike EditYunfei, object is a String here, so a numeric or boolean value reaches callers
     * only as text.
     */
    private String object;
    private String refrsh;
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }
    public void setSuccess(String success) {
        this.success = success;
    }
    public void setClose(String close) {
        this.close = close;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setObject(String object) {
        this.object = object;
    }
    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }
    public String getMsg() {
        return msg;
    }
    public String getMsgcode() {
        return msgcode;
    }
    public String getSuccess() {
        return success;
    }
    public String getClose() {
        return close;
    }
    public String getType() {
        return type;
    }
    public String getObject() {
        return object;
    }
    public String getRefrsh() {
        return refrsh;
    }
}
