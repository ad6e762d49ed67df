// Stand-in for RongCloud IMLib 2.x (io.rong.message.InformationNotificationMessage): a grey-bar notice in a chat.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {

    private final String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
