/*
 * Supplies a drawer side panel with no content. newInstance attaches an empty argument Bundle, and
 * onCreateView runs the base class's view setup but ignores its return value, giving back a bare
 * FrameLayout built on the inflater's context.
 */
package kr.co.galvazo.app.staff.fragment.side;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

/**
 * Empty drawer panel for the menus that have no side list (Setting).
 */
public class SideEmptyFragment extends BaseSimpleFragment {

    public static SideEmptyFragment newInstance() {
        SideEmptyFragment fragment = new SideEmptyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Whatever the base call returned is dropped, so the panel is always an empty FrameLayout.
        return new FrameLayout(inflater.getContext());
    }
}
