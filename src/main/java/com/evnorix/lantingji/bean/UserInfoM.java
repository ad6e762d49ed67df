/*
 * Holds the profile flat, with no nested bean: contact handles, names, sex, totals, ranking and
 * the related users. Every value is a String, counts and ranking included, so parse them before
 * comparing numerically; none is assigned here.
 */
package com.evnorix.lantingji.bean;

/**
 * User-centre profile.
 */
public class UserInfoM {

    private String alipay;
    private String mobile;
    private String nickName;
    private String parentUser;
    /**
     * Capitalised as QQ, so its getter is getQQ.
     */
    private String QQ;
    private String ranking;
    /**
     * parentUser and referrerUser are separate fields; nothing here links them.
     */
    private String referrerUser;
    private String sex;
    /**
     * totalFires and totalPoints are totals kept as text.
     */
    private String totalFires;
    private String totalPoints;
    private String userHead;
    private String userName;
    private String wechat;
    private String weibo;

    public String getAlipay() {
        return alipay;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentUser() {
        return parentUser;
    }

    public String getQQ() {
        return QQ;
    }

    public String getRanking() {
        return ranking;
    }

    public String getReferrerUser() {
        return referrerUser;
    }

    public String getTotalFires() {
        return totalFires;
    }

    public String getSex() {
        return sex;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeibo() {
        return weibo;
    }
}
