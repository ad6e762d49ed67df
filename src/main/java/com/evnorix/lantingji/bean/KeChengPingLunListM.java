/*
 * Holds course comments in rows, each with the commenter's nickname and head image, the comment
 * text and a creation time as text.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 课程评论列表。
 */
public class KeChengPingLunListM {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * nickName : 小明
         * userHead : head.jpg
         * content : 不错
         * createDate : 2019-06-05 10:50:59
         */

        private String nickName;
        private String userHead;
        private String content;
        /**
         * Text in year-month-day hour:minute:second form, so sorting by plain string order works
         * only while every row uses that same zero-padded form.
         */
        private String createDate;

        public String getNickName() {
            return nickName;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
