/*
 * Shows one tab of a staff order list (Ready, Accept or Complete, fixed by the OrderMenu argument)
 * and keeps a search date range per tab plus one shared shop-name filter. These values come back
 * from saved state, or start as a window from DateUtils.currentDate(-21600000L) to now.
 * requestOrderList is the single entry point. For Ready it hands the load to the host activity;
 * for Accept and Complete it runs an asynchronous OrderService.search and pushes the result
 * through responseOrderList into the adapter, then reports counts back to the host. Taps on rows
 * go to the host through OrderListPageListener, which onAttach requires the activity to implement.
 * On the Ready tab, bursts of taps on empty list space show a lock cover for a company-configured
 * time.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.OnManyClickHolder;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.OrderDetailDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.form.base.Sort;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.OrderListRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.common.MapViewUtils;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;

import retrofit2.Call;

public class OrderListPageFragment extends BaseSimpleFragment implements SwipeRefreshLayout.OnRefreshListener
        , OrderListRecyclerAdapter.OrderListAdapterListener {

    /**
     * Bundle key for the tab's OrderMenu; onCreateView reads it back, so every instance must be
     * made through newInstance.
     */
    private static final String ARG_ORDER_MENU  = "ARG_ORDER_MENU";

    /**
     * Bundle keys under which onSaveInstanceState stores the six search dates and the shop name,
     * read back in onCreateView.
     */
    private static final String KEY_READY_SEARCH_FROM       ="KEY_READY_SEARCH_FROM";
    private static final String KEY_READY_SEARCH_TO         ="KEY_READY_SEARCH_TO";
    private static final String KEY_ACCEPT_SEARCH_FROM      ="KEY_ACCEPT_SEARCH_FROM";
    private static final String KEY_ACCEPT_SEARCH_TO        ="KEY_ACCEPT_SEARCH_TO";
    private static final String KEY_COMPLETE_SEARCH_FROM    ="KEY_COMPLETE_SEARCH_FROM";
    private static final String KEY_COMPLETE_SEARCH_TO      ="KEY_COMPLETE_SEARCH_TO";
    private static final String KEY_SEARCH_SHOP_NAME        ="KEY_SEARCH_SHOP_NAME";

    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView orderRecyclerView;
    private View warnEmptyText;
    private View layoutLockCover;

    private OrderListRecyclerAdapter orderAdapter;

    private OrderService orderService;
    private PreferenceHelper preferenceHelper;

    /**
     * Host activity callback, assigned in onAttach; every request and click path calls it without
     * a null check.
     */
    public OrderListPageListener listener;
    /**
     * Separate from/to pair per tab; requestOrderList picks the pair from whichever refresh flag
     * is true first. The shop name below is shared by all three tabs.
     */
    private Date readySearchFrom;
    private Date readySearchTo;
    private Date acceptSearchFrom;
    private Date acceptSearchTo;
    private Date completeSearchFrom;
    private Date completeSearchTo;
    private String searchShopName;

    private AppConstants.OrderMenu orderMenu;
    private OnManyClickHolder manyClickHolder;

    /**
     * Contract the host activity must implement; the Ready tab's loading is done entirely through
     * onOrderListPageReadyRequest.
     */
    public interface OrderListPageListener{
        void onOrderListPageDetail(long orderNo);
        void onOrderListPage(long orderNo);
        void onAcceptSize(int size);
        void onCompleteSize(int size);
        CompanySettingDto onOrderListPageRequestCompanySetting();
        void onOrderListPageReadyRequest(boolean isRefresh);
        void onCompleteSearchList(List<OrderSummaryDto> list);
    }

    public OrderListPageFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the menu in the arguments Bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static OrderListPageFragment newInstance(AppConstants.OrderMenu orderMenu) {
        OrderListPageFragment fragment = new OrderListPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORDER_MENU, orderMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so the listener calls later on never hit a host of the wrong
        // type.
        try {
            listener = (OrderListPageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + OrderListPageListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_list_page, container, false);

        this.swipeRefreshLayout = rootView.findViewById(R.id.refresh);
        this.orderRecyclerView = rootView.findViewById(R.id.list_order);
        this.warnEmptyText = rootView.findViewById(R.id.text_warn_empty);
        this.layoutLockCover = rootView.findViewById(R.id.layout_lock_cover);
        warnEmptyText.setVisibility(View.GONE);
        this.swipeRefreshLayout.setOnRefreshListener(this);

        // Order matters: context and orderMenu must be set before createOrderListAdapter and
        // lockHandler, which both use them.
        this.context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        orderService = serviceUtils.getService(OrderService.class);
        this.preferenceHelper = PreferenceHelper.getInstance(context);
        this.orderMenu = (AppConstants.OrderMenu) getArguments().getSerializable(ARG_ORDER_MENU);

        createOrderListAdapter(this.orderRecyclerView);
        lockHandler();
        // Restored values win over the defaults so a search range survives rotation; the defaults
        // give all three tabs the same window.
        if(savedInstanceState != null){
            readySearchFrom     = (Date) savedInstanceState.getSerializable(KEY_READY_SEARCH_FROM);
            readySearchTo       = (Date) savedInstanceState.getSerializable(KEY_READY_SEARCH_TO);
            acceptSearchFrom    = (Date) savedInstanceState.getSerializable(KEY_ACCEPT_SEARCH_FROM);
            acceptSearchTo      = (Date) savedInstanceState.getSerializable(KEY_ACCEPT_SEARCH_TO);
            completeSearchFrom  = (Date) savedInstanceState.getSerializable(KEY_COMPLETE_SEARCH_FROM);
            completeSearchTo    =(Date) savedInstanceState.getSerializable(KEY_COMPLETE_SEARCH_TO);
            searchShopName      =(String) savedInstanceState.getString(KEY_SEARCH_SHOP_NAME);
        }else{
            readySearchFrom = DateUtils.currentDate(-21600000L);
            readySearchTo = DateUtils.currentDate(0);
            acceptSearchFrom = DateUtils.currentDate(-21600000L);
            acceptSearchTo = DateUtils.currentDate(0);
            completeSearchFrom = DateUtils.currentDate(-21600000L);
            completeSearchTo = DateUtils.currentDate(0);
            searchShopName = "";
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_READY_SEARCH_FROM, readySearchFrom);
        outState.putSerializable(KEY_READY_SEARCH_TO, readySearchTo);
        outState.putSerializable(KEY_ACCEPT_SEARCH_FROM, acceptSearchFrom);
        outState.putSerializable(KEY_ACCEPT_SEARCH_TO, acceptSearchTo);
        outState.putSerializable(KEY_COMPLETE_SEARCH_FROM, completeSearchFrom);
        outState.putSerializable(KEY_COMPLETE_SEARCH_TO, completeSearchTo);
        outState.putString(KEY_SEARCH_SHOP_NAME, searchShopName);
    }

    /**
     * The first load passes the Complete dates with all refresh flags false. On the Accept tab
     * those dates become the search range; on the Complete tab requestCompleteOrders sends nothing
     * because isRefresh is false; on Ready the host gets isRefresh false.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestOrderList(false, false, false, completeSearchFrom, completeSearchTo, searchShopName, true);
    }

    /**
     * Orders still in a ready, assign or accept process status go to the host's order handler; any
     * other status opens the detail view.
     */
    @Override
    public void onOrderListClick(final OrderSummaryDto order) {
        DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();

        boolean isReady = BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(processStatusCode);
        boolean isAssign = BaseOrderStatus.ASSIGN_PROCESS_CODES.contains(processStatusCode);
        boolean isAccept = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(processStatusCode);

        if(isReady || isAssign || isAccept) {
            Order(order.getNo());
        }else {
            detailOrder(order.getNo());
        }
    }

    @Override
    public void onOrderListMap(OrderSummaryDto order) {
        order.getProcessStatusCode();
        MapViewUtils.map(context, order, false);
    }

    /**
     * Passing null dates makes requestOrderList reuse the stored range of the current tab, e.g. on
     * Accept it searches acceptSearchFrom..acceptSearchTo with the stored shop name.
     */
    @Override
    public void onRefresh() {
        boolean isReady = orderMenu == AppConstants.OrderMenu.Ready;
        boolean isAccept = orderMenu == AppConstants.OrderMenu.Accept;
        boolean isComplete = orderMenu == AppConstants.OrderMenu.Complete;
        requestOrderList(isReady, isAccept, isComplete, null, null, null, true);
    }

    private void createOrderListAdapter(@NonNull RecyclerView recyclerView) {
        this.orderAdapter = new OrderListRecyclerAdapter(context, this, orderMenu);
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * All three search values given means they are stored in the slot of the first true flag (shop
     * name stored even if no flag is set). Otherwise the first true flag's stored pair replaces
     * the arguments; with no flag true, searchFrom/searchTo keep what the caller passed.
     */
    public void requestOrderList(boolean isReadyRefresh, boolean isAcceptRefresh, boolean isCompleteRefresh,
                                 Date searchFrom, Date searchTo, String searchShopName, boolean isOk){

        if(searchFrom != null && searchTo != null && searchShopName!=null){
            if(isReadyRefresh){
                this.readySearchFrom = searchFrom;
                this.readySearchTo = searchTo;
            }else if(isAcceptRefresh){
                this.acceptSearchFrom = searchFrom;
                this.acceptSearchTo = searchTo;
            }else if(isCompleteRefresh){
                this.completeSearchFrom = searchFrom;
                this.completeSearchTo = searchTo;
            }
            this.searchShopName = searchShopName;
        }else{
            if(isReadyRefresh){
                searchFrom = this.readySearchFrom;
                searchTo = this.readySearchTo;
            }else if(isAcceptRefresh){
                searchFrom = this.acceptSearchFrom;
                searchTo = this.acceptSearchTo;
            }else if(isCompleteRefresh){
                searchFrom = this.completeSearchFrom;
                searchTo = this.completeSearchTo;
            }
            searchShopName = this.searchShopName;
        }

        // Dispatch goes by this fragment's own menu, not by the flags, so a flag for another tab
        // only decides which date slot is used and whether the adapter is cleared.
        if(orderMenu == AppConstants.OrderMenu.Ready) {

            listener.onOrderListPageReadyRequest(isReadyRefresh);

        } else if(orderMenu == AppConstants.OrderMenu.Accept) {
            requestAcceptOrders(isAcceptRefresh, searchFrom, searchTo);
        } else if(orderMenu == AppConstants.OrderMenu.Complete) {
            requestCompleteOrders(isCompleteRefresh, searchFrom, searchTo, searchShopName, isOk);
        }
    }

    /**
     * Does nothing without a session. A null fromDt starts at the beginning of the default
     * window's day; a null toDt means now, while a given toDt is widened to the end of its day.
     */
    public void requestAcceptOrders(boolean isRefresh, Date fromDt, Date toDt) {
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            long staffNo = session.getNo();

            if(fromDt == null) {
                Calendar fromCal = DateUtils.currentCal(-21600000L);
                fromDt = DateUtils.beginOfDate(fromCal.getTime());
            } else {
                fromDt = DateUtils.beginOfDate(fromDt);
            }

            if(toDt == null) {
                Calendar toCal = DateUtils.currentCal(0);
                toDt = toCal.getTime();
            } else {
                toDt = DateUtils.endOfDate(toDt);
            }

            // Page 0 with size 9999 asks for the whole result in one page; the filter is the
            // accept process codes with complete status P.
            OrderSearchParams form = new OrderSearchParams();
            form.setPage(0);
            form.setSize(9999);
            form.setCompanyNo(companyNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            OrderSearchRequest request = new OrderSearchRequest(token, form);

            Call<OrderSearchResponse> call = orderService.search(request);

            // The Call is built before this check, but when the adapter is already loading it is
            // never enqueued, so overlapping requests are dropped rather than queued.
            if(!orderAdapter.isLoading()) {
                // Clearing the adapter only on refresh keeps the current rows visible during a
                // plain reload.
                if(isRefresh) {
                    orderAdapter.refresh();
                }
                call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {

                    @Override
                    public void onSuccess(OrderSearchResponse response) {
                        OrderSearchResponse.Data data = response.getBody();
                        List<OrderSummaryDto> orders = data.getList();

                        // Sorting is done on the device using the sort field and direction saved
                        // in preferences, before the list reaches the adapter.
                        StaffsOrderSearcher.sort(orders, null,
                                preferenceHelper.getOrderSort(),
                                preferenceHelper.isOrderSortOrderBy());
                        responseOrderList(orders);
                        listener.onAcceptSize(orders.size());
                    }

                    // Repeats the loading and spinner reset that responseOrderList also does on
                    // success.
                    @Override
                    public void onComplete() {
                        orderAdapter.loaded();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Sends nothing unless there is a session and isRefresh is true. Both dates are widened to
     * whole days before searching.
     */
    public void requestCompleteOrders(boolean isRefresh, Date searchFrom, Date searchTo, String searchShopName, boolean isOk) {
        TokenInfo session = getSession();
        if(session != null && isRefresh) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            long staffNo = session.getNo();

            Date fromDt = DateUtils.beginOfDate(searchFrom);
            Date toDt = DateUtils.endOfDate(searchTo);

            OrderSearchParams form = new OrderSearchParams();
            form.setPage(0);
            form.setSize(9999);
            form.setCompanyNo(companyNo);
            // Unlike the Accept search, ordering here is left to the server: newest
            // deliveryCompleteDt first.
            form.setDirection(Sort.Direction.DESC);
            form.setOrder("deliveryCompleteDt");

            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            form.setShopName(searchShopName);

            // isOk picks complete status Y, otherwise N, so the same tab can show either set of
            // finished orders.
            if(isOk) {
                form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.Y));
            } else {
                form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.N));
            }

            OrderSearchRequest request = new OrderSearchRequest(token, form);

            Call<OrderSearchResponse> call = orderService.search(request);

            if(!orderAdapter.isLoading()) {
                if(isRefresh) {
                    orderAdapter.refresh();
                }
                call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {

                    @Override
                    public void onSuccess(OrderSearchResponse response) {
                        OrderSearchResponse.Data data = response.getBody();
                        List<OrderSummaryDto> orders = data.getList();
                        responseOrderList(orders);

                        // The host receives both the list itself and its size.
                        listener.onCompleteSearchList(orders);
                        listener.onCompleteSize(orders.size());
                    }

                    @Override
                    public void onComplete() {
                        orderAdapter.loaded();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Replaces the adapter's rows, then shows the empty-state text exactly when the adapter
     * reports zero items.
     */
    public void responseOrderList(List<OrderSummaryDto> orders) {
        orderAdapter.setOrders(orders);
        warnEmptyText.setVisibility((orderAdapter.getItemCount()==0 ? View.VISIBLE:View.GONE));
        orderAdapter.loaded();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Asks the server to move the order to process status DO for this staff member. If the
     * returned status is DO, the order opens through the host; if it is DA, a short toast is
     * shown; any other status does nothing.
     */
    private void requestAssign(OrderSummaryDto order) {
        TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int staffNo = session.getNo();
            long orderNo = order.getNo();

            OrderChangeRequest.Form form = new OrderChangeRequest.Form();
            form.setNo(orderNo);
            form.setStaffNo(staffNo);
            form.setProcessStatusCode(DomainType.ProcessStatusCode.DO);

            OrderChangeRequest request = new OrderChangeRequest(token, form);

            Call<OrderChangeResponse> call = orderService.change(request);

            call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(OrderChangeResponse response) {
                    OrderDetailDto order = response.getBody();
                    long orderNo = order.getNo();

                    DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();
                    if (processStatusCode == DomainType.ProcessStatusCode.DO) {
                        Order(orderNo);
                    } else if (processStatusCode == DomainType.ProcessStatusCode.DA) {
                        Toast.makeText(context, "접수됬어.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Lets the host push a changed order into this tab and returns the adapter's item count
     * afterwards, or 0 without a session. The boolean given to the adapter is true when the
     * order's menu differs from this tab's, since isOtherStaff stays false.
     */
    public int changeOrder(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        Log.d("galvazo-delivery", "OrderListPageFragment.changeOrder: " + orderMenu);
        TokenInfo session = getSession();
        int orderAdapterCount = 0;
        if(session != null) {
            boolean isOtherMenu = orderMenu != this.orderMenu;
            boolean isOtherStaff = false;
            if(orderMenu == AppConstants.OrderMenu.Ready) {
            }
            orderAdapter.changeOrder(order, isOtherMenu || isOtherStaff);

            // Recomputed here because the adapter change can add or remove the last row.
            warnEmptyText.setVisibility((orderAdapter.getItemCount()==0 ? View.VISIBLE:View.GONE));
            orderAdapterCount = orderAdapter.getItemCount();

        }
        return orderAdapterCount;
    }

    private void Order(long orderNo) {
        listener.onOrderListPage(orderNo);
    }

    private void detailOrder(long orderNo) {
        listener.onOrderListPageDetail(orderNo);
    }

    /**
     * Without a company setting, or with a non-positive lock time, nothing happens. Otherwise the
     * cover is shown and hidden after lockSeconds * 1000 ms, e.g. 5 seconds gives a 5000 ms delay.
     */
    private void lockScreen() {
        CompanySettingDto companySetting = listener.onOrderListPageRequestCompanySetting();
        if(companySetting != null) {
            int lockSeconds = companySetting.getDeliverTouchLockSeconds();
            if(lockSeconds > 0) {
                layoutLockCover.setVisibility(View.VISIBLE);
                // Posting on the cover view itself ties the hide step to that view's handler, so
                // no separate timer is kept.
                layoutLockCover.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutLockCover.setVisibility(View.GONE);
                    }
                }, (lockSeconds * 1000L));
            }
        }
    }

    /**
     * Only the Ready tab gets the tap counter; the OnManyClickHolder callback calls lockScreen.
     */
    private void lockHandler() {
        if(orderMenu == AppConstants.OrderMenu.Ready) {
            manyClickHolder = new OnManyClickHolder(10, 10000, new OnManyClickHolder.OnManyClickListener() {
                @Override
                public void onManyClick(OnManyClickHolder holder) {
                    lockScreen();
                }
            });

            // onSingleTapUp returning true makes gestureDetector.onTouchEvent report true only
            // when a single tap finishes, so one tap counts once instead of once per motion event.
            final GestureDetector gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

            // Taps on empty space of the list are counted; too many lock the screen
            orderRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener(){
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // A null child means the touch is not over any row, so taps on orders never
                    // count toward the lock.
                    View child = rv.findChildViewUnder(e.getX(),e.getY());
                    if (child == null && gestureDetector.onTouchEvent(e)) {
                        manyClickHolder.IncreaseClick();
                    }
                    // Returning false never takes the gesture away from the list, so scrolling and
                    // row clicks keep working while taps are counted.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            });
        }
    }

}
