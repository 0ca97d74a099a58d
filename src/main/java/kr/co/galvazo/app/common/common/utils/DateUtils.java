/*
 * Date helpers that work in the default Calendar time zone: day bounds, busy-hour detection,
 * elapsed-time text and short Korean-locale formats. timeCheck compares the current hour with the
 * half-open BUSY_HOURS ranges. diff and diff2string together show the gap between two dates.
 */
package kr.co.galvazo.app.common.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 날짜, 시간 도우미
 */
public class DateUtils {
    private static final String DATETIME_FORMAT = "MM-dd HH:mm";
    private static final String SIMPLE_DATETIME_FORMAT = "HH:mm";

    /**
     * 바쁜 시간대 (점심, 저녁). 이 시간에는 기간 조회를 하루로 제한한다. {시작 시, 끝 시} (끝 시는 포함하지 않음)
     */
    private static final int[][] BUSY_HOURS = {
            {11, 14},
            {17, 21},
    };

    /**
     * 지금 + offsetMillis
     */
    public static Date currentDate(long offsetMillis) {
        // offsetMillis may be negative to get a time in the past.
        return new Date(System.currentTimeMillis() + offsetMillis);
    }

    public static Calendar currentCal(long offsetMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate(offsetMillis));
        return cal;
    }

    /**
     * 그날 00:00:00.000
     */
    public static Date beginOfDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Fields are set in the default time zone, so the result is local midnight.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 그날 23:59:59.999
     */
    public static Date endOfDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Ends on the last millisecond of the day, so range checks can use inclusive bounds.
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * 바쁜 시간대이면 true: 날짜 조회는 하루 단위로만 한다.
     */
    public static boolean timeCheck() {
        return timeCheck(currentCal(0L));
    }

    public static boolean timeCheck(Calendar cal) {
        // HOUR_OF_DAY runs 0 to 23. At 14:30 it gives 14, which is outside {11, 14} because the
        // end hour is excluded and outside {17, 21}, so the result is false.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        for (int[] busy : BUSY_HOURS) {
            if (hour >= busy[0] && hour < busy[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * to - from (ms). from 이 지금보다 앞이면 양수
     */
    public static long diff(Date from, Date to) {
        // A missing date yields 0 rather than a NullPointerException.
        if (from == null || to == null) {
            return 0L;
        }
        return to.getTime() - from.getTime();
    }

    /**
     * 시간 차이 글자: "12분", "1시간 5분", 음수는 "-" 를 붙인다. withSeconds 이면 초까지.
     */
    public static String diff2string(long diffMillis, boolean withSeconds) {
        long abs = Math.abs(diffMillis);
        // Example: 3,930,000 ms gives 1 hour, 5 minutes and 30 seconds.
        long hours = abs / (60 * 60 * 1000L);
        long minutes = (abs / (60 * 1000L)) % 60;
        long seconds = (abs / 1000L) % 60;

        StringBuilder builder = new StringBuilder();
        // The minus sign appears only when the printed value is non-zero. Without seconds, -30,000
        // ms prints "0분", not "-0분"; with seconds it prints "-0분 30초".
        if (diffMillis < 0 && (abs >= 60 * 1000L || withSeconds && abs >= 1000L)) {
            builder.append('-');
        }
        if (hours > 0) {
            builder.append(hours).append("시간 ");
        }
        // Minutes are always printed, even when the value is whole hours: 7,200,000 ms gives "2시간
        // 0분".
        builder.append(minutes).append("분");
        if (withSeconds) {
            builder.append(' ').append(seconds).append("초");
        }
        return builder.toString();
    }

    /**
     * 분 단위 (버림)
     */
    public static String diff2minute(long diffMillis) {
        // Integer division truncates toward zero, so -90,000 ms gives "-1", not "-2".
        return String.valueOf(diffMillis / (60 * 1000L));
    }

    /**
     * "MM-dd HH:mm", null 이면 ""
     */
    public static String formatDatetime(Date date) {
        return format(date, DATETIME_FORMAT);
    }

    /**
     * "HH:mm", null 이면 ""
     */
    public static String formatSimpleDateTime(Date date) {
        return format(date, SIMPLE_DATETIME_FORMAT);
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.KOREA).format(date);
    }
}
