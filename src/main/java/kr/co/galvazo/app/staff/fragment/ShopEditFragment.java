/*
 * Creates an instance that carries a shop number in its arguments, and reports a Home header and a
 * Bold title to the base fragment.
 */
package kr.co.galvazo.app.staff.fragment;

import android.os.Bundle;

import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;

public class ShopEditFragment extends BaseFragment {

    private static final String ARG_SHOP_NO = "ARG_SHOP_NO";

    public static ShopEditFragment newInstance(int shopNo) {

        Bundle args = new Bundle();
        // Stored under ARG_SHOP_NO in the fragment arguments, which Android keeps when the
        // fragment is recreated.
        args.putInt(ARG_SHOP_NO, shopNo);

        ShopEditFragment fragment = new ShopEditFragment();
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
