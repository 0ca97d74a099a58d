/*
 * Converts between values and text: Y/N flags, dates in yyyy-MM-dd forms, grouped integers, and
 * numbers typed with commas or units. string2int and string2double strip commas and surrounding
 * whitespace through clean. They return 0 for empty or unparseable text, so they never throw
 * NumberFormatException.
 */
package kr.co.galvazo.app.common.common.utils;

import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 값 <-> 글자 변환
 */
public class FormatUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String NUMBER_FORMAT = "#,##0";

    public static String boolean2YN(boolean value) {
        return value ? "Y" : "N";
    }

    public static Calendar createCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }

    /**
     * 그날 00:00:00. monthOfYear 는 0 부터 (Calendar 와 같음)
     */
    public static Date createDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // clear also resets milliseconds, so the result is exactly local midnight; monthOfYear 0
        // is January.
        cal.clear();
        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        return cal.getTime();
    }

    public static Time createTime(int hourOfDay, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // The date part is fixed to the epoch day in the default time zone, so only hour, minute
        // and second carry meaning. The Time's millisecond value depends on the zone offset.
        cal.set(1970, Calendar.JANUARY, 1, hourOfDay, minute, second);
        return new Time(cal.getTimeInMillis());
    }

    /**
     * "yyyy-MM-dd", null 이면 ""
     */
    public static String date2string(Date date) {
        return date2string(date, DATE_FORMAT);
    }

    public static String date2string(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.KOREA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", null 이면 ""
     */
    public static String datetime2string(Date date) {
        return date2string(date, DATETIME_FORMAT);
    }

    /**
     * 세 자리마다 쉼표: 1234567 -> "1,234,567"
     */
    public static String int2string(int value) {
        // A new DecimalFormat per call, as it must not be shared across threads. Negatives keep
        // their sign: -1234 gives "-1,234".
        return new DecimalFormat(NUMBER_FORMAT).format(value);
    }

    /**
     * 쉼표를 뺀 정수, 비었거나 숫자가 아니면 0
     */
    public static int string2int(String text) {
        String value = clean(text);
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Decimal text such as "12.7" fails parseInt, is retried as a double and truncated
            // toward zero to 12. "2147483648" also lands here and the cast saturates to
            // Integer.MAX_VALUE.
            try {
                return (int) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 쉼표를 뺀 실수, 비었거나 숫자가 아니면 0
     */
    public static double string2double(String text) {
        String value = clean(text);
        if (value.isEmpty()) {
            return 0d;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * 글자에서 숫자 부분만: "12건" -> "12", "-1,200원" -> "-1200"
     */
    public static String string2number(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Digits and dots are kept wherever they appear, but a minus is kept only before
            // anything else has been kept. So "-1,200원" gives "-1200" and "12-3" gives "123".
            if (Character.isDigit(c) || c == '.' || (c == '-' && builder.length() == 0)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static String clean(String text) {
        if (text == null) {
            return "";
        }
        // Every comma is removed, including misplaced ones, so "1,2,3" parses as 123.
        return text.replace(",", "").trim();
    }
}
