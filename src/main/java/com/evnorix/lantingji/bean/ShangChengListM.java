/*
 * Holds one mall page in a single object: three lists for brands, regular goods and points goods,
 * plus the cart count. Regular goods are keyed by goodsId with a money price, while points goods
 * are keyed by pointGoodsId with a point cost, so the two kinds must not be mixed when an id is
 * passed on to a detail page. Every value, counts and prices included, is a String, and nothing
 * here assigns them.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Mall: brands, goods, points goods and the cart count.
 */
public class ShangChengListM {

    private List<BrandShowBean> brandShow;
    private List<GoodsDataBean> goodsData;
    private List<PointGoodsDataBean> pointGoodsData;
    /**
     * Cart badge count as text; it is null until filled, so parse it with care.
     */
    private String shoppingcartNum;

    public List<BrandShowBean> getBrandShow() {
        return brandShow;
    }

    public List<GoodsDataBean> getGoodsData() {
        return goodsData;
    }

    public List<PointGoodsDataBean> getPointGoodsData() {
        return pointGoodsData;
    }

    public String getShoppingcartNum() {
        return shoppingcartNum;
    }

    public static class BrandShowBean {

        private String brandId;
        private String brandName;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }
    }

    public static class GoodsDataBean {

        private String goodsCount;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        /**
         * Price shown for the goods, kept as text.
         */
        private String myPrice;

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getMyPrice() {
            return myPrice;
        }
    }

    public static class PointGoodsDataBean {

        private String goodsCount;
        private String goodsImg;
        private String goodsName;
        /**
         * Cost in points rather than money, and like myPrice it is text.
         */
        private String point;
        private String pointGoodsId;

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPoint() {
            return point;
        }

        public String getPointGoodsId() {
            return pointGoodsId;
        }
    }
}
