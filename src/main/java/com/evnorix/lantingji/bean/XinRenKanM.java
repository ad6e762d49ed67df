/*
 * Nests guides inside their types: each type has an id, a name, an image and a content list of
 * short guide rows. Guide rows here carry no date, unlike those of XinRenKanListM. Both levels are
 * null until filled, so a caller walking the types and then their content must check each list.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Newcomer guide types, each with its guides.
 */
public class XinRenKanM {

    private List<TypesBean> types;

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {

        /**
         * Named content, but it holds guide rows rather than text.
         */
        private List<ContentBean> content;
        private String img;
        private String presentationTypeId;
        private String presentationTypeName;

        public List<ContentBean> getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getPresentationTypeId() {
            return presentationTypeId;
        }

        public String getPresentationTypeName() {
            return presentationTypeName;
        }

        public static class ContentBean {

            private String head;
            private String presentationId;
            private String presentationName;

            public String getHead() {
                return head;
            }

            public String getPresentationId() {
                return presentationId;
            }

            public String getPresentationName() {
                return presentationName;
            }
        }
    }
}
