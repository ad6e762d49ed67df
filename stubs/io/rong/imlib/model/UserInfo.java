// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.UserInfo): a message sender.
package io.rong.imlib.model;

public class UserInfo {

    private final String userId;
    private final String name;

    public UserInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
