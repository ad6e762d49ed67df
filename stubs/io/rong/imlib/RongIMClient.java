// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient): keeps the last connection-status listener set and every message listener; with no IM server, the host reports status changes and messages through reportConnectionStatus / reportReceivedMessage.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    private static ConnectionStatusListener sStatusListener;
    private static final List<OnReceiveMessageListener> sReceiveListeners = new CopyOnWriteArrayList<>();

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null) {
            sReceiveListeners.add(listener);
        }
    }

    /** Host: tells the ConnectionStatusListener set last about a status change, on the main thread. */
    public static void reportConnectionStatus(final ConnectionStatusListener.ConnectionStatus status) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (sStatusListener != null) {
                    sStatusListener.onChanged(status);
                }
            }
        });
    }

    /** Host: hands a message to every kept OnReceiveMessageListener, on the main thread. */
    public static void reportReceivedMessage(final Message message, final int left) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (OnReceiveMessageListener listener : sReceiveListeners) {
                    listener.onReceived(message, left);
                }
            }
        });
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3),
            TOKEN_INCORRECT(4),
            SERVER_INVALID(5);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** No IM server can be reached from here. */
        IM_SERVER_UNAVAILABLE(-2, "IM server unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
