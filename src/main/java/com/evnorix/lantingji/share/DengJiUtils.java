/*
 * Maps a level code to its agent-level display name using case-insensitive substring checks.
 */
package com.evnorix.lantingji.share;

//获取当前等级的名称
public class DengJiUtils {
    public static String getDengJiStr(String str) {
        String name = "";
        // Checks run in order and the first match wins, so "VIP_DL" gives Vip代理; a code with no
        // match returns "".
        if (str.toLowerCase().contains("vip")) {
            name = "Vip代理";
        } else if (str.toLowerCase().contains("dl")) {
            name = "分销代理";
        } else if (str.toLowerCase().contains("cl")) {
            name = "市级代理";
        } else if (str.toLowerCase().contains("pl")) {
            name = "省级代理";
        } else if (str.toLowerCase().contains("ltj")) {
            name = "大区代理";
        }
        return name;
    }
}
