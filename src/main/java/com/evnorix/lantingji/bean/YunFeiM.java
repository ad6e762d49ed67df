package com.evnorix.lantingji.bean;

/**
 * Freight: object is the amount as text.
 */
public class YunFeiM {

    private String object;

    public String getObject() {
        return object;
    }
}
