package com.evnorix.lantingji.bean;

/**
 * 商学院课程详情 (schoolcourse_details): one course of the business school.
 */
public class ShangXueYuanDetailM {

    private SchoolCourseBean schoolCourse;

    public SchoolCourseBean getSchoolCourse() {
        return schoolCourse;
    }

    public static class SchoolCourseBean {
        /**
         * schoolCourseId : 1
         * title : 课程标题
         * type : 1 视频 / 2 语音 / 3 图文 / 4 网页
         * head : school/1.jpg        (封面图，相对路径)
         * fileUrl : school/1.mp4     (视频 / 语音文件，相对路径)
         * content : <p>正文</p>
         * url : http://...           (网页课程的地址)
         * createDate : 2018-01-01
         */

        private String schoolCourseId;
        private String title;
        private String type;
        private String head;
        private String fileUrl;
        private String content;
        private String url;
        private String createDate;

        public String getSchoolCourseId() {
            return schoolCourseId;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getHead() {
            return head;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
