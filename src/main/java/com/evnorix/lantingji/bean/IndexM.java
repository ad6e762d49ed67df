/*
 * Maps the home-page reply: a theme colour, three text fields for the brand, points and
 * time-limited sections, lists for the slider, broadcast lines and ads, and six single tiles that
 * share the ad type. Every field is private and has only a getter, so values arrive through
 * reflective JSON mapping such as Gson. By default that mapping pairs each field with the key of
 * the same spelling, underscores included.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 首页内容 (IndexData)。
 */
public class IndexM {

    private String theme_color;
    private String brand_mall;
    private String points_mall;
    private String timelimit_shopping;
    /**
     * Any of the three lists stays null, not empty, when its key is missing, so check for null
     * before looping.
     */
    private List<SliderBean> slider;
    private List<BroadcastBean> broadcast;
    private List<AdListBean> adList;
    /**
     * The six tiles reuse AdListBean rather than a type of their own, so each one picks its tap
     * target by configVal exactly as an ad-list item does.
     */
    private AdListBean goods_onermb;
    private AdListBean goods_group;
    private AdListBean goods_one;
    private AdListBean goods_two;
    private AdListBean goods_three;
    private AdListBean goods_four;

    /** 主题色，如 #C8161D */
    public String getTheme_color() {
        return theme_color;
    }

    public String getBrand_mall() {
        return brand_mall;
    }

    public String getPoints_mall() {
        return points_mall;
    }

    public String getTimelimit_shopping() {
        return timelimit_shopping;
    }

    public List<SliderBean> getSlider() {
        return slider;
    }

    public List<BroadcastBean> getBroadcast() {
        return broadcast;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public AdListBean getGoods_onermb() {
        return goods_onermb;
    }

    public AdListBean getGoods_group() {
        return goods_group;
    }

    public AdListBean getGoods_one() {
        return goods_one;
    }

    public AdListBean getGoods_two() {
        return goods_two;
    }

    public AdListBean getGoods_three() {
        return goods_three;
    }

    public AdListBean getGoods_four() {
        return goods_four;
    }

    public static class SliderBean {
        /**
         * sliderImg : slider1.jpg
         * businessId : g1
         * goodsType : brandgoods
         * href : https://...
         */

        private String sliderImg;
        /**
         * In the sample a slide carries businessId g1, goodsType brandgoods and an href together,
         * so one slide can name goods and a link at the same time.
         */
        private String businessId;
        private String goodsType;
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

    public static class BroadcastBean {

        /**
         * Each broadcast entry carries only this text.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }

    /**
     * 一张可点的图（广告列表的一项，也是 goods_onermb / goods_group / goods_one … goods_four 各格）。
     * configVal 决定点下去去哪：brandgoods / pointgoods / rushpurchasegoods / groupgoods / yyggoods / ""(打开 url)。
     */
    public static class AdListBean {
        /**
         * img : ad1.jpg
         * configVal : brandgoods
         * businessId : g1
         * url :
         */

        private String img;
        /**
         * Compare configVal with equals against the listed words. The empty string is the open-url
         * case, so a null from a missing key matches none of them.
         */
        private String configVal;
        private String businessId;
        private String url;

        public String getImg() {
            return img;
        }

        public String getConfigVal() {
            return configVal;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getUrl() {
            return url;
        }
    }
}
