/*
 * Registers Rong IM callbacks through one shared instance and turns incoming chat messages into
 * Android status-bar notifications. Constructing with a Context (through init or
 * getInstance(Context)) installs the location provider, conversation behaviour, connection status
 * and receive-message listeners on RongIM; the no-argument path installs none of them and leaves
 * context null. Incoming messages reach OnReceiveMessageListener, which builds a notification that
 * opens MainActivity and stores the NotificationManager in a field, so clearNotification can later
 * cancel what was posted. The connection listener disconnects when the server reports that another
 * client took over the session.
 */
package com.evnorix.lantingji.rong;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.evnorix.lantingji.R;
import com.evnorix.lantingji.activity.MainActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云事件监听控制器
 *
 */
public class UserContextEvent {

    private static final String TAG = UserContextEvent.class.getSimpleName();
    /**
     * Shared instance; assigned by the Context constructor itself and again by init, and read by
     * both getInstance overloads.
     */
    private static UserContextEvent instance;
    private Context context;
    SharedPreferences sp;

    /**
     * Only stored and returned through the accessors below; the inner LocationProvider does not
     * read or write it.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;


    /**
     * Builds an instance with no context and registers no listeners; reached only from the
     * no-argument getInstance.
     */
    private UserContextEvent() {

    }

    /**
     * The context is kept for onReceived, which needs it for the notification service, resources
     * and the MainActivity intent.
     */
    private UserContextEvent(Context context) {
        this.context = context;
        // Sets the singleton here too, so init and getInstance(Context) both leave instance
        // pointing at this object.
        instance = this;
        RongIM.setLocationProvider(new LocationProvider());
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener());
        RongIM.setConnectionStatusListener(new ConnectionStatusListener());
        RongIM.setOnReceiveMessageListener(new OnReceiveMessageListener());


    }


    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Always replaces any existing instance, and each call registers a fresh set of listeners
        // with RongIM.
        instance = new UserContextEvent(context);
    }

    /**
     * 获取
     */
    public static UserContextEvent getInstance() {
        // Returns the existing instance if init or getInstance(Context) ran first; otherwise it
        // creates a context-less one that registers no listeners.
        if (instance == null)
            synchronized (UserContextEvent.class) {
                instance = new UserContextEvent();

            }

        return instance;
    }

    /**
     * 获取
     */
    public static UserContextEvent getInstance(Context context) {
        // Unlike init, this keeps an existing instance and then ignores the passed context.
        if (instance == null)
            instance = new UserContextEvent(context);
        return instance;
    }


    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback mLastLocationCallback) {
        this.mLastLocationCallback = mLastLocationCallback;
    }


    /**
     * 设置融云连接状态监听器
     */
    public void setConnectionStatusListener() {

        // Registers on RongIMClient directly rather than through RongIM as the constructor does;
        // the same kicked-offline handling applies either way.
        RongIMClient.setConnectionStatusListener(new ConnectionStatusListener());

    }


    class LocationProvider implements RongIM.LocationProvider {
        @Override
        public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {


        }
    }

    /**
     * 会话界面相关的监听
     */
    class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {

            // Only image clicks return true, marking the click as handled; location, rich-content
            // and every other type fall through to the log line and return false.
            if (message.getContent() instanceof LocationMessage) {
            } else if (message.getContent() instanceof RichContentMessage) {
                RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
                Log.i("onMessageClick", "extra:" + mRichContentMessage.getExtra());

            } else if (message.getContent() instanceof ImageMessage) {
                ImageMessage mImageMessage = (ImageMessage) message.getContent();
                String remote = mImageMessage.getRemoteUri().toString();

                List<String> mList = new ArrayList<>();
                mList.add(remote);

                return true;
            }

            Log.i("onMessageClick", message.getObjectName() + ":" + message.getMessageId());
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
    }

    /**
     * 连接状态更改时 被调用。
     */
    class ConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
        @Override
        public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {

            Log.i("RongIMClient", "onChanged:" + connectionStatus);
            // Only KICKED_OFFLINE_BY_OTHER_CLIENT triggers an action; CONNECTING and every other
            // status is only logged.
            switch (connectionStatus) {
                case KICKED_OFFLINE_BY_OTHER_CLIENT:

                    // Drops this client's connection once the server reports that another client
                    // has taken over.
                    RongIM.getInstance().disconnect();
                    break;
                case CONNECTING:
                    break;

            }
        }
    }

    /**
     * 新消息到达 、 消息离线提醒
     */
    class OnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int i) {
            // Chooses the notification body by content type: text uses its own text, images and
            // voice get fixed labels, and rich-content and info-notification messages get an empty
            // body.
            MessageContent messageContent = message.getContent();
            String content = "";
            if (messageContent instanceof TextMessage)//文本消息
            {
                TextMessage textMessage = (TextMessage) messageContent;
                textMessage.getExtra();
                Log.i(TAG, "onReceived-TextMessage:" + textMessage.getContent());
                content = textMessage.getContent();

            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                Log.i(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
                content = "[图片]";

            } else if (messageContent instanceof VoiceMessage)//语音消息
            {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                Log.i(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
                content = "[语音]";
            } else if (messageContent instanceof RichContentMessage)//图文消息
            {
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                Log.i(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
                content = "";
            } else if (messageContent instanceof InformationNotificationMessage)//小灰条消息
            {
                InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;

                Log.i(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
                content = "";
            } else//其他消息
            {
                Log.i(TAG, "onReceived-其他消息，自己来判断处理");
                // Any type not matched above, location messages included, gets the location label.
                content = "[位置]";

            }
            // Uses the sender name from the UserInfo attached to the content, or a fixed fallback
            // title when none is attached.
            String title = message.getContent().getUserInfo() == null ? "对方消息" : message.getContent().getUserInfo().getName();
            // Stored in a field so clearNotification can reach the same manager; the field stays
            // null until the first message arrives.
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker("您有一条消息")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("IndexTag", "3");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and closes the
            // activities above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are overwritten by the latest; each message sets the same
            // extra, so every tap opens the same screen.
            PendingIntent pendingIntentdd = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            builder.setContentIntent(pendingIntentdd);
            // The message id doubles as the notification id, so different messages stack as
            // separate notifications, while a repeated id replaces the earlier one.
            manager.notify(message.getMessageId(), builder.build());


            return true;
        }
    }

    /**
     * Null until onReceived runs for the first time.
     */
    private NotificationManager manager;//通知的实例


    /**
     * 当前用户的未读消息数变化时的监听
     */
    private class MyReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener {

        @Override
        public void onMessageIncreased(int i) {


        }
    }


    /**
     * cancelAll removes every notification this app has posted, not only message notifications; it
     * does nothing if no message has arrived yet.
     */
    public void clearNotification() {
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public Bitmap getAppIcon() {

        // Loads the launcher icon through RongContext's application info; the cast requires the
        // icon to load as a BitmapDrawable, and any other drawable type throws ClassCastException.
        return ((BitmapDrawable) RongContext.getInstance()
                .getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager())).getBitmap();
    }
}
