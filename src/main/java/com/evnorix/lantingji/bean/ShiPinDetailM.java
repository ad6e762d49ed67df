/*
 * Wraps one video for its detail page, and the nested bean has getters only. Paths in head and
 * fileUrl need the same scheme test that LoopAdapter2.imageUrl applies before a base is put in
 * front, or a full address would gain a second prefix.
 */
package com.evnorix.lantingji.bean;

/**
 * 视频详情（video_data.rm）：video = 一个视频，字段名与视频列表（ShiPinListM）一致，另有播放地址和简介。
 */
public class ShiPinDetailM {

    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        /**
         * videoId : 1
         * videoName : 标题
         * head : video/1.jpg        (封面图，相对路径)
         * fileUrl : video/1.mp4     (视频，相对路径或完整地址)
         * content : <p>简介</p>
         * createDate : 2018-01-01
         */

        private String videoId;
        private String videoName;
        private String head;
        private String fileUrl;
        /**
         * Carries HTML, so show it through an HTML-aware view rather than as plain text.
         */
        private String content;
        private String createDate;

        public String getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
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

        public String getCreateDate() {
            return createDate;
        }
    }
}
