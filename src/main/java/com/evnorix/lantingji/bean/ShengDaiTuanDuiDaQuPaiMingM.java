/*
 * Holds a team ranking by region as one list of user id, name and total amount; unlike
 * ShengDaiDaQupaiMingM it carries no own-place field. The list and every value stay null until
 * filled.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShengDaiTuanDuiDaQuPaiMingM {

    private List<PlAgentTeamRankingRegionListBean> plAgentTeamRankingRegionList;

    public List<PlAgentTeamRankingRegionListBean> getPlAgentTeamRankingRegionList() {
        return plAgentTeamRankingRegionList;
    }

    public static class PlAgentTeamRankingRegionListBean {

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
