/*
 * Wraps one logistics code string. Its only constructor takes that code, so no instance can be
 * made without passing one in.
 */
package com.evnorix.lantingji.bean;

public class logisticsCodeJson {
    private String logisticsCode;

    public logisticsCodeJson(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }
}
