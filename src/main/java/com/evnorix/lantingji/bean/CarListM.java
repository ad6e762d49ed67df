/*
 * Maps a shopping-cart reply: ten buyer and seller order counters, a status block and a list of
 * cart item records. All counters are strings. Their getters replace null or empty values with
 * "0", so screens can show or parse them without null checks, while msg, msgcode and success come
 * back raw. Each item record is read through plain getters, except that the discounted price falls
 * back to the list price and the point value falls back to "0".
 */
package com.evnorix.lantingji.bean;

import android.text.TextUtils;

import java.util.List;

public class CarListM {
    /**
     * buyerAwaitAcceptNum : 0
     * buyerAwaitDeliverNum : 0
     * buyerDeliveredNum : 0
     * buyerNoPayNum : 0
     * buyerReceivedNum : 0
     * msg : 成功
     * msgcode : 0
     * sellerAwaitAcceptNum : 0
     * sellerAwaitDeliverNum : 0
     * sellerConfirmNum : 0
     * sellerDeliveredNum : 0
     * sellerReceivedNum : 0
     * success : true
     * shoppingcartLists : [{"boxCount":"0","cloudDepot":"1","count":"4","goodsCount":"40","goodsId":"7ac800897d3542368ff0d8685fed7949","goodsImg":"b654e6c4-985c-448a-b672-99f076b4a5e6","goodsName":"生粉","increment":10,"minimumCount":1,"myPrice":"4","price":"5","shoppingCartId":"302ea69dd6dd40a1b26e7a363f2c87eb","shoppingType":"1","status":"0","totalCount":"10"},{"boxCount":"1","cloudDepot":"2","count":"8","goodsCount":"100","goodsId":"7aecd1a9ddef4671b6c75c62f08f21a3","goodsImg":"c001fe08-9968-4f3d-b2a6-58e4abae6f95","goodsName":"螺蛳粉","increment":10,"minimumCount":10,"price":"1","shoppingCartId":"605c3efa8e5242ba8282b8c521f6e91a","shoppingType":"1","status":"0","totalCount":"10"}]
     */

    private String buyerAwaitAcceptNum;
    private String buyerAwaitDeliverNum;
    private String buyerDeliveredNum;
    private String buyerNoPayNum;
    private String buyerReceivedNum;
    private String msg;
    /**
     * Kept raw with no default. It is null when the reply leaves it out.
     */
    private String msgcode;
    private String sellerAwaitAcceptNum;
    private String sellerAwaitDeliverNum;
    private String sellerConfirmNum;
    private String sellerDeliveredNum;
    private String sellerReceivedNum;
    /**
     * Stored as a String, not a boolean, so callers must compare it as text, for example with
     * "true".
     */
    private String success;
    /**
     * The getter returns this field as stored. It is null when the reply has no shoppingcartLists
     * key, so callers must check before looping.
     */
    private List<ShoppingcartListsBean> shoppingcartLists;

    /**
     * TextUtils.isEmpty is true for null and for "". So null gives "0", "" gives "0" and "3" gives
     * "3", while a value of " " is returned unchanged. The other nine counter getters work the
     * same way.
     */
    public String getBuyerAwaitAcceptNum() {
        if(TextUtils.isEmpty(buyerAwaitAcceptNum)){
            return "0";
        }else{
            return buyerAwaitAcceptNum;
        }
    }

    /**
     * After storing null or "", the getter reports "0", so the getter and the stored field can
     * differ.
     */
    public void setBuyerAwaitAcceptNum(String buyerAwaitAcceptNum) {
        this.buyerAwaitAcceptNum = buyerAwaitAcceptNum;
    }

    public String getBuyerAwaitDeliverNum() {
        if(TextUtils.isEmpty(buyerAwaitDeliverNum)){
            return "0";
        }else{
            return buyerAwaitDeliverNum;
        }
    }

    public void setBuyerAwaitDeliverNum(String buyerAwaitDeliverNum) {
        this.buyerAwaitDeliverNum = buyerAwaitDeliverNum;
    }

    public String getBuyerDeliveredNum() {
        if(TextUtils.isEmpty(buyerDeliveredNum)){
            return "0";
        }else{
            return buyerDeliveredNum;
        }
    }

    public void setBuyerDeliveredNum(String buyerDeliveredNum) {
        this.buyerDeliveredNum = buyerDeliveredNum;
    }

    public String getBuyerNoPayNum() {
        if(TextUtils.isEmpty(buyerNoPayNum)){
            return "0";
        }else{
            return buyerNoPayNum;
        }
    }

    public void setBuyerNoPayNum(String buyerNoPayNum) {
        this.buyerNoPayNum = buyerNoPayNum;
    }

    public String getBuyerReceivedNum() {
        if(TextUtils.isEmpty(buyerReceivedNum)){
            return "0";
        }else{
            return buyerReceivedNum;
        }
    }

    public void setBuyerReceivedNum(String buyerReceivedNum) {
        this.buyerReceivedNum = buyerReceivedNum;
    }

