/*
 * Backs the order screen's pager with one page per OrderMenu constant. The Map constant gets a
 * StaffLocationV2Fragment, and every other constant gets an OrderListPageFragment for that menu.
 * The adapter registers itself as the map page's listener and forwards its isPagingEnabled calls
 * to the listener given at construction, so the map page can switch pager swiping on or off. List
 * pages are kept in a per-menu map filled from both getItem and instantiateItem, and getFragment
 * returns only those still added.
 */
package kr.co.galvazo.app.staff.adapter.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.OrderListPageFragment;
import kr.co.galvazo.app.staff.fragment.StaffLocationFragment;
import kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment;

public class OrderListPagerAdapter extends FragmentStatePagerAdapter
        implements StaffLocationFragment.StaffLocationFragmentListener,
        StaffLocationV2Fragment.StaffLocationV2FragmentListener {

    /**
     * This is the callback through which the map page's paging switch reaches the pager's host.
     */
    public interface OrderListPagerAdapterListener {
        void isPagingEnabled(boolean isPagingEnabled);
    }

    private StaffLocationFragment staffLocationFragment;
    /**
     * Assigned only in getItem, whereas list pages are also recorded by instantiateItem.
     */
    private StaffLocationV2Fragment staffLocationV2Fragment;
    private Context context;
    private OrderListPagerAdapterListener listener;
    private AppConstants.OrderMenu[] orderMenus;
    /**
     * Holds list pages only. The Map menu never gets an entry, so getFragment(Map) returns null.
     */
    private Map<AppConstants.OrderMenu, OrderListPageFragment> fragmentMap;

    public OrderListPagerAdapter(FragmentManager fm, Context context,
                                 @NonNull OrderListPagerAdapterListener listener) {
        super(fm);
        this.context = context;
        orderMenus = AppConstants.OrderMenu.values();
        fragmentMap = new HashMap<>();
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        AppConstants.OrderMenu orderMenu = orderMenus[position];
        BaseSimpleFragment fragment;

        if (orderMenu == AppConstants.OrderMenu.Map) {
            staffLocationV2Fragment = StaffLocationV2Fragment.newInstance(this);
            fragment = staffLocationV2Fragment;

        } else {
            fragment = (OrderListPageFragment) OrderListPageFragment.newInstance(orderMenu);
            fragmentMap.put(orderMenu, (OrderListPageFragment) fragment);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored from saved state does not pass through getItem, so it is mapped here.
        Object fragment = super.instantiateItem(container, position);
        // The instanceof check keeps the map page out of the map, because the Map position yields
        // a StaffLocationV2Fragment rather than a list page.
        if (fragment instanceof OrderListPageFragment) {
            fragmentMap.put(orderMenus[position], (OrderListPageFragment) fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return orderMenus.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppConstants.OrderMenu orderMenu = orderMenus[position];

        // The titles follow the same per-constant branching as getItem, and any unmatched constant
        // falls back to an empty title.
        return orderMenu == AppConstants.OrderMenu.Ready ? context.getText(R.string.order_menu_ready) :
                orderMenu == AppConstants.OrderMenu.Accept ? context.getText(R.string.order_menu_accept) :
                        orderMenu == AppConstants.OrderMenu.Complete ? context.getText(R.string.order_menu_complete) :
                                orderMenu == AppConstants.OrderMenu.Map ? context.getText(R.string.order_menu_map) : "";
    }

    @Override
    public void isPagingEnabled(boolean isPagingEnabled) {
        // Relays the map page's request unchanged. The constructor requires a non-null listener,
        // so there is no null check here.
        listener.isPagingEnabled(isPagingEnabled);
    }

    /**
     * Returns the page fragment for the menu, or null if it is not attached.
     */
    public OrderListPageFragment getFragment(AppConstants.OrderMenu orderMenu) {
        OrderListPageFragment fragment = fragmentMap.get(orderMenu);

        if (fragment != null && fragment.isAdded()) {
            return fragment;
        } else {
            return null;
        }
    }

    public StaffLocationFragment getStaffLocationFragment() {
        return staffLocationFragment;
    }

    public StaffLocationV2Fragment getStaffLocationV2Fragment() {
        return staffLocationV2Fragment;
    }
}
