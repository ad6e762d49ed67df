/*
 * Each detail page reads its own subset of goodsDetails: the brand, points or flash-sale fields.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Goods shown on a detail page: brand goods (ProductDetail), points goods (JiFenProductDetail) and flash-sale /
 * pre-sale goods (XianShiGouProductDetail). goodsDetails holds the goods, secondGoodsList the variants of brand
 * goods (the type SelectPPTypeActivity lists), sysTime the server time of a flash-sale reply.
 */
public class GoodsDetailM {

    private GoodsDetailsBean goodsDetails;
    /**
     * The element type comes from ProductDetailM. This list is null when a reply has no variants.
     */
    private List<ProductDetailM.SecondGoodsListBean> secondGoodsList;
    /**
     * Server time as text, for flash-sale timing against beginDate and endDate. It must be parsed
     * in the same format as those two dates before comparing.
     */
    private String sysTime;

    public GoodsDetailsBean getGoodsDetails() {
        return goodsDetails;
    }

    public List<ProductDetailM.SecondGoodsListBean> getSecondGoodsList() {
        return secondGoodsList;
    }

    public String getSysTime() {
        return sysTime;
    }

    public static class GoodsDetailsBean {

        private String goodsId;
        /**
         * The points and flash-sale ids sit beside goodsId, so the page must read the id that
         * belongs to its own goods type.
         */
        private String pointGoodsId;
        private String rushPurchaseGoodsId;
        private String goodsName;
        private String goodsImg;
        private List<String> goodsImgs;
        private List<String> detailImgs;
        /**
         * All prices and points are text and must be parsed before any arithmetic. An empty value
         * fails the parse.
         */
        private String price;
        private String myPrice;
        private String point;
        private String rpPrice;
        private String brandName;
        private String specification;
        private String content;
        /**
         * increment and minimumCount are text too. A quantity stepper parses both, so with a
         * minimum of 2 and a step of 2 the quantity goes 2, 4, 6.
         */
        private String increment;
        private String minimumCount;
        private String cloudDepot;
        private String beginDate;
        private String endDate;

        public String getGoodsId() {
            return goodsId;
        }

        public String getPointGoodsId() {
            return pointGoodsId;
        }

        public String getRushPurchaseGoodsId() {
            return rushPurchaseGoodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public List<String> getGoodsImgs() {
            return goodsImgs;
        }

        public List<String> getDetailImgs() {
            return detailImgs;
        }

        public String getPrice() {
            return price;
        }

        public String getMyPrice() {
            return myPrice;
        }

        public String getPoint() {
            return point;
        }

        public String getRpPrice() {
            return rpPrice;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSpecification() {
            return specification;
        }

        public String getContent() {
            return content;
        }

        public String getIncrement() {
            return increment;
        }

        public String getMinimumCount() {
            return minimumCount;
        }

        public String getCloudDepot() {
            return cloudDepot;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
