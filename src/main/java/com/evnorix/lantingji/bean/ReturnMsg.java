/*
 * Holds one list of notices in rows, each with an id, a title, a creation time and a status that
 * the client can change.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Notice list: rows.
 */
public class ReturnMsg {

    private List<MsgBean> rows;

    public List<MsgBean> getRows() {
        return rows;
    }

    public static class MsgBean {

        private String createDate;
        private int id;
        private int status;
        private String title;

        public String getCreateDate() {
            return createDate;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this class, so status is the one value that can change after reading;
         * status and id both read 0 when absent.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }
    }
}
