/*
 * Holds the users who liked a post, each with a nickname and an avatar path; praises is null until
 * filled, so check it before showing the list.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Likes of a post.
 */
public class ZanListM {

    private List<PraisesBean> praises;

    public List<PraisesBean> getPraises() {
        return praises;
    }

    public static class PraisesBean {

        private String nickName;
        private String userHead;

        public String getNickName() {
            return nickName;
        }

        public String getUserHead() {
            return userHead;
        }
    }
}
