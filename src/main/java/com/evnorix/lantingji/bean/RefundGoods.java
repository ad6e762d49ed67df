package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Goods to send back for an after-sales request: object is a list.
 */
public class RefundGoods {

    private List<Good> object;

    public List<Good> getObject() {
        return object;
    }

    public static class Good {

        private String goodsName;
        private int quantity;

        public String getGoodsName() {
            return goodsName;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
