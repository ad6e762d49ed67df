/*
 * Maps a notice in two passes: the reply first fills ObjectBean, then its content text is parsed
 * again as an array of Content entries.
 */
package com.evnorix.lantingji.bean;

/**
 * 公告详情：object.content 是一段 JSON 文本，内容是 Content 的数组（[{title, content}]），页面再用 Gson 解析。
 */
public class NoticeDeatil {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Has the same field names as ObjectBean but serves only as the element type of the second
     * parse, each entry being one title and content pair.
     */
    public static class Content {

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
