/*
 * Holds the slides for the circle page carousel. Each slide has an image plus either goods to open
 * or an address to follow.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 圈子页顶部轮播图。
 */
public class FriendLunBoM {

    private List<DynamicSliderBean> dynamicSlider;

    public List<DynamicSliderBean> getDynamicSlider() {
        return dynamicSlider;
    }

    public static class DynamicSliderBean {
        /**
         * sliderImg : slider1.jpg
         * businessId : g1
         * goodsType : brandgoods
         * href : https://...
         */

        private String sliderImg;
        /**
         * Together with goodsType, this identifies which goods a tap opens. The goodsType value is
         * compared as text, such as "brandgoods".
         */
        private String businessId;
        private String goodsType;
        /**
         * Holds the link for slides that open a web page. It may be empty for goods slides.
         */
        private String href;

        public String getSliderImg() {
            return sliderImg;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getHref() {
            return href;
        }
    }
}
