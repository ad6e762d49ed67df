/*
 * Serves two ranking replies with one type: the company top list of provincial agents, and the
 * agents ranked within a region. Each reply fills only its own list, so a caller reads the getter
 * that matches the request.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 省代在公司的排名：plAgentRankingCompanyList (ranking_plagent_company, 前三名)
 * 或 regionPlAgentRankingCompanyList (region_ranking_plagent_company, 大区里各省代)。
 */
public class GongSiShengDaiQian3MingM {

    private List<PlAgentRankingCompanyListBean> plAgentRankingCompanyList;
    /**
     * Stays null on the company top-list reply, and the other list stays null on the region reply.
     */
    private List<RegionPlAgentRankingCompanyListBean> regionPlAgentRankingCompanyList;

    public List<PlAgentRankingCompanyListBean> getPlAgentRankingCompanyList() {
        return plAgentRankingCompanyList;
    }

    public List<RegionPlAgentRankingCompanyListBean> getRegionPlAgentRankingCompanyList() {
        return regionPlAgentRankingCompanyList;
    }

    public static class PlAgentRankingCompanyListBean {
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

    /**
     * Has the same fields as PlAgentRankingCompanyListBean but is a separate type, so the two
     * lists cannot be merged without mapping.
     */
    public static class RegionPlAgentRankingCompanyListBean {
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
