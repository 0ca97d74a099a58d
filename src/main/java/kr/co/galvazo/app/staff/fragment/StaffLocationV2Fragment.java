/*
 * Shows a company's delivery staff and their accepted orders for the current day, with staff and
 * customer markers drawn on a map page in a WebView through JavaScript calls. On first creation it
 * loads the staff list and the company's accepted orders. Picking a staff row loads that staff's
 * orders, and picking an order adds a customer marker and enables cancel or staff-change actions,
 * which run as order change requests. Pushed events (connect on/off, location change, order
 * change) keep the lists and markers current. Staff from other companies who carry one of this
 * company's orders are tracked as shared staff in two maps, which a repeating handler timer
 * expires.
 */
package kr.co.galvazo.app.staff.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanySummaryDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.OrderListCheckRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.StaffNameCheckRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.databinding.FragmentStaffLocationV2Binding;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectedDialogFragment;

import retrofit2.Call;

// 직원 현황 및 배차 정보 프래그먼트 (V2)
public class StaffLocationV2Fragment extends BaseSimpleFragment implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, StaffNameCheckRecyclerAdapter.StaffNameCheckRecyclerListener, OrderListCheckRecyclerAdapter.OrderListCheckRecyclerListener, ConfirmDialogFragment.ConfirmDialogListener, StaffSelectedDialogFragment.StaffSelectedDialogListener {

    /**
     * Callback to the host: onTouch reports false when the map is touched and true when one of the
     * other registered controls is touched.
     */
    public interface StaffLocationV2FragmentListener {
        // 페이징 가능 여부
        void isPagingEnabled(final boolean isPagingEnabled);
    }

    /**
     * Thirty seconds in milliseconds. It is both the timer period and the age limit for a shared
     * staff's last location update, so an entry can stay for up to about two periods before a tick
     * removes it.
     */
    private static final long SHARE_STAFF_CONNECT_CHECK_DELAY_INTERVAL = 30 * 1000;

    // 프래그먼트 리스너
    private StaffLocationV2FragmentListener listener;

    /**
     * Set in onCreateView. Every view access and every map JavaScript call goes through this
     * binding.
     */
    private FragmentStaffLocationV2Binding binding;
    /**
     * Taken from getContext() in onCreateView and used for strings, toasts, adapters and service
     * callbacks.
     */
    private Context context;
    // 배차 직원관리 서비스
    private StaffService staffService;
    // 배차 서비스
    private OrderService orderService;
    // 배차 직원 콤보 어답터
    private StaffNameCheckRecyclerAdapter staffNameCheckRecyclerAdapter;
    // 배차목록 어답터
    private OrderListCheckRecyclerAdapter orderListCheckRecyclerAdapter;
    // 공유 직원 Key + 날짜
    private Map<Integer,Date> shareStaffsConncetMap;
    // 공유 직원 Map
    private Map<Integer,StaffSummaryDto> shareStaffsMap;
    // 직원 목록
    private List<StaffSummaryDto> staffs;
    // 금일 당사 배차 목록
    private List<OrderSummaryDto> myCompanyOrders;
    // 직원배차 목록
    private List<OrderSummaryDto> orders;
    // 선택된 직원
    private StaffSummaryDto staff;
    // 선택된 배차
    private OrderSummaryDto order;
    /**
     * Settings of the map WebView. JavaScript is enabled here because every marker and centering
     * call is a javascript: URL.
     */
    private WebSettings webSettings;

    /**
     * Created in newInstance, or lazily in shareStaffConnectCheckTimer. removeHandler clears it,
     * which stops the shared-staff expiry cycle.
     */
    private Handler shareStaffConnectCheckHandler;

    /**
     * Create a new instance
     * @param listener
     * @return
     */
    public static StaffLocationV2Fragment newInstance(final StaffLocationV2FragmentListener listener) {
        // The arguments bundle stays empty, so nothing is restored from arguments after
        // recreation.
        Bundle args = new Bundle();
        StaffLocationV2Fragment fragment = new StaffLocationV2Fragment();
        fragment.setArguments(args);
        // The listener and handler are set on the instance rather than through the arguments
        // bundle, so only instances built here have the listener.
        fragment.listener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so the expiry runnable
        // runs on that thread.
        fragment.shareStaffConnectCheckHandler = new Handler();
        return fragment;
    }

