/*
 * Holds help entries, each a title with its content text; the list is null until filled, so check
 * it before binding rows.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Help questions.
 */
public class WenTiM {

    private List<HtmllistBean> htmllist;

    public List<HtmllistBean> getHtmllist() {
        return htmllist;
    }

    public static class HtmllistBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
