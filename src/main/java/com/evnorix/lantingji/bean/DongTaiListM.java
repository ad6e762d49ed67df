/*
 * Holds one page of circle posts for the list screen. Each post carries its type, text, attached
 * files, time and counts.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 圈子动态列表。
 */
public class DongTaiListM {

    private List<FriendCircleBean> friendCircle;

    public List<FriendCircleBean> getFriendCircle() {
        return friendCircle;
    }

    /**
     * Mirrors DongTaiDetailM.DynamicBean plus createDate, but as its own type, so list and detail
     * code cannot share typed helpers without mapping.
     */
    public static class FriendCircleBean {
        /**
         * dynamicId : d1
         * dynamicType : IMGS   (IMGS / VIDEO / URL / VOICE)
         * content : <p>正文</p>
         * files : a.jpg,b.jpg
         * createDate : 2019-06-05 10:50:59
         * praiseCount : 3
         * commentCount : 2
         */

        private String dynamicId;
        private String dynamicType;
        private String content;
        /**
         * Read per dynamicType in the same way as the detail bean's files, so IMGS needs a comma
         * split.
         */
        private String files;
        private String createDate;
        private String praiseCount;
        /**
         * Counts stay text, like praiseCount.
         */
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

        public String getCreateDate() {
            return createDate;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }
}
