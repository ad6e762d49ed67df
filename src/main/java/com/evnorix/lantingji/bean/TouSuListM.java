/*
 * Holds the user's complaints as list rows; beyond the fields of TouSuDetailM's complaint, each
 * row carries complainId and a status code. The list is null until filled.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * The user's complaints.
 */
public class TouSuListM {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String complainId;
        private String complainNo;
        private String complainTypeName;
        private String createDate;
        /**
         * The status is a code kept as text, so compare it as a String.
         */
        private String status;

        public String getComplainId() {
            return complainId;
        }

        public String getComplainNo() {
            return complainNo;
        }

        public String getComplainTypeName() {
            return complainTypeName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getStatus() {
            return status;
        }
    }
}
