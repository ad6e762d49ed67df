/*
 * Serves both libraries with one entry type: the video pair videoTypeId and videoTypeName, the
 * picture pair imageTypeId and imageTypeName, and a shared img. Fields a reply leaves out stay
 * null, so check which pair is set before using an entry.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Video / picture library types.
 */
public class ShiPinKuListM {

    private List<TypesBean> types;

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {

        private String imageTypeId;
        private String imageTypeName;
        private String img;
        private String videoTypeId;
        private String videoTypeName;

        public String getImageTypeId() {
            return imageTypeId;
        }

        public String getImageTypeName() {
            return imageTypeName;
        }

        public String getImg() {
            return img;
        }

        public String getVideoTypeId() {
            return videoTypeId;
        }

        public String getVideoTypeName() {
            return videoTypeName;
        }
    }
}
