/*
 * Wraps the current user's superior in superiorMsg, with a phone number, an id and a name, all as
 * text. superiorMsg is null until filled, so check it before reading its fields.
 */
package com.evnorix.lantingji.bean;

/**
 * The user's superior.
 */
public class ShangJiM {

    private SuperiorMsgBean superiorMsg;

    public SuperiorMsgBean getSuperiorMsg() {
        return superiorMsg;
    }

    public static class SuperiorMsgBean {

        private String telephone;
        private String userInfoId;
        private String userName;

        public String getTelephone() {
            return telephone;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
