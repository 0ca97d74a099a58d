/*
 * Pager adapter with one page per DepositMode constant, in enum order, where each page is a
 * DepositStatsListPageFragment built from the same company, shop list and staff list. The adapter
 * listens to every page: when a page reports a selection, it passes it to the owner's listener and
 * then tells the other pages to clear theirs, so at most one page shows a selection. For that it
 * keeps the most recent fragment made for each of the three handled modes. restoreState drops
 * restored pages, so getItem rebuilds them from this data.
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
import kr.co.galvazo.app.staff.fragment.DepositStatsListPageFragment;

public class DepositStatsPagerAdapter extends FragmentStatePagerAdapter implements DepositStatsListPageFragment.DepositStatsListPageAdapterListener {
    private Context                        context;
    private DepositStatsPagerAdapterListner listner;
    /**
     * Set in getItem each time the pager creates that page and null before then, which is why
     * itemClick checks for null.
     */
    private DepositStatsListPageFragment companyFragment;
    private DepositStatsListPageFragment shopFragment;
    private DepositStatsListPageFragment staffFragment;
    /**
     * DepositMode.values() decides both the page count and the page order.
     */
    private DepositMode[]                  depositModes;
    private FragmentManager                fragmentManager;
    private CompanyDetailDto               company;
    private List<ShopSearchDto>            shop;
    private List<StaffSummaryDto>          staff;

    public DepositStatsPagerAdapter(FragmentManager fm, @NonNull DepositStatsPagerAdapterListner listner,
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
        // Modes other than TranCompany, Shop and Staff create nothing and make this method return
        // null.
        DepositMode depositMode = depositModes[position];
        if(depositMode == DepositMode.TranCompany) {
            companyFragment = DepositStatsListPageFragment.newInstance(this, depositMode, company, shop, staff);
        }
        if(depositMode == DepositMode.Shop) {
            shopFragment = DepositStatsListPageFragment.newInstance(this, depositMode, company, shop, staff);
        }
        if(depositMode == DepositMode.Staff) {
            staffFragment = DepositStatsListPageFragment.newInstance(this, depositMode, company, shop, staff);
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
        // super.restoreState is not called, so saved page states are discarded. The removal is
        // committed immediately rather than queued, so stale pages are gone before the pager asks
        // for items again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DepositStatsListPageFragment) {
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
        // Any mode outside the three handled ones gets an empty title.
        return depositMode == DepositMode.TranCompany ? context.getString(R.string.company)
                : depositMode == DepositMode.Shop ? context.getString(R.string.shop)
                : depositMode == DepositMode.Staff ? context.getString(R.string.staff) : "";
    }

    @Override
    public void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, DepositMode checkDepositMode) {
        // The owner is told first, and then the other pages are cleared. For example, a Shop
        // selection clears companyFragment and staffFragment and leaves shopFragment as it is.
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
     * Implemented by the adapter's owner. It receives the selected company, shop or staff together
     * with the mode of the page where the selection was made.
     */
    public interface DepositStatsPagerAdapterListner  {
        void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, DepositMode checkDepositMode);
    }
}
