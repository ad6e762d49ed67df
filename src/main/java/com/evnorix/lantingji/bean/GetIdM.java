/*
 * Holds the user ids of the members of the caller's team, read one id per entry.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我团队成员的 id 列表。
 */
public class GetIdM {

    /**
     * Stays null until a reply sets it.
     */
    private List<TeamMemberListBean> teamMemberList;

    public List<TeamMemberListBean> getTeamMemberList() {
        return teamMemberList;
    }

    public static class TeamMemberListBean {

        private String userInfoId;

        public String getUserInfoId() {
            return userInfoId;
        }
    }
}
