/*
 * Keeps one NoHttp request queue, created with 3 threads, for the whole process;
 * getRequestInstance builds it on first use. add() may show a progress dialog on a live Activity,
 * then queues the request behind a wrapper listener. The wrapper passes each callback on to the
 * caller's listener, and in onFinish it closes the dialog first. Cancelling the dialog with Back
 * cancels the request.
 */
package com.evnorix.lantingji.nohttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * The request queue singleton: every backend call goes through add(), which shows a "加载中..." dialog when asked.
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue(3);
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own queue.
     */
    public synchronized static CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * @param canCancel the loading dialog can be cancelled with Back, which cancels the request too
     * @param isLoading show the loading dialog (only for an Activity that is not finishing)
     */
    public void add(Context context, int what, final Request<String> request, final OnResponseListener<String> listener,
                    boolean canCancel, boolean isLoading) {
        ProgressDialog dialog = null;
        // A ProgressDialog needs an Activity window, so a non-Activity context or a finishing
        // Activity gets no dialog and loading stays null.
        if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(canCancel);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    request.cancel();
                }
            });
            dialog.show();
        }
        // The anonymous listener below can only capture a final variable, and dialog is reassigned
        // above, so it is copied here.
        final ProgressDialog loading = dialog;
        requestQueue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                listener.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                listener.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinish(int what) {
                // The dialog is closed in onFinish so it goes away after success and failure
                // alike. isShowing skips a dialog already cancelled with Back.
                if (loading != null && loading.isShowing()) {
                    try {
                        loading.dismiss();
                    } catch (Exception e) {
                        // the window is already gone
                    }
                }
                listener.onFinish(what);
            }
        });
    }
}
