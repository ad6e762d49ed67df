// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi): no chat service here; init only keeps the keys.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {

    private static String sAppKey;
    private static String sPartnerId;

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
        sAppKey = appKey;
        sPartnerId = partnerId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getPartnerId() {
        return sPartnerId;
    }
}
