/*
 * Holds a query result made of a message code, a success value and a list of entries, each an
 * instance of the nested ListBean. Every field is a string, success included, so a caller compares
 * it as text rather than as a boolean. The class only stores and returns values; getList returns
 * null until setList is called.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class JiangLiM {

    /**
     * msgcode : QUERYSUCCESS
     * success : true
     */

    private String msgcode;
    private String success;
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry with the ids of the sending and accepting users, an amount, an id, a creation date
     * and a user name; amount and createDate are kept as strings and are not parsed here.
     */
    public static class ListBean {

        private String acceptUserInfoId;
        private String amount;
        private String bonusId;
        private String createDate;
        private String sendUserInfoId;
        private String userName;

        public String getAcceptUserInfoId() {
            return acceptUserInfoId;
        }

        public void setAcceptUserInfoId(String acceptUserInfoId) {
            this.acceptUserInfoId = acceptUserInfoId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBonusId() {
            return bonusId;
        }

        public void setBonusId(String bonusId) {
            this.bonusId = bonusId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getSendUserInfoId() {
            return sendUserInfoId;
        }

        public void setSendUserInfoId(String sendUserInfoId) {
            this.sendUserInfoId = sendUserInfoId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
