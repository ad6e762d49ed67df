/*
 * Holds the buyer's rebate entries, each a description, amount and time, for display.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我的返利 (MyFanLi)。
 */
public class FanLiM {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * body : 6月返利
         * amount : 50.00
         * createDate : 2019-06-05 10:50:59
         */

        private String body;
        /**
         * Stored as text, so totals need parsing. Keep it as the reply gives it for display.
         */
        private String amount;
        private String createDate;

        public String getBody() {
            return body;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
