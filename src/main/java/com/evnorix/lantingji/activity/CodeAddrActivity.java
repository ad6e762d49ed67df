/*
 * Reuses CodeActivity's payment page unchanged except for the label shown before the amount.
 */
package com.evnorix.lantingji.activity;

/**
 * 修改地址补运费：扫呗二维码支付页。与 CodeActivity 相同（extras "price"、"qr_url"、"id"），金额是要补的运费。
 */
public class CodeAddrActivity extends CodeActivity {

    @Override
    protected String amountLabel() {
        return "支付运费：¥";
    }
}
