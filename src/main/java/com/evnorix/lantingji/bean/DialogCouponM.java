/*
 * Holds the coupons to show in the new-coupon dialog, mixing goods, freight and exchange coupons.
 * The couponType field tells the dialog which kind of text to render.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 新到账、还没弹过窗的优惠券 (GetCouponDialog)，交给 GiftDialogFragment 显示。
 */
public class DialogCouponM {

    /**
     * Null until set. An empty list means there is nothing to pop up.
     */
    private List<Coupon> rows;

    public List<Coupon> getRows() {
        return rows;
    }

    public static class Coupon {
        /**
         * id : c1
         * couponType : 1   (1 商品券, 2 运费券, 3 兑换券)
         * offer : 10
         * conditions : 100
         * dateType : 1     (0 永久有效)
         * dateStart : 2019-06-01
         * dateEnd : 2019-12-31
         */

        private String id;
        /**
         * A primitive int, so a reply without this field reads as 0, which matches none of the
         * listed types. Display code needs a fallback branch for it.
         */
        private int couponType;
        private String offer;
        private String conditions;
        /**
         * When this is 0, dateStart and dateEnd are not used for display, since the coupon never
         * expires.
         */
        private int dateType;
        private String dateStart;
        private String dateEnd;

        public String getId() {
            return id;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getOffer() {
            return offer;
        }

        public String getConditions() {
            return conditions;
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
