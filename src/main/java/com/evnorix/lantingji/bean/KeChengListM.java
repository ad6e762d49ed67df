/*
 * Holds one list of courses, each with an id, a name and a relative head image path such as
 * course/head1.jpg.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 课程列表（视频 / 图文 / 语音）。
 */
public class KeChengListM {

    /**
     * Null when the key is missing.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * courseId : k1
         * courseName : 开店第一课
         * head : course/head1.jpg
         */

        private String courseId;
        private String courseName;
        private String head;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getHead() {
            return head;
        }
    }
}