    /**
     * Returned raw, with no default, unlike the counters.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public String getSellerAwaitAcceptNum() {
        if(TextUtils.isEmpty(sellerAwaitAcceptNum)){
            return "0";
        }else{
            return sellerAwaitAcceptNum;
        }
    }

    public void setSellerAwaitAcceptNum(String sellerAwaitAcceptNum) {
        this.sellerAwaitAcceptNum = sellerAwaitAcceptNum;
    }

    public String getSellerAwaitDeliverNum() {
        if(TextUtils.isEmpty(sellerAwaitDeliverNum)){
            return "0";
        }else{
            return sellerAwaitDeliverNum;
        }
    }

    public void setSellerAwaitDeliverNum(String sellerAwaitDeliverNum) {
        this.sellerAwaitDeliverNum = sellerAwaitDeliverNum;
    }

    public String getSellerConfirmNum() {
        if(TextUtils.isEmpty(sellerConfirmNum)){
            return "0";
        }else{
            return sellerConfirmNum;
        }
    }

    public void setSellerConfirmNum(String sellerConfirmNum) {
        this.sellerConfirmNum = sellerConfirmNum;
    }

    public String getSellerDeliveredNum() {
        if(TextUtils.isEmpty(sellerDeliveredNum)){
            return "0";
        }else{
            return sellerDeliveredNum;
        }
    }

    public void setSellerDeliveredNum(String sellerDeliveredNum) {
        this.sellerDeliveredNum = sellerDeliveredNum;
    }

    public String getSellerReceivedNum() {
        if(TextUtils.isEmpty(sellerReceivedNum)){
            return "0";
        }else{
            return sellerReceivedNum;
        }
    }

    public void setSellerReceivedNum(String sellerReceivedNum) {
        this.sellerReceivedNum = sellerReceivedNum;
    }

    /**
     * No fallback. This returns null when the reply left success out.
     */
    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Returns the stored list itself, so any changes a caller makes are seen by every later reader
     * of this object.
     */
    public List<ShoppingcartListsBean> getShoppingcartLists() {
        return shoppingcartLists;
    }

    public void setShoppingcartLists(List<ShoppingcartListsBean> shoppingcartLists) {
        this.shoppingcartLists = shoppingcartLists;
    }

    /**
     * Static so a JSON mapper or a caller can create items without a CarListM instance.
     */
    public static class ShoppingcartListsBean {
        /**
         * boxCount : 0
         * cloudDepot : 1
         * count : 4
         * goodsCount : 40
         * goodsId : 7ac800897d3542368ff0d8685fed7949
         * goodsImg : b654e6c4-985c-448a-b672-99f076b4a5e6
         * goodsName : 生粉
         * increment : 10
         * minimumCount : 1
         * myPrice : 4
         * price : 5
         * shoppingCartId : 302ea69dd6dd40a1b26e7a363f2c87eb
         * shoppingType : 1
         * status : 0
         * totalCount : 10
         */

        private String boxCount;
        private String cloudDepot;
        /**
         * Quantities and prices in this record are kept as strings, as in the sample reply.
         * Callers must parse them before doing arithmetic.
         */
        private String count;
        private String goodsCount;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        /**
         * Unlike the other quantities this is an int, so a missing value reads as 0, not null.
         */
        private int increment;
        /**
         * In the sample the first item has minimumCount 1 and the second has 10. The getter
         * returns it raw and may return null.
         */
        private String minimumCount;
        private String myPrice;
        private String price;
        private String shoppingCartId;
        private String shoppingType;
        private String status;
        private String totalCount;
        /**
         * The last three fields are not in the sample reply. point has a "0" fallback in its
         * getter, rushPurchaseGoodsId stays null when absent, and seriesId stays 0.
         */
        private String point;
        private String rushPurchaseGoodsId;
        private int seriesId;

        /**
         * Read straight from the int field. A reply without increment gives 0.
         */
        public int getIncrement() {
            return increment;
        }

        public void setIncrement(int increment) {
            this.increment = increment;
        }

        public String getMinimumCount() {
            return minimumCount;
        }

        public void setMinimumCount(String minimumCount) {
            this.minimumCount = minimumCount;
        }


        public String getCloudDepot() {
            return cloudDepot;
        }

        public void setCloudDepot(String cloudDepot) {
            this.cloudDepot = cloudDepot;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public String getRushPurchaseGoodsId() {
            return rushPurchaseGoodsId;
        }

        public void setRushPurchaseGoodsId(String rushPurchaseGoodsId) {
            this.rushPurchaseGoodsId = rushPurchaseGoodsId;
        }

        /**
         * This getter and the plain getters below return their fields unchanged, with no defaults.
         */
        public String getBoxCount() {
            return boxCount;
        }

        public void setBoxCount(String boxCount) {
            this.boxCount = boxCount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        /**
         * Returns myPrice unless it is null or empty, otherwise price. In the sample, the first
         * item gives "4" (myPrice 4, price 5) and the second, which has no myPrice, gives "1". If
         * both are missing the result is null.
         */
        public String getMyPrice() {
            if (TextUtils.isEmpty(myPrice)) {
                return price;
            } else {
                return myPrice;
            }
        }

        /**
         * Storing "" or null here makes getMyPrice return the list price instead.
         */
        public void setMyPrice(String myPrice) {
            this.myPrice = myPrice;
        }

        /**
         * A missing or empty point reads as "0", so callers can parse it without a null check.
         */
        public String getPoint() {
            if (TextUtils.isEmpty(point)) {
                return "0";
            } else {
                return point;
            }
        }

        /**
         * Storing null or "" makes getPoint report "0".
         */
        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * The undiscounted price, returned raw. getMyPrice uses it when myPrice is empty.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Identifies this cart entry. It is distinct from goodsId, which identifies the goods.
         */
        public String getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(String shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public String getShoppingType() {
            return shoppingType;
        }

        public void setShoppingType(String shoppingType) {
            this.shoppingType = shoppingType;
        }

        /**
         * Returned raw. In the sample both items have status "0".
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returned raw. It may be null when the reply omits it.
         */
        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}
