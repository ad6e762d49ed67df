// Stand-in for Umeng UShare 6.x (com.umeng.socialize.UMShareAPI): the WeChat/QQ sign-in service is not here; getPlatformInfo starts a sign-in that only the host can answer (answerAuth / cancelAuth / failAuth).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    /** The action reported with a profile answer (fetching the user's platform info). */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI sInstance;
    private static SHARE_MEDIA sPendingPlatform;
    private static UMAuthListener sPendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No platform app was opened, so no result comes back through here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Starts a sign-in: onStart now; the answer comes when the host gives one. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (UMShareAPI.class) {
            sPendingPlatform = platform;
            sPendingListener = listener;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
    }

    /** Host: the platform a sign-in is waiting on, or null. */
    public static synchronized SHARE_MEDIA pendingAuthPlatform() {
        return sPendingListener == null ? null : sPendingPlatform;
    }

    /** Host: answers the pending sign-in with the user's profile (openid, name, profile_image_url, gender...). */
    public static void answerAuth(final Map<String, String> profile) {
        final SHARE_MEDIA platform;
        final UMAuthListener listener;
        synchronized (UMShareAPI.class) {
            platform = sPendingPlatform;
            listener = takePending();
        }
        if (listener == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_INFO, profile);
            }
        });
    }

    /** Host: the user backed out of the pending sign-in. */
    public static void cancelAuth() {
        final SHARE_MEDIA platform;
        final UMAuthListener listener;
        synchronized (UMShareAPI.class) {
            platform = sPendingPlatform;
            listener = takePending();
        }
        if (listener == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform, ACTION_GET_INFO);
            }
        });
    }

    /** Host: the pending sign-in failed with the given error. */
    public static void failAuth(final Throwable error) {
        final SHARE_MEDIA platform;
        final UMAuthListener listener;
        synchronized (UMShareAPI.class) {
            platform = sPendingPlatform;
            listener = takePending();
        }
        if (listener == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_INFO, error);
            }
        });
    }

    private static UMAuthListener takePending() {
        UMAuthListener listener = sPendingListener;
        sPendingListener = null;
        sPendingPlatform = null;
        return listener;
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
