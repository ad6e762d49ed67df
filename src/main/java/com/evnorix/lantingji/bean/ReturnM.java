package com.evnorix.lantingji.bean;

/**
 * Plain reply: msg, a text object, and configVal for the switch replies.
 */
public class ReturnM {

    private String msg;
    private String object;
    private String configVal;

    public String getMsg() {
        return msg;
    }

    public String getObject() {
        return object;
    }

    public String getConfigVal() {
        return configVal;
    }
}
