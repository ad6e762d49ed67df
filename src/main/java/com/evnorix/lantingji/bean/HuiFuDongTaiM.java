/*
 * Holds the reply to posting a comment: one object describing the new comment, with its author id,
 * name, head image, text and creation time, all kept as text.
 */
package com.evnorix.lantingji.bean;

/**
 * 发表评论后的回复：object 是新评论（nikeName 原样拼写）。
 */
public class HuiFuDongTaiM {

    /**
     * Stays null when the reply has no object key, so check it before reading the comment.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /**
         * userInfoId : u1
         * nikeName : 小明
         * userHead : head.jpg
         * commentContent : 不错
         * createDate : 2019-06-05 10:50:59
         */

        private String userInfoId;
        private String nikeName;
        private String userHead;
        private String commentContent;
        private String createDate;

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
