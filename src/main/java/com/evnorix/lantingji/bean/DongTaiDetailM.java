/*
 * Holds one post and its comments for the detail screen. The post's dynamicType decides how files
 * is read: a split list for images, a single relative path for video or voice, or a full address
 * for a link.
 */
package com.evnorix.lantingji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态及其评论 (DongTaiDetail)。
 */
public class DongTaiDetailM {

    private DynamicBean dynamic;
    /**
     * Starts as an empty list, so a freshly built object returns an empty list rather than null. A
     * reply that sets the field replaces it, and an explicit null there would still come through.
     */
    private List<CommentBean> comment = new ArrayList<>();

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class DynamicBean {
        /**
         * dynamicId : d1
         * dynamicType : IMGS   (IMGS / VIDEO / URL / VOICE)
         * content : <p>正文</p>
         * files : a.jpg,b.jpg   (IMGS 逗号分隔的相对路径；VIDEO/VOICE 一个相对路径；URL 一个完整网址)
         * praiseCount : 3
         * commentCount : 2
         */

        private String dynamicId;
        private String dynamicType;
        private String content;
        /**
         * For IMGS, splitting on commas gives the image paths, for example "a.jpg,b.jpg" gives two
         * entries. An empty string still yields one empty entry, so it should be checked first.
         */
        private String files;
        /**
         * Counts are text. Adding one after a like or comment needs an integer parse, and that
         * parse fails on an empty value.
         */
        private String praiseCount;
        private String commentCount;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getContent() {
            return content;
        }

        public String getFiles() {
            return files;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }

    /**
     * Unlike the other beans here it has setters, so an entry can also be built or changed in
     * code, for instance to add a comment to the list shown.
     */
    public static class CommentBean {
        /**
         * userInfoId : u1
         * nickName : 小明
         * userHead : head.jpg
         * commentContent : 不错
         * createDate : 2019-06-05 10:50:59
         */

        private String userInfoId;
        private String nickName;
        private String userHead;
        private String commentContent;
        /**
         * Kept as the reply's text timestamp. It is displayed, not parsed, here.
         */
        private String createDate;

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