    // Create view
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the adapters, maps and WebView before anything reads them. The shared maps must
        // exist before the timer and getIsConnectStaffs use them.
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_location_v2, container, false);
        binding.setFragment(this);

        context = getContext();
        // 서비스 생성
        final ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);
        orderService = serviceUtils.getService(OrderService.class);
        // 직원 콤보 어답터 생성
        staffNameCheckRecyclerAdapter = new StaffNameCheckRecyclerAdapter(context, this);
        binding.listStaff.setAdapter(staffNameCheckRecyclerAdapter);
        // 배차목록 어답터 생성
        orderListCheckRecyclerAdapter = new OrderListCheckRecyclerAdapter(context, this);
        binding.listOrder.setAdapter(orderListCheckRecyclerAdapter);
        // 배차목록 숨김처리
        setVisivilityOrder(false);
        // The checked state chooses which staff group updateStaffsAdapter lists.
        binding.checkShowStaff.setOnCheckedChangeListener(this);
        // 공유 직원 Map 생성
        shareStaffsMap = new HashMap<>();
        // Both shared maps are keyed by staff number. One holds the latest staff data and the
        // other holds the time of that staff's last location push.
        shareStaffsConncetMap = new HashMap<>();
        // Loads the map page. Markers are drawn once the page finishes, from whatever staff list
        // is loaded by then.
        createWebView();
        // 직원콤보 터치 이벤트 발생
        binding.listStaff.setOnTouchListener(this);
        // 연결중 체크 버튼 터치 이벤트 발생
        binding.checkShowStaff.setOnTouchListener(this);
        // 가맹점 메세지 전송 터치 이벤트 발생
        binding.buttonShopMessages.setOnTouchListener(this);
        // 직원 전체 메세지 전송 터치 이벤트 발생
        binding.buttonStaffMessages.setOnTouchListener(this);
        // 직원 전화 버튼 터치 이벤트 발생
        binding.buttonCall.setOnTouchListener(this);
        // 직원 메세지 버튼 터치 이벤트 발생
        binding.buttonMessage.setOnTouchListener(this);
        // 지도 터치 이벤트 발생
        binding.webviewMap.setOnTouchListener(this);
        // 직원 배차 목록 터치 이벤트 발생
        binding.listOrder.setOnTouchListener(this);

        // Posts the first expiry check, which runs after 30 seconds and then reschedules itself.
        shareStaffConnectCheckTimer();

        // Returning the binding root makes the inflated layout the fragment's view.
        return binding.getRoot();
    }

    /**
     * The requests are only made when there is no saved state, so a restored fragment does not
     * reload data here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Calls the base class first so the activity setup is in place before the requests below
        // use getBaseActivity().
        super.onActivityCreated(savedInstanceState);

        // A restored fragment skips both searches, so its lists stay empty until another event
        // refills them.
        if (savedInstanceState == null) {
            // 직원 및 배차 검색
            requestStaffSearch();
            // Loads today's accepted orders for the whole company. onStaffLocationChange uses them
            // to decide which other-company staff count as shared.
            requestOrderSearch();
        }
    }

    /**
     * 클릭 이벤트
     * @param v
     */
    public void onClickView(View v) {
        // Dispatches by identity against the bound views. A view that matches none of them is
        // ignored.
        if(v == binding.buttonShopMessages) {
            // 가맹점 메세지 전송
            showShopSelectListDialog();
        } else if(v == binding.buttonStaffMessages) {
            // 직원 전체 메세지 전송
            showStaffSelectListDialog();
        } else if(v == binding.buttonCall) {
            // 직원 전화
            call();
        } else if(v == binding.buttonMessage) {
            // 직원 메세지 전송
            showMessageDialog();
        } else if(v == binding.buttonOrderCancel) {
            // 배차 취소
            if (order != null) {
                // Cancel only opens when an order is selected. requestOrderChange also needs one.
                showOrderCancelConfirmDialogFragment();
            }
        } else if(v == binding.buttonOrderStaffChange) {
            // 직원 변경
            if (order != null) {
                // Staff change is a cancel followed by a reassignment, so it also needs a selected
                // order.
                showStaffSelectedDialogFragment();
            }
        }
    }

    // 터치 이벤트 리스너
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN and only when a listener was given through newInstance.
        if (listener != null) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch on any of these controls turns paging back on after a map touch turned
                // it off.
                if(v == binding.listStaff || v == binding.checkShowStaff || v == binding.buttonShopMessages || v == binding.buttonStaffMessages || v == binding.buttonCall || v == binding.buttonMessage || v == binding.listOrder) {
                    // 페이징 가능 설정
                    listener.isPagingEnabled(true);
                } else if(v == binding.webviewMap) {
                    // 페이징 불가능 처리
                    listener.isPagingEnabled(false);
                }
            }
        }
        // Returning false leaves the touch unconsumed, so clicks, scrolling and map gestures still
        // work normally.
        return false;
    }

    /**
     * 연결중 체크버튼 클릭 이벤트 발생
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the connected-staff check box is handled. Any other button calling in is ignored.
        if(buttonView == binding.checkShowStaff) {
            // 연결중 체크버튼 글씨 설정
            binding.checkShowStaff.setText(isChecked ? context.getString(R.string.staff_map_show_staff_connected) : context.getString(R.string.staff_map_show_staff_not_connected));
            // 직원콤보 변경
            updateStaffsAdapter(false);
        }
    }

    /**
     * 직원 선택 이벤트 발생
     * @param staff
     */
    @Override
    public void onStaffNameChecked(StaffSummaryDto staff) {
        // A different staff number hides the order area. Re-picking the same staff, or a first
        // pick, leaves it as it is.
        if (this.staff != null && staff != null && this.staff.getNo() != staff.getNo()) {
            setVisivilityOrder(false);
        }

        // Saved before the search below, because responseOrderSearch compares its result against
        // this field to drop stale replies.
        this.staff = staff;
        // A new rider pick drops the order selection and its customer marker.
        if (order != null) {
            // Removes the customer marker of the previously picked order by its order number.
            webRemoveStore(order.getNo());
            order = null;
        }

        // Null means the row was unchecked. Orders are cleared so later order pushes skip the
        // per-staff list.
        if (staff == null) {
            orders = null;
            // 배차목록 숨김처리
            setVisivilityOrder(false);
        } else {
            // 직원배차 검색
            requestOrderSearch(staff);
            // 직원위치로 지도 중심 이동
            if (staff.isConnectedYn()) {
                // The map is only recentered for connected staff. A disconnected pick keeps the
                // current view.
                webSetCenterPoint(staff.getLng(), staff.getLat());
            }
        }
    }

    /**
     * 배차 선택 이벤트 발생
     * @param order
     */
    @Override
    public void onOrderChecked(OrderSummaryDto order) {
        // The previous order's customer marker is removed first, so the map holds at most one.
        if (this.order != null) {
            // Removes the earlier order's marker before this.order is replaced, while its number
            // is still known.
            webRemoveStore(this.order.getNo());
        }
        this.order = order;

        // A missing company, staff or staff company becomes 0. The checks below reject 0, so both
        // buttons are hidden then.
        final CompanySummaryDto company = AppController.getInstance().getCompany();
        final int companyNo = company == null ? 0 : company.getNo();
        final int staffCompanyNo = (staff == null || staff.getCompany() == null) ? 0 : staff.getCompany().getNo();

        // Staff change needs the selected staff to belong to this company. For example, with
        // company 5, staff company 7 and order company 5, change is hidden but cancel is shown.
        final boolean isOrderStaffChange = (order != null && staffCompanyNo != 0 && staffCompanyNo == companyNo);
        binding.buttonOrderStaffChange.setVisibility(isOrderStaffChange ? View.VISIBLE : View.GONE);
        // The divider becomes INVISIBLE rather than GONE, so the row keeps its layout.
        binding.viewLineOrderStaffChange.setVisibility(isOrderStaffChange ? View.VISIBLE : View.INVISIBLE);

        // Cancel is allowed when either the staff or the order belongs to this company.
        final boolean isOrderCancel = (order != null && staffCompanyNo != 0 && ((staffCompanyNo == companyNo) || (order.getCompanyNo() == companyNo)));
        binding.buttonOrderCancel.setVisibility(isOrderCancel ? View.VISIBLE : View.INVISIBLE);

        if (order != null) {
            // The short delivery address becomes the marker label.
            final CharSequence delivery = CodeUtils.getShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail());

            // If either coordinate is exactly 0.0, no marker is added and the map is not moved.
            if (order.getDeliveryLng() != 0.0 && order.getDeliveryLat() != 0.0) {
                // 배차 좌표 지도에 추가
                webAddStore(delivery, order.getDeliveryLng(), order.getDeliveryLat(), order.getNo());
                // 배차 좌표로 지도 중심 이동
                webSetCenterPoint(order.getDeliveryLng(), order.getDeliveryLat());
            }
        }
    }

    /**
     * 배차 취소 콜백
     * @param confirm
     * @param data
     */
    @Override
    public void onConfirmDialogCallback(boolean confirm, String data) {
        // A declined dialog does nothing.
        if (confirm) {
            // The dialog's data is its title string (see showOrderCancelConfirmDialogFragment), so
            // only the cancel dialog triggers this request.
            if (context.getString(R.string.order_assign_cancel).equals(data)) {
                // A plain cancel: no reserved code and no new staff, so no follow-up request is
                // made.
                requestOrderChange(DomainType.ProcessStatusCode.CC, null, null);
            }
        }
    }

    /**
     * 다른 직원 변경 콜백
     * @param staff
     */
    @Override
    public void onStaffSelected(StaffSummaryDto staff) {
        // 배차 취소 후 직원 변경
        requestOrderChange(DomainType.ProcessStatusCode.CC, DomainType.ReservedCode.CHANGE, staff);
    }

    /**
     * 직원앱 접속 시작 메세지를 받음
     * @param deliverNo
     */
    public void onStaffConnectOn(int deliverNo) {
        // Updates the flag and the marker, then re-sends the same list so the staff rows and count
        // reflect the new state.
        setStaffConnect(deliverNo, true);
        // Does not change the staff list. If staffs is still null, the adapter is left untouched.
        responseStaffSearch(staffs);
    }

    /**
     * 직원앱 접속 종료 메세지를 받음
     * @param deliverNo
     */
    public void onStaffConnectOff(int deliverNo) {
        // Sets the staff to disconnected, which removes their marker and leaves it off.
        setStaffConnect(deliverNo, false);
        // Like onStaffConnectOn, the same list is reassigned only to refresh the rows and count.
        responseStaffSearch(staffs);
    }

    /**
     * Applies one pushed order update to the company-wide order list and, when it belongs to the
     * selected staff, to that staff's list too.
     */
    public void onStaffLocationV2OrderChanged(OrderSummaryDto order) {
        // 수신 배차와 요청 상태가 변경됐으면 같은 STAFF_NO를 가진 직원을 가져온다.
        if (order != null && order.getStaffNo() != null) {
            // A state change is judged by comparing membership of the previous and current status
            // codes in the accepted set.
            final boolean isProcessPreStatus = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessPreStatusCode()); // 변경 전 상태의 수락 상태 포함 여부
            final boolean isProcessStatus = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessStatusCode()); // 변경된 상태의 수락 상태 포함 여부
            // Example: previous code outside the set and current code inside it means the order
            // entered the accepted state.
            final boolean isInAcceptStatus = (!isProcessPreStatus && isProcessStatus); // 수락 상태로 들어옴 여부
            final boolean isOutAcceptStatus = (isProcessPreStatus && !isProcessStatus); // 수락 상태에서 벗어남 여부

            // Staff details are only refetched when an order enters or leaves the accepted state.
            // Changes within the set, or wholly outside it, skip the refetch.
            if (order.getStaffNo() != null && (isInAcceptStatus || isOutAcceptStatus)) {
                requestStaffInfo(order.getStaffNo());
            }

            // Same test as isProcessStatus. It decides whether to insert or update the order, or
            // remove it.
            final boolean isAccept = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessStatusCode());

            if (isAccept) {
                // Created lazily for pushes that arrive before the initial search. That search's
                // reply later replaces the whole list, including these entries.
                if (myCompanyOrders == null) {
                    myCompanyOrders = new ArrayList<>();
                }

                // 수락이면
                boolean isChange = false;

                // 당사 배차 데이터 업데이트
                for (int i=0; i<myCompanyOrders.size(); i++) {
                    // Matched by order number. A known order is replaced in place and a new one is
                    // appended.
                    if (myCompanyOrders.get(i).getNo() == order.getNo()) {
                        myCompanyOrders.set(i, order);
                        isChange = true;
                        break;
                    }
                }

                if (!isChange) {
                    myCompanyOrders.add(order);
                }
            } else if (myCompanyOrders != null) {
                // Removes at most one match. The break ends the for-each right after the removal,
                // so the iterator is not advanced over a modified list.
                for (OrderSummaryDto o : myCompanyOrders) {
                    if (o.getNo() == order.getNo()) {
                        myCompanyOrders.remove(o);
                        break;
                    }
                }
            }

            // Only applies when the selected staff's orders are loaded and the pushed order is
            // assigned to that staff.
            if (orders != null && staff != null && order.getStaffNo() == staff.getNo()) {
                if (isAccept) {
                    // 수락이면
                    boolean isChange = false;

                    // 해당 직원의 배차리스트 데이터 업데이트
                    for (int i=0; i<orders.size(); i++) {
                        if (orders.get(i).getNo() == order.getNo()) {
                            orders.set(i, order);
                            isChange = true;
                            break;
                        }
                    }

                    if (!isChange) {
                        orders.add(order);
                    }
                } else {
                    // Same single removal as above. The break avoids iterating past the structural
                    // change.
                    for (OrderSummaryDto o : orders) {
                        if (o.getNo() == order.getNo()) {
                            orders.remove(o);
                            break;
                        }
                    }
                }

                // 배차목록 데이터 설정 및 목록 뷰 갱신
                orderListCheckRecyclerAdapter.updateItems(orders);

                // 배차목록 보이기 설정
                if (orders != null) {
                    // Shows the area only when the list is non-empty. Showing it also resets the
                    // cancel and change buttons to INVISIBLE until the next order pick.
                    setVisivilityOrder(orders.size() > 0);
                }
            }
        }
    }

    // 직원 위치정보 변경 요청을 받음
    public void onStaffLocationChange(final StaffSummaryDto staff) {
        // Does nothing without a session.
        final TokenInfo session = getSession();

        if (session != null) {
            // The session's company number decides whether the staff is this company's own or a
            // shared one.
            final int companyNo = session.getCompanyNo();

            // This company's staff are redrawn from the main list. Other staff only matter if they
            // carry one of this company's accepted orders today.
            if (companyNo == staff.getCompany().getNo()) {
                // 자사 배치 직원 위치 변경인 경우
                staffLocationChange(staff);
            } else {
                // 타사 배차 직원 위치 변경인 경우
                // staff.getNo()가 자사 배차에 존재하면 변경
                if (myCompanyOrders != null) {
                    // Matches the pushed staff number against the assigned staff of each company
                    // order. The first match is enough.
                    for (OrderSummaryDto order : myCompanyOrders) {
                        // 당사에 배차된 직원인가?
                        if (order.getStaffNo() != null && order.getStaffNo() == staff.getNo()) {
                            // 공유중 매칭
                            shareStaffsMap.put(staff.getNo(), staff);
                            // Records the push time. The expiry timer removes the entry once this
                            // time is more than 30 seconds old.
                            shareStaffsConncetMap.put(staff.getNo(), DateUtils.currentDate(0L));
                            // 직원콤보 변경
                            updateStaffsAdapter(false);
                            // 지도에 위치 갱신
                            shareStaffLocationChange(shareStaffsMap.get(staff.getNo()), false);
                            // One match is enough. More matching orders would only repeat the same
                            // map update.
                            break;
                        }
                    }
                }
            }
        }
    }

    // 공유 직원 확인 핸들러 콜백 제거
    public void removeHandler() {
        // removeCallbacksAndMessages(null) drops every pending post, including the
        // self-rescheduling expiry runnable.
        if(shareStaffConnectCheckHandler != null) {
            shareStaffConnectCheckHandler.removeCallbacksAndMessages(null);
        }
    }

    // 직원 위치 변경 요청 또는 응답 처리
    private void staffLocationChange(final StaffSummaryDto staff) {
        // Staff numbers that are not in staffs are ignored. A match replaces the stored entry and
        // moves the marker by removing it and adding it again.
        if (staffs != null) {
            for (int i=0; i<staffs.size(); i++) {
                // The marker is re-added whatever the connected flag, using the pushed
                // coordinates.
                if (staff.getNo() == staffs.get(i).getNo()) {
                    // 직원 데이터 변경
                    staffs.set(i, staff);
                    // 지도에서 삭제
                    webRemoveRider(staffs.get(i).getNo());
                    // 위치값과 직원이름으로 객체 구성
                    String name = setStaffName(staffs.get(i));
                    // 지도에 추가
                    webAddRider(staffs.get(i).getNo(), name, staffs.get(i).getLng(), staffs.get(i).getLat());
                }
            }
        }
    }

    // 공유 직원 위치 변경 요청 또는 응답 처리
    private void shareStaffLocationChange(final StaffSummaryDto shareStaff, boolean isRemove) {
        // A null entry, for example a key already removed, does nothing.
        if (shareStaff != null) {
            // 지도에서 삭제
            webRemoveRider(shareStaff.getNo());

            // With isRemove the marker stays off. Otherwise it is redrawn with the share style at
            // the stored location.
            if (!isRemove) {
                // 위치값과 직원이름으로 객체 구성
                String name = setStaffName(shareStaff);
                // 지도에 추가
                webAddRiderShare(shareStaff.getNo(), name, shareStaff.getLng(), shareStaff.getLat());
            }
        }
    }

    // 금일 당사 배차 검색 요청
    private void requestOrderSearch() {
        // Without a session the request is skipped and myCompanyOrders stays as it is.
        final TokenInfo session = getSession();

        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // The offset is -360 minutes in milliseconds, which is -21,600,000 (six hours). Both
            // ends come from the same shifted calendar, so the window is one day: its start and
            // its end.
            Calendar fromCal = DateUtils.currentCal(-360 * 60 * 1000);
            Calendar toCal = DateUtils.currentCal(-360 * 60 * 1000);

            Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
            Date toDt = DateUtils.endOfDate(toCal.getTime());

            final OrderSearchParams form = new OrderSearchParams();
            form.setPage(0);
            // A page size of 9999 on page 0 fetches the day's orders in a single request.
            form.setSize(9999);
            form.setCompanyNo(companyNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            // Limits the search to accepted process codes and completion status P.
            form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            final OrderSearchRequest request = new OrderSearchRequest(token, form);
            final Call<OrderSearchResponse> call = orderService.search(request);

            call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    // Replaces the list wholesale, so entries added by earlier pushes are
                    // discarded.
                    myCompanyOrders = response.getBody().getList();
                }
            });
        }
    }

    // 직원 배차 검색 요청
    private void requestOrderSearch(final StaffSummaryDto staff) {
        // Needs both a session and a staff. With either missing, nothing is requested and the
        // order area stays as it is.
        final TokenInfo session = getSession();

        if (session != null && staff != null) {
            String token = session.getToken();
            int staffNo = staff.getNo();

            // Uses the same six-hour shifted one-day window as the company-wide search.
            Calendar fromCal = DateUtils.currentCal(-360 * 60 * 1000);
            Calendar toCal = DateUtils.currentCal(-360 * 60 * 1000);

            Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
            Date toDt = DateUtils.endOfDate(toCal.getTime());

            final OrderSearchParams form = new OrderSearchParams();
            form.setPage(0);
            form.setSize(9999);
            // The staff number is sent both as staff and as assigned staff.
            form.setStaffNo(staffNo);
            form.setAssignStaffNo(staffNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            final OrderSearchRequest request = new OrderSearchRequest(token, form);
            final Call<OrderSearchResponse> call = orderService.search(request);

            call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    // Passes the staff captured at request time, so responseOrderSearch can drop
                    // replies for a selection that has since changed.
                    responseOrderSearch(response.getBody().getList(), staff);
                }
            });
        }
    }

    // 직원 검색 요청
    public void requestStaffSearch() {
        // Searches for active deliverer staff of the session's company, up to 999 in a single
        // page.
        final TokenInfo session = getSession();

        if (session != null) {
            final String token = session.getToken();
            // The staff search is scoped to the session's company. Other-company staff only appear
            // through the shared maps.
            final int companyNo = session.getCompanyNo();
            final Set<DomainType.Role> roleSet = new HashSet<>();
            roleSet.add(DomainType.Role.DELIVER);

            final StaffSearchParams form = new StaffSearchParams();
            form.setCompanyNo(companyNo);
            form.setPage(0);
            form.setRoles(roleSet);

            final Set<DomainType.StaffStatus> staffStatusSet = new HashSet<>();
            staffStatusSet.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(staffStatusSet);
            // A page size of 999 on page 0 fetches the whole staff list in one request.
            form.setSize(999);

            final StaffSearchRequest request = new StaffSearchRequest(token, form);
            final Call<StaffSearchResponse> call = staffService.search(request);

            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse data) {
                    super.onSuccess(data);
                    // Replaces the staff list and refreshes the rows. No map markers are drawn
                    // here.
                    responseStaffSearch(data.getBody().getList());
                }
            });
        }
    }

    // 직원 상세 정보 요청
    private void requestStaffInfo(int staffNo) {
        // Fetches one staff's detail by number to refresh that staff's row.
        final TokenInfo session = getSession();

        if (session != null) {
            final String token = session.getToken();
            final Set<DomainType.Role> roleSet = new HashSet<>();
            roleSet.add(DomainType.Role.DELIVER);

            final StaffInfoRequest.Form form = new StaffInfoRequest.Form();
            // Only the staff number is sent. The role set built above is not passed into the
            // request.
            form.setNo(staffNo);

            final StaffInfoRequest request = new StaffInfoRequest(token, form);
            final Call<StaffInfoResponse> call = staffService.info(request);

            call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffInfoResponse data) {
                    super.onSuccess(data);
                    // A null body would only fail inside responseStaffInfo when it reads the staff
                    // number.
                    responseStaffInfo(data.getBody());
                }
            });
        }
    }

    // 배차 상태 변경 요청
    private void requestOrderChange(final DomainType.ProcessStatusCode processStatusCode, final DomainType.ReservedCode reservedCode, final StaffSummaryDto staff) {
        // Acts on the currently selected order. Without a session or an order nothing is sent.
        final TokenInfo session = getSession();

        if (session != null && order != null) {
            String token = session.getToken();
            final OrderChangeRequest.Form form = new OrderChangeRequest.Form();
            form.setNo(order.getNo());
            form.setProcessStatusCode(processStatusCode);

            final OrderChangeRequest request = new OrderChangeRequest(token, form);
            final Call<OrderChangeResponse> call = orderService.change(request);

            // Only the assign step (CO) carries a staff number. Cancels send none.
            if (processStatusCode == DomainType.ProcessStatusCode.CO) {
                form.setStaffNo(staff.getNo());
            }

            // A null reserved code means a plain cancel. CHANGE marks the cancel as the first half
            // of a reassignment.
            form.setReserved(reservedCode);

            call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderChangeResponse response) {
                    // The CHANGE cancel chains a CO assign to the chosen staff. It is issued
                    // before the line below clears order, so it still sees the selected order.
                    if(reservedCode == DomainType.ReservedCode.CHANGE) {
                        requestOrderChange(DomainType.ProcessStatusCode.CO, null, staff);
                    }

                    // Each successful change clears the selection, so a repeat needs a new order
                    // pick.
                    order = null;
                }
            });
        }
    }

    // 직원 검색 응답 처리
    private void responseStaffSearch(final List<StaffSummaryDto> staffs) {
        // Also called with the existing list after connect events, only to refresh the rows and
        // count.
        this.staffs = staffs;
        updateStaffsAdapter(false);
    }

    // 직원 상세 응답 처리
    private void responseStaffInfo(final StaffDetailDto staff) {
        // Nothing is replaced until staffs is loaded. The updated detail replaces the entry both in
        // staffs and in the matching adapter row.
        if (staffs == null) {
            // A detail reply that arrives before the staff list is loaded is dropped.
            return;
        }

        // StaffDetailDto is stored in the summary list in place of the old entry for that number.
        // Only the first match is replaced.
        for (int i=0; i<staffs.size(); i++) {
            if (staffs.get(i).getNo() == staff.getNo()) {
                staffs.set(i, staff);
                List<StaffSummaryDto> list = staffNameCheckRecyclerAdapter.getItems();

                if (list != null) {
                    for (int j=0; j<list.size(); j++) {
                        if (staff.getNo() == (list.get(j).getNo())) {
                            // Updates every adapter row with that number. The filtered adapter
                            // list may or may not contain the staff.
                            staffNameCheckRecyclerAdapter.updateItem(j, staff, true);
                        }
                    }
                }

                // Only the first matching entry in staffs is replaced.
                break;
            }
        }
    }

    // 배차 검색 응답 처리
    private void responseOrderSearch(final List<OrderSummaryDto> orders, final StaffSummaryDto staff) {
        // Drops stale replies. For example, a reply for staff 3 that arrives after staff 8 was
        // picked leaves the view unchanged.
        if (this.staff == null || staff == null || this.staff.getNo() != staff.getNo()) {
            return;
        }

        // Saved so later order pushes for this staff update the same list.
        this.orders = orders;

        // A null list leaves orders null and the order area as it is.
        if (orders != null) {
            orderListCheckRecyclerAdapter.updateItems(orders);
            // 배차목록 보이기 설정
            setVisivilityOrder(orders.size() > 0);

            // If any of the staff's orders belongs to this company, the method returns and the
            // staff stays in the shared maps.
            for (OrderSummaryDto order : orders) {
                final CompanySummaryDto company = AppController.getInstance().getCompany();

                // 당사 배차가 있으면 공유 직원 정리 없이 종료
                if (company != null && order.getCompanyNo() == company.getNo()) {
                    return;
                }
            }

            // Otherwise, including when the list is empty, the selected staff is dropped from both
            // shared maps. Their share marker is not removed here.
            if (staff != null && shareStaffsMap != null) {
                for (int deliverNo : shareStaffsMap.keySet()) {
                    if(deliverNo == staff.getNo()) {
                        shareStaffsMap.remove(deliverNo);

                        if(shareStaffsConncetMap != null) {
                            shareStaffsConncetMap.remove(deliverNo);
                        }

                        updateStaffsAdapter(false);
                        // Stops right after the removal, so the keySet iteration does not continue
                        // over a changed map.
                        break;
                    }
                }
            }
        }
    }

    // 직원콤보 변경
    private void updateStaffsAdapter(boolean isShare) {
        // The check box state decides which group the list shows.
        final boolean isChecked = binding.checkShowStaff.isChecked();
        List<StaffSummaryDto> list;

        if(isShare) {
            // The share branch lists only shared staff and hides the check box.
            list = new ArrayList<>(shareStaffsMap.values());
        } else {
            // The argument is inverted: checked lists staff whose connected flag is false, and
            // unchecked lists connected staff plus shared staff.
            list = getIsConnectStaffs(!isChecked);
        }

        // 연결중 체크 버튼 표시 설정
        binding.checkShowStaff.setVisibility(isShare ? View.GONE : View.VISIBLE);

        // A null list, when staffs is not loaded yet, leaves both the rows and the count
        // unchanged.
        if(list != null) {
            staffNameCheckRecyclerAdapter.updateItems(list);
            // The count is the list size followed by the 명 suffix, for example 12 entries gives
            // "12명".
            String staffsSize = String.format("%s%s", list.size(), "명");
            binding.textStaffSize.setText(staffsSize);
        }
    }

    // 직원 접속 설정
    private void setStaffConnect(int deliverNo, boolean isConnectedYn) {
        // Sets the flag on the first staff with this number. Unknown numbers change nothing.
        if (staffs != null) {
            StaffSummaryDto staff = null;

            for (StaffSummaryDto s : staffs) {
                if (deliverNo == s.getNo()) {
                    staff = s;
                    s.setConnectedYn(isConnectedYn);
                    break;
                }
            }

            // 접속여부 설정 및 지도에 추가, 삭제
            if (staff != null) {
                // The marker is always removed first and only re-added for a connect. A disconnect
                // therefore leaves no marker.
                webRemoveRider(deliverNo);
                // 위치값과 직원이름으로 객체 구성
                String name = setStaffName(staff);

                if (isConnectedYn) {
                    webAddRider(deliverNo, name, staff.getLng(), staff.getLat());
                }
            }
        }
    }

    // 직원 접속 여부에 따른 리스트 구성
    private List<StaffSummaryDto> getIsConnectStaffs(boolean isConnect) {
        // Returns null when staffs is not loaded. Callers treat null as "no update".
        List<StaffSummaryDto> list = null;
        if (staffs != null) {
            list = new ArrayList<>();

            for (StaffSummaryDto staff : staffs) {
                if (isConnect == staff.isConnectedYn()) {
                    list.add(staff);
                }
            }

            // Shared staff are only added to the connected group, so they never appear in the
            // disconnected list.
            if(isConnect) {
                list.addAll(shareStaffsMap.values());
            }
        }

        return list;
    }

    // 선택된 직원 전화 발신
    private void call() {
        // Calling requires a selected staff. Otherwise a toast asks for one.
        if (staff == null) {
            Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
        } else {
            LinkUtils.call(context, staff.getCellNo());
        }
    }

    // 웹뷰 생성
    private void createWebView() {
        // This client is replaced further down by the one that handles page-finished events.
        binding.webviewMap.setWebViewClient(new WebViewClient());
        webSettings = binding.webviewMap.getSettings();
        // Required, because every marker and centering call is a javascript: URL.
        webSettings.setJavaScriptEnabled(true);           // 자바스크립트 사용
        webSettings.setLoadWithOverviewMode(true);        // 화면 너비에 맞게 축소하여 표시
        webSettings.setUseWideViewPort(true);             // viewport 메타 태그 사용

        // 맵 불러오기
        String webUrl = getString(R.string.map_url);
        // The map page address comes from a string resource.
        binding.webviewMap.loadUrl(webUrl);
        // 맵 로딩 완료 시 리스너 생성
        binding.webviewMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 지도에 직원정보 추가
                if (staffs != null) {
                    for (StaffSummaryDto staff : staffs) {
                        if (staff.isConnectedYn()) {
                            webSetCenterPoint(staff.getLng(), staff.getLat());
                            String name = setStaffName(staff);
                            webAddRider(staff.getNo(), name, staff.getLng(), staff.getLat());
                        }
                    }
                }
            }
        });
    }

    // 배차목록 및 배차직원선택 영역 설정
    private void setVisivilityOrder(boolean isShow) {
        // Shown: the list and change row appear, with the cancel and change controls INVISIBLE
        // until an order pick sets them. Hidden: everything is GONE.
        binding.listOrder.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.layoutOrderChange.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // 배차 취소 버튼 영역
        binding.buttonOrderCancel.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        // 직원 변경 세로선 영역
        binding.viewLineOrderStaffChange.setVisibility(isShow ? View.INVISIBLE : View.GONE);
        // 직원 변경 버튼 영역
        binding.buttonOrderStaffChange.setVisibility(isShow ? View.INVISIBLE : View.GONE);
    }

    // 자바스크립트 문자열 리터럴용 이스케이프
    private static String escapeJs(CharSequence value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, O'Neil becomes O\'Neil, and a null value becomes "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // 지도 중심 변경
    private void webSetCenterPoint(double longitude, double latitude) {
        // Longitude comes before latitude, each passed as a quoted decimal string. The third
        // argument is always 0.
        binding.webviewMap.loadUrl("javascript:setCenterPoint('" + longitude + "', '" + latitude + "', '" + 0 + "')");
    }

    // 지도에 RIDER 정보 추가
    private void webAddRider(int no, String name, double longitude, double latitude) {
        // The name is escaped because it is placed inside single quotes in the script. Number and
        // coordinates are numeric and go in as they are.
        binding.webviewMap.loadUrl("javascript:addRider('" + no + "', '" + escapeJs(name) + "', '" + longitude + "', '" + latitude + "')");
    }

    // 지도에 RIDER(SHARE) 정보 추가
    private void webAddRiderShare(int no, String name, double longitude, double latitude) {
        // Same as webAddRider, but calls the page's share-style marker function.
        binding.webviewMap.loadUrl("javascript:addRiderShare('" + no + "', '" + escapeJs(name) + "', '" + longitude + "', '" + latitude + "')");
    }

    // 지도 RIDER 정보 삭제
    private void webRemoveRider(int no) {
        // Removes by staff number. This is the same key that addRider and addRiderShare use.
        binding.webviewMap.loadUrl("javascript:removeRider('" + no + "')");
    }

    // 지도에 STORE 정보 추가
    private void webAddStore(CharSequence name, double longitude, double latitude, long no) {
        // The first argument is a fixed label and the marker key is the order number.
        // webRemoveStore must use the same number.
        binding.webviewMap.loadUrl("javascript:addStore('고객', '" + escapeJs(name) + "', '" + longitude + "', '" + latitude + "', '" + no + "')");
    }

    // 지도 STORE 정보 삭제
    private void webRemoveStore(long no) {
        // Removes by order number, matching the last argument of addStore.
        binding.webviewMap.loadUrl("javascript:removeStore('" + no + "')");
    }

    // 직원명 설정 (직원이름(배차수))
    private String setStaffName(StaffSummaryDto staff) {
        // Produces name(count). A negative count is shown as 0, so "Alex" with -2 becomes
        // "Alex(0)". A null staff gives an empty string.
        String name = "";

        if (staff != null) {
            int processCount = staff.getData().getProcessCount();

            if (processCount < 0) {
                processCount = 0;
            }

            name = String.format("%s(%s)", staff.getName(), processCount);
        }

        return name;
    }

    // 가맹점 선택 다이얼로그 표시
    private void showShopSelectListDialog() {
        // Opens a shop picker in message mode, titled with the shop broadcast string.
        final String title = context.getString(R.string.message_shops_send);

        final ShopSelectListDialogFragment dialog = ShopSelectListDialogFragment.newInstance(null, title, null, ShopSelectListDialogFragment.SelectType.Message);
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    // 직원 선택 다이얼로그 표시
    private void showStaffSelectListDialog() {
        final String title = context.getString(R.string.message_staffs_send);

        // Uses the child fragment manager, so the dialog is tied to this fragment.
        final StaffSelectListDialogFragment dialog = StaffSelectListDialogFragment.newInstance(null, title, null, StaffSelectListDialogFragment.SelectType.Message);
        dialog.show(getChildFragmentManager(), getClass().getName());
    }

    // 직원 메세지 전송 다이얼로그 표시
    private void showMessageDialog() {
        // Messaging requires a selected staff, and that staff must be connected. Each failed check
        // shows its own toast.
        if (staff == null) {
            Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
        } else {
            if (!staff.isConnectedYn()) {
                Toast.makeText(context, R.string.staff_map_isNotConnect_message, Toast.LENGTH_LONG).show();
            } else {
                // Send mode, with the selected staff number as the recipient.
                final MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(0, staff.getNo(), 0, 0, null, null, null, MessageCommonDialogFragment.MessageType.Send, null);
                dialog.show(getChildFragmentManager(), MessageCommonDialogFragment.class.getName());
            }
        }
    }

    // 배차 취소 다이얼로그 표시
    private void showOrderCancelConfirmDialogFragment() {
        // The title doubles as the dialog data, which is how onConfirmDialogCallback recognizes
        // this dialog.
        final String title = context.getString(R.string.order_assign_cancel);
        // The title is inserted into the confirmation message template.
        final String message = String.format(getString(R.string.order_change_message), title);
        final String no = getString(R.string.no);
        final String yes = getString(R.string.yes);
        final String data = title;

        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, StaffLocationV2Fragment.this);
        // This class is the listener, so the answer comes back through onConfirmDialogCallback.
        dialog.show(getChildFragmentManager(), StaffLocationFragment.class.getName());
    }

    // 직원 변경 다이얼로그 표시
    private void showStaffSelectedDialogFragment() {
        // The staff picked in this dialog comes back through onStaffSelected, which starts the
        // cancel-then-assign flow.
        final StaffSelectedDialogFragment dialog = StaffSelectedDialogFragment.newInstance(StaffLocationV2Fragment.this, StaffSelectedDialogFragment.StaffConnectedCode.Y);
        dialog.show(getChildFragmentManager(), StaffLocationFragment.class.getName());
    }

    /**
     * Each run posts the next one at its end, so the check repeats every 30 seconds until
     * removeHandler is called.
     */
    private void shareStaffConnectCheckTimer() {
        if (shareStaffConnectCheckHandler == null) {
            shareStaffConnectCheckHandler = new Handler();
        }
        // 공유 직원 접속 여부 주기적 확인
        shareStaffConnectCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isRemove;
                int key;
                Date connectDate;

                // Walks the shared staff in key order and checks each last push time against the
                // limit.
                for(Integer integer : shareStaffsConncetMap.keySet()) {
                    key = integer;
                    connectDate = shareStaffsConncetMap.get(key);
                    // 마지막 위치 수신 후 확인 주기가 지났으면 삭제
                    isRemove = ((DateUtils.currentDate(0).getTime() - connectDate.getTime()) > SHARE_STAFF_CONNECT_CHECK_DELAY_INTERVAL);

                    // A stale entry loses its marker. A fresh one is redrawn at its stored
                    // location on each tick.
                    shareStaffLocationChange(shareStaffsMap.get(key), isRemove);

                    // After one removal the loop stops so the keySet is not iterated after the
                    // change. Any other expired entry is removed on a later tick.
                    if(isRemove) {
                        shareStaffsMap.remove(key);
                        shareStaffsConncetMap.remove(key);
                        break;
                    }
                }

                // Refreshes the staff rows so removed shared staff disappear from the connected
                // list.
                updateStaffsAdapter(false);
                // Reschedules itself. Removing the handler callbacks is the only thing that ends
                // the cycle.
                shareStaffConnectCheckTimer();
            }
        }, SHARE_STAFF_CONNECT_CHECK_DELAY_INTERVAL);
    }

}
