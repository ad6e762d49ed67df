/*
 * Same shape as ShengDaiGongSiPaiMingM, with the cl prefix where that class has pl, so one cannot
 * stand in for the other. Amounts and the own place are text, and nothing here assigns them.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShiDaiGongSiPaiMingM {

    private String clAgentOneselfRankingCompany;
    private List<ClAgentRankingCompanyListBean> clAgentRankingCompanyList;

    public String getClAgentOneselfRankingCompany() {
        return clAgentOneselfRankingCompany;
    }

    public List<ClAgentRankingCompanyListBean> getClAgentRankingCompanyList() {
        return clAgentRankingCompanyList;
    }

    public static class ClAgentRankingCompanyListBean {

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
