/*
 * Holds the user's direct dealers as a list of id, name and phone: a narrower form of the dealer
 * entries in JingXiaoShangListM, with no tree state.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我的直属经销商（发货 / 转码时选收货人）。
 */
public class MyDaiLiM {

    /**
     * Null when the key is missing.
     */
    private List<DealerlistBean> dealerlist;

    public List<DealerlistBean> getDealerlist() {
        return dealerlist;
    }

    public static class DealerlistBean {
        /**
         * userInfoId : u2
         * userName : 李四
         * telephone : 13800000000
         */

        private String userInfoId;
        private String userName;
        private String telephone;

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getUserName() {
            return userName;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
