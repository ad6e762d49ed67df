/*
 * Holds a single-record response made of five string status fields and an object of the nested
 * LevelBean, whose fields (total amount, creation date, goods list, log id and user name) are all
 * strings. A second nested type, goodBean, describes one goods entry with BigDecimal prices, an
 * int count and type, a name, a code id and a boolean success. No field of ReturnShou is typed as
 * goodBean, so goodBean instances are filled and read separately. All members are plain accessors
 * with no checks.
 */
package com.evnorix.lantingji.bean;

import java.math.BigDecimal;

/**
 * 投资收入
 */
public class ReturnShou {


    private String msg;
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;


    /**
     * totalAmount : 0.00
     * createDate : 2019-06-05T10:50:59
     * goodsList : A4B带颜色; 价格:":100
     * performanceLogId : 4D99DB95-F1BF-47B6-9C9F-18644A205384
     */
    private LevelBean object;

    public LevelBean getObject() {
        return object;
    }

    public void setObject(LevelBean object) {
        this.object = object;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setRefrsh(String refrsh) {
        this.refrsh = refrsh;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public String getSuccess() {
        return success;
    }

    public String getClose() {
        return close;
    }

    public String getRefrsh() {
        return refrsh;
    }

    /**
     * Shares its simple name with ReturnLevel.LevelBean but has different fields; write it as
     * ReturnShou.LevelBean wherever both types are in scope.
     */
    public static class LevelBean {
        /**
         * Kept as text, so unlike goodBean's BigDecimal prices it must be parsed before any
         * arithmetic.
         */
        private String totalAmount;
        private String createDate;
        /**
         * A single string, not a list of goodBean; any structure inside it is left to the caller
         * to parse.
         */
        private String goodsList;
        private String performanceLogId;
        private String userName;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getGoodsList() {
            return goodsList;
        }

        public String getPerformanceLogId() {
            return performanceLogId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setGoodsList(String goodsList) {
            this.goodsList = goodsList;
        }

        public void setPerformanceLogId(String performanceLogId) {
            this.performanceLogId = performanceLogId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }

    /**
     * Static nested type with a lower-case name. Its success flag is a primitive boolean, unlike
     * the string success of the outer class.
     */
    public static class goodBean
    {

        /**
         * myprice : 100
         * count : 1
         * price : 100.00
         * type : 0
         * goodsName : 上海大阪提包
         * qrCodeId : 201906045CF6CF2CBDDAB
         * success : true
         */

        private BigDecimal myprice;
        /**
         * count and type are primitive ints and read as 0 when unset, while myprice and price read
         * as null.
         */
        private int count;
        private BigDecimal price;
        private int type;
        private String goodsName;
        private String qrCodeId;
        private boolean success;

        public BigDecimal getMyprice() {
            return myprice;
        }

        public void setMyprice(BigDecimal myprice) {
            this.myprice = myprice;
        }

        public int getCount() {
            return count;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getQrCodeId() {
            return qrCodeId;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setQrCodeId(String qrCodeId) {
            this.qrCodeId = qrCodeId;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
