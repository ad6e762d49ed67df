/*
 * Holds the cloud-warehouse stock list, or the batches of one goods item, plus the total count.
 * Each row mixes fields read from the reply with three fields the screen keeps for itself: the
 * pickup count, the step size and an expiry state.
 */
package com.evnorix.lantingji.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 云仓库存列表 (GetCloudDepots) 和某商品的云仓批次 (GetCloudDepotsDetail)。
 * count / daxiangnum / isguoqi 由客户端填写。
 */
public class CloudListM {

    /**
     * The total reported by the reply, which can exceed the number of rows on one page.
     */
    private int total;
    /**
     * Inside this class the simple name Object resolves to the nested class below, so this is a
     * list of stock rows, not of java.lang.Object. Any code here that means the root type must
     * write java.lang.Object in full.
     */
    private List<Object> rows;

    public int getTotal() {
        return total;
    }

    public List<Object> getRows() {
        return rows;
    }

    /**
     * 嵌套类名就叫 Object（调用方写的是 CloudListM.Object），在本类里会遮住 java.lang.Object。
     */
    public static class Object {
        /**
         * goodsId : 7ac800897d3542368ff0d8685fed7949
         * goodsName : 生粉
         * goodsImg : b654e6c4-985c-448a-b672-99f076b4a5e6
         * seriesId : 1
         * price : 5.00
         * effectiveQuantity : 40
         * expiredDate : 2020-12-31
         */

        private String goodsId;
        private String goodsName;
        private String goodsImg;
        private int seriesId;
        private BigDecimal price;
        /**
         * Available quantity as text. It must be parsed before comparing it with count, for
         * example a count of 60 against a quantity of 40.
         */
        private String effectiveQuantity;
        private String expiredDate;
        /** 要提货的数量（客户端） */
        private String count;
        /** 每次加减的数量（大箱数，客户端从商品详情取），0 = 还没取 */
        private int daxiangnum;
        /** 是否过期：1 是，0 否，-1 还没查（客户端） */
        private int isguoqi = -1;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getEffectiveQuantity() {
            return effectiveQuantity;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public int getDaxiangnum() {
            return daxiangnum;
        }

        /**
         * Takes a boxed value so a missing box size from goods details can be passed straight in.
         * Null becomes 0 instead of throwing on unboxing, and 0 then means the step is not known
         * yet.
         */
        public void setDaxiangnum(Integer daxiangnum) {
            this.daxiangnum = daxiangnum == null ? 0 : daxiangnum;
        }

        public int getIsguoqi() {
            return isguoqi;
        }

        /**
         * Overwrites the -1 "not checked" start value. Callers use 1 or 0 once the check is done.
         */
        public void setIsguoqi(int isguoqi) {
            this.isguoqi = isguoqi;
        }
    }
}
