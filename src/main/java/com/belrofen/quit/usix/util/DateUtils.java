package com.belrofen.quit.usix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Dates are "yyyy-MM-dd" and times "yyyy-MM-dd HH:mm:ss", in the default time zone.
 */
public final class DateUtils {

    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE);
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    /**
     * Null when the text does not start with a date of the pattern.
     */
    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date) {
        return parse(date, DATE);
    }

    public static Date parseDateTime(String dateTime) {
        return parse(dateTime, DATE_TIME);
    }

    public static String currentDate() {
        return formatDate(new Date());
    }

    public static String currentDateTime() {
        return formatDateTime(new Date());
    }

    /** Today, as the date column of the records holds it. */
    public static String getToday() {
        return currentDate();
    }

    /** Now, as the time column (xxdate) of the records holds it. */
    public static String getNow() {
        return currentDateTime();
    }

    /**
     * The time from one "yyyy-MM-dd HH:mm:ss" to another as hours and minutes, "h:mm" (for
     * example "2:05"); "0:00" when either cannot be read.
     */
    public static String getTimeAgo(String from, String now) {
        Date start = parseDateTime(from);
        Date end = parseDateTime(now);
        if (start == null || end == null) {
            return "0:00";
        }
        long minutes = (end.getTime() - start.getTime()) / 60000;
        return String.format(Locale.getDefault(), "%d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Whole days from one "yyyy-MM-dd" to another (negative when toDate comes first); 0 when either
     * cannot be read. Rounded, so a daylight-saving hour does not cost a day.
     */
    public static long daysBetween(String fromDate, String toDate) {
        Date start = parseDate(fromDate);
        Date end = parseDate(toDate);
        if (start == null || end == null) {
            return 0;
        }
        return Math.round((end.getTime() - start.getTime()) / 86400000.0);
    }
}
