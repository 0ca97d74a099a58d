/*
 * Shows settlement totals for one company, shop or staff member picked from a tabbed pager, over a
 * date range the user sets. Once the view exists, company info, active shops and active staff are
 * fetched in parallel, and shopPager builds the pager only after all three have arrived. A tap in
 * the pager goes to itemClick, which stores the selection and a DepositMode. The search button
 * then sends the matching totals request, fills the matching panel, and chains a deposit-log
 * request whose response switches to the stats view. Every request silently does nothing when
 * getSession() returns null.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.TotalListService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.dto.TotalCompanyPartnerDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.common.model.dto.TotalStaffDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.request.TotalCompanyPartnerListRequest;
import kr.co.galvazo.app.common.packet.request.TotalDepositListRequest;
import kr.co.galvazo.app.common.packet.request.TotalShopListRequest;
import kr.co.galvazo.app.common.packet.request.TotalStaffListRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.packet.response.TotalCompanyPartnerListResponse;
import kr.co.galvazo.app.common.packet.response.TotalDepositListResponse;
import kr.co.galvazo.app.common.packet.response.TotalShopListResponse;
import kr.co.galvazo.app.common.packet.response.TotalStaffListResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.pager.DepositStatsPagerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;

import retrofit2.Call;

/**
 * 정산 프래그먼트
 */
