/*
 * Turns a level code into a Chinese label by lowercasing it, finding the first matching tag and
 * wrapping whatever is left once that tag is removed.
 */
package com.evnorix.lantingji.share;

/**
 * 级别相关
 */

public class JiBieUtils {

    public static String getJiBie(String na) {
        String result = "";
        // Tags are tried in the order vip, dl, cl, pl, ltj, so "VIP3" gives 第3位Vip代理. A code with
        // no tag, or an empty code, gives "", and a null code throws.
        if (na.toLowerCase().contains("vip")){
            result = "第" + na.toLowerCase().replace("vip", "") + "位Vip代理";
        }else if (na.toLowerCase().contains("dl")){
            result = "第" + na.toLowerCase().replace("dl", "") + "位分销代理";
        }else if (na.toLowerCase().contains("cl")){
            result = "第" + na.toLowerCase().replace("cl", "") + "位市级代理";

        }else if (na.toLowerCase().contains("pl")){
            result = "第" + na.toLowerCase().replace("pl", "") + "位省级代理";

        }else if (na.toLowerCase().contains("ltj")){
            result = "第" + na.toLowerCase().replace("ltj", "") + "位大区代理";

        }
        return result;

    }
}
