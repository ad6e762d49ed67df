/*
 * Holds a ranking by region: a list of entries with user id, name and total amount, plus the
 * current user's own place as a single String. Totals are text, so sorting or summing them needs
 * parsing first, and none of the fields is assigned here.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShengDaiDaQupaiMingM {

    private String plAgentOneselfRankingRegion;
    private List<PlAgentRankingRegionListBean> plAgentRankingRegionList;

    public String getPlAgentOneselfRankingRegion() {
        return plAgentOneselfRankingRegion;
    }

    public List<PlAgentRankingRegionListBean> getPlAgentRankingRegionList() {
        return plAgentRankingRegionList;
    }

    public static class PlAgentRankingRegionListBean {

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
