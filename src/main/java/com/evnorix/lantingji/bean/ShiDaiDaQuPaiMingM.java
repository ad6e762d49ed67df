/*
 * Same shape as ShengDaiDaQupaiMingM, but its fields carry the cl prefix where that class has pl,
 * so the two are not interchangeable. Totals and the own place are text and stay null until
 * filled.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShiDaiDaQuPaiMingM {

    private String clAgentOneselfRankingRegion;
    private List<ClAgentRankingRegionListBean> clAgentRankingRegionList;

    public String getClAgentOneselfRankingRegion() {
        return clAgentOneselfRankingRegion;
    }

    public List<ClAgentRankingRegionListBean> getClAgentRankingRegionList() {
        return clAgentRankingRegionList;
    }

    public static class ClAgentRankingRegionListBean {

        private String totalAmount;
        private String userInfoId;
        private String userName;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
