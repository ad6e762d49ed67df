/*
 * Holds a points history in which each entry has a title, a signed credits text and a creation
 * time text.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 积分明细 (JiFenList)。
 */
public class JiFenListM {

    private List<PointsDetailsListBean> pointsDetailsList;

    public List<PointsDetailsListBean> getPointsDetailsList() {
        return pointsDetailsList;
    }

    public static class PointsDetailsListBean {
        /**
         * title : 扫码积分
         * credits : +10
         * createDate : 2019-06-05 10:50:59
         */

        private String title;
        /**
         * Kept as text with its sign, e.g. "+10"; Integer.parseInt accepts the leading plus and
         * yields 10.
         */
        private String credits;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public String getCredits() {
            return credits;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
