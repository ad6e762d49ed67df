/*
 * Holds search words as brand and goods name pairs; unlike most beans here it has setters and a
 * ready-made list, so entries can be built locally and appended.
 */
package com.evnorix.lantingji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words: maps (also built locally from the search history).
 */
public class SearchItemM {

    /**
     * Starts as an empty list, so getMaps() can be appended to before any data arrives.
     */
    private List<MapsBean> maps = new ArrayList<>();

    public List<MapsBean> getMaps() {
        return maps;
    }

    public static class MapsBean {

        private String brandName;
        private String goodsName;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
