/*
 * Holds the region's own company ranking plus the list of regions ranked by total amount.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 大区在公司的排名 (ranking_region)。
 */
public class DaQuGongSiPaiMingM {

    /**
     * The own rank is text, so it can be shown directly but must be parsed before any numeric use.
     */
    private String regionOneselfCompanyRanking;
    private List<RegionRankingCompanyListBean> regionRankingCompanyList;

    public String getRegionOneselfCompanyRanking() {
        return regionOneselfCompanyRanking;
    }

    public List<RegionRankingCompanyListBean> getRegionRankingCompanyList() {
        return regionRankingCompanyList;
    }

    /**
     * Both fields are text. Sorting by totalAmount as text would misorder values of different
     * lengths, so the list order as given should be kept.
     */
    public static class RegionRankingCompanyListBean {
        /**
         * userName : 张三
         * totalAmount : 10000.00
         */

        private String userName;
        private String totalAmount;

        public String getUserName() {
            return userName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
