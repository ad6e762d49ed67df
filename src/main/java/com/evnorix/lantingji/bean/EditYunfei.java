/*
 * Holds one result with a message, a message code, a decimal object value and three boolean flags,
 * each behind a plain getter and setter with no checks.
 */
package com.evnorix.lantingji.bean;

import java.math.BigDecimal;

public class EditYunfei {
    /**
     * msg : message
     * msgcode : message code
     * success : true
     * close : true
     * refrsh : true
     */

    private String msg;
    private String msgcode;
    /**
     * Kept as BigDecimal so the decimal value is held exactly; it stays null until setObject is
     * called.
     */
    private BigDecimal object;
    private boolean success;
    private boolean close;
    private boolean refrsh;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setObject(BigDecimal object) {
        this.object = object;
    }

    public BigDecimal getObject() {
        return object;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Boolean getters here use the get prefix, not is, so callers read getSuccess, getClose and
     * getRefrsh.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean getClose() {
        return close;
    }

    public void setRefrsh(boolean refrsh) {
        this.refrsh = refrsh;
    }

    public boolean getRefrsh() {
        return refrsh;
    }
}
