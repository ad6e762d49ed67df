// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): there is no push server here, so an alias/tags request is answered with ERROR_NO_PUSH_SERVER.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    /** The answer to every alias/tags request: no push server can be reached. */
    public static final int ERROR_NO_PUSH_SERVER = 6099;

    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static Context sContext;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDebug) {
            Log.d(TAG, "init: no push server, nothing will be delivered");
        }
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (sDebug) {
            Log.d(TAG, "setAliasAndTags(" + alias + ", " + tags + "): no push server");
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_NO_PUSH_SERVER, alias, tags);
            }
        });
    }
}
