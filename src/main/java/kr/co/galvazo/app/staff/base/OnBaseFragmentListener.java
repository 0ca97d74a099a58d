/*
 * Declares what a hosting activity needs from the current fragment: which title variant and header
 * style to show, and callbacks for session tokens, title clicks, title search text, tab strip
 * setup and teardown, and back presses.
 */
package kr.co.galvazo.app.staff.base;

import android.support.design.widget.TabLayout;

import kr.co.galvazo.app.common.model.foundation.TokenInfo;

public interface OnBaseFragmentListener {

    enum TitleType {
        Text,
        Bold,
        Clickable,
        Search,
    }

    enum HeaderType {
        Normal,
        NoHorizontalLine,
        Home,
    }

    TitleType onFragmentTitleType();

    HeaderType onFragmentHeaderType();

    void onFragmentSession(TokenInfo tokenInfo);

    void onFragmentTitleClick();

    void onFragmentTitleSearch(String text);

    void onFragmentCreateTabLayout(TabLayout tabLayout, TabLayout homeTabLayout);

    void onFragmentDestroyTabLayout(TabLayout tabLayout, TabLayout homeTabLayout);

    /**
     * The boolean result tells the caller whether the fragment handled the back press.
     */
    boolean onFragmentBackPressed();
}
