/*
 * One goods line sent for a cloud-warehouse pickup. It is write-only, so both setters must be
 * called before it is serialized.
 */
package com.evnorix.lantingji.bean;

/**
 * 云仓提货时提交的一件商品 (goodsId + quantity)。
 */
public class CloudGoods {

    private String goodsId;
    private int quantity;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
