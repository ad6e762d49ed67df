/*
 * Describes the coupons the buyer can pick while placing an order. Each entry has the id that is
 * sent with the order, the threshold and discount, and the validity window. A goods coupon may
 * also carry a goods limit, and each kind has a flag for whether it may be combined with the other
 * kind. A screen reads these rules to decide what the buyer may select.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 下单时可选的商品券 / 运费券 (GetGoodsCoupon / GetFreightCoupon 的 rows，带选券需要的 id 和互斥标记)。
 */
public class ChoiceCouponM {

    /**
     * Stays null until a reply sets it.
     */
    private List<Coupon> rows;

    public List<Coupon> getRows() {
        return rows;
    }

    public static class Coupon {
        /**
         * id : 12                  (数字，下单时作为 couponId / freightCouponId 发送)
         * conditions : 100
         * offer : 10
         * freightOfferType : 0     (运费券：0 满 conditions 减 offer；其他 = 全减)
         * dateType : 1             (0 永久有效)
         * dateStart : 2019-06-01
         * dateEnd : 2019-12-31
         * goodsLimitType : 1       (商品券：1 只限 goodsList 里的商品)
         * goodsList : [{"goodsId":"g1","goodsName":"生粉"}]
         * canUseFreightCoupon : 1  (商品券：0 = 不能和运费券同用)
         * canUseOfferCoupon : 1    (运费券：0 = 不能和商品券同用)
         */

        private String id;
        /**
         * The threshold and discount stay text, so any comparison against an order total needs a
         * numeric parse first. An empty value fails that parse.
         */
        private String conditions;
        private String offer;
        /**
         * The primitive int fields read 0 when the reply sets nothing. For dateType that means
         * "valid forever", so a missing field reads as a permanent coupon.
         */
        private int freightOfferType;
        private int dateType;
        private String dateStart;
        private String dateEnd;
        private int goodsLimitType;
        /**
         * Only meaningful when goodsLimitType is 1, and may be null otherwise.
         */
        private List<LimitGoods> goodsList;
        /**
         * These two flags are boxed, so an absent flag is null rather than 0. Unboxing it without
         * a null check throws, and a null must not be read as "cannot combine".
         */
        private Integer canUseFreightCoupon;
        private Integer canUseOfferCoupon;

        public String getId() {
            return id;
        }

        public String getConditions() {
            return conditions;
        }

        public String getOffer() {
            return offer;
        }

        public int getFreightOfferType() {
            return freightOfferType;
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

        public List<LimitGoods> getGoodsList() {
            return goodsList;
        }

        public Integer getCanUseFreightCoupon() {
            return canUseFreightCoupon;
        }

        public Integer getCanUseOfferCoupon() {
            return canUseOfferCoupon;
        }
    }

    /**
     * One goods item that a limited goods coupon applies to. Its goodsId is what an order line is
     * matched against.
     */
    public static class LimitGoods {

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
