/*
 * Holds a company-wide ranking: a list of entries with user id, name and total amount, plus the
 * current user's own place as one String. Amounts are text, so they need parsing before any
 * numeric comparison, and every field stays null until filled.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

public class ShengDaiGongSiPaiMingM {

    private String plAgentOneselfRankingCompany;
    private List<PlAgentRankingCompanyListBean> plAgentRankingCompanyList;

    public String getPlAgentOneselfRankingCompany() {
        return plAgentOneselfRankingCompany;
    }

    public List<PlAgentRankingCompanyListBean> getPlAgentRankingCompanyList() {
        return plAgentRankingCompanyList;
    }

    public static class PlAgentRankingCompanyListBean {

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
