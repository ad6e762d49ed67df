/*
 * Holds a goods detail reply in two parts that arrive under separate keys: one goodsDetails object
 * with the step value and a list of variants, each with an id and a name.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Goods details: goodsDetails (box size) and the variants in secondGoodsList.
 */
public class ProductDetailM {

    private GoodsDetailsBean goodsDetails;
    private List<SecondGoodsListBean> secondGoodsList;

    public GoodsDetailsBean getGoodsDetails() {
        return goodsDetails;
    }

    public List<SecondGoodsListBean> getSecondGoodsList() {
        return secondGoodsList;
    }

    public static class GoodsDetailsBean {

        /**
         * Text, e.g. "6"; Integer.parseInt throws NumberFormatException on null, so a missing
         * goodsDetails or increment needs a check first.
         */
        private String increment;

        public String getIncrement() {
            return increment;
        }
    }

    public static class SecondGoodsListBean {

        private String goodsId;
        private String goodsName;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