public class DepositStatsFragment extends BaseFragment implements
        View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        DepositStatsPagerAdapter.DepositStatsPagerAdapterListner {
    /**
     * Captured in onCreateView and reused by every ServiceCallback, by the pager adapter and by
     * the toast in the from-date picker.
     */
    private Context context;

    /**
     * Shared range that every totals and deposit request sends as strings via
     * FormatUtils.date2string; the two date buttons show the same formatting, so what the user
     * sees matches what is sent.
     */
    private Date searchFrom;
    private Date searchTo;

    private Button searchFromButton;
    private Button searchToButton;
    private Button searchButton;

    /**
     * The session's own company, loaded once by requestCompanyInfo and handed to the pager
     * adapter; it is one of the three values shopPager waits for.
     */
    private CompanyDetailDto companyDetailDto;
    /**
     * Selection reported by the pager through itemClick, unlike companyDetailDto; its name and
     * deposit total fill the company panel header.
     */
    private CompanyDetailDto company;
    /**
     * Non-null shop or staff also narrows requestTotalDepositList to that shop or staff number,
     * and each is required by its own totals request.
     */
    private ShopSummaryDto shop;
    private StaffSummaryDto staff;
    /**
     * Null until the first itemClick; while null the search button does nothing, depositModeChange
     * leaves panels as they are, and layoutChange keeps the stats panel hidden.
     */
    private AppConstants.DepositMode checkDepositMode;

    /**
     * Both lists stay null until their search succeeds, and shopPager treats null as "not loaded
     * yet".
     */
    private List<ShopSearchDto> shops;
    private List<StaffSummaryDto> staffs;

    private CompanyService companyService;
    private ShopService shopService;
    private StaffService staffService;
    private TotalListService totalListService;

    private TabLayout tabLayout;
    private ViewPager pager;
    /**
     * Built once all three lookups have succeeded; it calls back into this fragment through
     * itemClick.
     */
    private DepositStatsPagerAdapter pagerAdapter;

    /**
     * searchLayout and statsLayout are swapped by layoutChange; the three panels below are
     * switched by depositModeChange so that only the one for the current mode shows.
     */
    private View searchLayout;
    private View statsLayout;
    private View companyLayout;
    private View shopLayout;
    private View staffLayout;

    /**
     * Deposit in/out panels, one per mode, shown or hidden in responseTotalDepositList rather than
     * in depositModeChange.
     */
    private View companyDepositLayout;
    private View shopDepositLayout;
    private View staffDepositLayout;

    private TextView companyTitleText;
    private TextView companyOrderCountText;
    private TextView companyAssignCountText;
    private TextView companyUnassignCountText;
    private TextView companyCompleteCountText;
    private TextView companyCompleteInnerCountText;
    private TextView companyShareCountText;
    private TextView companyCancelCompanyCountText;
    private TextView companyCancelShopCountText;
    private TextView companyDepositTotalPriceText;

    private TextView shopTitleText;
    private TextView shopOrderCountText;
    private TextView shopAssignCountText;
    private TextView shopUnassignCountText;
    private TextView shopCompleteInnerCountText;
    private TextView shopShareCountText;
    private TextView shopCancelCompanyCountText;
    private TextView shopCancelShopCountText;
    private TextView shopAmountPriceText;
    private TextView shopTotalPriceText;
    private TextView shopAdvanceCount;
    private TextView shopAdvancePrice;
    private TextView shopCardCount;
    private TextView shopCardPrice;
    private TextView shopCashCount;
    private TextView shopCashPrice;
    private TextView shopCouponCount;
    private TextView shopCouponPrice;

    private TextView staffTitleText;
    private TextView staffOrderCountText;
    private TextView staffAssignCountText;
    private TextView staffUnassignCountText;
    private TextView staffCompleteInnerCountText;
    private TextView staffShareCountText;
    private TextView staffAdvanceCount;
    private TextView staffAdvancePrice;
    private TextView staffCardCount;
    private TextView staffCardPrice;
    private TextView staffCashCount;
    private TextView staffCashPrice;
    private TextView staffCouponCount;
    private TextView staffCouponPrice;

    private TextView companyDepositInText;
    private TextView companyDepositOutText;

    private TextView shopDepositInText;
    private TextView shopDepositOutText;

    private TextView staffDepositInText;
    private TextView staffDepositOutText;

    /**
     * Arguments are an empty Bundle; the fragment takes all its inputs from the session and the
     * user's picks instead.
     */
    public static DepositStatsFragment newInstance() {
        Bundle args = new Bundle();
        DepositStatsFragment fragment = new DepositStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below must run before layoutChange and the button texts at the end,
        // since those touch the fields they fill.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_deposit_stats ,container, false);

        // 컨텍스트 생성
        context = getContext();

        // api 연결
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // Services are obtained here so they exist before onActivityCreated sends the first
        // requests.
        shopService = serviceUtils.getService(ShopService.class);
        staffService = serviceUtils.getService(StaffService.class);
        companyService = serviceUtils.getService(CompanyService.class);
        totalListService = serviceUtils.getService(TotalListService.class);

        // 뷰 생성
        createRootSearchView(rootView);
        // createRootCompanyStatsView also looks up statsLayout, which layoutChange needs a few
        // lines below.
        createRootCompanyStatsView(rootView);
        createRootShopStatsView(rootView);
        createRootStaffStatsView(rootView);

        // 예치금별 뷰 생성
        createRootCompanyDepositStatsView(rootView);
        createRootShopDepositStatsView(rootView);
        createRootStaffDepositStatsView(rootView);

        // header
        setTitle(R.string.deposit_menu_info);

        // date (시작일은 6시간 전 기준)
        searchFrom = DateUtils.currentDate(-21600000L);
        // The offset passed above is 21,600,000 ms, which is 6 × 60 × 60 × 1000, or six hours; the
        // end of the range is the current moment.
        searchTo = DateUtils.currentDate(0);

        // Only these labels are set here; no totals request is sent until a mode is chosen and the
        // search button is pressed.
        searchFromButton.setText(FormatUtils.date2string(searchFrom));
        searchToButton.setText(FormatUtils.date2string(searchTo));

        // layout change
        layoutChange(false);

        // The last step before returning is layoutChange(false), so the fragment opens on the
        // search panel with stats hidden.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The three lookups that feed the pager are sent for every new instance, saved state or not.
        requestCompanyInfo();
        // The three calls run concurrently and may complete in any order; each success handler
        // calls shopPager, and only the last one to arrive finds all three values set.
        requestShopSearch();
        requestStaffSearch();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity against the three buttons wired in createRootSearchView;
        // clicks from any other view are ignored.
        if (v == searchFromButton) {
            searchFromCalendar();
        } else if (v == searchToButton) {
            searchToCalendar();
        } else if (v == searchButton) {
            serachButtonClick();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions 0, 1 and 2 follow the order the tabs are added in createRootSearchView:
        // company, shop, staff.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Only records the pager's selection; no request is sent until the search button is pressed,
     * so a second tap before searching replaces the first.
     */
    @Override
    public void itemClick(CompanyDetailDto company, ShopSummaryDto shop, StaffSummaryDto staff, AppConstants.DepositMode checkDepositMode) {
        this.company = company;
        this.shop = shop;
        this.staff = staff;
        this.checkDepositMode = checkDepositMode;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflated menu supplies action_search, which onOptionsItemSelected uses to toggle the
        // panels.
        inflater.inflate(R.menu.deposit_stats, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Passes true when the search panel is visible, so the tap swaps to the stats panel,
            // or back to search when stats are up. Stats still stay hidden while no mode is set.
            layoutChange(searchLayout.getVisibility() == View.VISIBLE);
        }
        // Returns the base class result rather than true, so the item is not reported as consumed
        // here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        // Both overrides report fixed header and title styles to BaseFragment; nothing here
        // changes them at runtime.
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    // 업체 정보
    private void requestCompanyInfo() {
        // The company number comes from the session, not from any selection, so this always loads
        // the signed-in company.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
            form.setNo(companyNo);

            CompanyInfoRequest request = new CompanyInfoRequest(token, form);
            Call<CompanyInfoResponse> call = companyService.info(request);
            // Only onSuccess is overridden; if it is never reached, companyDetailDto stays null
            // and shopPager never builds the pager.
            call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyInfoResponse response) {
                    companyDetailDto = response.getBody();

                    // Calling shopPager from each of the three callbacks removes any need to order
                    // the requests.
                    shopPager();
                }
            });
        }
    }

    // 가맹점 목록
    private void requestShopSearch() {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            // A single page of up to 999 entries is requested; any shops beyond that are not in
            // the list passed to the pager.
            form.setSize(999);
            Set<DomainType.ShopStatus> set = new HashSet<>();
            // Only ShopStatus.Y is in the status filter, so shops with other status codes never
            // reach the pager.
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);

            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);

            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    // Stored before shopPager runs so its null check can see it; an empty list
                    // still counts as loaded.
                    shops = response.getBody().getList();

                    shopPager();
                }
            });
        }
    }

    // 직원 목록
    private void requestStaffSearch() {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            StaffSearchParams form = new StaffSearchParams();
            form.setCompanyNo(companyNo);
            // The staff search mirrors the shop search: one page of 999, filtered to
            // StaffStatus.Y, stored in staffs before shopPager runs.
            form.setSize(999);
            Set<DomainType.StaffStatus> set = new HashSet<>();
            set.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(set);

            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);

            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse response) {
                    staffs = response.getBody().getList();

                    shopPager();
                }
            });
        }
    }

    // 총계 파트너 회사
    private void requestTotalCompanyPartnerList() {
        // Company mode sends only the session company number and dates; it does not require
        // company to be set.
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            TotalCompanyPartnerListRequest.Form form = new TotalCompanyPartnerListRequest.Form();
            form.setCompanyNo(companyNo);
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));

            TotalCompanyPartnerListRequest request = new TotalCompanyPartnerListRequest(token, form);
            Call<TotalCompanyPartnerListResponse> call = totalListService.companyPartnerList(request);

            call.enqueue(new ServiceCallback<TotalCompanyPartnerListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalCompanyPartnerListResponse data) {
                    // The totals callbacks call super.onSuccess first, unlike the three lookups
                    // above.
                    super.onSuccess(data);

                    // Rendering runs before the deposit request is sent, so the counts panel is
                    // filled while the deposit figures are still pending.
                    responseTotalCompanyPartnerList(data.getBody().getList());
                    requestTotalDepositList();
                }
            });
        }
    }

    // 총계 직원
    private void requestTotalStaffList() {
        TokenInfo session = getSession();

        if (session != null) {
            // Without a picked staff member this returns without sending anything or telling the
            // user, so the search button appears to do nothing.
            if (staff != null) {
                String token = session.getToken();
                int companyNo = session.getCompanyNo();

                TotalStaffListRequest.Form form = new TotalStaffListRequest.Form();
                form.setCompanyNo(companyNo);
                // The staff number is captured now; a later itemClick does not change a request
                // already sent.
                form.setStaffNo(staff.getNo());
                form.setSearchFromDate(FormatUtils.date2string(searchFrom));
                form.setSearchToDate(FormatUtils.date2string(searchTo));

                TotalStaffListRequest request = new TotalStaffListRequest(token, form);
                Call<TotalStaffListResponse> call = totalListService.staffList(request);

                call.enqueue(new ServiceCallback<TotalStaffListResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(TotalStaffListResponse data) {
                        super.onSuccess(data);

                        responseTotalStaffList(data.getBody().getList());
                        // The same chain as the other modes: render the totals, then fetch deposit
                        // logs with the same date range.
                        requestTotalDepositList();
                    }
                });
            }
        }
    }

    // 총계 가맹점
    private void requestTotalShopList() {
        TokenInfo session = getSession();

        if (session != null) {
            // Shop mode requires a picked shop and otherwise sends nothing, just as staff mode
            // requires a staff member.
            if (shop != null) {
                String token = session.getToken();
                int companyNo = session.getCompanyNo();

                TotalShopListRequest.Form form = new TotalShopListRequest.Form();
                form.setCompanyNo(companyNo);
                form.setShopNo(shop.getNo());
                form.setSearchFromDate(FormatUtils.date2string(searchFrom));
                form.setSearchToDate(FormatUtils.date2string(searchTo));

                TotalShopListRequest request = new TotalShopListRequest(token, form);
                Call<TotalShopListResponse> call = totalListService.shopList(request);

                call.enqueue(new ServiceCallback<TotalShopListResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(TotalShopListResponse data) {
                        super.onSuccess(data);

                        responseTotalShopList(data.getBody().getList());
                        // Deposit logs are requested only after the shop totals succeed, so a
                        // failed totals call leaves the deposit panel untouched.
                        requestTotalDepositList();
                    }
                });
            }
        }
    }

    // 총 예치금
    private void requestTotalDepositList() {
        TokenInfo session = getSession();

        if (session != null) {

            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            TotalDepositListRequest.Form form = new TotalDepositListRequest.Form();
            // The filter follows the stored selection. With shop and staff both null, only the
            // company number is set. With shop set, say number 12, only shopNo 12 is set. If both
            // are set, shopNo and staffNo are both sent.
            if (shop == null && staff == null) {
                form.setTranCompanyNo(companyNo);
            }

            if (shop != null) {
                form.setShopNo(shop.getNo());
            }

            if (staff != null) {
                form.setStaffNo(staff.getNo());
            }

            // Uses the same searchFrom and searchTo as the totals request that triggered it,
            // unless a date was changed while that request was pending.
            form.setSearchFromDate(FormatUtils.date2string(searchFrom));
            form.setSearchToDate(FormatUtils.date2string(searchTo));

            TotalDepositListRequest request = new TotalDepositListRequest(token, form);
            Call<TotalDepositListResponse> call = totalListService.depositList(request);

            call.enqueue(new ServiceCallback<TotalDepositListResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(TotalDepositListResponse data) {
                    super.onSuccess(data);

                    // Switches to the stats panel only now, after both the totals and the deposit
                    // logs have succeeded.
                    layoutChange(true);
                    // Visibility of the deposit panels is decided inside from checkDepositMode as
                    // it stands when this response arrives.
                    responseTotalDepositList(data.getBody().getList());
                }
            });
        }
    }

    private void shopPager() {
        // The guard makes the three lookup callbacks order-independent; while any value is null,
        // nothing happens.
        if (companyDetailDto != null && shops != null && staffs != null) {
            // The adapter is built from companyDetailDto, shops and staffs, and uses this fragment
            // as its listener for itemClick.
            pagerAdapter = new DepositStatsPagerAdapter(getChildFragmentManager(), this, context, companyDetailDto, shops, staffs);
            pager.setAdapter(pagerAdapter);
            // A listener of the same kind was already added in createRootSearchView, so after this
            // the pager has two.
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
    }

    // 달력 검색 관련
    private void searchFromCalendar() {
        // The from-date dialog gets null as its from calendar. Its to calendar is the current
        // time, or searchTo when timeCheck is false.
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();

        if (!DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }

        // searchFrom is passed as the date the dialog starts on.
        ControlUtils.dialogCalendar(this, searchFrom, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // The picked day comes back as year, month and day only, so the new searchFrom
                // carries no time of day, unlike the six-hour default.
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchFromButton.setText(dateName);
                searchFrom = date;

                // timeCheck 조건일 경우 종료 날짜도 같은 날짜로 세팅
                if (DateUtils.timeCheck()) {
                    // When timeCheck holds, the end date is forced to the same day as the start
                    // date and a toast says so, making the range a single day.
                    Toast.makeText(context, getString(R.string.common_time_message), Toast.LENGTH_SHORT).show();
                    searchToButton.setText(dateName);
                    searchTo = date;
                }
            }
        });
    }

    // 달력 검색 관련
    private void searchToCalendar() {
        // The earliest selectable end is the current start date, passed as the from calendar.
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);

        // The to calendar is the current time unless timeCheck holds, in which case it is the
        // existing searchTo.
        Calendar toCal = DateUtils.currentCal(0);
        if (DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this, searchTo, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchToButton.setText(dateName);
                // Only the end date changes; searchFrom is left as it is even if the dialog allows
                // an end before it.
                searchTo = date;
            }
        });
    }

    private void responseTotalCompanyPartnerList(List<TotalCompanyPartnerDto> totalCompanys) {
        // depositModeChange runs first so that only the company counts panel is visible, when a
        // mode is set.
        depositModeChange();

        int orderCount = 0;
        int assignCount = 0;
        int unAssignCount = 0;
        int completeCount = 0;
        int completeInnerCount = 0;
        int shareCount = 0;
        int cancelCompanyCount = 0;
        int cancelShopCount = 0;

        // Each row's counts are added into int totals. For example, rows with order counts 3 and 5
        // show "8건"; an empty list shows "0건" in every field.
        for(TotalCompanyPartnerDto totalCompany : totalCompanys) {
            orderCount += totalCompany.getOrderCount();
            assignCount += totalCompany.getAssignCount();
            unAssignCount += totalCompany.getUnassignCount();
            completeCount += totalCompany.getCompleteCount();
            completeInnerCount += totalCompany.getCompleteInnerCount();
            shareCount += totalCompany.getCompleteShareCount();
            cancelCompanyCount += totalCompany.getCancelCompanyCount();
            cancelShopCount += totalCompany.getCancelShopCount();
        }

        // Header fields come from the picked company, not the list, and fall back to empty text
        // when nothing is picked.
        companyTitleText.setText(company != null ? company.getName() : "");
        // The deposit total is the company's own deposit figure, not a sum from the list, and is
        // blank when company or its deposit is null.
        companyDepositTotalPriceText.setText(company != null && company.getDeposit() != null ? CodeUtils.price(company.getDeposit().getTotalPrice()) : "");
        companyOrderCountText.setText(orderCount + "건");
        companyAssignCountText.setText(assignCount + "건");
        companyUnassignCountText.setText(unAssignCount + "건");
        companyCompleteCountText.setText(completeCount + "건");
        companyCompleteInnerCountText.setText(completeInnerCount + "건");
        companyShareCountText.setText(shareCount + "건");
        companyCancelCompanyCountText.setText(cancelCompanyCount + "건");
        companyCancelShopCountText.setText(cancelShopCount + "건");
    }

    private void responseTotalShopList(List<TotalShopDto> totalShops) {
        // The shop panel is the only one made visible here, when the mode is Shop.
        depositModeChange();

        int orderCount = 0;
        int assignCount = 0;
        int unAssignCount = 0;
        int completeInnerCount = 0;
        int shareCount = 0;
        int cancelCompanyCount = 0;
        int cancelShopCount = 0;
        int amountPrice = 0;
        int totalPrice = 0;
        int advanceCount = 0;
        int advancePrice = 0;
        int cardCount = 0;
        int cardPrice = 0;
        int cashCount = 0;
        int cashPrice = 0;
        int couponCount = 0;
        int couponPrice = 0;

        // Prices are summed like counts. For example, card prices 10000 and 2500 give 12500, which
        // CodeUtils.price then formats.
        for(TotalShopDto totalShop : totalShops) {
            orderCount += totalShop.getOrderCount();
            assignCount += totalShop.getAssignCount();
            unAssignCount += totalShop.getUnassignCount();
            completeInnerCount += totalShop.getCompleteInnerCount();
            shareCount += totalShop.getCompleteShareCount();
            cancelCompanyCount += totalShop.getCancelCompanyCount();
            cancelShopCount += totalShop.getCancelShopCount();
            amountPrice += totalShop.getAmountPrice();
            totalPrice += totalShop.getTotalPrice();
            advanceCount += totalShop.getAdvanceCount();
            advancePrice += totalShop.getAdvancePrice();
            cardCount += totalShop.getCardCount();
            cardPrice += totalShop.getCardPrice();
            cashCount += totalShop.getCashCount();
            cashPrice += totalShop.getCashPrice();
            couponCount += totalShop.getCouponCount();
            couponPrice += totalShop.getCouponPrice();
        }

        // The title is the picked shop's name, or empty if shop is null.
        shopTitleText.setText(shop != null ? shop.getName() : "");
        shopOrderCountText.setText(orderCount +"건");
        shopAssignCountText.setText(assignCount + "건");
        shopUnassignCountText.setText(unAssignCount + "건");
        shopCompleteInnerCountText.setText(completeInnerCount + "건");
        shopShareCountText.setText(shareCount + "건");
        shopCancelCompanyCountText.setText(cancelCompanyCount + "건");
        shopCancelShopCountText.setText(cancelShopCount + "건");
        shopAmountPriceText.setText(CodeUtils.price(amountPrice));
        shopTotalPriceText.setText(CodeUtils.price(totalPrice));
        shopAdvanceCount.setText(advanceCount + "건");
        shopAdvancePrice.setText(CodeUtils.price(advancePrice));
        shopCardCount.setText(cardCount + "건");
        shopCardPrice.setText(CodeUtils.price(cardPrice));
        shopCashCount.setText(cashCount + "건");
        shopCashPrice.setText(CodeUtils.price(cashPrice));
        shopCouponCount.setText(couponCount + "건");
        shopCouponPrice.setText(CodeUtils.price(couponPrice));
    }

    private void responseTotalStaffList(List<TotalStaffDto> totalStaffs) {
        // The staff panel has no cancel counts and no amount or total price, so those getters are
        // not read here.
        depositModeChange();

        int orderCount = 0;
        int assignCount = 0;
        int unAssignCount = 0;
        int completeInnerCount = 0;
        int shareCount = 0;
        int advanceCount = 0;
        int advancePrice = 0;
        int cardCount = 0;
        int cardPrice = 0;
        int cashCount = 0;
        int cashPrice = 0;
        int couponCount = 0;
        int couponPrice = 0;

        // Rows are summed the same way as the shop totals; an empty list gives zero counts and
        // zero prices.
        for(TotalStaffDto totalStaff : totalStaffs) {
            orderCount += totalStaff.getOrderCount();
            assignCount += totalStaff.getAssignCount();
            unAssignCount += totalStaff.getUnassignCount();
            completeInnerCount += totalStaff.getCompleteInnerCount();
            shareCount += totalStaff.getCompleteShareCount();
            advanceCount += totalStaff.getAdvanceCount();
            advancePrice += totalStaff.getAdvancePrice();
            cardCount += totalStaff.getCardCount();
            cardPrice += totalStaff.getCardPrice();
            cashCount += totalStaff.getCashCount();
            cashPrice += totalStaff.getCashPrice();
            couponCount += totalStaff.getCouponCount();
            couponPrice += totalStaff.getCouponPrice();
        }

        // The title is the picked staff member's name, or empty if staff is null.
        staffTitleText.setText(staff != null ? staff.getName() : "");
        staffOrderCountText.setText(orderCount +"건");
        staffAssignCountText.setText(assignCount + "건");
        staffUnassignCountText.setText(unAssignCount + "건");
        staffCompleteInnerCountText.setText(completeInnerCount + "건");
        staffShareCountText.setText(shareCount + "건");
        staffAdvanceCount.setText(advanceCount + "건");
        staffAdvancePrice.setText(CodeUtils.price(advancePrice));
        staffCardCount.setText(cardCount + "건");
        staffCardPrice.setText(CodeUtils.price(cardPrice));
        staffCashCount.setText(cashCount + "건");
        staffCashPrice.setText(CodeUtils.price(cashPrice));
        staffCouponCount.setText(couponCount + "건");
        staffCouponPrice.setText(CodeUtils.price(couponPrice));
    }

    private void responseTotalDepositList(List<TotalDepositDto> totalDeposits) {
        // Exactly one of the three deposit panels is visible when a mode is set, and all three are
        // hidden when it is null.
        companyDepositLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.TranCompany ? View.VISIBLE : View.GONE);
        shopDepositLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.Shop ? View.VISIBLE : View.GONE);
        staffDepositLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.Staff ? View.VISIBLE : View.GONE);

        // Totals start at zero and hold the sum of getDefaultFee over matching rows.
        double depositIn = 0f;
        double depositOut = 0f;

        // Rows are split by kind code. For example, IP rows of 1000 and 2000 plus an OP row of 500
        // give 3000 in and 500 out; rows of any other kind are skipped.
        for(TotalDepositDto totalDepositDto : totalDeposits) {
            if (totalDepositDto.getKindCode() == DomainType.DepositLogKind.IP) {
                 depositIn += totalDepositDto.getDefaultFee();
            }

            if (totalDepositDto.getKindCode() == DomainType.DepositLogKind.OP) {
                depositOut += totalDepositDto.getDefaultFee();
            }
        }

        // Only the text fields of the current mode get formatted totals; the other two modes'
        // fields are cleared to empty text.
        companyDepositInText.setText(checkDepositMode == AppConstants.DepositMode.TranCompany ? CodeUtils.price(depositIn) : "");
        shopDepositInText.setText(checkDepositMode == AppConstants.DepositMode.Shop? CodeUtils.price(depositIn) : "");
        staffDepositInText.setText(checkDepositMode == AppConstants.DepositMode.Staff? CodeUtils.price(depositIn) : "");
        companyDepositOutText.setText(checkDepositMode == AppConstants.DepositMode.TranCompany ? CodeUtils.price(depositOut) : "");
        shopDepositOutText.setText(checkDepositMode == AppConstants.DepositMode.Shop ? CodeUtils.price(depositOut) : "");
        staffDepositOutText.setText(checkDepositMode == AppConstants.DepositMode.Staff ? CodeUtils.price(depositOut) : "");
    }

    private void serachButtonClick() {
        // Modes are compared one by one, but since checkDepositMode holds one value, at most one
        // request is sent per click.
        if (checkDepositMode != null) {
            if (checkDepositMode ==  AppConstants.DepositMode.Staff) {
                requestTotalStaffList();
            }

            if (checkDepositMode == AppConstants.DepositMode.Shop) {
                requestTotalShopList();
            }

            if (checkDepositMode == AppConstants.DepositMode.TranCompany) {
                // Company mode fetches partner totals, then chains the deposit request like the
                // other two modes.
                requestTotalCompanyPartnerList();
            }
        }
    }

    /**
     * isSearch true shows the stats panel and hides the search panel, and false does the reverse.
     * The last line then also requires a mode, so the stats panel stays hidden until an item has
     * been picked.
     */
    private void layoutChange(boolean isSearch) {
        // statsLayout is set twice in this method, and the second assignment decides what shows.
        statsLayout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(!isSearch ? View.VISIBLE : View.GONE);

        statsLayout.setVisibility(isSearch && checkDepositMode != null ? View.VISIBLE : View.GONE);
    }

    private void depositModeChange() {
        // With a null mode all three panels keep their current visibility.
        if (checkDepositMode != null) {
            staffLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.Staff ? View.VISIBLE : View.GONE);
            shopLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.Shop ? View.VISIBLE : View.GONE);
            companyLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.TranCompany ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Wires the search panel, the tab strip and the pager, and registers this fragment as the
     * click listener for the three buttons.
     */
    private void createRootSearchView(View rootView) {
        searchLayout = rootView.findViewById(R.id.layout_search);
        searchFromButton = (Button) rootView.findViewById(R.id.button_search_from);
        searchToButton = (Button) rootView.findViewById(R.id.button_search_to);
        searchButton = (Button) rootView.findViewById(R.id.button_search);

        tabLayout = (TabLayout) rootView.findViewById(R.id.layout_tab);
        // Tabs are added in the order company, shop, staff; onTabSelected relies on these
        // positions matching the pager pages.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.company)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.shop)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.staff)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The pager has no adapter yet; shopPager sets one only after all three lookups succeed.
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(pager);

        // onClick tells the buttons apart by identity, so these must be the same instances stored
        // in the fields above.
        searchFromButton.setOnClickListener(this);
        searchToButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void createRootCompanyStatsView(View rootView) {
        // statsLayout lives here because it wraps all the per-mode panels; it must be found before
        // layoutChange is first called in onCreateView.
        statsLayout = rootView.findViewById(R.id.layout_stats);
        companyLayout = rootView.findViewById(R.id.layout_company);
        companyTitleText = (TextView) rootView.findViewById(R.id.text_company_title);
        companyDepositTotalPriceText = (TextView) rootView.findViewById(R.id.text_company_deposit_total_price);
        companyOrderCountText = (TextView) rootView.findViewById(R.id.text_company_order_count);
        companyAssignCountText = (TextView) rootView.findViewById(R.id.text_company_assign_count);
        companyUnassignCountText = (TextView) rootView.findViewById(R.id.text_company_unassign_count);
        companyCompleteCountText = (TextView) rootView.findViewById(R.id.text_company_complete_count);
        companyCompleteInnerCountText = (TextView) rootView.findViewById(R.id.text_company_complete_inner_count);
        companyShareCountText = (TextView) rootView.findViewById(R.id.text_company_share_count);
        companyCancelCompanyCountText = (TextView) rootView.findViewById(R.id.text_company_cancel_company_count);
        companyCancelShopCountText = (TextView) rootView.findViewById(R.id.text_company_cancel_shop_count);
    }

    private void createRootShopStatsView(View rootView) {
        // shopLayout is the panel that depositModeChange shows for the Shop mode.
        shopLayout = rootView.findViewById(R.id.layout_shop);

        shopTitleText = (TextView) rootView.findViewById(R.id.text_shop_title);
        shopOrderCountText = (TextView) rootView.findViewById(R.id.text_shop_order_count);
        shopAssignCountText = (TextView) rootView.findViewById(R.id.text_shop_assign_count);
        shopUnassignCountText = (TextView) rootView.findViewById(R.id.text_shop_unassign_count);
        shopCompleteInnerCountText = (TextView) rootView.findViewById(R.id.text_shop_complete_inner_count);
        shopShareCountText = (TextView) rootView.findViewById(R.id.text_shop_share_count);
        shopCancelCompanyCountText = (TextView) rootView.findViewById(R.id.text_shop_cancel_company_count);
        shopCancelShopCountText = (TextView) rootView.findViewById(R.id.text_shop_cancel_shop_count);
        shopAmountPriceText = (TextView) rootView.findViewById(R.id.text_shop_amount_price);
        shopTotalPriceText = (TextView) rootView.findViewById(R.id.text_shop_total_price);
        shopAdvanceCount = (TextView) rootView.findViewById(R.id.text_shop_advance_count);
        shopAdvancePrice = (TextView) rootView.findViewById(R.id.text_shop_advance_price);
        shopCardCount = (TextView) rootView.findViewById(R.id.text_shop_card_count);
        shopCardPrice = (TextView) rootView.findViewById(R.id.text_shop_card_price);
        shopCashCount = (TextView) rootView.findViewById(R.id.text_shop_cash_count);
        shopCashPrice = (TextView) rootView.findViewById(R.id.text_shop_cash_price);
        shopCouponCount = (TextView) rootView.findViewById(R.id.text_shop_coupon_count);
        shopCouponPrice = (TextView) rootView.findViewById(R.id.text_shop_coupon_price);
    }

    private void createRootStaffStatsView(View rootView) {
        // staffLayout is the panel that depositModeChange shows for the Staff mode.
        staffLayout = rootView.findViewById(R.id.layout_staff);

        staffTitleText = (TextView) rootView.findViewById(R.id.text_staff_title);
        staffOrderCountText = (TextView) rootView.findViewById(R.id.text_staff_order_count);
        staffAssignCountText = (TextView) rootView.findViewById(R.id.text_staff_assign_count);
        staffUnassignCountText = (TextView) rootView.findViewById(R.id.text_staff_unassign_count);
        staffCompleteInnerCountText = (TextView) rootView.findViewById(R.id.text_staff_complete_inner_count);
        staffShareCountText = (TextView) rootView.findViewById(R.id.text_staff_share_count);
        staffAdvanceCount = (TextView) rootView.findViewById(R.id.text_staff_advance_count);
        staffAdvancePrice = (TextView) rootView.findViewById(R.id.text_staff_advance_price);
        staffCardCount = (TextView) rootView.findViewById(R.id.text_staff_card_count);
        staffCardPrice = (TextView) rootView.findViewById(R.id.text_staff_card_price);
        staffCashCount = (TextView) rootView.findViewById(R.id.text_staff_cash_count);
        staffCashPrice = (TextView) rootView.findViewById(R.id.text_staff_cash_price);
        staffCouponCount = (TextView) rootView.findViewById(R.id.text_staff_coupon_count);
        staffCouponPrice = (TextView) rootView.findViewById(R.id.text_staff_coupon_price);
    }

    private void createRootCompanyDepositStatsView(View rootView) {
        // These layouts are toggled by responseTotalDepositList rather than depositModeChange, so
        // they change only after deposit logs arrive.
        companyDepositLayout = rootView.findViewById(R.id.layout_company_deposit);

        companyDepositInText = (TextView) rootView.findViewById(R.id.text_company_deposit_in);
        companyDepositOutText = (TextView) rootView.findViewById(R.id.text_company_deposit_out);
    }

    private void createRootShopDepositStatsView(View rootView) {
        // Shop deposit in/out texts are filled only when the mode is Shop and are cleared
        // otherwise.
        shopDepositLayout = rootView.findViewById(R.id.layout_shop_deposit);

        shopDepositInText = (TextView) rootView.findViewById(R.id.text_shop_deposit_in);
        shopDepositOutText = (TextView) rootView.findViewById(R.id.text_shop_deposit_out);
    }

    private void createRootStaffDepositStatsView(View rootView) {
        // Staff deposit in/out texts are filled only when the mode is Staff and are cleared
        // otherwise.
        staffDepositLayout = rootView.findViewById(R.id.layout_staff_deposit);

        staffDepositInText = (TextView) rootView.findViewById(R.id.text_staff_deposit_in);
        staffDepositOutText = (TextView) rootView.findViewById(R.id.text_staff_deposit_out);
    }
}
