// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Message): a received message as the host hands it over.
package io.rong.imlib.model;

public class Message {

    private final int messageId;
    private final String objectName;
    private final MessageContent content;

    public Message(int messageId, String objectName, MessageContent content) {
        this.messageId = messageId;
        this.objectName = objectName;
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getMessageId() {
        return messageId;
    }
}
