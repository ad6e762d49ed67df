package com.evnorix.lantingji.nohttp;

import android.content.Context;

import org.json.JSONObject;

/**
 * The listener for background checks (app version, team ids, config switches): their replies count as successful
 * with msgcode "100" or with "success": true (the version reply carries msgcode "0"), and a failure is not toasted.
 */
public abstract class CustomHttpListenerBanBen<T> extends CustomHttpListener<T> {

    public CustomHttpListenerBanBen(Context context, boolean isGson, Class<T> dataClass) {
        super(context, isGson, dataClass);
    }

    @Override
    protected boolean isSuccess(JSONObject obj, String code) {
        return "100".equals(code) || obj.optBoolean("success");
    }

    @Override
    protected boolean isShowFailToast() {
        return false;
    }
}
