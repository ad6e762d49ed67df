/*
 * Holds the promotion choices in object as pairs of code and name, both text.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Levels the user can be promoted to.
 */
public class ReturnLevlList {

    /**
     * Null when the key is missing.
     */
    private List<LevelBean> object;

    public List<LevelBean> getObject() {
        return object;
    }

    public static class LevelBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
