package com.xm.sunxingzheapp.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the booking screens. Dates travel as text: "yyyy-MM-dd" for a day and
 * "yyyy-MM-dd HH:mm" for a day with its time.
 */
public class TimeTool {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * The day of a time in milliseconds, e.g. "2024-05-01".
     */
    public static String stampToDate(long millis) {
        return format(DAY).format(new Date(millis));
    }

    /**
     * The day and time of a time in milliseconds, e.g. "2024-05-01 08:30".
     */
    public static String stampToTime(long millis) {
        return format(DAY_TIME).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm" as milliseconds, as text; "" when the text cannot be read.
     */
    public static String dateToStamp(String time) {
        try {
            return String.valueOf(format(DAY_TIME).parse(time).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm" as whole seconds, as text; "" when the text cannot be read.
     */
    public static String dateToStampSecond(String time) {
        try {
            return String.valueOf(format(DAY_TIME).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Today's date plus days, at the current time of day.
     */
    public static Date plusDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Today's date plus days, as "yyyy-MM-dd".
     */
    public static String plusDays(int days) {
        return format(DAY).format(plusDay(days));
    }

    /**
     * A "yyyy-MM-dd HH:mm" time plus days, in the same form; the text itself when it cannot be
     * read.
     */
    public static String plusDay(int days, String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(DAY_TIME).parse(time));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format(DAY_TIME).format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * The day months after a "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") time, as "yyyy-MM-dd". A day
     * missing from the target month falls on its last day, e.g. 01-31 plus one month gives 02-28
     * or 02-29.
     */
    public static String plusMouth(int months, String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(DAY).parse(time));
            calendar.add(Calendar.MONTH, months);
            return format(DAY).format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * Whole days from the first "yyyy-MM-dd" day to the second: positive when the second is later,
     * e.g. 2024-05-01 to 2024-05-04 gives 3. Text that cannot be read gives 0.
     */
    public static int differentDays(String start, String end) {
        try {
            // Read in UTC, where every day has 24 hours, so a daylight-saving change loses no day.
            SimpleDateFormat format = format(DAY);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long d1 = format.parse(start).getTime();
            long d2 = format.parse(end).getTime();
            return (int) ((d2 - d1) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True when the first "yyyy-MM-dd" day comes before the second.
     */
    public static boolean compareDate(String start, String end) {
        try {
            return format(DAY).parse(start).before(format(DAY).parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Every day from begin to end, both included, as "yyyy-MM-dd"; empty when end is before begin.
     */
    public static List<String> findDates(Date begin, Date end) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = format(DAY);
        Calendar calendar = dayStart(begin);
        Calendar endDay = dayStart(end);
        while (!calendar.after(endDay)) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The weekday of a "yyyy-MM-dd" day, e.g. "周三"; "" when the text cannot be read.
     */
    public static String getWeekDay(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format(DAY).parse(day));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The weekday of a time in milliseconds as a number from "1" (Monday) to "7" (Sunday), the
     * form the server's weekday lists use.
     */
    public static String getWeekOfDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    /**
     * A count of seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; hours go past 24 as needed.
     */
    public static String second2TimeSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
