/*
 * Serves two replies with one shape: first-level business-school types arrive in oneLevelTypelist
 * and the resource menu in object. Whichever list a reply leaves out stays null, so check which
 * one is present before use. Both nested beans are read through getters, and only the type entries
 * can be changed afterwards.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Business school first-level types, or (object) the resource menu.
 */
public class ShangXueYuanYiJiM {

    private List<ResourceBean> object;
    private List<OneLevelTypelistBean> oneLevelTypelist;

    public List<ResourceBean> getObject() {
        return object;
    }

    public List<OneLevelTypelistBean> getOneLevelTypelist() {
        return oneLevelTypelist;
    }

    public static class OneLevelTypelistBean {

        private String businessSchoolId;
        private String typeIcon;
        private String typeName;

        public String getBusinessSchoolId() {
            return businessSchoolId;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        /**
         * The icon and the name have setters, so type entries can also be built or relabelled
         * locally; businessSchoolId has no setter.
         */
        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public static class ResourceBean {

        /**
         * enable, linkType and type are codes kept as text, so compare them as Strings.
         */
        private String enable;
        private String linkType;
        private String logo;
        private String objectId;
        private String title;
        private String type;

        public String getEnable() {
            return enable;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getLogo() {
            return logo;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
