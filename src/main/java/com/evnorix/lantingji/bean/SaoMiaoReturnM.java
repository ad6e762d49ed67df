/*
 * Holds the reply to a scanned code during a return: msg carries the server's message and object
 * the matched goods, with buyer name, series, points status and price. Every field is a String and
 * none is assigned here, so each getter returns null until filled.
 */
package com.evnorix.lantingji.bean;

/**
 * Goods found by a scanned code, for a return.
 */
public class SaoMiaoReturnM {

    private String msg;
    private ObjectBean object;

    public String getMsg() {
        return msg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private String goodsImg;
        private String goodsName;
        private String goodsPointsStatus;
        /**
         * The price arrives as text, so any arithmetic on it needs parsing first.
         */
        private String price;
        private String seriesTitle;
        private String userName;

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPointsStatus() {
            return goodsPointsStatus;
        }

        public String getPrice() {
            return price;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public String getUserName() {
            return userName;
        }
    }
}
