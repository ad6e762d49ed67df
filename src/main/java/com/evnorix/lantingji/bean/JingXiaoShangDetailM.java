/*
 * Holds one dealer's profile inside dealerMsg: id, real name, escaped nickname, phone, two social
 * handles that may be empty, and a head image, all as text.
 */
package com.evnorix.lantingji.bean;

/**
 * 经销商详情。nickName 可能是 unicode 转义文本，页面用 unicode2String 还原。
 */
public class JingXiaoShangDetailM {

    private DealerMsgBean dealerMsg;

    public DealerMsgBean getDealerMsg() {
        return dealerMsg;
    }

    public static class DealerMsgBean {
        /**
         * userInfoId : u2
         * userName : 李四
         * nickName : (小李 写成 unicode 转义：每个字符一个反斜杠 u 加 4 位十六进制)
         * telephone : 13800000000
         * weibo :
         * wechat :
         * userhead : head.jpg
         */

        private String userInfoId;
        private String userName;
        /**
         * Each character arrives as a backslash, u and four hex digits, so one visible character
         * takes six characters here; show the value only after unicode2String has restored it.
         */
        private String nickName;
        private String telephone;
        private String weibo;
        private String wechat;
        private String userhead;

        public String getUserInfoId() {
            return userInfoId;
        }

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
