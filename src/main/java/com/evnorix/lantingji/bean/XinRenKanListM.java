/*
 * Holds the newcomer guides of one type as list rows, each with id, title, cover path and creation
 * date; the rows lack the body, which XinRenDetailM carries.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Newcomer guides of a type.
 */
public class XinRenKanListM {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String createDate;
        /**
         * Path of the cover image.
         */
        private String head;
        private String presentationId;
        private String presentationName;

        public String getCreateDate() {
            return createDate;
        }

        public String getHead() {
            return head;
        }

        public String getPresentationId() {
            return presentationId;
        }

        public String getPresentationName() {
            return presentationName;
        }
    }
}
