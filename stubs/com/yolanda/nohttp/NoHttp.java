// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp): entry point; keeps the application context (its cache dir
// holds the reply cache) and creates string requests and request queues.
package com.yolanda.nohttp;

import android.app.Application;
import android.content.Context;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public class NoHttp {

    private static Context sContext;

    public static void initialize(Application application) {
        sContext = application;
    }

    /** The context given to initialize, or null when NoHttp was not initialized. */
    public static Context getContext() {
        return sContext;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
