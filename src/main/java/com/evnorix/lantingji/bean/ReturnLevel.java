/*
 * Holds a reply made of five string fields and a list of LevelBean records, with every member a
 * plain getter or setter that does no validation or conversion. Callers fill it through setters
 * and read it back through getters, and nothing here checks that the string fields agree with the
 * list contents.
 */
package com.evnorix.lantingji.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The outer holder does not implement Serializable, unlike its nested LevelBean records.
 */
public class ReturnLevel {

    private String msg;
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;

    /**
     * Stored by reference exactly as passed, so it stays null until setObject is called, and later
     * changes to the caller's list show through getObject.
     */
    private List<LevelBean> object;

    public List<LevelBean> getObject() {
        return object;
    }

    public void setObject(List<LevelBean> object) {
        this.object = object;
    }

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

    public String getRefrsh() {
        return refrsh;
    }


    /**
     * Static nested class, so instances can be created and used without any enclosing ReturnLevel.
     */
    public static class LevelBean implements Serializable {
        private String vipLevelId;
        private String seriesTitle;
        private String vipLevelName;
        /**
         * The primitive int fields seriesId and prepare default to 0 when never set, so a stored 0
         * cannot be told apart from an unset value.
         */
        private int seriesId;
        private String vipNo;
        private String  userName;
        private String  referrerUser;
        private String  parentUser;
        private int prepare;

        public int getPrepare() {
            return prepare;
        }

        public void setPrepare(int prepare) {
            this.prepare = prepare;
        }

        public BigDecimal getNeedRanking() {
            return needRanking;
        }

        public void setNeedRanking(BigDecimal needRanking) {
            this.needRanking = needRanking;
        }

        /**
         * Declared after its accessors, which has no effect on them; as a BigDecimal it stays null
         * rather than zero until setNeedRanking is called.
         */
        private BigDecimal needRanking;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVipLevelId() {
            return vipLevelId;
        }

        public void setVipLevelId(String vipLevelId) {
            this.vipLevelId = vipLevelId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public void setVipLevelName(String vipLevelName) {
            this.vipLevelName = vipLevelName;
        }

        public void setVipNo(String vipNo) {
            this.vipNo = vipNo;
        }




        public int getSeriesId() {
            return seriesId;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public String getVipLevelName() {
            return vipLevelName;
        }

        public String getVipNo() {
            return vipNo;
        }

        public String getReferrerUser() {
            return referrerUser;
        }

        public String getParentUser() {
            return parentUser;
        }

        public void setReferrerUser(String referrerUser) {
            this.referrerUser = referrerUser;
        }

        public void setParentUser(String parentUser) {
            this.parentUser = parentUser;
        }
    }
}
