/*
 * Auto-completes from a list of arbitrary objects by reading one named property of each through
 * reflection and matching it against the typed text. matches slides the query along the text.
 * matchChar lets a bare initial consonant in the query match any syllable that starts with it, and
 * compares other characters case-insensitively. setList stores the list, property name and
 * listener and installs InitialSearchAdapter, whose Filter runs the same match to fill the
 * drop-down. setSearchList repeats the match for the current text on demand.
 */
package kr.co.galvazo.app.common.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Auto-complete box that finds items by a text field, also by Hangul initial consonants: "ㄱㅁ"
 * finds "김민수". The items and the name of the field to search are given by setList.
 */
public class HangeulInitialSearchAutoCompleteTextView extends AppCompatAutoCompleteTextView implements TextView.OnEditorActionListener {

    /**
     * onChangeText receives the full text after each edit; onHideKeyboard is called from
     * onEditorAction.
     */
    public interface HangeulInitialSearchAutoCompleteTextViewListener {
        void onChangeText(String text);

        void onHideKeyboard();
    }

    // 초성 19자
    private static final char[] CHOSUNG = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
    /**
     * These are the first and last precomposed Hangul syllables in Unicode; a syllable's initial
     * consonant is (code - 0xAC00) / 588.
     */
    private static final char HANGEUL_BEGIN = 0xAC00;
    private static final char HANGEUL_END = 0xD7A3;

    private List<?> list;
    private String fieldName;
    private HangeulInitialSearchAutoCompleteTextViewListener listener;

    public HangeulInitialSearchAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public HangeulInitialSearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HangeulInitialSearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Threshold 1 opens the drop-down from the first character, so a single "ㄱ" already
        // filters.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No callback is made until setList has been called with a non-null list.
                if (listener != null && list != null) {
                    listener.onChangeText(s.toString());
                }
            }
        });
    }

    /**
     * Sets the items to search, the name of their text field (read through its getter) and the
     * listener told about text changes and the search key.
     */
    public <T> void setList(List<T> list, String fieldName, HangeulInitialSearchAutoCompleteTextViewListener listener) {
        this.list = list;
        this.fieldName = fieldName;
        this.listener = listener;

        // A new adapter is made on each call. Its filter reads the list and fieldName fields when
        // it runs, so a later call changes what it searches.
        setAdapter(new InitialSearchAdapter(getContext()));
    }

    /**
     * setList for items whose field is declared in a super class. The field is looked up through
     * the class hierarchy either way.
     */
    public <T> void setSuperClassList(List<T> list, String fieldName, HangeulInitialSearchAutoCompleteTextViewListener listener) {
        setList(list, fieldName, listener);
    }

    /**
     * The items whose field matches the current text.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> setSearchList() {
        List<T> searchList = new ArrayList<>();
        if (list == null) {
            return searchList;
        }

        // Uses the text shown now, which may differ from the constraint of the last filter run.
        String query = getText().toString();
        for (Object item : list) {
            if (matches(getFieldText(item), query)) {
                // The unchecked cast relies on T matching the element type given to setList; a
                // mismatch shows up as ClassCastException where the caller uses the item.
                searchList.add((T) item);
            }
        }
        return searchList;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            dismissDropDown();
            if (listener != null) {
                listener.onHideKeyboard();
            }
            // Returning true consumes the key, so the default editor action does not also run.
            return true;
        }
        return false;
    }

    private String getFieldText(Object item) {
        if (item == null || fieldName == null || fieldName.length() == 0) {
            return null;
        }

        // Builds a bean getter name: field "name" becomes "getName". getMethod finds only public
        // methods, inherited ones included.
        String getterName = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        try {
            Method getter = item.getClass().getMethod(getterName);
            Object value = getter.invoke(item);
            // toString turns non-text values such as numbers into searchable text.
            return value == null ? null : value.toString();
        } catch (Exception e) {
            // no getter: read the field
        }

        // Falls back to the raw field, climbing superclasses because getDeclaredField sees only
        // one class's own fields.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                // setAccessible allows private fields to be read.
                field.setAccessible(true);
                Object value = field.get(item);
                return value == null ? null : value.toString();
            } catch (Exception e) {
                // look in the super class
            }
        }
        return null;
    }

    /**
     * True when query occurs in text. A Hangul initial consonant in query matches any syllable that
     * starts with it.
     */
    static boolean matches(String text, String query) {
        // An item without text never matches, even for an empty query.
        if (text == null) {
            return false;
        }
        // An empty query matches every item that has text.
        if (query == null || query.length() == 0) {
            return true;
        }

        // When the query is longer than the text, last is negative, the loop does not run, and the
        // result is false.
        int last = text.length() - query.length();
        for (int start = 0; start <= last; start++) {
            boolean isMatch = true;
            for (int i = 0; i < query.length(); i++) {
                // Example: text "김민수" and query "ㄱㅁ" match at start 0, because 김 begins with ㄱ and
                // 민 with ㅁ.
                if (!matchChar(text.charAt(start + i), query.charAt(i))) {
                    isMatch = false;
                    break;
                }
            }
            if (isMatch) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchChar(char textChar, char queryChar) {
        // Initial matching applies only when the query character is a bare initial and the text
        // character is a full syllable; a bare ㄱ in the text falls through to plain equality.
        if (isChosung(queryChar) && textChar >= HANGEUL_BEGIN && textChar <= HANGEUL_END) {
            // Each initial covers 21 vowels times 28 finals, or 588 syllables. 김 (0xAE40) minus
            // 0xAC00 is 576, and 576 / 588 = 0, which is ㄱ.
            int index = (textChar - HANGEUL_BEGIN) / (21 * 28);
            return CHOSUNG[index] == queryChar;
        }
        // Other characters compare case-insensitively, so "a" matches "A".
        return Character.toLowerCase(textChar) == Character.toLowerCase(queryChar);
    }

    private static boolean isChosung(char c) {
        for (char chosung : CHOSUNG) {
            if (chosung == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drop-down of the matching field texts.
     */
    private class InitialSearchAdapter extends ArrayAdapter<String> {

        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread and reads list and fieldName as they
                // are at that moment.
                List<String> values = new ArrayList<>();
                // A null constraint gives an empty result.
                if (list != null && constraint != null) {
                    String query = constraint.toString();
                    for (Object item : list) {
                        String text = getFieldText(item);
                        if (matches(text, query)) {
                            // The drop-down holds field texts, not items, so two items with the
                            // same text appear twice.
                            values.add(text);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = values;
                results.count = values.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so the adapter's contents change only
                // here.
                clear();
                if (results != null && results.values != null) {
                    addAll((List<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };

        InitialSearchAdapter(Context context) {
            // Starts with an empty list of its own; the Filter refills it on each text change.
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            // Returning this Filter replaces ArrayAdapter's own prefix filter, so initials and
            // mid-text matches reach the drop-down.
            return filter;
        }
    }
}
