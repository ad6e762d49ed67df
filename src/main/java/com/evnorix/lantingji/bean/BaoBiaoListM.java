/*
 * Holds one reply's statement list, one amount per period, read through getters only.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 报表列表。
 */
public class BaoBiaoListM {

    private List<UserStatementListBean> userStatementList;

    public List<UserStatementListBean> getUserStatementList() {
        return userStatementList;
    }

    public static class UserStatementListBean {
        /**
         * amount : 1200.00
         * dateTime : 2019-06
         */

        private String amount;
        /**
         * Holds a year and month only, not a full timestamp, so it can be shown as it is.
         */
        private String dateTime;

        public String getAmount() {
            return amount;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
