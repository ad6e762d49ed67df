/*
 * Maps a server reply that carries a status block (msg, msgcode, success, close, refrsh) and one
 * nested config record. In the sample reply, that record holds an android_version, a remark and a
 * configVal. Each field has a plain getter and setter with no defaults, so any field missing from
 * the reply stays null or false.
 */
package com.evnorix.lantingji.bean;

public class BanBenM {
    /**
     * object : {"android_version":"1","configRemark":"Common|安卓强制更新版本限制","configVal":"1"}
     * msg : Common成功
     * msgcode : 0
     * success : true
     * close : true
     * refrsh : true
     */

    private Object object;
    private String msg;
    /**
     * Kept as text. In the sample reply it is "0", so callers compare strings, not numbers.
     */
    private String msgcode;
    private boolean success;
    private boolean close;
    private boolean refrsh;

    public String getMsg() {
        return msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public Object getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isRefrsh() {
        return refrsh;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setRefrsh(boolean refrsh) {
        this.refrsh = refrsh;
    }

    /**
     * Inside BanBenM this inner class hides java.lang.Object, so every plain use of Object in this
     * file means this config record. It is a non-static inner class, so creating one directly
     * needs a BanBenM instance.
     */
    public class Object {
        /**
         * android_version : 1
         * configRemark : Common|安卓强制更新版本限制
         * configVal : 1
         */

        private String android_version;
        private String configRemark;
        private String configVal;


        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public String getAndroid_version() {
            return android_version;
        }

        public void setConfigRemark(String configRemark) {
            this.configRemark = configRemark;
        }

        public String getConfigRemark() {
            return configRemark;
        }

        public void setConfigVal(String configVal) {
            this.configVal = configVal;
        }

        public String getConfigVal() {
            return configVal;
        }
    }
}
