/*
 * Backs a view pager with one MessageListPageFragment per MessageMenu constant, in the enum's
 * declared order. It keeps a menu-to-fragment map so callers can reach a live page by its menu.
 * Pages are recorded both when getItem builds them and when instantiateItem returns them, so the
 * map also covers fragments the FragmentManager restores. getFragment then filters out entries
 * whose fragment is no longer added.
 */
package kr.co.galvazo.app.staff.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.fragment.MessageListPageFragment;

public class MessageListPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private AppConstants.MessageMenu[] messageMenus;
    /**
     * Holds the latest fragment seen for each menu. Entries are overwritten but never removed, so
     * a value may point at a page that is gone, which getFragment screens out with isAdded.
     */
    private Map<AppConstants.MessageMenu, MessageListPageFragment> fragmentMap;

    public MessageListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The page index equals the enum ordinal, so reordering the enum constants reorders the
        // tabs and changes which menu each position maps to.
        messageMenus = AppConstants.MessageMenu.values();
        fragmentMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        AppConstants.MessageMenu messageMenu = messageMenus[position];
        MessageListPageFragment fragment = MessageListPageFragment.newInstance(messageMenu);
        fragmentMap.put(messageMenu, fragment);

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored from saved state does not pass through getItem, so it is mapped here.
        Object fragment = super.instantiateItem(container, position);
        fragmentMap.put(messageMenus[position], (MessageListPageFragment) fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return messageMenus.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppConstants.MessageMenu messageMenu = messageMenus[position];

        // A menu without its own branch here gets an empty title rather than null.
        return messageMenu == AppConstants.MessageMenu.Shop ? context.getText(R.string.message_menu_shop) :
                messageMenu == AppConstants.MessageMenu.Deliver ? context.getText(R.string.message_menu_company) :
                        messageMenu == AppConstants.MessageMenu.All ? context.getText(R.string.message_menu_all) : "";
    }

    /**
     * Returns the page fragment for the menu, or null if it is not attached.
     */
    public MessageListPageFragment getFragment(AppConstants.MessageMenu messageMenu) {
        MessageListPageFragment fragment = fragmentMap.get(messageMenu);
        if (fragment != null && fragment.isAdded()) {
            return fragment;
        } else {
            return null;
        }
    }
}
