/*
 * Shows company-wide totals for a chosen date range on three pager tabs: company, shop and staff.
 * Pressing Search sends four total-list requests for searchFrom–searchTo. When the end date
 * formats the same as now, it also sends two requests for the current orders and deposits,
 * computed from the clock. Each reply lands in its own field, and setData hands everything to
 * TotalInfoPagerAdapter only once every list that search needs is present; a generation counter
 * discards replies from earlier presses, and clearSearch empties the lists after each push. Shops
 * and staff with status Y are fetched separately, on creation and on each session, and pushed once
 * both have arrived.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.TotalListService;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.databinding.converter.TotalListConverter;
import kr.co.galvazo.app.common.databinding.view.TotalCompanyView;
import kr.co.galvazo.app.common.databinding.view.TotalShopView;
import kr.co.galvazo.app.common.databinding.view.TotalStaffView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.dto.TotalCompanyPartnerDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.common.model.dto.TotalStaffDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.DepositSearchParams;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.DepositSearchRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.request.TotalCompanyPartnerListRequest;
import kr.co.galvazo.app.common.packet.request.TotalDepositListRequest;
import kr.co.galvazo.app.common.packet.request.TotalShopListRequest;
import kr.co.galvazo.app.common.packet.request.TotalStaffListRequest;
import kr.co.galvazo.app.common.packet.response.DepositSearchResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.packet.response.TotalCompanyPartnerListResponse;
import kr.co.galvazo.app.common.packet.response.TotalDepositListResponse;
import kr.co.galvazo.app.common.packet.response.TotalShopListResponse;
import kr.co.galvazo.app.common.packet.response.TotalStaffListResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.pager.TotalInfoPagerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.databinding.FragmentTotalInfoBinding;

import retrofit2.Call;

/**
 * Every request method reads getSession from BaseFragment and silently does nothing when it
 * returns null, so no list is filled and the related gate never opens.
 */
public class TotalInfoFragment extends BaseFragment {

    private FragmentTotalInfoBinding binding;
    private Context                  context;

    // service
    private TotalListService totalListService;
    private DepositService   depositService;
    private OrderService     orderService;
    private ShopService      shopService;
    private StaffService     staffService;

    /**
     * Range sent by the four total requests, as strings from FormatUtils.date2string; only
     * onCreateView and the two pickers assign it, and the today-only requests use their own local
     * dates instead.
     */
    private Date searchFrom;
    private Date searchTo;

    private TotalInfoPagerAdapter totalInfoPagerAdapter;

    /**
     * A null list means its reply for the current search has not arrived or was already consumed;
     * setData treats non-null as ready. shops and staffs are never cleared by clearSearch.
     */
    private List<TotalCompanyPartnerDto> totalCompanyPartners;
    private List<TotalShopDto>           totalShops;
    private List<TotalStaffDto>          totalStaffs;
    private List<TotalDepositDto>        totalDeposits;
    private List<OrderSummaryDto>        orders;
    private List<DepositLogDto>          deposits;
    private List<ShopSearchDto>          shops;
    private List<StaffSummaryDto>        staffs;

    /**
     * True when the current search's end date renders the same as now; it decides whether setData
     * must also wait for orders and deposits, which are requested only in that case.
     */
    private boolean isToday ;
    /**
     * Bumped on each Search press; every callback captures the value at enqueue time and ignores
     * itself if it differs. Example: pressing Search twice queues requests tagged 1, then 2; a
     * late reply tagged 1 is dropped, so it cannot mix into the second result.
     */
    private int     searchGeneration;

