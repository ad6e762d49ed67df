// Stand-in for RongCloud IMLib 2.x (io.rong.message.RichContentMessage): a text-and-picture message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * RongCloud's version also has title, image URL and link.
 */
public class RichContentMessage extends MessageContent {

    private final String content;
    private final String extra;

    public RichContentMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
