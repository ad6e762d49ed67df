// Stand-in for RongCloud IMKit 2.x (io.rong.imkit.RongIM): there is no IM server here, so connect() answers with an error and the app's listeners are only kept for the host to drive.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static RongIM sInstance;
    private static LocationProvider sLocationProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static Handler sConnectHandler;

    private final Context mContext;

    private RongIM(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        RongContext.init(app);
        sInstance = new RongIM(app);
    }

    /** The instance made by init(Context); null before. */
    public static RongIM getInstance() {
        return sInstance;
    }

    /** No IM server can be reached: the callback's onError runs on the main thread, never onSuccess. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (callback == null) {
            return;
        }
        connectHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.IM_SERVER_UNAVAILABLE);
            }
        });
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return sLocationProvider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** Drops any connect answer not yet delivered. */
    public void disconnect() {
        if (sConnectHandler != null) {
            sConnectHandler.removeCallbacksAndMessages(null);
        }
    }

    /** No chat can be opened without the IM server: tells the user so. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Context c = context != null ? context.getApplicationContext() : mContext;
        Toast.makeText(c != null ? c : mContext, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    private static synchronized Handler connectHandler() {
        if (sConnectHandler == null) {
            sConnectHandler = new Handler(Looper.getMainLooper());
        }
        return sConnectHandler;
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
