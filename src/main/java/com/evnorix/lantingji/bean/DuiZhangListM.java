/*
 * Holds statement rows, each an order with its number, status, total, time and item lines. A
 * screen shows an order header, then lists its orderDetails.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * 对账单：订单及其明细。
 */
public class DuiZhangListM {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * orderNo : 201906050001
         * orderStatus : 20
         * amount : 100.00
         * createDate : 2019-06-05 10:50:59
         * orderDetails : [{"goodsName":"生粉","count":"2","price":"50.00","amount":"100.00"}]
         */

        private String orderNo;
        /**
         * The status is a text code, so it must be compared as a string, such as "20" in the
         * sample above.
         */
        private String orderStatus;
        private String amount;
        private String createDate;
        /**
         * May be null or empty for an order without lines, so check it before iterating.
         */
        private List<OrderDetailsBean> orderDetails;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public List<OrderDetailsBean> getOrderDetails() {
            return orderDetails;
        }

        /**
         * All four values are text. The line amount is given by the reply, not computed here, so a
         * count of 2 at 50.00 shows the reply's 100.00 as is.
         */
        public static class OrderDetailsBean {

            private String goodsName;
            private String count;
            private String price;
            private String amount;

            public String getGoodsName() {
                return goodsName;
            }

            public String getCount() {
                return count;
            }

            public String getPrice() {
                return price;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
