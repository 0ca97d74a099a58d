/*
 * Shows deposit statistics for a company, one of its shops or one of its staff over a chosen date
 * range. The view starts on a search panel holding From and To date buttons and a tabbed pager;
 * the pager is built only after the company record, active shops and active staff have all loaded.
 * The pager reports the picked company, shop or staff and its DepositMode through itemClick. The
 * search button then fetches deposit logs and completed orders for that target in parallel. stats
 * totals the logs by kind once both lists are present, and the options menu switches between the
 * search panel and the stats panel.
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
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.DepositSearchParams;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.DepositSearchRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.DepositSearchResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseDepositLogKind;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.pager.DepositStatsPagerAdapter2;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;

import retrofit2.Call;

/**
 * Hosts the search controls and acts as the pager adapter's selection listener; shared fields
 * carry the range, the selection and the loaded lists between callbacks.
 */
public class DepositStatsFragment2
        extends BaseFragment
        implements View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        DepositStatsPagerAdapter2.DepositStatsPagerAdapterListner {

    private View searchLayout;
    private Button searchFromButton;
    private Button searchToButton;
    private Button searchButton;
    /**
     * Range picked by the user; the request methods widen it to the beginning of the From day and
     * the end of the To day.
     */
    private Date searchFrom;
    private Date searchTo;
    private TabLayout tabLayout;
    private ViewPager pager;
    private DepositStatsPagerAdapter2 pagerAdapter;
    private DepositService depositService;
    private ShopService shopService;
    private StaffService staffService;
    private CompanyService companyService;
    private Context context;
    /**
     * Stay null until their lookups succeed; shopPager uses the nulls to tell whether every input
     * has arrived.
     */
    private List<ShopSearchDto> shops;
    private List<StaffSummaryDto> staffs;
    /**
     * Set to null before each search so that stats waits for the new response rather than using
     * the previous run's data.
     */
    private List<DepositLogDto> depositList;

    /**
     * Target type picked in the pager; while it is null the search button does nothing and the
     * empty warning is shown.
     */
    private AppConstants.DepositMode checkDepositMode;

    /**
     * Company record loaded at startup and passed to the pager adapter, unlike company below,
     * which is whatever the pager reported through itemClick.
     */
    private CompanyDetailDto companyDetailDto;
    private ShopSummaryDto shop;
    private StaffSummaryDto staff;
    private CompanyDetailDto company;
    private OrderService orderService;
    /**
     * Completed orders for the current search; only its size is shown.
     */
    private List<OrderSummaryDto> orderList;
    private TextView warnEmptyText;
    private View statsLayout;
    private TextView orderCompleteText;
    private TextView depositDeliveryFeeText;
    private TextView depositCountFeeText;
    private TextView depositFeeText;
    private TextView depositTaxText;
    private TextView depositPayChangeText;
    private TextView depositMoveText;
    private TextView depositInText;
    private TextView depositOutText;
    private View depositCountFeeLayout;
    private View depositFeeLayout;
    private View depositTaxLayout;
    private TextView titleText;
    private TextView depositTotalPriceText;
    private View shopLayout;
    private TextView depositShopPayChangeText;
    private TextView depositShopMoveText;
    private TextView depositShopInText;
    private TextView depositShopOutText;
    private View staffLayout;
    private TextView depositStaffPayChangeText;
    private TextView depositStaffMoveText;
    private TextView depositStaffInText;
    private TextView depositStaffOutText;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static DepositStatsFragment2 newInstance() {
        Bundle args = new Bundle();
        DepositStatsFragment2 fragment = new DepositStatsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_deposit_stats2, container, false);
        context = getContext();
        // Services are taken before the views are bound, and the lookups that use them start later
        // in onActivityCreated.
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        staffService = serviceUtils.getService(StaffService.class);
        companyService = serviceUtils.getService(CompanyService.class);
        depositService = serviceUtils.getService(DepositService.class);
        orderService = serviceUtils.getService(OrderService.class);
        // Binds the buttons first, because the default dates are written into searchFromButton and
        // searchToButton just below.
        createRootSearchView(rootView);
        createRootStatsView(rootView);
        setTitle(R.string.deposit_menu_info);
        // 6 hours ago
        searchFrom = DateUtils.currentDate(-21600000L);
        searchTo = DateUtils.currentDate(0);
        searchFromButton.setText(FormatUtils.date2string(searchFrom));
        searchToButton.setText(FormatUtils.date2string(searchTo));
        // false opens the search panel; statsLayout stays hidden because no target has been picked
        // yet.
        layoutChange(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The three lookups run in parallel and each success calls shopPager. They are sent every
        // time, so a recreated fragment also gets its pager built.
        super.onActivityCreated(savedInstanceState);
        requestCompanyInfo();
        requestShopSearch();
        requestStaffSearch();
    }

    @Override
    public void onClick(View v) {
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
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // nop
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // nop
    }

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
        inflater.inflate(R.menu.deposit_stats, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            layoutChange(searchLayout.getVisibility() == View.VISIBLE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    /**
     * Loads the session company's detail record and stores it for the pager. Without a session no
     * request is sent, so the pager is never built.
     */
    private void requestCompanyInfo() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
            form.setNo(companyNo);
            CompanyInfoRequest request = new CompanyInfoRequest(token, form);
            Call<CompanyInfoResponse> call = companyService.info(request);
            call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyInfoResponse response) {
                    companyDetailDto = response.getBody();
                    shopPager();
                }
            });
        }
    }

    /**
     * Fetches up to 999 shops of the session company whose status is ShopStatus.Y and hands them
     * to shopPager.
     */
    private void requestShopSearch() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            // The page size caps the list; any shops past 999 never reach the pager.
            form.setSize(999);
            Set<DomainType.ShopStatus> set = new HashSet<>();
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);
            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    responseShopSearch(response);
                    shopPager();
                }
            });
        }
    }

    /**
     * Same as requestShopSearch but for staff with StaffStatus.Y, also capped at 999.
     */
    private void requestStaffSearch() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            StaffSearchParams form = new StaffSearchParams();
            form.setCompanyNo(companyNo);
            form.setSize(999);
            Set<DomainType.StaffStatus> set = new HashSet<>();
            set.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(set);
            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);
            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse response) {
                    responseStaffSearch(response);
                    shopPager();
                }
            });
        }
    }

    /**
     * Requests deposit logs in the widened range for the given mode. The mode is passed in and
     * captured by the callback, so stats totals for the mode that was searched.
     */
    private void requestDepositList(final AppConstants.DepositMode mode) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            Date formDt = DateUtils.beginOfDate(searchFrom);
            Date toDt =DateUtils.endOfDate(searchTo);
            DepositSearchParams form = new DepositSearchParams();
            form.setSize(9999);
            form.setSearchFromDt(formDt);
            form.setSearchToDt(toDt);
            // Only the filter for the current mode is set. Shop and Staff modes rely on itemClick
            // having stored shop or staff, and they dereference those fields.
            if (mode == AppConstants.DepositMode.TranCompany) {
                form.setTranCompanyNo(companyNo);
            }
            if (mode == AppConstants.DepositMode.Shop) {
                form.setShopNo(shop.getNo());
            }
            if (mode == AppConstants.DepositMode.Staff) {
                form.setStaffNo(staff.getNo());
            }
            DepositSearchRequest request = new DepositSearchRequest(token, form);
            Call<DepositSearchResponse> call = depositService.search(request);
            call.enqueue(new ServiceCallback<DepositSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(DepositSearchResponse response) {
                    // Stored before stats runs; if orderList has not arrived yet, stats does
                    // nothing, and the order response will call it again.
                    depositList = response.getBody().getList();
                    stats(mode);
                }
            });
        }
    }

    /**
     * Mirrors requestDepositList for orders, restricted to CompleteStatusCode.Y. In company mode
     * it filters by setCompanyNo, where the deposit search uses setTranCompanyNo.
     */
    private void requestOrderList(final AppConstants.DepositMode mode) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            Date formDt = DateUtils.beginOfDate(searchFrom);
            Date toDt =DateUtils.endOfDate(searchTo);
            OrderSearchParams form = new OrderSearchParams();
            form.setSize(9999);
            form.setSearchFromDt(formDt);
            form.setSearchToDt(toDt);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.Y));
            if (mode == AppConstants.DepositMode.TranCompany) {
                form.setCompanyNo(companyNo);
            }
            if (mode == AppConstants.DepositMode.Shop) {
                form.setShopNo(shop.getNo());
            }
            if (mode == AppConstants.DepositMode.Staff) {
                form.setStaffNo(staff.getNo());
            }
            OrderSearchRequest request = new OrderSearchRequest(token, form);
            Call<OrderSearchResponse> call = orderService.search(request);
            call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    // Whichever of the two responses lands second finds both lists set and fills
                    // the stats panel.
                    orderList = response.getBody().getList();
                    stats(mode);
                }
            });
        }
    }

    /**
     * Each of the three lookup callbacks calls this, and the adapter is created only on the call
     * that finds the company, shops and staff all present.
     */
    private void shopPager() {
        if (companyDetailDto != null && this.shops != null && this.staffs != null) {
            pagerAdapter = new DepositStatsPagerAdapter2(getFragmentManager(), this, context, companyDetailDto, this.shops, this.staffs);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
    }

    /**
     * Replaces the shop list with the response body's list; only the pager reads it.
     */
    private void responseShopSearch(ShopSearchResponse response) {
        ShopSearchResponse.Data body = response.getBody();
        List<ShopSearchDto> shops = body.getList();
        this.shops = shops;
    }

    private void responseStaffSearch(StaffSearchResponse response) {
        StaffSearchResponse.Data body = response.getBody();
        List<StaffSummaryDto> staffs = body.getList();
        this.staffs = staffs;
    }

    /**
     * Works only once depositList and orderList are both non-null, so a single search fills the
     * panel once. It picks the target's name, number and running total by mode, then adds each
     * log's from and to prices into per-kind totals.
     */
    private void stats(final AppConstants.DepositMode mode) {
        if (depositList != null && orderList != null) {
            String title = null;
            int no = 0;
            double totalPrice = 0;
            switch (mode) {
                case TranCompany:
                    title = this.company.getName();
                    no = this.company.getNo();
                    // totalPrice is read from the selected entity's deposit object, not summed
                    // from the logs in the range.
                    totalPrice = company.getDeposit().getTotalPrice();
                    break;
                case Shop:
                    title = this.shop.getName();
                    no = this.shop.getNo();
                    totalPrice = shop.getDeposit().getTotalPrice();
                    break;
                case Staff:
                    title = this.staff.getName();
                    no = this.staff.getNo();
                    totalPrice = staff.getDeposit().getTotalPrice();
                    break;
            }
            // Yields "name from ~ to", with both dates in FormatUtils.date2string form.
            title = String.format("%s %s ~ %s", title, FormatUtils.date2string(searchFrom), FormatUtils.date2string(searchTo));
            // Order count followed by the unit word, for example "12 건" for twelve completed
            // orders.
            String orderSize = String.format("%s %s", orderList.size(), "건");
            int deliveryFee = 0; // 배달 대행비
            int countFee = 0; // 건별 수수료
            int fee = 0; // 정산 수수료
            int tax = 0; // 세금
            int payChange = 0; // 결제 변경
            int shopPayChange = 0; // 결제 변경
            int staffPayChange = 0; // 결제 변경
            int move = 0; // 콜 이관 및 타사
            int shopMove = 0; // 콜 이관 및 타사
            int staffMove = 0; // 콜 이관 및 타사
            int in = 0; // 입금
            int shopIn = 0; // 입금
            int staffIn = 0; // 입금
            int out = 0; // 출금
            int shopOut = 0; // 출금
            int staffOut = 0; // 출금
            // A log adds its from price when the target is its sender and its to price when the
            // target is its receiver; if both sides match, both prices are added.
            for (DepositLogDto depositLog : depositList) {
                boolean isFrom = false;
                boolean isTo = false;
                boolean isShopFrom = false;
                boolean isShopTo = false;
                boolean isStaffFrom = false;
                boolean isStaffTo = false;
                switch (mode) {
                    // In company mode every log with a non-zero shop or staff number on a side
                    // also counts toward that side's shop or staff subtotal. Those subtotals are
                    // filled only for the pay change, move, IP and OP kinds.
                    case TranCompany:
                        if (no == depositLog.getFromCompanyNo()) {
                            isFrom = true;
                        }
                        if (no == depositLog.getToCompanyNo()) {
                            isTo = true;
                        }
                        if (depositLog.getFromShopNo() != 0) {
                            isShopFrom = true;
                        }
                        if (depositLog.getToShopNo() != 0) {
                            isShopTo = true;
                        }
                        if (depositLog.getFromStaffNo() != 0) {
                            isStaffFrom = true;
                        }
                        if (depositLog.getToStaffNo() != 0) {
                            isStaffTo = true;
                        }
                        break;
                    // Shop and Staff modes leave the shop and staff flags false, so those
                    // subtotals stay 0; their panels are hidden in those modes anyway.
                    case Shop:
                        if (no == depositLog.getFromShopNo()) {
                            isFrom = true;
                        }
                        if (no == depositLog.getToShopNo()) {
                            isTo = true;
                        }
                        break;
                    case Staff:
                        if (no == depositLog.getFromStaffNo()) {
                            isFrom = true;
                        }
                        if (no == depositLog.getToStaffNo()) {
                            isTo = true;
                        }
                        break;
                }
                DomainType.DepositLogKind kindCode = depositLog.getKindCode();
                // The kind checks are separate ifs rather than else-if, so a kind found in several
                // sets is added to each matching total.
                if (kindCode == DomainType.DepositLogKind.DF) {
                    if (isFrom) {
                        deliveryFee += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        deliveryFee += depositLog.getToPrice();
                    }
                }
                if (BaseDepositLogKind.COUNT_FEE_DEPOSIT_LOG_KIND_CODES.contains(kindCode)) {
                    if (isFrom) {
                        countFee += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        countFee += depositLog.getToPrice();
                    }
                }
                if (BaseDepositLogKind.FEE_DEPOSIT_LOG_KIND_CODES.contains(kindCode)) {
                    if (isFrom) {
                        fee += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        fee += depositLog.getToPrice();
                    }
                }
                // Example in company mode with no = 7: a DCT log with fromCompanyNo 7, fromPrice
                // 500 and a different toCompanyNo adds 500 to tax and nothing from its to side.
                if (kindCode == DomainType.DepositLogKind.DCT) {
                    if (isFrom) {
                        tax += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        tax += depositLog.getToPrice();
                    }
                }
                if (BaseDepositLogKind.PAY_CHANGE_DEPOSIT_LOG_KIND_CODES.contains(kindCode)) {
                    if (isFrom) {
                        payChange += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        payChange += depositLog.getToPrice();
                    }
                    if (isShopFrom) {
                        shopPayChange += depositLog.getFromPrice();
                    }
                    if (isShopTo) {
                        shopPayChange += depositLog.getToPrice();
                    }
                    if (isStaffFrom) {
                        staffPayChange += depositLog.getFromPrice();
                    }
                    if (isStaffTo) {
                        staffPayChange += depositLog.getToPrice();
                    }
                }
                if (kindCode == DomainType.DepositLogKind.MV) {
                    if (isFrom) {
                        move += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        move += depositLog.getToPrice();
                    }
                    if (isShopFrom) {
                        shopMove += depositLog.getFromPrice();
                    }
                    if (isShopTo) {
                        shopMove += depositLog.getToPrice();
                    }
                    if (isStaffFrom) {
                        staffMove += depositLog.getFromPrice();
                    }
                    if (isStaffTo) {
                        staffMove += depositLog.getToPrice();
                    }
                }
                // Example with no = 7: an IP log with fromCompanyNo 7, toStaffNo 12 and from and
                // to prices of 3000 adds 3000 to in from the from side and 3000 to staffIn from
                // the to side.
                if (kindCode == DomainType.DepositLogKind.IP) {
                    if (isFrom) {
                        in += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        in += depositLog.getToPrice();
                    }
                    if (isShopFrom) {
                        shopIn += depositLog.getFromPrice();
                    }
                    if (isShopTo) {
                        shopIn += depositLog.getToPrice();
                    }
                    if (isStaffFrom) {
                        staffIn += depositLog.getFromPrice();
                    }
                    if (isStaffTo) {
                        staffIn += depositLog.getToPrice();
                    }
                }
                if (kindCode == DomainType.DepositLogKind.OP) {
                    if (isFrom) {
                        out += depositLog.getFromPrice();
                    }
                    if (isTo) {
                        out += depositLog.getToPrice();
                    }
                    if (isShopFrom) {
                        shopOut += depositLog.getFromPrice();
                    }
                    if (isShopTo) {
                        shopOut += depositLog.getToPrice();
                    }
                    if (isStaffFrom) {
                        staffOut += depositLog.getFromPrice();
                    }
                    if (isStaffTo) {
                        staffOut += depositLog.getToPrice();
                    }
                }
            }
            // The count fee row is hidden for staff, and the fee and tax rows are hidden for
            // shops; their totals are still computed and set.
            depositCountFeeLayout.setVisibility(mode == AppConstants.DepositMode.Staff ? View.GONE : View.VISIBLE);
            depositFeeLayout.setVisibility(mode == AppConstants.DepositMode.Shop ? View.GONE : View.VISIBLE);
            depositTaxLayout.setVisibility(mode == AppConstants.DepositMode.Shop ? View.GONE : View.VISIBLE);
            titleText.setText(title);
            depositTotalPriceText.setText(CodeUtils.price(totalPrice));
            orderCompleteText.setText(orderSize);
            depositDeliveryFeeText.setText(CodeUtils.price(deliveryFee));
            depositCountFeeText.setText(CodeUtils.price(countFee));
            depositFeeText.setText(CodeUtils.price(fee));
            depositTaxText.setText(CodeUtils.price(tax));
            depositPayChangeText.setText(CodeUtils.price(payChange));
            depositMoveText.setText(CodeUtils.price(move));
            depositInText.setText(CodeUtils.price(in));
            depositOutText.setText(CodeUtils.price(out));
            depositShopPayChangeText.setText(CodeUtils.price(shopPayChange));
            depositShopMoveText.setText(CodeUtils.price(shopMove));
            depositShopInText.setText(CodeUtils.price(shopIn));
            depositShopOutText.setText(CodeUtils.price(shopOut));
            depositStaffPayChangeText.setText(CodeUtils.price(staffPayChange));
            depositStaffMoveText.setText(CodeUtils.price(staffMove));
            depositStaffInText.setText(CodeUtils.price(staffIn));
            depositStaffOutText.setText(CodeUtils.price(staffOut));
        }
    }

    /**
     * true shows statistics, and only if a target is chosen; false shows the search panel. The
     * empty warning follows the selection alone, whichever panel is up.
     */
    private void layoutChange(boolean isSearch) {
        statsLayout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        statsLayout.setVisibility(isSearch && checkDepositMode != null ? View.VISIBLE : View.GONE);
        warnEmptyText.setVisibility(checkDepositMode != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Switches to the stats panel, shows the shop and staff subtotal panels only for company mode,
     * and clears both lists before starting the two requests, so stats waits for both new
     * responses.
     */
    private void serachButtonClick() {
        if (checkDepositMode != null) {
            layoutChange(true);
            shopLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.TranCompany ? View.VISIBLE : View.GONE);
            staffLayout.setVisibility(checkDepositMode == AppConstants.DepositMode.TranCompany ? View.VISIBLE : View.GONE);
            depositList = null;
            orderList = null;
            requestDepositList(checkDepositMode);
            requestOrderList(checkDepositMode);
        }
    }

    /**
     * 검색 시작 날짜 변경
     */
    private void searchFromCalendar() {
        // No lower bound is given for From. The upper bound is now, or the current To date when
        // DateUtils.timeCheck() is false.
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();
        if (!(DateUtils.timeCheck())) {
            toCal.setTime(searchTo);
        }
        ControlUtils.dialogCalendar(this, searchFrom, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);
                searchFromButton.setText(dateName);
                searchFrom = date;
                // When timeCheck is true, picking From also moves To to the same date and shows a
                // toast, so the range is a single day.
                if (DateUtils.timeCheck()) {
                    Toast.makeText(context, getString(R.string.common_time_message), Toast.LENGTH_SHORT).show();
                    searchToButton.setText(dateName);
                    searchTo = date;
                }
            }
        });
    }

    /**
     * Lets the user pick the To date, bounded below by the current From date.
     */
    private void searchToCalendar() {
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);
        // The upper bound is now, or the current To date when timeCheck is true.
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
                searchTo = date;
            }
        });
    }

    /**
     * Binds the search panel and adds three tabs in company, shop, staff order, then links the
     * tabs and the pager in both directions before any adapter exists.
     */
    private void createRootSearchView(View rootView) {
        searchLayout = rootView.findViewById(R.id.layout_search);
        searchFromButton = (Button) rootView.findViewById(R.id.button_search_from);
        searchToButton = (Button) rootView.findViewById(R.id.button_search_to);
        searchButton = (Button) rootView.findViewById(R.id.button_search);
        tabLayout = (TabLayout) rootView.findViewById(R.id.layout_tab);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.company)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.shop)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.staff)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(pager);
        searchFromButton.setOnClickListener(this);
        searchToButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Looks up every text and row shown by stats, including the shop and staff subtotal panels
     * that only company mode shows.
     */
    private void createRootStatsView(View rootView) {
        warnEmptyText = (TextView) rootView.findViewById(R.id.text_warn_empty);
        statsLayout = rootView.findViewById(R.id.layout_stats);
        titleText = (TextView) rootView.findViewById(R.id.text_title);
        depositTotalPriceText = (TextView) rootView.findViewById(R.id.text_deposit_total_price);
        orderCompleteText = (TextView) rootView.findViewById(R.id.text_order_complete);
        depositDeliveryFeeText = (TextView) rootView.findViewById(R.id.text_deposit_delivery_fee);
        depositCountFeeText = (TextView) rootView.findViewById(R.id.text_deposit_count_fee);
        depositFeeText = (TextView) rootView.findViewById(R.id.text_deposit_fee);
        depositTaxText = (TextView) rootView.findViewById(R.id.text_deposit_tax);
        depositPayChangeText = (TextView) rootView.findViewById(R.id.text_deposit_pay_change);
        depositMoveText = (TextView) rootView.findViewById(R.id.text_deposit_move);
        depositInText = (TextView) rootView.findViewById(R.id.text_deposit_in);
        depositOutText = (TextView) rootView.findViewById(R.id.text_deposit_out);
        depositCountFeeLayout = rootView.findViewById(R.id.layout_deposit_count_fee);
        depositFeeLayout = rootView.findViewById(R.id.layout_deposit_fee);
        depositTaxLayout = rootView.findViewById(R.id.layout_deposit_tax);
        shopLayout = rootView.findViewById(R.id.layout_shop);
        depositShopPayChangeText = (TextView) rootView.findViewById(R.id.text_shop_deposit_pay_change);
        depositShopMoveText = (TextView) rootView.findViewById(R.id.text_shop_deposit_move);
        depositShopInText = (TextView) rootView.findViewById(R.id.text_shop_deposit_in);
        depositShopOutText = (TextView) rootView.findViewById(R.id.text_shop_deposit_out);
        staffLayout = rootView.findViewById(R.id.layout_staff);
        depositStaffPayChangeText = (TextView) rootView.findViewById(R.id.text_staff_deposit_pay_change);
        depositStaffMoveText = (TextView) rootView.findViewById(R.id.text_staff_deposit_move);
        depositStaffInText = (TextView) rootView.findViewById(R.id.text_staff_deposit_in);
        depositStaffOutText = (TextView) rootView.findViewById(R.id.text_staff_deposit_out);
    }
}
