/*
 * Holds the buyer's goods coupons for the wallet screen. Each coupon has its threshold, discount,
 * validity and optional goods limit.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我的商品券 (GetGoodsCoupon)。
 */
public class GoodsCouponM {

    private List<Coupon> rows;

    public List<Coupon> getRows() {
        return rows;
    }

    /**
     * Has no id and no combine flags, unlike ChoiceCouponM.Coupon, so it serves display only.
     */
    public static class Coupon {
        /**
         * conditions : 100
         * offer : 10
         * dateType : 1          (0 永久有效)
         * dateStart : 2019-06-01
         * dateEnd : 2019-12-31
         * goodsLimitType : 1    (1 只限 goodsList 里的商品)
         * goodsList : [{"goodsName":"生粉"}]
         */

        private String conditions;
        private String offer;
        private int dateType;
        private String dateStart;
        private String dateEnd;
        /**
         * A primitive int, so an absent value reads as 0, meaning no goods limit. goodsList is
         * then not expected.
         */
        private int goodsLimitType;
        /**
         * May be null when there is no limit, so check it before iterating.
         */
        private List<ConvertibleGoods> goodsList;

        public String getConditions() {
            return conditions;
        }

        public String getOffer() {
            return offer;
        }

        public int getDateType() {
            return dateType;
        }

        public String getDateStart() {
            return dateStart;
        }

        public String getDateEnd() {
            return dateEnd;
        }

        public int getGoodsLimitType() {
            return goodsLimitType;
        }

        public List<ConvertibleGoods> getGoodsList() {
            return goodsList;
        }
    }

    /**
     * Carries only the goods name, enough to list the eligible goods, not to match them by id.
     */
    public static class ConvertibleGoods {

        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }
    }
}
