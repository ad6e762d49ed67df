/*
 * Wraps one complaint: its number, type name, creation date and reply, all as text. complain is
 * null until filled, so check it before reading.
 */
package com.evnorix.lantingji.bean;

/**
 * One complaint.
 */
public class TouSuDetailM {

    private ComplainBean complain;

    public ComplainBean getComplain() {
        return complain;
    }

    public static class ComplainBean {

        private String complainNo;
        private String complainTypeName;
        private String createDate;
        /**
         * Only the reply text is kept; no reply date is held here.
         */
        private String reply;

        public String getComplainNo() {
            return complainNo;
        }

        public String getComplainTypeName() {
            return complainTypeName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getReply() {
            return reply;
        }
    }
}
