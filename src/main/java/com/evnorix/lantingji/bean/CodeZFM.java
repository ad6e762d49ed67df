/*
 * Result of placing a scan-to-pay order. Callers must null-check object before reading qr_url, and
 * the field name keeps the reply's underscore.
 */
package com.evnorix.lantingji.bean;

/**
 * 扫码支付 (SaoBei) 下单结果：object.qr_url 是收款二维码内容，remark 是订单号。
 */
public class CodeZFM {

    private String remark;
    private ObjectBean object;

    public String getRemark() {
        return remark;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private String qr_url;

        public String getQr_url() {
            return qr_url;
        }
    }
}
