/*
 * Wraps one newcomer guide in presentation; the nested bean has getters only, and the whole object
 * is null until filled. content holds HTML, so it needs an HTML-aware view rather than plain text.
 */
package com.evnorix.lantingji.bean;

/**
 * 新人必看详情（presentation_data.rm）：presentation = 一篇，字段名与新人必看列表（XinRenKanListM）一致，另有正文。
 */
public class XinRenDetailM {

    private PresentationBean presentation;

    public PresentationBean getPresentation() {
        return presentation;
    }

    public static class PresentationBean {
        /**
         * presentationId : 1
         * presentationName : 标题
         * createDate : 2018-01-01
         * content : <p>正文</p>
         */

        private String presentationId;
        private String presentationName;
        private String createDate;
        private String content;

        /**
         * The same id the rows of XinRenKanListM and XinRenKanM carry.
         */
        public String getPresentationId() {
            return presentationId;
        }

        public String getPresentationName() {
            return presentationName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
