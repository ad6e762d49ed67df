package com.evnorix.lantingji.bean;

/**
 * Carrier recognition: result is JSON text read into WuLiuQuFenResultM.
 */
public class WuLiuQuFenM {

    private String result;

    public String getResult() {
        return result;
    }
}
