/*
 * Holds the buyer's exchange coupons. Each coupon names the one goods item it can be exchanged for
 * and how many units that allows, plus the validity window.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我的兑换券 (GetExchangeCoupon)。goodsList 是一个对象（可兑换的那件商品），不是数组。
 */
public class ExchangeCouponM {

    private List<Coupon> rows;

    public List<Coupon> getRows() {
        return rows;
    }

    public static class Coupon {
        /**
         * id : c3
         * dateType : 1   (0 永久有效)
         * dateStart : 2019-06-01
         * dateEnd : 2019-12-31
         * goodsList : {"goodsId":"g1","goodsName":"生粉","goodsCanExchangeQuantity":"2"}
         */

        private String id;
        private int dateType;
        private String dateStart;
        private String dateEnd;
        /**
         * A single object despite the plural name, so reading it as a list would fail.
         */
        private ConvertibleGoods goodsList;

        public String getId() {
            return id;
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

        public ConvertibleGoods getGoodsList() {
            return goodsList;
        }
    }

    /**
     * Differs from GoodsCouponM.ConvertibleGoods, which has only a name. This one also carries the
     * id and the allowed quantity.
     */
    public static class ConvertibleGoods {

        private String goodsId;
        private String goodsName;
        /**
         * The quantity is text, so it must be parsed before any count check.
         */
        private String goodsCanExchangeQuantity;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCanExchangeQuantity() {
            return goodsCanExchangeQuantity;
        }
    }
}
