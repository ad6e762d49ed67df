/*
 * Holds a team ranking across the company as one list of user id, name and total amount; unlike
 * ShengDaiGongSiPaiMingM it has no own-place field. The list and all values stay null until
 * filled.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShengDaiTuanDuiGongSiPaiMingM {

    private List<PlAgentTeamRankingCompanyListBean> plAgentTeamRankingCompanyList;

    public List<PlAgentTeamRankingCompanyListBean> getPlAgentTeamRankingCompanyList() {
        return plAgentTeamRankingCompanyList;
    }

    public static class PlAgentTeamRankingCompanyListBean {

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
