package com.evnorix.lantingji.nohttp;

import android.content.Context;
import android.util.Log;

import com.evnorix.lantingji.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.SocketTimeoutException;

/**
 * Reads the backend envelope {msg, msgcode, success, object, ...}. msgcode "100": the body is parsed into T and
 * doWork(data, msgcode, body) runs. onFinally(envelope, msgcode, fromCache) always runs afterwards, also after a failed
 * request (then with code "" and {"msg": what went wrong}), so screens can stop their spinners and show the message.
 */
public abstract class CustomHttpListener<T> implements OnResponseListener<String> {

    private static final String TAG = "CustomHttpListener";

    protected Context context;
    private boolean isGson;
    private Class<T> dataClass;

    /**
     * @param isGson parse the body into dataClass for doWork (otherwise doWork gets null)
     */
    public CustomHttpListener(Context context, boolean isGson, Class<T> dataClass) {
        this.context = context;
        this.isGson = isGson;
        this.dataClass = dataClass;
    }

    public abstract void doWork(T data, String code, String json);

    public void onFinally(JSONObject obj, String code, boolean isCache) {
    }

    /** Whether the envelope means success. */
    protected boolean isSuccess(JSONObject obj, String code) {
        return "100".equals(code);
    }

    /** Whether a failed request is told to the user with a toast. */
    protected boolean isShowFailToast() {
        return true;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        String json = response.get();
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            // not the JSON envelope (an error page, an empty body): handled as a failed request
            onFailed(what, response.request().url(), response.request().getTag(),
                    new JSONException("HTTP " + response.responseCode() + ": " + e.getMessage()),
                    response.responseCode(), response.getNetworkMillis());
            return;
        }
        String code = obj.optString("msgcode");
        try {
            if (isSuccess(obj, code)) {
                T data = null;
                if (isGson && dataClass != null) {
                    try {
                        data = new Gson().fromJson(json, dataClass);
                    } catch (JsonParseException e) {
                        Log.w(TAG, "cannot read " + dataClass.getSimpleName() + " from " + json, e);
                        return;
                    }
                }
                doWork(data, code, json);
            }
        } finally {
            onFinally(obj, code, response.isFromCache());
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        String msg;
        if (exception instanceof SocketTimeoutException) {
            msg = "请求超时，请稍后重试";
        } else if (responseCode > 0) {
            msg = "服务器异常(" + responseCode + ")，请稍后重试";
        } else {
            msg = "网络连接失败，请检查网络";
        }
        Log.w(TAG, url + " failed: " + msg, exception);
        if (isShowFailToast() && context != null) {
            Utils.showToast(context, msg);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", msg);
        } catch (JSONException e) {
            // cannot happen for a String value
        }
        onFinally(obj, "", false);
    }

    @Override
    public void onFinish(int what) {
    }
}
