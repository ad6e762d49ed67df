/*
 * Holds one goods item parsed out of a shipment record's embedded JSON list: name, unit price and
 * quantity.
 */
package com.evnorix.lantingji.bean;

import java.math.BigDecimal;

/**
 * 发货记录里 goodsList（一段 JSON 文本）中的一件商品。
 */
public class Goods {

    private String goodsName;
    /**
     * BigDecimal keeps prices like 5.00 exact, so a line total of 5.00 × 3 stays 15.00 with no
     * float rounding.
     */
    private BigDecimal myprice;
    /**
     * A long count. Multiplying it with the price needs BigDecimal.valueOf(count).
     */
    private long count;

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getMyprice() {
        return myprice;
    }

    public long getCount() {
        return count;
    }
}
