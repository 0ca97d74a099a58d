/*
 * Keeps an EditText's contents grouped with commas as the user types. afterTextChanged runs format
 * on the whole text, replaces the Editable when the result differs, and puts the cursor back at
 * the same distance from the end. The formatting flag stops that replace from re-entering the
 * watcher. of attaches the watcher and formats any text already present.
 */
package kr.co.galvazo.app.common.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 숫자 입력칸에 세 자리마다 쉼표를 넣는다: "1234567" -> "1,234,567". 소수점 아래는 그대로 둔다.
 */
public class NumberFormatWatcher implements TextWatcher {
    private final EditText editText;
    private final DecimalFormat format = new DecimalFormat("#,##0");
    /**
     * True while this watcher is replacing the text, so the nested afterTextChanged call returns
     * at once.
     */
    private boolean formatting;

    private NumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * editText 에 붙이고, 이미 들어 있는 글자도 맞춘다.
     */
    public static NumberFormatWatcher of(EditText editText) {
        NumberFormatWatcher watcher = new NumberFormatWatcher(editText);
        editText.addTextChangedListener(watcher);
        watcher.afterTextChanged(editText.getText());
        return watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || s == null) {
            return;
        }
        String text = s.toString();
        String formatted = format(text);
        // Already-formatted text is left alone, which keeps the cursor where the user put it.
        if (formatted.equals(text)) {
            return;
        }
        // 커서 뒤 글자 수를 유지한다.
        int selection = editText.getSelectionEnd();
        // Counting from the end keeps the cursor after the same digit when commas appear before
        // it. With "12345" and the cursor after 3, fromEnd is 2; in "12,345" (length 6) the cursor
        // goes to 4, still after 3.
        int fromEnd = selection < 0 ? 0 : text.length() - selection;

        formatting = true;
        try {
            s.replace(0, s.length(), formatted);
        } finally {
            formatting = false;
        }

        // Clamped for when the formatted text is shorter than fromEnd. With "ab1" and the cursor
        // after a, fromEnd is 2, formatted "1" gives -1, and the cursor goes to 0.
        int position = Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd));
        // setSelection is applied only while the EditText still shows this same Editable.
        if (editText.getText() == s) {
            editText.setSelection(position);
        }
    }

    String format(String text) {
        StringBuilder digits = new StringBuilder();
        StringBuilder fraction = null;
        boolean negative = false;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Anything other than digits, the first dot and one leading minus is dropped, so
            // "1a2-3" becomes "123".
            if (c >= '0' && c <= '9') {
                if (fraction != null) {
                    fraction.append(c);
                } else {
                    digits.append(c);
                }
            } else if (c == '.' && fraction == null) {
                fraction = new StringBuilder();
            } else if (c == '-' && digits.length() == 0 && fraction == null && !negative) {
                negative = true;
            }
        }

        StringBuilder result = new StringBuilder();
        if (negative) {
            result.append('-');
        }
        if (digits.length() > 0) {
            // 앞의 0 은 뺀다. long 범위(18자리)를 넘으면 쉼표 없이 둔다.
            String integer = digits.toString().replaceFirst("^0+(?=\\d)", "");
            // Eighteen digits always fit in a long, so parseLong cannot overflow here; longer
            // integers are left without commas.
            if (integer.length() <= 18) {
                result.append(format.format(Long.parseLong(integer)));
            } else {
                result.append(integer);
            }
        } else if (fraction != null) {
            result.append('0');
        }
        if (fraction != null) {
            result.append('.').append(fraction);
        }
        return result.toString();
    }
}
