/*
 * Holds a list of carriers, each an integer id with a display name; object stays null until
 * filled, so check it before iterating.
 */
package com.evnorix.lantingji.bean;

import java.util.List;

/**
 * Carriers to choose from.
 */
public class ReturnWuliuList {

    private List<LevelBean> object;

    public List<LevelBean> getObject() {
        return object;
    }

    public static class LevelBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
