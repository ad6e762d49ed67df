/*
 * Holds outcomes in object as one entry per QR code, so a single transfer can succeed for some
 * codes and fail for others.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Result of a code transfer (改码), one entry per QR code.
 */
public class ReturnCodeMsg {

    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {

        private String msg;
        private String qrCodeId;
        /**
         * Reads false when the key is missing, so such an entry counts as failed; msg carries the
         * text for that entry.
         */
        private boolean success;

        public String getMsg() {
            return msg;
        }

        public String getQrCodeId() {
            return qrCodeId;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
