/*
 * Normalises Korean phone numbers. digits strips every non-digit, isCell checks the length and
 * mobile prefix, and number2phone picks hyphen positions from the leading digits and the length.
 * Input that fits no known pattern is returned trimmed, with its own formatting.
 */
package kr.co.galvazo.app.common.common.utils;

/**
 * 전화번호 도우미
 */
public class PhoneUtils {
    private static final String[] CELL_PREFIXES = {"010", "011", "016", "017", "018", "019"};

    /**
     * 휴대전화 번호이면 true
     */
    public static boolean isCell(String telNo) {
        String number = digits(telNo);
        // Only 10 or 11 digits pass, so "0101234567" can match while a 9-digit "010123456" cannot.
        if (number.length() < 10 || number.length() > 11) {
            return false;
        }
        for (String prefix : CELL_PREFIXES) {
            if (number.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 하이픈을 넣은 번호: "01012345678" -> "010-1234-5678", "0212345678" -> "02-1234-5678",
     * "15881234" -> "1588-1234". 모르는 형식은 그대로, null 은 "".
     */
    public static String number2phone(String telNo) {
        if (telNo == null) {
            return "";
        }
        String number = digits(telNo);
        int length = number.length();
        // "02" is checked before the general "0" case because that area code has two digits, not
        // three: "021234567" becomes "02-123-4567".
        if (number.startsWith("02")) {
            if (length == 9) {
                return join(number, 2, 5);
            } else if (length == 10) {
                return join(number, 2, 6);
            }
        } else if (number.startsWith("0")) {
            if (length == 10) {
                // A 10-digit number such as "0311234567" becomes "031-123-4567".
                return join(number, 3, 6);
            } else if (length == 11) {
                return join(number, 3, 7);
            } else if (length == 12) {
                // 0505 등 4자리 국번
                return join(number, 4, 8);
            }
        } else if (length == 8) {
            // Eight digits with no leading zero are split 4-4.
            return number.substring(0, 4) + "-" + number.substring(4);
        }
        // Any other length falls through to here, including an 11-digit "02" number, and the
        // original text is returned rather than the digits.
        return telNo.trim();
    }

    /**
     * 숫자만 남긴다.
     */
    static String digits(String telNo) {
        if (telNo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < telNo.length(); ++i) {
            char c = telNo.charAt(i);
            if (c >= '0' && c <= '9') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static String join(String number, int first, int second) {
        return number.substring(0, first) + "-" + number.substring(first, second) + "-" + number.substring(second);
    }
}
