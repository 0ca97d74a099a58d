/*
 * Presents one page of deposit statistics as a list of companies, shops or staff, picked by the
 * DepositMode given to newInstance. newInstance stores the listener, mode and data directly in
 * fields and leaves the argument Bundle empty; onCreateView then builds only the adapter that
 * matches the mode and attaches it to the RecyclerView. Each adapter reports a tapped row through
 * one of the holderItemClick overloads, which forward it to the listener together with the mode of
 * that row. itemClear empties whichever adapter was built.
 */
package kr.co.galvazo.app.staff.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.DepositStatsCompanyRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DepositStatsShopRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DepositStatsStaffRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;

public class DepositStatsListPageFragment extends BaseSimpleFragment
        implements DepositStatsCompanyRecyclerAdapter.DepositStatsCompanyAdapterListener,
                   DepositStatsShopRecyclerAdapter.DepositStatsShopAdapterListener,
                   DepositStatsStaffRecyclerAdapter.DepositStatsStaffAdapterListener {

    private RecyclerView recycler;

    // Parameter
    private DepositStatsListPageAdapterListener                 listener;
    private AppConstants.DepositMode                            depositMode;
    private List<CompanyDetailDto>                              companys;
    private List<ShopSearchDto>                                 shops;
    private List<StaffSummaryDto>                               staffs;

    // Adapter
    private DepositStatsCompanyRecyclerAdapter                  depositStatsCompanyRecyclerAdapter;
    private DepositStatsShopRecyclerAdapter                     depositStatsShopRecyclerAdapter;
    private DepositStatsStaffRecyclerAdapter                    depositStatsStaffRecyclerAdapter;

    public static DepositStatsListPageFragment newInstance(@NonNull DepositStatsListPageAdapterListener listener,
                                                           AppConstants.DepositMode depositMode,
                                                           CompanyDetailDto company,
                                                           List<ShopSearchDto> shops,
                                                           List<StaffSummaryDto> staffs
                                                           ) {
        Bundle args = new Bundle();

        DepositStatsListPageFragment fragment = new DepositStatsListPageFragment();

        fragment.setArguments(args);

        // These values live only in fields; the Bundle set above carries none of them.
        fragment.listener = listener;
        fragment.depositMode = depositMode;
        // The single company is wrapped in a one-element list so the company adapter can take a
        // list; a null company still yields a list of size one holding null.
        fragment.companys = new ArrayList<>(); fragment.companys.add(company);
        fragment.shops = shops;
        fragment.staffs = staffs;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.include_deposit_stats_search_pager, container, false);

        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);

        // The three checks are separate, but an enum value equals at most one constant, so at most
        // one adapter is built; for any other mode, or null, no adapter is attached and the list
        // shows nothing.
        if ( depositMode == AppConstants.DepositMode.TranCompany ) {
            depositStatsCompanyRecyclerAdapter = new DepositStatsCompanyRecyclerAdapter(companys, this);
            recycler.setAdapter(depositStatsCompanyRecyclerAdapter);
        }

        if ( depositMode == AppConstants.DepositMode.Shop ) {
            depositStatsShopRecyclerAdapter = new DepositStatsShopRecyclerAdapter(shops, this);
            recycler.setAdapter(depositStatsShopRecyclerAdapter);
        }

        if ( depositMode == AppConstants.DepositMode.Staff ) {
            depositStatsStaffRecyclerAdapter = new DepositStatsStaffRecyclerAdapter(staffs, this);
            recycler.setAdapter(depositStatsStaffRecyclerAdapter);
        }

        return rootView;
    }

    @Override
    public void holderItemClick(CompanyDetailDto company) {
        // Each overload passes the tapped item, null for the other two arguments, and the mode
        // naming which argument is set, so the listener can branch on the mode alone.
        AppConstants.DepositMode checkDepositMode = AppConstants.DepositMode.TranCompany;

        listener.itemClick(company, null, null, checkDepositMode);
    }

    @Override
    public void holderItemClick(ShopSummaryDto shop) {
        AppConstants.DepositMode checkDepositMode = AppConstants.DepositMode.Shop;

        listener.itemClick(null, shop, null, checkDepositMode);
    }

    @Override
    public void holderItemClick(StaffSummaryDto staff) {
        AppConstants.DepositMode checkDepositMode = AppConstants.DepositMode.Staff;

        listener.itemClick(null, null, staff, checkDepositMode);
    }

    /**
     * Only the adapter for this page's mode exists, and none before onCreateView, so each one is
     * checked for null before clearing.
     */
    public void itemClear() {
        if ( depositStatsCompanyRecyclerAdapter  != null ) {
            depositStatsCompanyRecyclerAdapter.clear();
        }
        if ( depositStatsShopRecyclerAdapter  != null ) {
            depositStatsShopRecyclerAdapter.clear();
        }
        if ( depositStatsStaffRecyclerAdapter  != null ) {
            depositStatsStaffRecyclerAdapter.clear();
        }
    }

    /**
     * Receives row taps; as called from this class, only the argument matching depositMode is
     * non-null.
     */
    public interface DepositStatsListPageAdapterListener {
        void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, AppConstants.DepositMode depositMode);
    }
}
