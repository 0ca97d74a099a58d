package kr.co.galvazo.app.staff.common;

import android.graphics.Color;

import java.sql.Time;
import java.text.DecimalFormat;

public class StaffCodeUtils {

    /**
     * No grouping, rounded half-even. For example, 1234.6 gives "1235".
     */
    public static String returnString(double price) {
        DecimalFormat df = new DecimalFormat("###0");
        return df.format(price);
    }

    /**
     * 숫자 입력시 세자리 ,처리 및 콤마 단위 설정 - 입력 o, 입력 x
     */
    public static String price(double price) {
        // Grouping and separators follow the default locale. For example, 1234567 gives "1,234,567
        // 원".
        DecimalFormat df = new DecimalFormat("#,##0");
        return df.format(price) + " 원";
    }

    public static String meter(double meter) {
        DecimalFormat df = new DecimalFormat("#,##0");
        return df.format(meter) + " M";
    }

    public static String tax(double tax) {
        // Converts a fraction to a percent with up to two decimals. For example, 0.125 gives
        // "12.5" and 0 gives "0".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(tax * 100);
    }

    /**
     * 수수료 값을 소수점으로 변환시켜서 리턴
     *
     * @param tax 수수료 값
     * @return 소수점으로 변환한 값
     */
    public static double returnTax(String tax) {
        // Inverse of tax(): "12.5" gives 0.125; null or "" gives 0.
        return (tax == null || tax.equals("") ? 0 : Double.parseDouble(tax) / 100);
    }

    /**
     * String값을 int값으로 return
     */
    public static int returnInt(String text) {
        int int_text = 0;
        // text must not be null here. Non-numeric text throws NumberFormatException.
        if (!text.equals("")) {

            int_text = string2int(text, int_text);

        }

        return int_text;
    }

    /**
     * 세자리 콤마가 있는 String값을 스트링->인트값으로 return
     */
    public static int string2int(String text, int int_text) {
        // A null text returns the passed-in default unchanged.
        if (text != null) {
            // 세자리 콤마값 제거 정규식
            String output = text.replaceAll("(?<=\\d),(?=\\d)", "");
            if (output.length() == 0) {
                int_text = 0;
            } else {
                int_text = Integer.parseInt(output);
            }
        }
        return int_text;
    }

    /**
     * String값을 double값으로 return
     */
    public static double returnDouble(String text) {
        double double_text = 0;
        // No text, or the literal "null", is treated like an empty value and yields 0.
        if (text != null && !text.equals("") && !text.equals("null")) {

            double_text = string2double(text, double_text);

        }

        return double_text;
    }

    /**
     * 세자리 콤마가 있는 String값을 스트링->Double값으로 return
     */
    public static double string2double(String text, double double_text) {
        if (text != null) {
            // 세자리 콤마값 제거 정규식
            String output = text.replaceAll("(?<=\\d),(?=\\d)", "");
            if (output.length() == 0) {
                double_text = 0;
            } else {
                double_text = Double.parseDouble(output);
            }
        }
        return double_text;
    }

    /**
     * String값을 long값으로 return
     */
    public static long returnLong(String text) {
        long long_text = 0;
        if (!text.equals("") && !text.equals("null")) {

            long_text = string2long(text, long_text);

        }

        return long_text;
    }

    /**
     * 세자리 콤마가 있는 String값을 스트링->Long값으로 return
     */
    public static long string2long(String text, long long_text) {
        if (text != null) {
            // 세자리 콤마값 제거 정규식
            String output = text.replaceAll("(?<=\\d),(?=\\d)", "");
            if (output.length() == 0) {
                long_text = 0;
            } else {
                long_text = Long.parseLong(output);
            }
        }
        return long_text;
    }

    /**
     * String값을 Time값으로 return
     */
    public static Time returnTime(String text) {
        Time time_time = null;
        if (!text.equals("") && !text.equals("null")) {

            time_time = Time.valueOf(text);

        } else {
            // Empty or "null" text becomes midnight. Other text must be in hh:mm:ss form, or
            // Time.valueOf throws.
            time_time = Time.valueOf("00:00:00");
        }

        return time_time;
    }

    /**
     * Time값을 String값으로 return
     */
    public static String timeReturnString(Time time_time) {
        String text = null;
        if (time_time != null && !time_time.equals("null") && !time_time.equals("")) {

            text = String.valueOf(time_time);

        } else {
            text = "00:00:00";
        }

        return text;
    }

    /**
     * 분을 초로 환산
     */
    public static int minuteReturnSecond(String text) {

        int minute = 0;

        if (text.equals("")) {
            minute = 0;
        } else {
            // For example, "5" gives 300. Values above 35791394 minutes exceed int range.
            minute = Integer.parseInt(text);
        }
        int second = minute * 60;

        return second;
    }

    /**
     * 초를 분으로 환산
     */
    public static int secondReturnMinute(int second) {

        int minute = 0;

        if (second == 0) {
            minute = 0;
        } else {
            // Integer division truncates toward zero. For example, 119 gives 1 and -59 gives 0.
            minute = second / 60;
        }

        return minute;
    }

    public static int clickColor() {
        return Color.parseColor("#BDBDBD");

    }

}
