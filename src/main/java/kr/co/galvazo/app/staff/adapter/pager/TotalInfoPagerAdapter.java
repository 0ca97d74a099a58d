/*
 * Backs the totals screen's pager with one page per TotalInfoMenu constant: TranCompany maps to
 * the company info fragment, Shop to the shop info fragment and Staff to the staff info fragment.
 * Each created or restored page is recorded under its menu. The two update methods look pages up
 * in that record and push data into whichever pages exist, skipping any argument that is null.
 * Updates therefore reach only pages already recorded at the time of the call.
 */
package kr.co.galvazo.app.staff.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.galvazo.app.common.databinding.view.TotalCompanyView;
import kr.co.galvazo.app.common.databinding.view.TotalShopView;
import kr.co.galvazo.app.common.databinding.view.TotalStaffView;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.common.model.dto.TotalStaffDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.TotalCompanyInfoPageFragment;
import kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment;
import kr.co.galvazo.app.staff.fragment.TotalStaffInfoPageFragment;

public class TotalInfoPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private AppConstants.TotalInfoMenu[] totalInfoMenus;
    /**
     * Values are typed Object because instantiateItem stores whatever the superclass returns. The
     * update methods cast each value back to that menu's concrete fragment class, so each key must
     * hold the matching class.
     */
    private Map<AppConstants.TotalInfoMenu, Object> fragmentMap;

    private List<TotalShopDto> totalShops;
    private List<TotalStaffDto> totalStaffs;
    private List<TotalDepositDto> totalDeposits;
    private List<OrderSummaryDto> orders;
    private List<DepositLogDto> deposits;

    public TotalInfoPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        totalInfoMenus = AppConstants.TotalInfoMenu.values();
        fragmentMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        AppConstants.TotalInfoMenu totalInfoMenu = totalInfoMenus[position];
        BaseSimpleFragment fragment = null;

        if (totalInfoMenu == AppConstants.TotalInfoMenu.TranCompany) {
            fragment = TotalCompanyInfoPageFragment.newInstance();
            fragmentMap.put(totalInfoMenu, fragment);

        } else if (totalInfoMenu == AppConstants.TotalInfoMenu.Shop) {
            fragment = TotalShopInfoPageFragment.newInstance();
            fragmentMap.put(totalInfoMenu, fragment);

        } else if (totalInfoMenu == AppConstants.TotalInfoMenu.Staff) {
            fragment = TotalStaffInfoPageFragment.newInstance();
            fragmentMap.put(totalInfoMenu, fragment);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Every position is recorded here, including restored pages. For a newly built page this
        // simply overwrites the entry getItem just put with the same object.
        fragmentMap.put(totalInfoMenus[position], fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return totalInfoMenus.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppConstants.TotalInfoMenu totalInfoMenu = totalInfoMenus[position];

        // Unmatched constants fall back to an empty title.
        return totalInfoMenu == AppConstants.TotalInfoMenu.TranCompany ? context.getString(R.string.company) :
                totalInfoMenu == AppConstants.TotalInfoMenu.Shop ? context.getString(R.string.shop) :
                        totalInfoMenu == AppConstants.TotalInfoMenu.Staff ? context.getString(R.string.staff) : "";
    }

    /**
     * Stores the totals and passes them to the page fragments that exist.
     */
    public void setPagerUpdate(TotalCompanyView totalCompanyView,
                               TotalShopView totalShopView,
                               TotalStaffView totalStaffView,
                               List<TotalShopDto> totalShops,
                               List<TotalStaffDto> totalStaffs,
                               List<TotalDepositDto> totalDeposits,
                               List<OrderSummaryDto> orders,
                               List<DepositLogDto> deposits) {

        // The lists are stored before any null checks, so a call with all three views null still
        // replaces the stored lists.
        this.totalShops = totalShops;
        this.totalStaffs = totalStaffs;
        this.totalDeposits = totalDeposits;
        this.orders = orders;
        this.deposits = deposits;

        // Each view argument acts as a switch: a null view skips that page even when lists are
        // given, so a caller can refresh one page by passing only its view.
        if (totalCompanyView != null) {
            // The cast relies on the TranCompany entry being a TotalCompanyInfoPageFragment, which
            // getItem produces for that menu.
            TotalCompanyInfoPageFragment fragment = (TotalCompanyInfoPageFragment) fragmentMap.get(AppConstants.TotalInfoMenu.TranCompany);

            if (fragment != null) {
                fragment.setTotalCompanyView(totalCompanyView);
            }
        }

        if (totalShopView != null) {
            TotalShopInfoPageFragment fragment = (TotalShopInfoPageFragment) fragmentMap.get(AppConstants.TotalInfoMenu.Shop);

            if (fragment != null) {
                // The shop page gets the shop totals plus the shared deposit totals, orders and
                // deposit logs. The staff page below gets the staff totals with the same shared
                // three lists.
                fragment.setTotalShopView(totalShopView, totalShops, totalDeposits, orders, deposits);
            }
        }

        if (totalStaffView != null) {
            TotalStaffInfoPageFragment fragment = (TotalStaffInfoPageFragment) fragmentMap.get(AppConstants.TotalInfoMenu.Staff);

            if (fragment != null) {
                fragment.setTotalStaffView(totalStaffView, totalStaffs, totalDeposits, orders, deposits);
            }
        }
    }

    /**
     * Pushes search results to the shop and staff pages independently. A null list or an absent
     * page skips only that side; for example, passing shops with staffs null updates just the Shop
     * page.
     */
    public void setShopsAndStaffs(List<ShopSearchDto> shops, List<StaffSummaryDto> staffs) {
        if (shops != null) {
            TotalShopInfoPageFragment fragment = (TotalShopInfoPageFragment) fragmentMap.get(AppConstants.TotalInfoMenu.Shop);

            if (fragment != null) {
                fragment.setShops(shops);
            }
        }

        if (staffs != null) {
            TotalStaffInfoPageFragment fragment = (TotalStaffInfoPageFragment) fragmentMap.get(AppConstants.TotalInfoMenu.Staff);

            if (fragment != null) {
                fragment.setStaffs(staffs);
            }
        }
    }
}
