package com.evnorix.lantingji.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date strings of the server ("yyyy-MM-dd HH:mm:ss") to and from millisecond time stamps, and countdown texts.
 */
public class TimeUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Formats tried in order; SimpleDateFormat.parse(String) ignores trailing text. */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    /** A date with a time, followed by a second time: "2019-05-01 00:00:00 23:59:59" (date end + " 23:59:59"). */
    private static final Pattern DATE_TIME_TIME = Pattern.compile(
            "^(\\d{4}[-/]\\d{1,2}[-/]\\d{1,2})[ T]\\d{1,2}:\\d{1,2}(?::\\d{1,2})?(?:\\.\\d+)?\\s+(\\d{1,2}:\\d{1,2}:\\d{1,2})$");
    private static final Pattern DIGITS = Pattern.compile("^\\d{10,13}$");

    private TimeUtils() {
    }

    /**
     * Milliseconds of a date string ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", also with '/').
     * A plain 13-digit (ms) or 10-digit (s) time stamp is accepted too. Returns 0 if the text can't be read.
     */
    public static long getTimeStamp(String time) {
        if (time == null) {
            return 0L;
        }
        String text = time.trim();
        if (text.length() == 0) {
            return 0L;
        }
        if (DIGITS.matcher(text).matches()) {
            long value = Long.parseLong(text);
            return text.length() <= 10 ? value * 1000L : value;
        }
        Matcher m = DATE_TIME_TIME.matcher(text);
        if (m.matches()) {
            // the explicit trailing time wins over the one that came with the date
            text = m.group(1) + " " + m.group(2);
        }
        text = text.replace('T', ' ');
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a millisecond time stamp (the inverse of getTimeStamp). */
    public static String getStrTime(long timeStamp) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(timeStamp));
    }

    /**
     * Time left from start to end, e.g. "剩余2天3小时4分5秒" (the day part is left out when zero);
     * "已结束" when end is not after start.
     */
    public static String getDistanceTime(long start, long end) {
        long diff = end - start;
        if (diff <= 0) {
            return "已结束";
        }
        long seconds = diff / 1000L;
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long min = seconds % 3600 / 60;
        long sec = seconds % 60;
        StringBuilder sb = new StringBuilder("剩余");
        if (day > 0) {
            sb.append(day).append("天");
        }
        sb.append(hour).append("小时").append(min).append("分").append(sec).append("秒");
        return sb.toString();
    }
}
