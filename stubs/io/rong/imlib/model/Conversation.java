// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Conversation): only the conversation type is used.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CUSTOMER_SERVICE
    }
}
