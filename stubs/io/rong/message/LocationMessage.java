// Stand-in for RongCloud IMLib 2.x (io.rong.message.LocationMessage): a location message (the app only tests its kind).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
}
