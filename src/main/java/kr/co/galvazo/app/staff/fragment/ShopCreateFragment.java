/*
 * Creates an instance with an empty argument bundle and reports a Home header and a Bold title to
 * the base fragment; it adds no view or behaviour of its own.
 */
package kr.co.galvazo.app.staff.fragment;

import android.os.Bundle;

import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;

public class ShopCreateFragment extends BaseFragment {

    public static ShopCreateFragment newInstance() {

        Bundle args = new Bundle();

        ShopCreateFragment fragment = new ShopCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }
}
