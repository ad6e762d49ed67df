/*
 * Holds the courses of one business-school type as a list; each entry gives the id, title, cover
 * path, type code and creation date a list row needs, all as text.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Business school courses of a type.
 */
public class ShangXueYuanListM {

    private List<SchoolCourseListBean> schoolCourseList;

    public List<SchoolCourseListBean> getSchoolCourseList() {
        return schoolCourseList;
    }

    public static class SchoolCourseListBean {

        private String createDate;
        private String head;
        /**
         * Matches schoolCourseId in ShangXueYuanDetailM, which carries the full course.
         */
        private String schoolCourseId;
        private String title;
        private String type;

        public String getCreateDate() {
            return createDate;
        }

        public String getHead() {
            return head;
        }

        public String getSchoolCourseId() {
            return schoolCourseId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
