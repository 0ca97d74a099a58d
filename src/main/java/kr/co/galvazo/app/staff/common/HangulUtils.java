package kr.co.galvazo.app.staff.common;

/**
 * Search of Korean text by initial consonants: a keyword may mix whole syllables with initial
 * consonants, so "ㄱ남" finds "강남".
 */
public class HangulUtils {

    private static final char HANGUL_BEGIN = 0xAC00;
    private static final char HANGUL_END = 0xD7A3;
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;

    /**
     * Initial consonants in syllable order, as compatibility jamo (what keyboards type).
     */
    private static final char[] INITIAL_SOUNDS = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };

    /**
     * Returns value with the first place that matches searchKeyword rewritten in the keyword's
     * form: where the keyword has an initial consonant, the syllable of value starting with it is
     * replaced by that consonant. So value contains searchKeyword exactly when it matches it. If
     * nothing matches, value is returned unchanged; a null value gives "".
     */
    public static String getHangulInitialSound(String value, String searchKeyword) {
        if (value == null) {
            return "";
        }
        if (searchKeyword == null || searchKeyword.isEmpty() || searchKeyword.length() > value.length()) {
            return value;
        }

        int keywordLength = searchKeyword.length();
        for (int begin = 0; begin + keywordLength <= value.length(); begin++) {
            boolean matched = true;
            for (int i = 0; i < keywordLength; i++) {
                if (!matches(value.charAt(begin + i), searchKeyword.charAt(i))) {
                    matched = false;
                    break;
                }
            }

            if (matched) {
                return value.substring(0, begin) + searchKeyword + value.substring(begin + keywordLength);
            }
        }
        return value;
    }

    private static boolean matches(char valueChar, char keywordChar) {
        return valueChar == keywordChar || (isInitialSound(keywordChar) && getInitialSound(valueChar) == keywordChar);
    }

    private static boolean isInitialSound(char c) {
        for (char initialSound : INITIAL_SOUNDS) {
            if (initialSound == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * The initial consonant of a Hangul syllable, or the character itself for anything else.
     */
    private static char getInitialSound(char c) {
        if (c >= HANGUL_BEGIN && c <= HANGUL_END) {
            return INITIAL_SOUNDS[(c - HANGUL_BEGIN) / SYLLABLES_PER_INITIAL];
        }
        return c;
    }
}
