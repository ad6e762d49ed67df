/*
 * Holds the reply to login, registration or phone binding: an object with a session token, the
 * rongtoken, a message count and two flags, all as text.
 */
package com.evnorix.lantingji.bean;

/**
 * 登录 / 注册 / 绑定手机的回复。
 */
public class LoginM {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /**
         * token : 6f1c...
         * rongtoken : rong-token
         * msgsNum : 0
         * isPass : 1               (是否已实名认证)
         * cloudOrderContract : 0   (是否已同意云仓协议)
         */

        private String token;
        private String rongtoken;
        private String msgsNum;
        /**
         * Both flags are text, as in the samples "1" and "0", so test them with equals and not
         * with ==.
         */
        private String isPass;
        private String cloudOrderContract;

        public String getToken() {
            return token;
        }

        public String getRongtoken() {
            return rongtoken;
        }

        public String getMsgsNum() {
            return msgsNum;
        }

        public String getIsPass() {
            return isPass;
        }

        public String getCloudOrderContract() {
            return cloudOrderContract;
        }
    }
}
