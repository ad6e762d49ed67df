// Stand-in for Umeng UShare 6.x (com.umeng.socialize.utils.Log): debug logging, on when Config.DEBUG is set.
package com.umeng.socialize.utils;

import com.umeng.socialize.Config;

public class Log {

    public static void d(String tag, String msg) {
        if (Config.DEBUG) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }
}
