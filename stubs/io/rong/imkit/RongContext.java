// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.RongContext): the app's Context, wrapped by RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context);
    }

    /** The context made by RongIM.init(Context); null before. */
    public static RongContext getInstance() {
        return sInstance;
    }
}
