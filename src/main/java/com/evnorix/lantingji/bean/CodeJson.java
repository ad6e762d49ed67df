/*
 * Builds the entries sent for abnormal box codes. The outer class is write-only and is serialized
 * as is, while CodeList keeps each scanned code with its type for the on-screen list before it is
 * copied into a submission entry.
 */
package com.evnorix.lantingji.bean;

/**
 * 异常码提交的一项：Gson 成 [{boxQrCode, type}] 放进 codeJson 参数。
 */
public class CodeJson {

    private String boxQrCode;
    private String type;

    public void setBoxQrCode(String boxQrCode) {
        this.boxQrCode = boxQrCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 扫到的一个异常码（界面列表用）。
     */
    public static class CodeList {

        /**
         * The scanned code text. A CodeList entry maps one-to-one onto a CodeJson through
         * boxQrCode and type.
         */
        private String numstr;
        private String type;

        public String getNumstr() {
            return numstr;
        }

        public void setNumstr(String numstr) {
            this.numstr = numstr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
