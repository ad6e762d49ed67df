/*
 * Maps one page of an order list as orderList.rows, nested three levels deep: rows of orders, each
 * with its own orderDetails goods lines. Nearly every value is text, including amount and freight,
 * which OrderDetailM holds as doubles. refundStatus and seriesId are the only ints.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Order list (buyer / seller / current orders): orderList.rows, one page.
 */
public class OrderListM {

    /**
     * Null when the reply has no orderList, so getOrderList().getRows() needs a null check at each
     * step.
     */
    private OrderListBean orderList;

    public OrderListBean getOrderList() {
        return orderList;
    }

    public static class OrderListBean {

        /**
         * The getter returns this field itself, so adding to the result changes the object; the
         * field is null when the key is absent.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String amount;
            private String freight;
            private String logisticsImage;
            /**
             * Null when the key is absent; otherwise each entry is one goods line of this order.
             */
            private List<OrderDetailsBean> orderDetails;
            private String orderNo;
            private String orderStatus;
            private String orderbusId;
            private String payType;
            private String preferentialAmount;
            /**
             * Both are ints, so a missing key reads as 0 and cannot be told apart from a real 0.
             */
            private int refundStatus;
            private int seriesId;

            public String getAmount() {
                return amount;
            }

            public String getFreight() {
                return freight;
            }

            public String getLogisticsImage() {
                return logisticsImage;
            }

            public List<OrderDetailsBean> getOrderDetails() {
                return orderDetails;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderbusId() {
                return orderbusId;
            }

            public String getPayType() {
                return payType;
            }

            public String getPreferentialAmount() {
                return preferentialAmount;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public int getSeriesId() {
                return seriesId;
            }

            public static class OrderDetailsBean {

                private String count;
                private String goodsImg;
                private String goodsName;
                private String points;
                /**
                 * Text here, unlike the int of the same name in OrderDetailM.DetailsMsgBean, so
                 * parse it before adding, e.g. Integer.parseInt("20") gives 20.
                 */
                private String pointsTotal;
                private String price;

                public String getCount() {
                    return count;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getPoints() {
                    return points;
                }

                public String getPointsTotal() {
                    return pointsTotal;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
