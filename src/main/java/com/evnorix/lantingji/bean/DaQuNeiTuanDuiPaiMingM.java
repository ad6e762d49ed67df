/*
 * Holds the ranking of teams inside a region, each entry a name and a total amount.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 大区内团队排行 (ranking_plagent_team_region)。
 */
public class DaQuNeiTuanDuiPaiMingM {

    private List<PlAgentTeamRankingRegionListBean> plAgentTeamRankingRegionList;

    public List<PlAgentTeamRankingRegionListBean> getPlAgentTeamRankingRegionList() {
        return plAgentTeamRankingRegionList;
    }

    /**
     * Same two text fields as the other ranking entries, but a distinct type, so lists cannot be
     * shared across ranking screens without mapping.
     */
    public static class PlAgentTeamRankingRegionListBean {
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
