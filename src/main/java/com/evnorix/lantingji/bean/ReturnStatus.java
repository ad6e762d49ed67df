package com.evnorix.lantingji.bean;

/**
 * Status of the user's return request (object.status).
 */
public class ReturnStatus {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
