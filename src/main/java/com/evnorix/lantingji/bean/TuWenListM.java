/*
 * Holds picture-and-text posts of one type as list rows; imgs is a single String even though its
 * name is plural, so any splitting into images happens in the caller.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Picture-and-text posts of a type.
 */
public class TuWenListM {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;
        private String imgs;

        public String getContent() {
            return content;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
