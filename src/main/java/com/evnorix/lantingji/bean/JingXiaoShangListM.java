/*
 * Holds whichever of two lists a reply carries: dealers under the user and people the user
 * invited. Dealer entries also serve as tree nodes, carrying client-side state beside the reply
 * fields: an expand flag and a list of loaded children of the same type. The setters change that
 * state after the reply is read. Invite entries have no setters and add a rank title and an int
 * seriesId.
 */
package com.evnorix.lantingji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的经销商 (dealerlist) / 我的邀请 (myinvitelist)。
 */
public class JingXiaoShangListM {

    /**
     * Either list stays null when its key is absent.
     */
    private List<DealerlistBean> dealerlist;
    private List<MyinvitelistBean> myinvitelist;

    public List<DealerlistBean> getDealerlist() {
        return dealerlist;
    }

    public List<MyinvitelistBean> getMyinvitelist() {
        return myinvitelist;
    }

    public static class DealerlistBean {
        /**
         * userInfoId : u2
         * userName : 李四
         * telephone : 13800000000
         * userhead : head.jpg
         * teamNum : 3
         */

        private String userInfoId;
        private String userName;
        private String telephone;
        private String userhead;
        /**
         * Kept as text, e.g. "3"; Integer.parseInt throws NumberFormatException on null or on a
         * non-number.
         */
        private String teamNum;
        /** 下属是否展开："0" 收起, "1" 展开（客户端） */
        private String isshow;
        /** 已加载的下属（客户端） */
        private List<DealerlistBean> zilist = new ArrayList<>();

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getUserName() {
            return userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getUserhead() {
            return userhead;
        }

        public String getTeamNum() {
            return teamNum;
        }

        /**
         * Returns null until setIsshow runs or the reply carries the key, so at first it matches
         * neither "0" nor "1". A test like "1".equals(getIsshow()) therefore treats a fresh entry
         * as collapsed.
         */
        public String getIsshow() {
            return isshow;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        /**
         * Returns the list itself, not a copy, so adding children through it changes this node. It
         * starts empty rather than null, but setZilist can replace it with any list, including
         * null.
         */
        public List<DealerlistBean> getZilist() {
            return zilist;
        }

        public void setZilist(List<DealerlistBean> zilist) {
            this.zilist = zilist;
        }
    }

    public static class MyinvitelistBean {
        /**
         * userInfoId : u3
         * userName : 王五
         * userhead : head.jpg
         * title : 市级代理   (职级)
         * teamNum : 0
         * seriesId : 1
         */

        private String userInfoId;
        private String userName;
        private String userhead;
        private String title;
        private String teamNum;
        /**
         * An int, so it reads 0 when the key is missing.
         */
        private int seriesId;

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserhead() {
            return userhead;
        }

        public String getTitle() {
            return title;
        }

        public String getTeamNum() {
            return teamNum;
        }

        public int getSeriesId() {
            return seriesId;
        }
    }
}
