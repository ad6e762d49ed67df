/*
 * Holds complaint types as id and name pairs; the list starts empty and the entries have setters,
 * so a type list can be assembled locally. getList() returns the field itself, so adding to the
 * result changes this object.
 */
package com.evnorix.lantingji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint types (also built locally from goods / brands).
 */
public class TouSuTypeListM {

    /**
     * Non-null from the start, so local code can append before any data arrives.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String complainTypeId;
        private String complainTypeName;

        public String getComplainTypeId() {
            return complainTypeId;
        }

        public void setComplainTypeId(String complainTypeId) {
            this.complainTypeId = complainTypeId;
        }

        public String getComplainTypeName() {
            return complainTypeName;
        }

        public void setComplainTypeName(String complainTypeName) {
            this.complainTypeName = complainTypeName;
        }
    }
}
