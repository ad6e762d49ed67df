/*
 * Holds the buyer's freight coupons for the coupon wallet, with the rule type, threshold, discount
 * and validity.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 我的运费券 (GetFreightCoupon)。
 */
public class FreightCouponM {

    private List<Coupon> rows;

    public List<Coupon> getRows() {
        return rows;
    }

    /**
     * Has no id, unlike ChoiceCouponM.Coupon, so these entries can only be shown and cannot be
     * attached to an order.
     */
    public static class Coupon {
        /**
         * freightOfferType : 0   (0 满 conditions 减 offer；其他 = 全减)
         * conditions : 100
         * offer : 10
         * dateType : 1           (0 永久有效)
         * dateStart : 2019-06-01
         * dateEnd : 2019-12-31
         */

        private int freightOfferType;
        private String conditions;
        private String offer;
        private int dateType;
        private String dateStart;
        private String dateEnd;

        public int getFreightOfferType() {
            return freightOfferType;
        }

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
    }
}
