/*
 * Holds a query result as eight strings: a message, message code, authorization value, series
 * title, success, user name, vip level name and vip number. Each setter stores its argument and
 * each getter returns it unchanged.
 */
package com.evnorix.lantingji.bean;

public class ReturnCertificate {

    /**
     * msg : success
     * msgcode : QUERYSUCCESS
     * myAuthorization : 1
     * seriesTitle :
     * success : true
     * vipLevelName : 注册经销商
     * vipNo : 无
     */
    private String msg;
    private String msgcode;
    /**
     * Kept as a String, as in the sample value 1, so any numeric test on it needs a parse by the
     * caller.
     */
    private String myAuthorization;
    private String seriesTitle;
    private String success;
    /**
     * userName does not appear in the sample above; when it is never set the getter returns null.
     */
    private String userName;
    private String vipLevelName;
    private String vipNo;
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }
    public void setMyAuthorization(String myAuthorization) {
        this.myAuthorization = myAuthorization;
    }
    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }
    public void setSuccess(String success) {
        this.success = success;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setVipLevelName(String vipLevelName) {
        this.vipLevelName = vipLevelName;
    }
    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }
    public String getMsg() {
        return msg;
    }
    public String getMsgcode() {
        return msgcode;
    }
    public String getMyAuthorization() {
        return myAuthorization;
    }
    public String getSeriesTitle() {
        return seriesTitle;
    }
    public String getSuccess() {
        return success;
    }
    public String getUserName() {
        return userName;
    }
    public String getVipLevelName() {
        return vipLevelName;
    }
    public String getVipNo() {
        return vipNo;
    }
}
