/*
 * Holds a reply whose only payload is a string in object, alongside msg for the user.
 */
package com.evnorix.lantingji.bean;

/**
 * 只带一段文字的回复：msg 给用户看，object 是一个字符串。
 */
public class GetVM {

    private String msg;
    private String object;

    public String getMsg() {
        return msg;
    }

    public String getObject() {
        return object;
    }
}
