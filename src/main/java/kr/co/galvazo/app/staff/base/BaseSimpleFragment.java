package kr.co.galvazo.app.staff.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import kr.co.galvazo.app.common.model.foundation.TokenInfo;

/**
 * Base of the fragments that live inside another screen part (drawer panels, pager pages). They
 * style nothing; they reach the hosting BaseActivity for its session and as the listener of their
 * requests.
 */
public class BaseSimpleFragment extends Fragment {

    private BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        baseActivity = null;
    }

    /**
     * Null while detached or when hosted by an activity that is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * The hosting activity's session; null before it arrives or while detached.
     */
    public TokenInfo getSession() {
        return baseActivity != null ? baseActivity.getSession() : null;
    }
}
