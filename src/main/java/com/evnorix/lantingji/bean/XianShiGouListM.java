/*
 * Holds flash-sale and pre-sale goods with the server time, both at the top and inside each item.
 * setSysTime lets the top-level value be copied into each item, so every item carries its own
 * reference time next to beginDate and endDate. Prices and dates are all text and need parsing
 * before comparison.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Flash-sale / pre-sale goods with the server time.
 */
public class XianShiGouListM {

    private List<RushpurchaseDataBean> rushpurchaseData;
    private String sysTime;

    public List<RushpurchaseDataBean> getRushpurchaseData() {
        return rushpurchaseData;
    }

    public String getSysTime() {
        return sysTime;
    }

    public static class RushpurchaseDataBean {

        private String beginDate;
        private String endDate;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        private String price;
        /**
         * rpPrice is a second price beside price; both are text.
         */
        private String rpPrice;
        /**
         * rushPurchaseGoodsId is a separate id from goodsId, so keep both.
         */
        private String rushPurchaseGoodsId;
        private String sysTime;

        public String getBeginDate() {
            return beginDate;
        }

        /**
         * beginDate can be overwritten locally, unlike endDate.
         */
        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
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

        public String getPrice() {
            return price;
        }

        public String getRpPrice() {
            return rpPrice;
        }

        public String getRushPurchaseGoodsId() {
            return rushPurchaseGoodsId;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }
    }
}
