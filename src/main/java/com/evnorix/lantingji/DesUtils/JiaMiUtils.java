package com.evnorix.lantingji.DesUtils;

/**
 * Key and IV of the DES encryption of the phone number in NewGetV, both derived from the request's 13-digit
 * millisecond time stamp, which is sent along as "time" so the server can derive them again:
 * <ul>
 * <li>key = the last 8 characters of time (left-padded with '0' to 8 if shorter), as ASCII bytes</li>
 * <li>iv  = the first 8 characters of time, reversed (right-padded with '0' to 8 if shorter), as ASCII bytes</li>
 * </ul>
 * Example: time "1700000123456" gives key "00123456" and iv "10000071".
 */
public class JiaMiUtils {

    /** IV that DESUtil.encode uses; callers set it to getiv(time) before encoding. */
    public static String DESIV = "00000000";

    private JiaMiUtils() {
    }

    /** The DES key for a time stamp: its last 8 characters. */
    public static String getkey(String time) {
        String t = time == null ? "" : time.trim();
        if (t.length() >= 8) {
            return t.substring(t.length() - 8);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = t.length(); i < 8; i++) {
            sb.append('0');
        }
        return sb.append(t).toString();
    }

    /** The DES IV for a time stamp: its first 8 characters, reversed. */
    public static String getiv(String time) {
        String t = time == null ? "" : time.trim();
        StringBuilder sb = new StringBuilder(t.length() >= 8 ? t.substring(0, 8) : t);
        while (sb.length() < 8) {
            sb.append('0');
        }
        return sb.reverse().toString();
    }
}
