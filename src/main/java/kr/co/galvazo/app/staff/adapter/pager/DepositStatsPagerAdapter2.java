/*
 * Pager adapter with one page per DepositMode constant, in enum order, each page a
 * DepositStatsListPageFragment2 given the same company, shop list and staff list. Every page
 * reports selections back to this adapter. The adapter forwards each selection to the owner's
 * listener and then clears the selection on the other pages, so only one page holds a selection at
 * a time. The latest fragment for each handled mode is kept in a field so it can be cleared, and
 * restoreState discards restored pages so that getItem builds them again from this data.
 */
package kr.co.galvazo.app.staff.adapter.pager;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants.DepositMode;
import kr.co.galvazo.app.staff.fragment.DepositStatsListPageFragment2;

public class DepositStatsPagerAdapter2 extends FragmentStatePagerAdapter implements DepositStatsListPageFragment2.DepositStatsListPageAdapterListener {
    private Context                        context;
    private DepositStatsPagerAdapterListner listner;
    /**
     * Replaced whenever getItem creates that mode's page; stays null until then, hence the null
     * checks in itemClick.
     */
    private DepositStatsListPageFragment2  companyFragment;
    private DepositStatsListPageFragment2  shopFragment;
    private DepositStatsListPageFragment2  staffFragment;
    /**
     * Enum order from DepositMode.values() fixes the page order and getCount.
     */
    private DepositMode[]                  depositModes;
    private FragmentManager                fragmentManager;
    private CompanyDetailDto               company;
    private List<ShopSearchDto>            shop;
    private List<StaffSummaryDto>          staff;

    public DepositStatsPagerAdapter2(FragmentManager fm, @NonNull DepositStatsPagerAdapterListner listner,
                                     Context context, CompanyDetailDto company, List<ShopSearchDto> shop, List<StaffSummaryDto> staff) {
        super(fm);
        this.fragmentManager = fm;
        this.listner = listner;
        this.context = context;
        this.company = company;
        this.shop = shop;
        this.staff = staff;

        depositModes = DepositMode.values();
    }

    @Override
    public Fragment getItem(int position) {
        // Any mode other than TranCompany, Shop or Staff builds no fragment and makes this return
        // null.
        DepositMode depositMode = depositModes[position];
        if(depositMode == DepositMode.TranCompany) {
            companyFragment = DepositStatsListPageFragment2.newInstance(this, depositMode, company, shop, staff);
        }
        if(depositMode == DepositMode.Shop) {
            shopFragment = DepositStatsListPageFragment2.newInstance(this, depositMode, company, shop, staff);
        }
        if(depositMode == DepositMode.Staff) {
            staffFragment = DepositStatsListPageFragment2.newInstance(this, depositMode, company, shop, staff);
        }
        return depositMode == DepositMode.TranCompany ? companyFragment : depositMode == DepositMode.Shop ? shopFragment :
                depositMode == DepositMode.Staff ? staffFragment : null;
    }

    /**
     * Pages restored from saved state come back through the empty constructor, without the mode,
     * lists and listener that only newInstance gives them. They are removed instead of restored,
     * so getItem builds each page again from this adapter's data.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Not delegating to super.restoreState throws away the saved page states.
        // commitNowAllowingStateLoss applies the removal at once instead of later, so the pager
        // then starts from an empty set of pages.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DepositStatsListPageFragment2) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getCount() { return depositModes.length; }

    @Override
    public CharSequence getPageTitle(int position) {
        DepositMode depositMode = depositModes[position];
        // Modes other than the three handled ones get an empty string as title.
        return depositMode == DepositMode.TranCompany ? context.getString(R.string.company)
                : depositMode == DepositMode.Shop ? context.getString(R.string.shop)
                : depositMode == DepositMode.Staff ? context.getString(R.string.staff) : "";
    }

    @Override
    public void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, DepositMode checkDepositMode) {
        // Forward first, then clear: a Staff selection, for example, clears companyFragment and
        // shopFragment and keeps staffFragment.
        this.listner.itemClick(company, shop, staff, checkDepositMode);
        if(checkDepositMode != DepositMode.TranCompany && companyFragment != null) {
            companyFragment.itemClear();
        }
        if(checkDepositMode != DepositMode.Shop && shopFragment != null) {
            shopFragment.itemClear();
        }
        if(checkDepositMode != DepositMode.Staff && staffFragment != null) {
            staffFragment.itemClear();
        }
    }

    /**
     * Owner callback, carrying the selected company, shop or staff and the mode of the page that
     * made the selection.
     */
    public interface DepositStatsPagerAdapterListner  {
        void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, DepositMode checkDepositMode);
    }
}
