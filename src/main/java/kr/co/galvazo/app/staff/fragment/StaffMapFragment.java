/*
 * Shows one company's delivery riders as markers on a web map page and lists the in-progress
 * orders of the rider the user picks. Once the session arrives, requestStaffSearch fetches the
 * riders. responseStaffSearch stores them in riderListMap (rider to connected flag), fills the
 * rider list for the current connected or not-connected view, and loads the map page, whose
 * onPageFinished draws the connected riders. Clicking a rider fetches its orders, and clicking an
 * order draws a delivery marker. The public onStaff* methods patch riderListMap, riderList and
 * orderList in place and redraw markers through javascript: URLs on the WebView, while staff holds
 * the selection used by the call and message buttons.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffMapOrderRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.StaffMapRiderRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;

import retrofit2.Call;

public class StaffMapFragment extends BaseFragment implements View.OnClickListener
        , StaffMapRiderRecyclerAdapter.StaffMapRiderAdapterListener
        , StaffMapOrderRecyclerAdapter.StaffMapOrderAdapterListener
{

    private StaffService staffService;
    private OrderService orderService;

    private Context context;
    private RecyclerView recyclerRider;
    private RecyclerView recyclerOrder;
    private TextView tvShowStaff;
    private TextView tvCall;
    private TextView tvMessage;
    private WebView wvMap;

    private WebSettings webSettings;
    private StaffMapRiderRecyclerAdapter staffMapRiderRecyclerAdapter;
    private StaffMapOrderRecyclerAdapter staffMapOrderRecyclerAdapter;

    /**
     * Order whose delivery marker is on the map now; addDelivery removes this one's marker before
     * drawing the next, so at most one shows at a time.
     */
    private OrderSummaryDto order;
    /**
     * Rider list now on screen: showStaff rebuilds it from riderListMap as the subset matching
     * isConnected, and title() counts this list rather than all riders.
     */
    private List<StaffSummaryDto> riderList;
    /**
     * Orders of the selected rider, set by responseOrderSearch and edited in place by
     * onStaffMapOrderChanged; null until a rider is first clicked.
     */
    private List<OrderSummaryDto> orderList;
    /**
     * Selected rider; null until a rider is clicked, and reset to null when that rider
     * disconnects, so call and message then show the empty-selection toast.
     */
    private StaffSummaryDto staff;
    /**
     * Which group showStaff lists: true lists connected riders, false the rest; only the
     * show-staff button flips it.
     */
    private boolean isConnected = true;
    /**
     * Every rider from the last search, mapped to its connected flag; this map, not riderList, is
     * the source for filtering and for the markers drawn on page load.
     */
    private Map<StaffSummaryDto, Boolean> riderListMap;

    public static StaffMapFragment newInstance() {
        Bundle args = new Bundle();
        StaffMapFragment fragment = new StaffMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The services are looked up before any request can run, since requests only start from
        // onFragmentSession, which needs a session.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_staff_map, container, false);

        // context 를 가져온다.
        this.context = getContext();

        // set ServiceUtils
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        this.staffService = serviceUtils.getService(StaffService.class);
        this.orderService = serviceUtils.getService(OrderService.class);

        // set RootView
        createRootView(rootView);

        // Title set
        setTitle(R.string.etc_deliver_map);

        // The rider search is not started here; it waits for onFragmentSession.
        return rootView;
    }

    /**
     * TokenFragment callback 함수 구현
     * @param session
     */
    @Override
    public void onFragmentSession(final TokenInfo session) {
        // 기사리스트 검색 데이터 요청
        requestStaffSearch();
    }

    // Click Listener
    @Override
    public void onClick(View v) {
        // Compared by identity with the views bound in createRootView.
        if(v == tvShowStaff) {
            // Passing true flips isConnected before filtering, so each tap switches between the
            // connected and not-connected lists.
            showStaff(true);
        }else if(v == tvCall){
            call();
        }else if(v == tvMessage){
            showMessageDialog();
        }
    }

    /**
     * staff is stored first because requestOrderSearch reads the selected rider's number from that
     * field.
     */
    @Override
    public void holderItemClick(final StaffSummaryDto staff) {
        this.staff = staff;

        requestOrderSearch();

        // 기사 위치로 맵 중심 이동
        if(staff != null)
            webSetCenterPoint(staff.getLng(), staff.getLat());
    }

    /**
     * Clicking an order in the bottom list puts its delivery address on the map.
     */
    @Override
    public void holderItemClick(final OrderSummaryDto order) {
        addDelivery(order);
    }

    /**
     * 배송정보추가
     * @param order 접수정보
     */
    private void addDelivery(OrderSummaryDto order){
        // The previous delivery marker is removed by its order number, which is the same number
        // webAddStore passed as its last argument.
        if(this.order != null){
            webRemoveStore(this.order.getNo());
        }
        this.order = order;
        // The shortened address becomes the marker text, and the map then centres on the delivery
        // coordinates.
        CharSequence delivery = CodeUtils.getShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail());
        webAddStore(delivery, order.getDeliveryLng(), order.getDeliveryLat(), order.getNo());
        webSetCenterPoint(order.getDeliveryLng(), order.getDeliveryLat());
    }

    /**
     * Staff CONNECTED_OFF
     * @param deliverNo 기사번호
     */
    public void onStaffConnectOff(int deliverNo) {
        // Nothing happens until the first rider search has answered and riderList is set.
        if(riderList != null){
            if (staff != null && staff.getNo() == deliverNo)
                staff = null;

            // The matching rider is re-keyed with a false flag. The loop breaks right after
            // changing the key set, so iteration never continues over the altered set.
            for (StaffSummaryDto staff : riderListMap.keySet()) {
                if (staff.getNo() == deliverNo) {
                    riderListMap.remove(staff);
                    staff.setConnectedYn(false);
                    riderListMap.put(staff, false);
                    // Without toggling the view, the list is rebuilt: in the connected view the
                    // rider drops out, its marker goes and the title count falls by one.
                    showStaff(false);
                    webRemoveRider(staff.getNo());
                    title();
                    break;
                }
            }
        }


    }

    /**
     * Staff CONNECTED_LOCATION
     * @param staff 기사정보
     */
    public void onStaffLocationChange(StaffSummaryDto staff){
        // Location updates for riders of another company, or arriving with no session, are
        // ignored.
        TokenInfo session = getSession();
        if (session != null) {
            int companyNo = session.getCompanyNo();
            if(companyNo == staff.getCompany().getNo()) {
                staffChange(staff);
            }
        }
    }

    /**
     * Staff CONNECTED_WEBORDER
     * @param order 접수정보
     */
    public void onStaffMapOrderChanged(OrderSummaryDto order) {
        // Updates without a rider number are ignored. The order counts as entering processing when
        // its previous code is outside ACCEPT_PROCESS_CODES and its current one is inside, and as
        // leaving in the reverse case.
        if(order != null && order.getStaffNo() != null) {
            // 띄어주는조건
            boolean isProcessPreStatus = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessPreStatusCode());
            boolean isProcessStatus = BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessStatusCode());

            // 처리중 OFF , ON
            boolean isInAcceptStatus = (!isProcessPreStatus && isProcessStatus);

            // 처리중 ON , OFF
            boolean isOutAcceptStatus = (isProcessPreStatus && !isProcessStatus);

            // 기사정보요청
            if (isInAcceptStatus || isOutAcceptStatus) {
                // Either move changes that rider's workload, so fresh rider data is fetched and
                // fed to staffChange to redraw its marker label.
                requestStaffInfo(order.getStaffNo());
            }

            // 배달정보변경
            if (orderList != null) {
                // The order list is patched only when the update belongs to the rider now
                // selected.
                if (staff != null && order.getStaffNo() == staff.getNo()) {
                    // 처리중 데이터 인데 목록에 없다면 추가한다.(신규생성)
                    if (isInAcceptStatus && orderList.isEmpty()) {
                        orderList.add(order);
                    }

                    // Entering: the matching entry is replaced, or on reaching the last index with
                    // no match the order is appended. For [A, B] and new C: i=1 appends, i=2
                    // matches C and breaks. Leaving: the matching entry is removed. Neither: the
                    // method returns before the reset, but only when the list is not empty.
                    for (int i = 0; i < orderList.size(); i++) {
                        if (isInAcceptStatus) {
                            // 처리중 OFF , ON
                            if (orderList.get(i).getNo() == order.getNo()) {
                                orderList.set(i, order);
                                break;

                            } else if (i == orderList.size() - 1) {
                                orderList.add(order);
                            }
                        } else if (isOutAcceptStatus) {
                            // 처리중 ON , OFF
                            if (orderList.get(i).getNo() == order.getNo()) {
                                orderList.remove(i);
                                break;
                            }
                        } else  // 처리중 상태 변경이 없으면 목록을 바꾸지 않는다.
                            return;
                    }

                    // 목록 재설정
                    recyclerOrder.setVisibility(orderList.size() == 0 ? View.GONE : View.VISIBLE);
                    StaffsOrderSearcher.sort(orderList, null, null, true);
                    staffMapOrderRecyclerAdapter.clear();
                }
            }
        }
    }

    /**
     * 기사리스트 검색
     */
    public void requestStaffSearch() {
        TokenInfo session = getSession();
        if (session != null) {
            // 토큰
            String token = session.getToken();
            // 자신의 사업자 번호
            int companyNo = session.getCompanyNo();

            final Set<DomainType.Role> roleSet = new HashSet<>();
            roleSet.add(DomainType.Role.DELIVER);

            StaffSearchParams form = new StaffSearchParams();
            form.setCompanyNo(companyNo);
            form.setPage(0);
            form.setRoles(roleSet);
            Set<DomainType.StaffStatus> staffStatusSet = new HashSet<>();
            staffStatusSet.add(DomainType.StaffStatus.Y);
            form.setStatusCodes(staffStatusSet);
            form.setSize(999);
            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);
            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse data) {
                    // The base callback's onSuccess runs before the list is handed on.
                    super.onSuccess(data);
                    responseStaffSearch(data.getBody().getList());
                }
            });
        }
    }

    /**
     * 접수정보검색
     */
    private void requestOrderSearch() {
        // Fetches the selected rider's open orders for one day; staff must already be set, since
        // its number is read without a null check.
        TokenInfo session = getSession();
        if (session != null) {

            // 토큰
            String token = session.getToken();
            // 기사번호
            int staffNo = staff.getNo();

            // 검색기간 (현재시각에서 6시간 뺀 날짜 기준)
            Calendar fromCal = DateUtils.currentCal(-21600000L);
            // Both calendars move back by the same 21,600,000 ms (6 hours), so at 03:00 the search
            // day is the previous day and both ends of the range fall on it.
            Calendar toCal = DateUtils.currentCal(-21600000L);

            // 시작과 끝 날짜를 가져옴
            Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
            Date toDt = DateUtils.endOfDate(toCal.getTime());

            OrderSearchParams form = new OrderSearchParams();

            form.setPage(0);
            // A single page of up to 9999 orders, so no paging is done.
            form.setSize(9999);

            form.setStaffNo(staffNo);
            // The same number is used both as the rider and as the assigned rider.
            form.setAssignStaffNo(staffNo);

            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);

            // The same ACCEPT_PROCESS_CODES set that onStaffMapOrderChanged tests, so pushed
            // changes add or remove exactly the kind of orders this search returns.
            form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            OrderSearchRequest request = new OrderSearchRequest(token, form);
            Call<OrderSearchResponse> call = orderService.search(request);
            call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    responseOrderSearch(response.getBody().getList());
                }
            });
        }
    }

    /**
     * 기사정보 요청
     * @param no 기사번호
     */
    private void requestStaffInfo(int no) {
        // Fetches one rider by number; the answer goes through staffChange, the same path as
        // location updates.
        TokenInfo session = getSession();

        if (session != null) {
            // 토큰
            String token = session.getToken();

            // 기사리스트
            Set<DomainType.Role> roleSet = new HashSet<>();
            roleSet.add(DomainType.Role.DELIVER);

            // 기사정보 FORM
            StaffInfoRequest.Form form = new StaffInfoRequest.Form();
            form.setNo(no);

            StaffInfoRequest request = new StaffInfoRequest(token, form);
            Call<StaffInfoResponse> call = staffService.info(request);
            call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffInfoResponse data) {
                    super.onSuccess(data);
                    responseStaffInfo(data.getBody());
                }
            });
        }
    }

    /**
     * 기사리스트 데이터 도착 처리
     * @param riderList 기사리스트
     */
    private void responseStaffSearch(final List<StaffSummaryDto> riderList) {

        // 호출된 데이터 할당
        this.riderList = riderList;
        // The map is built from the full response before showStaff replaces riderList with a
        // filtered copy.
        setRiderListMap();

        // 리싸이클러뷰
        staffMapRiderRecyclerAdapter = new StaffMapRiderRecyclerAdapter(context, riderList, this);
        // The adapter is created with the full list; showStaff then hands it the filtered, sorted
        // list through staffsChange.
        recyclerRider.setAdapter(staffMapRiderRecyclerAdapter);

        // 접속기사
        showStaff(false);

        // WebView 생성
        createWebView();

        // Title 설정
        title();

    }

    /**
     * 기사리스트 + 접속상태
     */
    private void setRiderListMap() {
        // A fresh map on each search, so riders absent from the new answer drop out.
        riderListMap = new HashMap<>();

        for(int i=0; i<riderList.size(); i++){
            riderListMap.put(riderList.get(i), riderList.get(i).isConnectedYn());
        }
    }

    /**
     * 접속기사
     * @param isChange 변경여부
     */
    private void showStaff(boolean isChange) {

        // The show-staff button passes true; the other callers pass false so the current view is
        // kept.
        if(isChange) {
            isConnected = !isConnected;
        }

        // riderList is replaced by a new empty list even when the map is still null and the method
        // returns below.
        riderList = new ArrayList<StaffSummaryDto>();

        if(riderListMap != null) {
            for (StaffSummaryDto staffSummary : riderListMap.keySet()) {
                if(riderListMap.get(staffSummary) == isConnected) {
                    riderList.add(staffSummary);
                }
            }
        }else
            return;

        // 접속기사보기 버튼
        tvShowStaff.setText(isConnected ? context.getString(R.string.staff_map_show_staff_not_connected) : context.getString(R.string.staff_map_show_staff_connected));
        // sort
        Collections.sort(riderList, staffSort);
        // 기사리스트 업데이트
        staffMapRiderRecyclerAdapter.staffsChange(riderList);
    }

    /**
     * 배달정보 도착 처리
     * @param orderList 배달정보
     */
    private void responseOrderSearch(final List<OrderSummaryDto> orderList) {
        // 호출된 데이터 할당
        this.orderList = orderList;
        // A new adapter is built for each rider click, replacing the previous rider's orders.
        staffMapOrderRecyclerAdapter = new StaffMapOrderRecyclerAdapter(context, orderList, this);
        recyclerOrder.setAdapter(staffMapOrderRecyclerAdapter);
        recyclerOrder.setVisibility(orderList.size() == 0 ? View.GONE : View.VISIBLE);
        TokenInfo session = getSession();
        staffMapOrderRecyclerAdapter.setSession(session);
    }

    /**
     * 기사 데이터 응답 처리
     * @param staff
     */
    private void responseStaffInfo(final StaffSummaryDto staff) {
        staffChange(staff);
    }


    /**
     * 기사정보 변경처리
     * @param staff 기사정보
     */
    private void staffChange(StaffSummaryDto staff) {
        // The displayed list and riderListMap both take the new data, so a later showStaff uses it.
        if(riderList != null) {
            // The map entry with the same rider number is replaced by the incoming object and its
            // own connected flag. Breaking right after the change stops iteration over the altered
            // key set.
            if (riderListMap != null) {
                for (StaffSummaryDto rider : riderListMap.keySet()) {
                    if (rider.getNo() == staff.getNo()) {
                        riderListMap.remove(rider);
                        riderListMap.put(staff, staff.isConnectedYn());
                        break;
                    }
                }
            }
            // Only a rider present in the displayed list gets its row refreshed and its marker
            // redrawn; a rider in the other view is updated in the map alone and appears on the
            // next showStaff.
            for (int i = 0; i < riderList.size(); i++) {
                if (staff.getNo() == riderList.get(i).getNo()) {
                    riderList.set(i, staff);
                    staffMapRiderRecyclerAdapter.notifyItemChanged(i);

                    if (wvMap != null) {
                        webRemoveRider(riderList.get(i).getNo());
                        // Negative process counts are shown as 0, so a count of -1 gives a label
                        // ending "(0)" and 3 gives "(3)".
                        int processCount = riderList.get(i).getData().getProcessCount();
                        if (processCount < 0)
                            processCount = 0;
                        String name = String.format("%s(%s)", riderList.get(i).getName(), processCount);
                        webAddRider(riderList.get(i).getNo(), name, riderList.get(i).getLng(), riderList.get(i).getLat());
                    }
                }
            }

            title();
        }else
            return;
    }

    /**
     * 타이틀(기사수)
     */
    private void title() {
        // Title set
        String title = getString(R.string.etc_deliver_map) + "(" + riderList.size() + "명)";
        // The count is the size of the displayed list, so it changes when the view switches
        // between connected and not-connected riders.
        setTitle(title);
    }

    /**
     * 웹뷰생성
     */
    private void createWebView() {
        wvMap.setWebViewClient(new WebViewClient());
        // enable javascript
        webSettings = wvMap.getSettings();
        // JavaScript must be on, because every marker and centring call is a javascript: URL run
        // against this page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        String web_url = getString(R.string.map_url);
        // 맵 페이지 로드
        wvMap.loadUrl(web_url);

        // 맵 로드 끝났을때..
        wvMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // 접속기사 위치를 맵에 표시한다
                if(riderListMap != null) {
                    // All connected riders in the map are drawn whatever the list filter; the map
                    // is centred on each in turn, so it ends on the last one iterated, in
                    // arbitrary HashMap order.
                    for (StaffSummaryDto staff : riderListMap.keySet()) {
                        // 접속
                        if(riderListMap.get(staff)) {
                            // 기사위치로 맵 중심 이동
                            webSetCenterPoint(staff.getLng(), staff.getLat());
                            int processCount = staff.getData().getProcessCount();
                            if (processCount < 0)
                                processCount = 0;
                            String name = String.format("%s(%s)", staff.getName(), processCount);
                            webAddRider(staff.getNo(), name, staff.getLng(), staff.getLat());
                        }
                    }
                }else
                    return;
            }
        });
    }


    /**
     * 중심위치 이동
     * @param lng 경도
     * @param lat 위도
     */
    private void webSetCenterPoint(double lng, double lat){
        // Coordinates go in as quoted strings built by Java number-to-text concatenation; the
        // third argument is always '0'.
        wvMap.loadUrl("javascript:setCenterPoint('"+ lng +"', '" + lat + "', '0')");
    }

    /**
     * 기사위치 추가
     * @param no 기사번호
     * @param name 기사명 + 배달수
     * @param lng 경도
     * @param lat 위도
     */
    private void webAddRider(int no, String name, double lng, double lat){
        // The name is escaped because it sits inside single quotes in the script; the numeric
        // arguments need no escaping.
        wvMap.loadUrl("javascript:addRider('"+ no +"', '" + escapeJs(name) + "', '" + lng + "', '" + lat + "')");
    }

    /**
     * 기사위치 삭제
     * @param no 기사번호
     */
    private void webRemoveRider(int no){
        wvMap.loadUrl("javascript:removeRider('"+ no +"')");
    }

    /**
     * 배송위치추가
     * @param delivery 주소
     * @param lng 경도
     * @param lat 위도
     */
    private void webAddStore(CharSequence delivery, double lng, double lat, long no){
        // The first argument is always the fixed label "고객"; the order number goes last so
        // webRemoveStore can find the marker.
        wvMap.loadUrl("javascript:addStore('" + "고객" + "', '" + escapeJs(delivery) + "', '"+ lng +"', '" + lat + "', '"+ no+"')");
    }

    /**
     * 배송위치삭제
     * @param no 접수번호
     */
    private void webRemoveStore(long no){
        // Removes the delivery marker added with the same order number.
        wvMap.loadUrl("javascript:removeStore('"+ no +"')");
    }

    /**
     * 자바스크립트 문자열 리터럴에 넣을 값 이스케이프
     * @param value 값
     */
    private static String escapeJs(CharSequence value){
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again: a'b becomes a\'b, and a\b becomes a\\b. A null value becomes the text
        // "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 전화
     */
    private void call() {
        // 선택된 기사가 없다면 종료
        if (staff == null) {
            // Without a selected rider there is no number to dial.
            Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
        } else {
            // 전화
            LinkUtils.call(context, staff.getCellNo());
        }
    }

    /**
     * 메세지
     */
    private void showMessageDialog() {
        // 선택된 기사가 없다면 종료
        if (staff == null) {
            Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
        } else {
            // The dialog is opened for the selected rider's number and tagged with its class name.
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(0, staff.getNo(), 0, 0, null);
            dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
        }
    }

    /**
     * Staff Sort
     */
    private Comparator<StaffSummaryDto> staffSort = new Comparator<StaffSummaryDto>() {
        // Orders riders by String.compareTo on their names, which compares UTF-16 code units and
        // is case-sensitive.
        @Override
        public int compare(StaffSummaryDto o1, StaffSummaryDto o2) {
            return o1.getName().compareTo(o2.getName());
        }
    };

    /**
     * Root View
     * @param rootView
     */
    private void createRootView(View rootView){
        // 기사 리스트
        this.recyclerRider = (RecyclerView) rootView.findViewById(R.id.recycler_rider);
        // 접속기사
        this.tvShowStaff = (TextView) rootView.findViewById(R.id.tv_show_staff);
        // 전화
        this.tvCall = (TextView) rootView.findViewById(R.id.tv_call);
        // 메시지
        this.tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        // 맵
        this.wvMap = (WebView) rootView.findViewById(R.id.wv_map);
        // 접수정보리스트
        this.recyclerOrder = (RecyclerView) rootView.findViewById(R.id.recycler_order);
        // The order panel stays hidden until a rider's orders arrive.
        recyclerOrder.setVisibility(View.GONE);
        // Listener
        tvShowStaff.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
    }
}
