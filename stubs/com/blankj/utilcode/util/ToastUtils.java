// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): one app-wide Toast, with a custom view and gravity.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    /** Gravity and offsets for the toasts shown from now on. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /** Shows the layout {@code layoutId} as a short toast, replacing the one showing; returns the inflated view. */
    public static View showCustomShort(int layoutId) {
        Context context = appContext();
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        final Toast next = new Toast(context);
        next.setView(view);
        next.setDuration(Toast.LENGTH_SHORT);
        if (gravity != -1) {
            next.setGravity(gravity, xOffset, yOffset);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = next;
                next.show();
            }
        });
        return view;
    }

    public static void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** The running Application, as the framework knows it (no init call needed). */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (Exception e) {
            // fall through
        }
        throw new IllegalStateException("no Application is running");
    }
}
