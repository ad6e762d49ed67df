// Stand-in for Umeng UShare 6.x (com.umeng.socialize.PlatformConfig): keeps the WeChat and QQ app keys.
package com.umeng.socialize;

/**
 * Only stores the WeChat and QQ keys in static fields for the getters to return.
 */
public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    private static String sQQAppId;
    private static String sQQAppKey;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }

    public static String getWeixinAppId() {
        return sWeixinAppId;
    }

    public static String getWeixinAppSecret() {
        return sWeixinAppSecret;
    }

    public static String getQQAppId() {
        return sQQAppId;
    }

    public static String getQQAppKey() {
        return sQQAppKey;
    }
}
