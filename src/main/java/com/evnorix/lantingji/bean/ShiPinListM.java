/*
 * Holds the videos of one type as list rows; each row gives the videoId that ShiPinDetailM also
 * carries, plus a title and a cover path.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Videos of a type.
 */
public class ShiPinListM {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String head;
        private String videoId;
        private String videoName;

        public String getHead() {
            return head;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }
    }
}
