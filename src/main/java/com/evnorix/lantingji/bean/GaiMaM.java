/*
 * Holds three string values, numstr, isok and seriesId, behind plain getters and setters; seriesId
 * is a String here, while GaiMaSub keeps its seriesId as an int.
 */
package com.evnorix.lantingji.bean;

public class GaiMaM {

    private String numstr;
    private String isok;
    private String seriesId;

    public String getNumstr() {
        return numstr;
    }

    public void setNumstr(String numstr) {
        this.numstr = numstr;
    }

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