    public static TotalInfoFragment newInstance() {
        Bundle args = new Bundle();
        TotalInfoFragment fragment = new TotalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on a fresh creation; a restored instance gets its shop and staff lists when
        // onFragmentSession issues the same two requests.
        if (savedInstanceState == null) {
            requestShopSearch();
            requestStaffSearch();
        }
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        // These two requests carry no generation check, so if they overlap with the ones from
        // onActivityCreated, the later reply simply overwrites the list and setShopsAndStaffs
        // pushes again.
        requestShopSearch();
        requestStaffSearch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_info, container, false);
        // Gives the layout access to this fragment; onClickView tells the buttons apart by
        // reference comparison with the binding's fields, so it only works with this binding
        // instance.
        binding.setFragment(this);
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        totalListService = serviceUtils.getService(TotalListService.class);
        depositService = serviceUtils.getService(DepositService.class);
        orderService = serviceUtils.getService(OrderService.class);
        shopService = serviceUtils.getService(ShopService.class);
        staffService = serviceUtils.getService(StaffService.class);
        setTitle(R.string.deposit_menu_info);
        // date (from: 6 hours before now)
        searchFrom = DateUtils.currentDate(-21600000L);
        searchTo = DateUtils.currentDate(0L);
        binding.buttonSearchFrom.setText(FormatUtils.date2string(searchFrom));
        binding.buttonSearchTo.setText(FormatUtils.date2string(searchTo));

