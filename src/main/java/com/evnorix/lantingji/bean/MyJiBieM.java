/*
 * Holds a query result with a message, message code, success text, the parent and referrer users,
 * a vip number, a vip level code and id, and an int named prepare. Each field has a plain getter
 * and setter that store and return the value unchanged.
 */
package com.evnorix.lantingji.bean;

public class MyJiBieM {

    /**
     * msg : success
     * msgcode : QUERYSUCCESS
     * parentUser :
     * referrerUser :
     * success : true
     * vipNo : 知道号
     * vipLevelCode : code
     * vipLevelId : id
     */

    private String msg;
    private String msgcode;
    /**
     * The sample shows parentUser and referrerUser as empty, so callers may get an empty string
     * rather than a name here.
     */
    private String parentUser;
    private String referrerUser;
    private String success;
    private String vipNo;
    private String vipLevelCode;
    private String vipLevelId;
    /**
     * The only primitive field, so it reads 0 when never set, while every String field reads null
     * in that case.
     */
    private int prepare;

    public int getPrepare() {
        return prepare;
    }

    public void setPrepare(int prepare) {
        this.prepare = prepare;
    }

    public String getVipLevelCode() {
        return vipLevelCode;
    }

    public void setVipLevelCode(String vipLevelCode) {
        this.vipLevelCode = vipLevelCode;
    }

    public String getVipLevelId() {
        return vipLevelId;
    }

    public void setVipLevelId(String vipLevelId) {
        this.vipLevelId = vipLevelId;
    }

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

    public String getParentUser() {
        return parentUser;
    }

    public void setParentUser(String parentUser) {
        this.parentUser = parentUser;
    }

    public String getReferrerUser() {
        return referrerUser;
    }

    public void setReferrerUser(String referrerUser) {
        this.referrerUser = referrerUser;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
}
