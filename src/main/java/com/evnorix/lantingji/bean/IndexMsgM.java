/*
 * Holds the home-page message list, where each entry has a title and a content that is HTML text,
 * as the sample shows.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 首页消息列表。
 */
public class IndexMsgM {

    /**
     * Null when the key is missing.
     */
    private List<MsgListsBean> msgLists;

    public List<MsgListsBean> getMsgLists() {
        return msgLists;
    }

    public static class MsgListsBean {
        /**
         * title : 系统通知
         * content : <p>内容</p>
         */

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
