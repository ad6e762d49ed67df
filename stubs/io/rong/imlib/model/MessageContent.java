// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.MessageContent): base of the message kinds, with the sender.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
