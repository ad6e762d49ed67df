package com.evnorix.lantingji.wxapi;

/**
 * Payment settings filled in at run time: the WeChat app id comes with each WeChat pay order
 * (ReturnWXPayM.object.appId), the ICBC addresses are set before an ICBC payment.
 */
public class Constants {

    /** WeChat open-platform app id; set from the pay order before WXAPIFactory.createWXAPI. */
    public static String APP_ID = "";

    /** ICBC B2C payment list host. */
    public static String PAY_LIST_IP = "https://b2c.icbc.com.cn";

    /** ICBC mobile B2C start host. */
    public static String Start_B2C_IP = "https://mywap2.icbc.com.cn";

    private Constants() {
    }
}
