package kr.co.galvazo.app.staff.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.model.foundation.TokenInfo;

/**
 * Base of the fragments that fill a screen's content. While its view exists the fragment is the
 * hosting activity's fragment listener: it picks the header style and the title view, adds its
 * tabs to the toolbar's tab rows, gets the session when it arrives and may consume the back key.
 */
public class BaseFragment extends Fragment implements OnBaseFragmentListener {

    private BaseActivity baseActivity;
    private boolean isTabCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Subclasses call this first: from here on the fragment is the activity's listener, so titles
     * set afterwards use this fragment's title type, and its tabs exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseActivity != null && getParentFragment() == null) {
            baseActivity.setFragmentListener(this);

            if (baseActivity instanceof BaseTitleActivity) {
                ((BaseTitleActivity) baseActivity).changeHeader(onFragmentHeaderType());
            }
            onCreateTab();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A fragment nested in another one is not the activity's listener, so it takes the session
     * the activity already holds here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getParentFragment() != null) {
            TokenInfo session = getSession();
            if (session != null) {
                onFragmentSession(session);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        afterCreateView(view);
    }

    /**
     * Runs once the view returned by onCreateView exists.
     */
    public void afterCreateView(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        onDestroyTab();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (baseActivity != null && baseActivity.getFragmentListener() == this) {
            baseActivity.setFragmentListener(null);
        }
        baseActivity = null;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public TokenInfo getSession() {
        return baseActivity != null ? baseActivity.getSession() : null;
    }

    public void setTitle(int titleId) {
        if (baseActivity != null) {
            baseActivity.setTitle(titleId);
        }
    }

    public void setTitle(CharSequence title) {
        if (baseActivity != null) {
            baseActivity.setTitle(title);
        }
    }

    /**
     * Adds this fragment's tabs to the activity's tab rows, once.
     */
    public void onCreateTab() {
        if (!isTabCreated && baseActivity instanceof BaseTitleActivity) {
            BaseTitleActivity activity = (BaseTitleActivity) baseActivity;
            onFragmentCreateTabLayout(activity.getTabLayout(), activity.getHomeTabLayout());
            activity.updateTabLayout();
            isTabCreated = true;
        }
    }

    /**
     * Takes this fragment's tabs out of the activity's tab rows. The activity calls it before it
     * replaces the fragment; it runs once.
     */
    public void onDestroyTab() {
        if (isTabCreated && baseActivity instanceof BaseTitleActivity) {
            BaseTitleActivity activity = (BaseTitleActivity) baseActivity;
            onFragmentDestroyTabLayout(activity.getTabLayout(), activity.getHomeTabLayout());
            activity.updateTabLayout();
            isTabCreated = false;
        }
    }

    /**
     * Plain header with its divider line, unless the fragment picks another.
     */
    @Override
    public HeaderType onFragmentHeaderType() {
        return HeaderType.Normal;
    }

    @Override
    public TitleType onFragmentTitleType() {
        return TitleType.Text;
    }

    @Override
    public void onFragmentSession(TokenInfo tokenInfo) {
    }

    @Override
    public void onFragmentTitleClick() {
    }

    @Override
    public void onFragmentTitleSearch(String text) {
    }

    @Override
    public void onFragmentCreateTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
    }

    @Override
    public void onFragmentDestroyTabLayout(TabLayout tabLayout, TabLayout homeTabLayout) {
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }
}
