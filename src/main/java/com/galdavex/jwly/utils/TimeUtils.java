/*
 * Parses server time strings and turns them into display text. Every parsing method goes through
 * parse, which first normalises the string with removeT and then tries three patterns from most to
 * least precise. That covers full timestamps, minute precision and bare dates. Formatters are
 * created per call instead of being shared. Input that cannot be parsed gives 0, "" or the raw
 * text, depending on the method.
 */
package com.galdavex.jwly.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        String t = removeT(time);
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // Each failed pattern throws and the loop moves on. A time with minutes but no
                // seconds is read by the second pattern, and a bare date is read by the third.
                return new SimpleDateFormat(p, Locale.CHINA).parse(t);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    // 生日 yyyy-MM-dd 算周岁
    public static int calculateAge(String birthday) {
        Date date = parse(birthday);
        if (date == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day number has not yet reached the birth day. Born on
        // day 167 and checked on day 61 of a year 24 years later gives 24 - 1 = 23. A future
        // birthday is clamped to 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 发布时间距今：刚刚 / x分钟前 / x小时前 / x天前 / 日期
    public static String getIntervalDay(String createdAt) {
        Date date = parse(createdAt);
        if (date == null) {
            return "";
        }
        // Seconds since the given time. A future time is negative, so it shows as "刚刚". 7200 gives
        // "2小时前", and 30 days or more shows the plain date.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    // 补足两位：3 -> "03"
    public static String getStringTime(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    // "2024-01-02T10:20:30.000" -> "2024-01-02 10:20:30"
    public static String removeT(String time) {
        if (StringUtils.isEmpty(time)) {
            return "";
        }
        String t = time.replace("T", " ");
        int dot = t.indexOf('.');
        // Cuts off fractional seconds and anything after them. A dot at index 0 is left alone.
        if (dot > 0) {
            t = t.substring(0, dot);
        }
        return t;
    }

    // 今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm
    public static String getDayTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // Input that cannot be parsed is shown as given.
            return time == null ? "" : time;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar today = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // The day difference is only computed within one calendar year. A time from the last
            // day of a year, seen on the first day of the next, falls through to the full-date
            // format.
            int days = today.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + hm;
            } else if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    // 毫秒 -> HH:mm:ss
    public static String formatTime(long ms) {
        long s = ms / 1000;
        // 3725000 ms is 3725 s, which gives "01:02:05". Hours past 99 print three digits.
        return getStringTime((int) (s / 3600)) + ":" + getStringTime((int) (s % 3600 / 60)) + ":" + getStringTime((int) (s % 60));
    }

    // 秒 -> x小时x分钟
    public static String formatTime2(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        // 3725 gives "1小时2分钟". Below an hour only minutes show and seconds are dropped, so 59
        // gives "0分钟".
        return h > 0 ? h + "小时" + m + "分钟" : m + "分钟";
    }

    // 时间字符串 -> 毫秒，解析不了为 0
    public static long getDate(String dateTime) {
        Date date = parse(dateTime);
        return date == null ? 0 : date.getTime();
    }
}