        // tab
        binding.layoutTab.addTab(binding.layoutTab.newTab().setText(getString(R.string.company)));
        binding.layoutTab.addTab(binding.layoutTab.newTab().setText(getString(R.string.shop)));
        binding.layoutTab.addTab(binding.layoutTab.newTab().setText(getString(R.string.staff)));
        binding.layoutTab.setTabGravity(TabLayout.GRAVITY_FILL);
        binding.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.layoutTab));
        binding.layoutTab.setupWithViewPager(binding.pager);

        // adapter
        totalInfoPagerAdapter = new TotalInfoPagerAdapter(getChildFragmentManager(), context);
        binding.pager.setAdapter(totalInfoPagerAdapter);
        binding.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.layoutTab));
        // Keeps up to three pages on each side alive, so with three tabs no page is torn down
        // while swiping and each keeps what setPagerUpdate last gave it.
        binding.pager.setOffscreenPageLimit(3);
        return binding.getRoot();
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    public void onClickView(View v) {
        // The picker buttons only store a new date and relabel the button; nothing is fetched
        // until buttonSearch is pressed.
        if (v == binding.buttonSearchFrom) {
            searchFromCalendar();
        } else if (v == binding.buttonSearchTo) {
            searchToCalendar();
        } else if (v == binding.buttonSearch) {
            // The counter is bumped before any request is built, so the new requests capture the
            // new value and replies still in flight from the previous press fail their generation
            // check.
            searchGeneration++;
            // Drops partial lists from an earlier unfinished search, so setData cannot combine an
            // old company list with a new shop list.
            clearSearch();
            requestTotalCompanyPartnerList();
            requestTotalShopList();
            requestTotalStaffList();
            requestTotalDepositList();

            String searchToString = FormatUtils.date2string(searchTo);
            String nowString = FormatUtils.date2string(DateUtils.currentDate(0L));

            // The comparison is between formatted strings, so only what date2string renders
            // counts, not the exact time; a picked end date that renders like the current date
            // counts as today.
            isToday = nowString.equals(searchToString);
            if (isToday) {
                // These two ignore searchFrom and searchTo and query a window derived only from
                // the current time.
                requestDepositList();
                requestOrderList();
            }
        }
    }

    /**
     * Same pattern as the other three total requests: build a form from the session's company
     * number and the formatted range, enqueue, and on success store the list and call setData,
     * which decides whether everything is in.
     */
    private void requestTotalCompanyPartnerList() {
        // session
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // search
            TotalCompanyPartnerListRequest.Form form = new TotalCompanyPartnerListRequest.Form();
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));
            form.setCompanyNo(companyNo);

            TotalCompanyPartnerListRequest request = new TotalCompanyPartnerListRequest(token, form);
            Call<TotalCompanyPartnerListResponse> call = totalListService.companyPartnerList(request);
            // Captured now because searchGeneration may change before the reply arrives.
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<TotalCompanyPartnerListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalCompanyPartnerListResponse response) {
                    // A newer Search press has happened since this request was sent, so this reply
                    // belongs to a discarded search.
                    if (generation != searchGeneration) {
                        return;
                    }
                    // Only the success path is handled here. If getList returns null, or no reply
                    // reaches onSuccess, this list stays null and setData stays closed for this
                    // search.
                    totalCompanyPartners = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    /**
     * Fills totalShops, which setData uses both to build the shop view and passes raw to the
     * adapter.
     */
    private void requestTotalShopList() {
        // session
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // search
            TotalShopListRequest.Form form = new TotalShopListRequest.Form();
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));
            form.setCompanyNo(companyNo);

            TotalShopListRequest request = new TotalShopListRequest(token, form);
            Call<TotalShopListResponse> call = totalListService.shopList(request);
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<TotalShopListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalShopListResponse response) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    totalShops = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    /**
     * Fills totalStaffs, which, like totalShops, is also passed raw to the adapter.
     */
    private void requestTotalStaffList() {
        // session
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // search
            TotalStaffListRequest.Form form = new TotalStaffListRequest.Form();
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));
            form.setCompanyNo(companyNo);

            TotalStaffListRequest request = new TotalStaffListRequest(token, form);
            Call<TotalStaffListResponse> call = totalListService.staffList(request);
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<TotalStaffListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalStaffListResponse response) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    totalStaffs = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    private void requestTotalDepositList() {
        // session
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // search
            TotalDepositListRequest.Form form = new TotalDepositListRequest.Form();
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));
            // Unlike the other three totals, the company number goes into the tran company field
            // of the form.
            form.setTranCompanyNo(companyNo);

            TotalDepositListRequest request = new TotalDepositListRequest(token, form);
            Call<TotalDepositListResponse> call = totalListService.depositList(request);
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<TotalDepositListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalDepositListResponse response) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    totalDeposits = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    /**
     * Called only when isToday is true; its result feeds the converters alongside totalDeposits.
     */
    private void requestDepositList() {
        // session
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // search
            Date searchFrom = DateUtils.currentDate(-21600000L);
            Date searchTo = DateUtils.currentDate(0L);
            Date formDt = DateUtils.beginOfDate(searchFrom);
            Date toDt = DateUtils.endOfDate(searchTo);

            DepositSearchParams form = new DepositSearchParams();
            // The same 9999 size and the same clock-derived window are used in requestOrderList,
            // so both today-only lists cover one period.
            form.setSize(9999);
            form.setSearchFromDt(formDt);
            form.setSearchToDt(toDt);
            form.setTranCompanyNo(companyNo);

            DepositSearchRequest request = new DepositSearchRequest(token, form);
            Call<DepositSearchResponse> call = depositService.search(request);
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<DepositSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(DepositSearchResponse response) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    deposits = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    private void requestOrderList() {
        TokenInfo session = getSession();
        if (session != null) {
            // form
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            Date searchFrom = DateUtils.currentDate(-21600000L);
            Date searchTo = DateUtils.currentDate(0L);
            Date formDt = DateUtils.beginOfDate(searchFrom);
            Date toDt = DateUtils.endOfDate(searchTo);

            OrderSearchParams form = new OrderSearchParams();
            form.setSize(9999);
            form.setSearchFromDt(formDt);
            form.setSearchToDt(toDt);
            form.setCompanyNo(companyNo);
            // Both completion codes are requested, so completed and uncompleted orders both reach
            // the converters.
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.Y, DomainType.CompleteStatusCode.N));

            OrderSearchRequest request = new OrderSearchRequest(token, form);
            Call<OrderSearchResponse> call = orderService.search(request);
            final int generation = searchGeneration;
            call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    if (generation != searchGeneration) {
                        return;
                    }
                    orders = response.getBody().getList();
                    setData();
                }
            });
        }
    }

    /**
     * Fetches shops with status Y for the company; the result does not depend on the search range
     * and is kept across searches.
     */
    private void requestShopSearch() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // form
            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            form.setSize(999);
            // set shop status codes
            Set<DomainType.ShopStatus> statusCodes = new HashSet<>();
            statusCodes.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(statusCodes);

            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    // No generation check here: the latest reply wins, and setShopsAndStaffs is
                    // called on every arrival.
                    shops = response.getBody().getList();
                    setShopsAndStaffs();
                }
            });
        }
    }

    /**
     * Same flow as requestShopSearch, for staff with status Y; both lists must be present before
     * the adapter is updated.
     */
    private void requestStaffSearch() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // form
            StaffSearchParams form = new StaffSearchParams();
            form.setCompanyNo(companyNo);
            form.setSize(999);
            // set staff status codes
            Set<DomainType.StaffStatus> statusCodes = new HashSet<>();
            statusCodes.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(statusCodes);

            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);
            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse response) {
                    staffs = response.getBody().getList();
                    setShopsAndStaffs();
                }
            });
        }
    }

    /**
     * The start picker gets no from-calendar. Its to-calendar is the current time, or searchTo
     * when DateUtils.timeCheck() is false.
     */
    private void searchFromCalendar() {
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();
        // This is the opposite condition to searchToCalendar, which uses searchTo only when
        // timeCheck() is true.
        if (!DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }
        ControlUtils.dialogCalendar(this, searchFrom, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // date
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);
                binding.buttonSearchFrom.setText(dateName);
                searchFrom = date;
            }
        });
    }

    /**
     * The end picker's from-calendar is the current searchFrom. Its to-calendar is now, or
     * searchTo when timeCheck() is true.
     */
    private void searchToCalendar() {
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);
        Calendar toCal = DateUtils.currentCal(0L);
        if (DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }
        ControlUtils.dialogCalendar(this, searchTo, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // date
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);
                binding.buttonSearchTo.setText(dateName);
                searchTo = date;
            }
        });
    }

    /**
     * Gate: if not today, it needs the four totals; if today, it also needs orders and deposits.
     * Example: a today search whose four totals are in but whose orders are still pending returns
     * here, and the orders reply calls setData again and passes.
     */
    private void setData() {
        if (!isToday || (orders != null && deposits != null)) {
            if (totalCompanyPartners != null && totalShops != null && totalStaffs != null && totalDeposits != null) {
                // When the search is not for today, orders and deposits are null here and are
                // passed to the converters as null.
                TotalCompanyView totalCompanyView = TotalListConverter.getTotalCompanyView(totalCompanyPartners, totalDeposits, orders, deposits);
                TotalShopView totalShopView = TotalListConverter.getTotalShopView(totalShops, totalDeposits, orders, deposits, 0);
                TotalStaffView totalStaffView = TotalListConverter.getTotalStaffView(totalStaffs, totalDeposits, orders, deposits, 0);

                totalInfoPagerAdapter.setPagerUpdate(totalCompanyView, totalShopView, totalStaffView, totalShops, totalStaffs, totalDeposits, orders, deposits);

                // Clearing right after the push means one search updates the pager at most once,
                // and the next update needs a complete fresh set of replies.
                clearSearch();
            }
        }
    }

    /** Forgets every list of the current search, so the setData gate opens only on new ones. */
    private void clearSearch() {
        isToday = false;
        deposits = null;
        orders = null;
        totalCompanyPartners = null;
        totalShops = null;
        totalStaffs = null;
        totalDeposits = null;
    }

    /**
     * Needs both lists. Since neither is ever cleared, once both have loaded, any later shop or
     * staff reply pushes the pair again.
     */
    private void setShopsAndStaffs() {
        if (shops != null && staffs != null) {
            totalInfoPagerAdapter.setShopsAndStaffs(shops, staffs);
        }
    }
}// end of TotalInfoFragment class
