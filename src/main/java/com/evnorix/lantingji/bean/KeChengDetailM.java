/*
 * Holds one course's detail: like and comment counts as text, plus the course body, whose fileUrl
 * is a relative path read either as a cover image or as audio depending on the course kind.
 */
package com.evnorix.lantingji.bean;

/**
 * 课程详情（图文 / 语音）。
 */
public class KeChengDetailM {

    private String praiseCount;
    private String commentCount;
    private CourseBean course;

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public CourseBean getCourse() {
        return course;
    }

    public static class CourseBean {
        /**
         * content : <p>正文</p>
         * fileUrl : course/1.jpg   (图文：封面图；语音：音频的相对路径)
         */

        private String content;
        private String fileUrl;

        public String getContent() {
            return content;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
