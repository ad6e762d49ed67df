/*
 * Holds the referrer's profile inside referrerMsg: name, escaped nickname, phone, two social
 * handles and a head image, with no id field.
 */
package com.evnorix.lantingji.bean;

/**
 * 我的推荐人。nickName 是 unicode 转义文本，页面用 unicode2String 还原。
 */
public class MyRecommend {

    private ReferrerMsgBean referrerMsg;

    public ReferrerMsgBean getReferrerMsg() {
        return referrerMsg;
    }

    public static class ReferrerMsgBean {

        private String userName;
        /**
         * Each character arrives as a backslash, u and four hex digits, so this text must pass
         * through unicode2String before it is shown.
         */
        private String nickName;
        private String telephone;
        private String weibo;
        private String wechat;
        private String userhead;

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWeibo() {
            return weibo;
        }

        public String getWechat() {
            return wechat;
        }

        public String getUserhead() {
            return userhead;
        }
    }
}
