/*
 * Holds the second-level types of the business school; each entry pairs a businessSchoolId with an
 * icon path and a name. The list stays null until filled from outside.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Business school, second-level types.
 */
public class ShangXueYuanErJiM {

    private List<TwoLevelTypelistBean> twoLevelTypelist;

    public List<TwoLevelTypelistBean> getTwoLevelTypelist() {
        return twoLevelTypelist;
    }

    public static class TwoLevelTypelistBean {

        /**
         * Same key name as the first-level entries in ShangXueYuanYiJiM.
         */
        private String businessSchoolId;
        private String typeIcon;
        private String typeName;

        public String getBusinessSchoolId() {
            return businessSchoolId;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
