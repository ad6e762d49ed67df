package com.evnorix.lantingji.lunboadapter;

/**
 * One banner slide: image path (relative to HttpIp.BaseImgPath), the id of what it links to, the link type
 * (brandgoods, pointgoods, rushpurchasegoods, groupgoods, yyggoods, or "" for a web link) and the web url.
 */
public class SliderInfoM {

    private String sliderId;
    private String sliderImg;
    private String type;
    private String url;

    public String getSliderId() {
        return sliderId;
    }

    public void setSliderId(String sliderId) {
        this.sliderId = sliderId;
    }

    public String getSliderImg() {
        return sliderImg;
    }

    public void setSliderImg(String sliderImg) {
        this.sliderImg = sliderImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
