/*
 * Holds a performance query result as strings: message, code, success, task amount, user
 * performance, vip level name and vip number. Only getUserPerformance alters what it returns;
 * every other getter returns the stored field.
 */
package com.evnorix.lantingji.bean;

import android.text.TextUtils;

public class MyYeJiM {

    /**
     * msg : success
     * msgcode : QUERYSUCCESS
     * success : true
     * taskAmount : 0
     * userPerformance : 200
     * vipLevelName : 注册经销商
     * vipNo : 123456
     */

    private String msg;
    private String msgcode;
    private String success;
    private String taskAmount;
    private String userPerformance;
    private String vipLevelName;
    private String vipNo;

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

    public String getTaskAmount() {
        return taskAmount;
    }

    public void setTaskAmount(String taskAmount) {
        this.taskAmount = taskAmount;
    }

    public String getUserPerformance() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a stored null or ""
        // reads as "0" while "200" is returned as is; the field itself keeps the raw value, and
        // taskAmount gets no such default.
        if (TextUtils.isEmpty(userPerformance)){
            return "0";
        }
        return userPerformance;
    }

    public void setUserPerformance(String userPerformance) {
        this.userPerformance = userPerformance;
    }

    public String getVipLevelName() {
        return vipLevelName;
    }

    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
}
