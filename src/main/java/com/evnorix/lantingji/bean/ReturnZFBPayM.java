package com.evnorix.lantingji.bean;

/**
 * Alipay / UnionPay order: object is the pay string ("0" when nothing is to pay), remark the order id.
 */
public class ReturnZFBPayM {

    private String msg;
    private String object;
    private String remark;

    public String getMsg() {
        return msg;
    }

    public String getObject() {
        return object;
    }

    public String getRemark() {
        return remark;
    }
}
