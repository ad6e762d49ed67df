/*
 * Holds a result with a message, message code and three string flags, plus one goods record in the
 * nested class Good as its object. The sample shows object as a nested record whose amount,
 * codeType, goodsName, qrcodeNo and seriesTitle keys map to the fields of Good. The outer class
 * and Good only store and return values.
 */
package com.evnorix.lantingji.bean;

import java.math.BigDecimal;

public class ReturnGoods {

    /**
     * msg : success
     * msgcode : QUERYSUCCESS
     * object : {"amount":20,"codeType":1,"goodsName":"知道","qrcodeNo":"fmulStr-5cff2126","seriesTitle":"知道"}
     * success : true
     * close : true
     * refrsh : true
     */

    private String msg;
    private String msgcode;
    private String success;
    private String close;
    private String refrsh;
    /**
     * Null until setObject is called, so a call such as getObject().getAmount() needs a null check
     * first.
     */
    private Good object;

    public Good getObject() {
        return object;
    }

    public void setObject(Good object) {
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

    public static class Good{
        /**
         * amount : 20
         * codeType : 1
         * goodsName : 知道
         * qrcodeNo : fmulStr-5cff2126
         * seriesTitle : 知道
         */

        private BigDecimal amount;
        private int codeType;
        private String goodsName;
        private String qrcodeNo;
        private String seriesTitle;
        /**
         * quantity is not in the sample; as an int it reads 0 when never set, unlike the String
         * fields, which read null.
         */
        private int quantity;

        /**
         * Returned as BigDecimal, so the sample amount 20 is held exactly; compare it with
         * compareTo, since equals also checks scale and treats 20 and 20.0 as different.
         */
        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public int getCodeType() {
            return codeType;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getQrcodeNo() {
            return qrcodeNo;
        }

        public void setQrcodeNo(String qrcodeNo) {
            this.qrcodeNo = qrcodeNo;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }
    }
}
