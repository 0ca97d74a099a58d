/*
 * Shows the company's delivery riders in a list, on a map page inside a WebView, and with the
 * selected rider's open orders. The first rider search runs once the activity is created. Its
 * response builds riderListMap, which holds every rider with a connection flag. It also creates
 * the rider adapter and loads the map. showStaff then filters that map into riderList for display.
 * Push handlers for disconnects, location changes and order changes update the map and list in
 * place. Markers are drawn by calling JavaScript functions of the map page through loadUrl.
 * Picking a rider loads that rider's orders. Picking an order marks its delivery point and enables
 * the cancel and reassign actions, which send order-change requests.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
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
import kr.co.galvazo.app.staff.adapter.recycler.StaffLocationOrderRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.StaffLocationRiderRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectedDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;

import retrofit2.Call;

/**
 * Acts as the single listener for its own views, both recycler adapters and both confirmation
 * dialogs. Handlers tell sources apart by comparing view identity.
 */
public class StaffLocationFragment 
				extends BaseSimpleFragment
				implements View.OnClickListener
						 , View.OnTouchListener
						 , CompoundButton.OnCheckedChangeListener
						 , StaffLocationRiderRecyclerAdapter.StaffLocationRiderAdapterListener
						 , StaffLocationOrderRecyclerAdapter.StaffLocationOrderAdapterListener
						 , ConfirmDialogFragment.ConfirmDialogListener
						 , StaffSelectedDialogFragment.StaffSelectedDialogListener
{
	private Context   					context;									// Context
	private StaffService 				staffService;
	private OrderService				orderService;
	private ShopService					shopService;
	/**
	 * Currently selected rider. It is set by a rider click and cleared when that rider
	 * disconnects. call, showMessageDialog, requestOrderSearch and the order push handler all read
	 * it.
	 */
	private StaffSummaryDto				staff; 										// 라이더
	/**
	 * Currently selected order, whose delivery marker is on the map. It is cleared when another
	 * rider is clicked and after a successful order change, so cancel and reassign need a fresh
	 * selection each time.
	 */
	private OrderSummaryDto				order;										// 선택된 주문
	/**
	 * The visible, filtered and name-sorted riders. responseStaffSearch first stores the full
	 * response here, then showStaff replaces it with a new filtered list.
	 */
	private List<StaffSummaryDto>		riderList;									// 라이더 목록
	/**
	 * Orders from the last order search. The order push handler edits it in place.
	 */
	private List<OrderSummaryDto>		orderList;									// 라이더 주문 목록

	private RecyclerView 				recyclerRider;								// 라이더 탭 Recycler
	private TextView					staffSizeText;								// 라이더 수
	private CheckBox					showStaffCheck;								// 배차전용 / 미접속 보기
	private TextView					shopMessagesText;							// 매장전송
	private TextView					staffMessagesText;							// 라이더전송
	private TextView					callText;									// 전화
	private TextView					messageText;								// 메시지

	private WebView						mapWebview;									// 지도
	
	private RecyclerView				recyclerOrder;								// 주문 Recycler
	private View						orderChangeLayout;							// 배차완료 레이아웃
	private TextView 					orderCancelText;							// 배차취소
	private TextView 					orderStaffChangeText;						// 배차변경

	private WebSettings					webSettings;								// 웹 설정

	private StaffLocationRiderRecyclerAdapter staffLocationRiderRecyclerAdapter;	// 라이더 탭 Adapter
	private StaffLocationOrderRecyclerAdapter staffLocationOrderRecyclerAdapter;	// 주문 탭 Adapter

	/**
	 * Every known rider mapped to its connection flag. Keys are object instances, so finding a
	 * rider by number means scanning keySet. An update removes the old key and puts the new
	 * object.
	 */
	private Map<StaffSummaryDto, Boolean> 	riderListMap;							// 라이더 목록 Map
	
	/**
	 * Assigned only in newInstance. onTouch checks it for null before use.
	 */
	private StaffLocationFragmentListener listener;									// Fragment Listener

	/**
	 * Orders riders by name using String.compareTo, which is case-sensitive, so uppercase names
	 * sort before lowercase ones.
	 */
	private Comparator<StaffSummaryDto> 	staffSort		= new Comparator<StaffSummaryDto>() {
		@Override
		public int compare(StaffSummaryDto o1, StaffSummaryDto o2) {							// 라이더 이름순 정렬
			return o1.getName().compareTo(o2.getName());
		}
	};
	
	/**
	 * 라이더 tab fragment listener
	 */
	public interface StaffLocationFragmentListener
	{
		void isPagingEnabled(boolean isPage);						// 페이징 false 인경우 화면전환 막음 (드래그로 인해 발생)
	}
	
	/**
	 * Creates the fragment with an empty argument bundle and stores the paging listener directly
	 * on the instance.
	 */
	public static StaffLocationFragment newInstance(@NonNull StaffLocationFragmentListener listener)
	{
		final Bundle args = new Bundle();
		final StaffLocationFragment fragment 	= new StaffLocationFragment();
		fragment.setArguments(args);
		fragment.listener						= listener;
		return fragment;
	}
	
	/**
	 * Resolves the three API services from the ServiceUtils singleton before wiring views, so
	 * every later request can use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater
							 , ViewGroup container
							 , Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflate the layout for this fragment
		View rootView					= inflater.inflate(R.layout.fragment_staff_location, container, false);
		
		context      					= getContext();
		ServiceUtils serviceUtils 		= ServiceUtils.getInstance();
		staffService			 		= serviceUtils.getService(StaffService.class);
		orderService			 		= serviceUtils.getService(OrderService.class);
		shopService						= serviceUtils.getService(ShopService.class);

		createRootView(rootView);																		// root 뷰 생성
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);

		// Loads riders here rather than in onCreateView. Its response creates the rider adapter
		// and the map, so the map page is not loaded before this search succeeds.
		requestStaffSearch();																			// 라이더 조회
	}

	@Override
	public void onClick(View v) 
	{
		// Cancel and reassign both go through selectedOrderCheck, which shows a toast and returns
		// false when no order is selected.
		if(v == shopMessagesText) {																		// 매장메시지
			showShopSelectListDialog();
		} else if(v == staffMessagesText) {																// 라이더메시지
			showStaffSelectListDialog();
		} else if(v == callText) {																		// 전화걸기
			call();
		} else if(v == messageText) {																	// 메시지
			showMessageDialog();
		} else if(v == orderCancelText) {																// 배차취소
			boolean isSelected			= selectedOrderCheck();
			if(isSelected == true) {																	// 배차취소 확인 다이얼로그
				showConfirmDialogFragment();
			}
		} else if(v == orderStaffChangeText) {															// 배차변경버튼
			boolean isSelected			= selectedOrderCheck();
			if(isSelected == true) {																	// 배차변경 다이얼로그
				showStaffSelectedDialogFragment();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(listener != null) {
			// A press on the map turns paging off, so a horizontal drag pans the map instead of
			// switching pages. A press on any other registered view turns paging back on.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {										// 지도를 터치하는 중에는 Paging 불가능
				if(v == recyclerRider || v == showStaffCheck || v == shopMessagesText || v == staffMessagesText || 
						v == callText || v == messageText || v == recyclerOrder) {
					listener.isPagingEnabled(true);
				} else if(v == mapWebview) {
					listener.isPagingEnabled(false);
				}
			}
		}
		// Returns false so each view still handles the event itself, such as scrolling, clicking
		// or map panning.
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)						// 배차전용 / 미접속 토글
	{
		// The check inverts the filter. Checked calls showStaff(false) and lists disconnected
		// riders. Unchecked calls showStaff(true) and lists connected ones.
		showStaff(!isChecked);
	}

	@Override
	public void holderItemClick(StaffSummaryDto staff)												// 라이더 클릭리스너
	{
		// Switching riders drops the previous order's delivery marker and clears the selection.
		// Orders are fetched and the map re-centred only for a connected rider.
		this.staff		 															= staff;
		if(order != null) {
			webRemoveStore(order.getNo());
		}
		order																		= null;
		if(staff.isConnectedYn() == true) {							// 라이더의 접속상태가 true 인 경우 해당 라이더의 주문상태 조회
			requestOrderSearch();
		}
		if(staff.isConnectedYn() == true) {
			webSetCenterPoint(staff.getLng(), staff.getLat());										// 라이더의 접속상태가 true 인 경우 지도의 센터를 해당
																									// 라이더의 위경도로 이동
		}
	}

	@Override
	public void holderItemClick(OrderSummaryDto order) {
		addDelivery(order);
	}

	@Override
	public void onConfirmDialogCallback(boolean isOk, String data) {									// 배차취소 확인 다이얼로그 callback
		// data must match the cancel label. showConfirmDialogFragment passes that same string as
		// both the title and the sixth argument.
		if(isOk == true && context.getString(R.string.order_assign_cancel).equals(data)) {
			requestOrderChange(DomainType.ProcessStatusCode.CC, null, null);
		}
	}

	@Override
	public void onStaffSelected(StaffSummaryDto staff) {												// 배차변경 다이얼로그 callback
		// Reassigning starts with a cancel (CC) marked CHANGE. On success, requestOrderChange
		// chains an assignment (CO) to the chosen staff.
		requestOrderChange(DomainType.ProcessStatusCode.CC, DomainType.ReservedCode.CHANGE, staff);
	}

	/**
	 * 배달원 계정 조회
	 */
	public void requestStaffSearch()
	{
		// Searches the session's company for riders with the DELIVER role and status Y, one page
		// of up to 999. Without a session it does nothing. It is public, so the rider list can be
		// reloaded from outside.
		final TokenInfo session 				= getSession();
		if(session != null) {
			final String token = session.getToken();
			final int companyNo = session.getCompanyNo();
			final Set<DomainType.Role> roleSet = new HashSet<DomainType.Role>();
			roleSet.add(DomainType.Role.DELIVER);
			final StaffSearchParams form = new StaffSearchParams();
			form.setCompanyNo(companyNo);
			form.setPage(0);
			form.setRoles(roleSet);
			final Set<DomainType.StaffStatus> staffStatusSet = new HashSet<DomainType.StaffStatus>();
			staffStatusSet.add(DomainType.StaffStatus.Y);
			form.setStatusCodes(staffStatusSet);
			form.setSize(999);
			final StaffSearchRequest request        = new StaffSearchRequest(token, form);
			final Call<StaffSearchResponse> call = staffService.search(request);
			call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {	// 라이더 조회
								 @Override
								 public void onSuccess(StaffSearchResponse data) 
								 {
									 super.onSuccess(data);
									 // super.onSuccess runs first, and the list from the body then
									 // replaces all rider state.
									 responseStaffSearch(data.getBody().getList());
								 	}
								});
		}
	}

	/**
	 * 라이더 주문 조회
	 */
	private void requestOrderSearch()
	{
		// Reads staff without a null check. The only caller, holderItemClick, sets staff just
		// before calling this.
		final TokenInfo session 			= getSession();
		if(session != null) {
			final String token 				= session.getToken();
			final int staffNo 		= staff.getNo();

			// Going by the existing six-hour comment, the search covers the whole calendar day of
			// the moment six hours ago. At 03:00 that is all of the previous day. At 10:00 it is
			// all of today.
			Calendar fromCal 			= DateUtils.currentCal(-21600000L);								// 6시간 전 기준
			Calendar toCal 				= DateUtils.currentCal(-21600000L);

			Date fromDt 				= DateUtils.beginOfDate(fromCal.getTime());						// 기준 날짜의 시작부터
			Date toDt 					= DateUtils.endOfDate(toCal.getTime());							// 기준 날짜의 끝까지 검색
			final OrderSearchParams form = new OrderSearchParams();
			form.setPage(0);												// 페이지
			form.setSize(9999);												// 개수
			form.setStaffNo(staffNo);

			// The rider number goes into both the staff filter and the assigned-staff filter.
			form.setAssignStaffNo(staffNo);									// 라이더
			form.setSearchFromDt(fromDt);									// 조회 시작 날짜
			form.setSearchToDt(toDt);										// 조회 끝 날짜
			// Keeps only orders in an accepted process state whose complete status is P.
			form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
			form.setCompleteStatusCodes(
					ArrayUtils.newSet(new DomainType.CompleteStatusCode[]{DomainType.CompleteStatusCode.P}));
			final OrderSearchRequest request 			= new OrderSearchRequest(token, form);
			final Call<OrderSearchResponse> call 	= orderService.search(request);
			call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity()) {		 // 주문 조회
				@Override
				public void onSuccess(OrderSearchResponse response) {
					responseOrderSearch(response.getBody().getList());
				}
			});
		}
	}

	/**
	 * 라이더 정보 조회 (Push)
	 */
	private void requestStaffInfo(int no)
	{
		// Fetches one rider's detail by number. The response goes through staffChange, so the
		// marker label's process count is refreshed.
		final TokenInfo session = getSession();
		if(session != null) {
			final String token = session.getToken();
			final Set<DomainType.Role> roleSet 				= new HashSet<DomainType.Role>();
			roleSet.add(DomainType.Role.DELIVER);
			final StaffInfoRequest.Form form 				= new StaffInfoRequest.Form();
			form.setNo(no);
			final StaffInfoRequest request 	= new StaffInfoRequest(token, form);
			final Call<StaffInfoResponse> call 	= staffService.info(request);
			call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {		// 라이더 정보 조회
				@Override
				public void onSuccess(StaffInfoResponse data) {
					super.onSuccess(data);
					responseStaffInfo(data.getBody());
				}
			});
		}
	}

	/**
	 * 주문 배차/배차미정 하기 기능
	 * @param processStatusCode : 배차 / 배차해제
	 * @param reservedCode : 변경작업(배차 <-> 배차해제 <-> 재배차)
	 * @param staff : 배차 할 라이더 셋팅
	 */
	private void requestOrderChange(DomainType.ProcessStatusCode processStatusCode, final DomainType.ReservedCode reservedCode, final StaffSummaryDto staff)
	{
		final TokenInfo session 			= getSession();
		// Needs both a session and a selected order, and sends nothing otherwise. The staff
		// argument is read only for CO, so a plain cancel may pass null.
		if(session != null && order != null) {
			final String token = session.getToken();
			final OrderChangeRequest.Form form 		= new OrderChangeRequest.Form();
			form.setNo(order.getNo());
			form.setProcessStatusCode(processStatusCode);
			final OrderChangeRequest request 		= new OrderChangeRequest(token, form);
			final Call<OrderChangeResponse> call = orderService.change(request);
			if(processStatusCode == DomainType.ProcessStatusCode.CO) {
				form.setStaffNo(staff.getNo());
			}
			form.setReserved(reservedCode);

			call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity()) { // 주문 변경 (배차 <-> 배차해제)
				@Override
				public void onSuccess(OrderChangeResponse response) {
					// The chained CO call reads this.order synchronously, before the next line
					// clears it. The reassignment therefore targets the same order number.
					if(reservedCode == DomainType.ReservedCode.CHANGE) {																	// 재배차 처리
						requestOrderChange(DomainType.ProcessStatusCode.CO, null, staff);
					}
					order										= null;
				}
			});
		}
	}

	/**
	 * 라이더 조회 callback
	 * @param riderList : 라이더 목록
	 */
	private void responseStaffSearch(List<StaffSummaryDto> riderList)
	{
		// Holds the unfiltered response only until showStaff below replaces it with the filtered
		// list.
		this.riderList			= riderList;
		setRiderListMap();																			// 라이더 Map 셋팅

		// The adapter and map are built only on the first response. Later searches reuse both and
		// only refresh the data.
		if(staffLocationRiderRecyclerAdapter == null) {
			staffLocationRiderRecyclerAdapter 			= new StaffLocationRiderRecyclerAdapter(context, riderList, this);
			recyclerRider.setAdapter(staffLocationRiderRecyclerAdapter);
			createWebView();																		// 라이더 Adapter init
		}
		// Both branches end by showing connected riders. Unchecking fires onCheckedChanged, which
		// calls showStaff(true), and that avoids filtering twice.
		if(showStaffCheck.isChecked()) {															// 배차전용 / 미접속 보기
			showStaffCheck.setChecked(false);
		} else {
			showStaff(true);
		}
		title();																					// 라이더 수 셋팅
	}

	/**
	 * 라이더 주문 조회 callback
	 * @param orderList : 주문 목록
	 */
	private void responseOrderSearch(List<OrderSummaryDto> orderList)
	{
		this.orderList = orderList;
		// A new adapter is created for each search. The order area is shown only when the list is
		// non-empty.
		staffLocationOrderRecyclerAdapter 			= new StaffLocationOrderRecyclerAdapter(context, orderList, this);
		recyclerOrder.setAdapter(staffLocationOrderRecyclerAdapter);
		setVisivilityOrder(orderList.size() > 0);
		
		final TokenInfo session						= getSession();
		staffLocationOrderRecyclerAdapter.setSession(session);
		
	}

	/**
	 * 라이더 정보 조회 (Push)
	 * @param staff : 라이더 정보
	 */
	private void responseStaffInfo(StaffDetailDto staff)
	{
		// Passes the detail object directly. Because this compiles, StaffDetailDto is a
		// StaffSummaryDto type.
		staffChange(staff);
	}

	/**
	 * 라이더 접속 해제 (Push)
	 * @param deliverNo
	 */
	public void onStaffConnectOff(int deliverNo)
	{
		if(riderList != null) {
			// A disconnecting rider that is also the selected one stops being selected, so call
			// and message need a new pick.
			if(this.staff != null && this.staff.getNo() == deliverNo) {								// 주문상세정보가 체크된 라이더의 경우 없어짐
				this.staff = null;
			}

			for(StaffSummaryDto rider : riderListMap.keySet()) {
				if(rider.getNo() == deliverNo) {
					// Removing and re-adding inside the keySet loop works only because break
					// follows before the next iteration. The flag is also set on the object
					// itself, and that object may be in riderList.
					riderListMap.remove(rider);													// Map에 있는 라이더 삭제

					rider.setConnectedYn(false);												// 접속여부 : false
					riderListMap.put(rider, false);
					// Resets the view to connected riders, so the rider that just disconnected
					// leaves the visible list.
					if(showStaffCheck.isChecked()) {											// 라이더 보기 / 미접속 보기
						showStaffCheck.setChecked(false);
					} else {
						showStaff(true);
					}
					webRemoveRider(rider.getNo());													// 지도 상의 라이더 마커 빼기
					title();																		// 라이더 수 셋팅
					break;
				}
			}
		}
	}

	/**
	 * Push - 명령에 대한 Call back
	 */
	public void serviceConnectOn(ConnectOnCallback.Data data) {}

	/**
	 * Push - 명령에 대한 Call back
	 */
	public void serviceConnectOff(ConnectOffCallback.Data data) {}

	/**
	 * 라이더 위치 변경
	 * @param staff : 라이더 정보
	 */
	public void onStaffLocationChange(StaffSummaryDto staff) 
	{
		final TokenInfo session 			= getSession();
		if(session != null) {
			final int companyNo 		= session.getCompanyNo();
			// Ignores location pushes for riders of another company.
			if(companyNo == staff.getCompany().getNo()) {											// 소속회사번호와 push answer의 회사Data와 같은지 검증
				staffChange(staff);
			}
		}
	}

	/**
	 * 주문 변경 (Push)
	 * @param order : 주문정보
	 */
	public void onStaffMapOrderChanged(OrderSummaryDto order)
	{
		if(order != null && order.getStaffNo() != null) {
			// An order enters the accepted set when its previous code was outside it and its
			// current code is inside. It leaves the set in the reverse case. Changes within or
			// outside the set count as neither.
			final boolean isProcessPreStatus	= BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessPreStatusCode());
			final boolean isProcessStatus 		= BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(order.getProcessStatusCode());
			final boolean isInAcceptStatus		= (!isProcessPreStatus && isProcessStatus) ? true : false;
			final boolean isOutAcceptStatus		= (isProcessPreStatus && !isProcessStatus) ? true : false;
			/** 
			 * 배차 상태로 들어오면 Show
			 * 배차 상태에서 벗어나면 Hide
			 */
			if(isInAcceptStatus == true || isOutAcceptStatus == true) {
				// Either transition changes the rider's process count, so the rider is refetched
				// to refresh the marker label.
				requestStaffInfo(order.getStaffNo());																				   // 라이더 정보 조회
			}
			
			// The list is edited only when the order belongs to the rider whose orders are shown.
			if(orderList != null && staff != null && order.getStaffNo().intValue() == staff.getNo()) {
				// An empty list gets the order first, and the loop then matches it at index 0 and
				// replaces it. Without this the loop would never run for an empty list.
				if(isInAcceptStatus == true && orderList.isEmpty()) {
					orderList.add(order);
				}
				for(int i = 0; i < orderList.size(); i++) {
					if(isInAcceptStatus == true) {
						if(orderList.get(i).getNo() == order.getNo()) {															// 주문 업데이트
							orderList.set(i, order);
							break;
						}
						
						// At the last index the new order is appended. The next iteration then
						// finds it, replaces it and breaks, so the loop ends.
						if(i == orderList.size() - 1) {
							orderList.add(order);																				// 주문 목록에 주문 추가
						}
					} else if(isOutAcceptStatus == true) {
						if (orderList.get(i).getNo() == order.getNo()) {														// 주문 삭제
							orderList.remove(i);
							break;
						}
					} else {
						// If neither transition applies to a non-empty list, the method returns
						// here without touching visibility or sorting.
						return;
					}
				}
				
				setVisivilityOrder(orderList.size() > 0);
				StaffsOrderSearcher.sort(orderList, null, null, true);															// 주문 시간순 재정렬
				// The adapter exists whenever orderList is non-null, because responseOrderSearch
				// sets both together.
				staffLocationOrderRecyclerAdapter.clear();
			}
		}
	}

	/**
	 * 라이더 정보 변경
	 * @param staff : 라이더 정보
	 */
	private void staffChange(final StaffSummaryDto staff) 
	{
		// Riders not already in riderListMap are ignored by the map update. Only entries found by
		// number are replaced.
		if(riderList != null && riderListMap != null) {
			StaffSummaryDto oldRider = null;
			for(StaffSummaryDto rider : riderListMap.keySet()) {
				if(rider.getNo() == staff.getNo()) {
					oldRider = rider;
					break;
				}
			}
			if(oldRider != null) {
				riderListMap.remove(oldRider);
				riderListMap.put(staff, staff.isConnectedYn());
			}
			// isShown records whether the rider was in the visible list and got its marker there.
			boolean isShown = false;
			for(int i = 0; i < riderList.size(); i++) {
				// Only riders in the currently filtered list are updated here. riderListMap takes
				// the new data and connection flag, so a later showStaff uses them.
				if(staff.getNo() == riderList.get(i).getNo()) {										// 위도, 경도, 라이더 상태 변경
					riderList.set(i, staff);
					isShown = true;
					staffLocationRiderRecyclerAdapter.notifyItemChanged(i);
					if(mapWebview != null) {																	// 지도에 해당 라이더마커 이동
						webRemoveRider(riderList.get(i).getNo());
						String name		= setRiderName(riderList.get(i));
						webAddRider(riderList.get(i).getNo(), name, riderList.get(i).getLng(), riderList.get(i).getLat());
					}
				}
			}
			// A known rider that is connected but not visible, for example one that just
			// reconnected, is drawn. When the connected view is active, the list is also rebuilt
			// from the map so the rider appears.
			if(!isShown && oldRider != null && staff.isConnectedYn() == true) {
				if(mapWebview != null) {
					webRemoveRider(staff.getNo());
					webAddRider(staff.getNo(), setRiderName(staff), staff.getLng(), staff.getLat());
				}
				if(!showStaffCheck.isChecked()) {
					showStaff(true);
				}
			}
			title();
		}
	}

	/**
	 * 주문 상세 정보
	 * @param order : 주문 정보
	 */
	private void addDelivery(OrderSummaryDto order)
	{
		// Only one delivery marker is kept. The previous one is removed by its order number before
		// the new marker is added and the map centred on it.
		if(this.order != null) {
			webRemoveStore(this.order.getNo());
		}
		this.order										= order;
		final CharSequence delivery	= CodeUtils.getShortAddress(                                // 배달지
																order.getDeliveryAddress(),   		// 배달지 주소
																order.getDeliveryAddressBunji(), 	// 배달지 번지, 
																order.getDeliveryAddressDetail());	//배달지 상세주소
		webAddStore(delivery, order.getDeliveryLng(), order.getDeliveryLat(), order.getNo());
		webSetCenterPoint(order.getDeliveryLng(), order.getDeliveryLat());							// 배달지 마커셋팅
	}

	/**
	 * title 라이더 수 셋팅
	 */
	private void title()
	{
		// The badge shows the size of the filtered list, not of every rider. Three visible riders
		// give "3명".
		final String title = getString(R.string.etc_deliver_map)+
				"(" + riderList.size() + "명)";
		staffSizeText.setText(riderList.size() + "명");
	}

	/**
	 * 라이더 전화
	 */
	private void call()
	{
		// Calling needs a selected rider. It uses that rider's cell number.
		if(staff == null) {
			Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
		} else {
			LinkUtils.call(context, staff.getCellNo());
		}
	}

	/**
	 * 맵뷰 init
	 */
	private void createWebView()
	{
		// JavaScript is enabled because every marker operation is a javascript: URL. The client
		// with onPageFinished below replaces this first client before this method returns.
		mapWebview.setWebViewClient(new WebViewClient());
		webSettings						= mapWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		final String webUrl = getString(R.string.map_url);													// 지도 호출
		mapWebview.loadUrl(webUrl);

		mapWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) 											// 지도 로딩 완료 이벤트
			{
				super.onPageFinished(view, url);
				// Once the page loads, every connected rider in the map gets a marker. The map
				// re-centres on each in turn, so it ends on whichever rider HashMap iteration
				// gives last.
				if(riderList != null) {
					for(StaffSummaryDto rider : riderListMap.keySet()) {
						if(riderListMap.get(rider) == true) {												// 라이더 접속여부 true
							webSetCenterPoint(rider.getLng(), rider.getLat());								// 라이더 마커 이동
							String name		= setRiderName(rider);
							webAddRider(rider.getNo(), name, rider.getLng(), rider.getLat());
						}
					}
				}
			}
		});
	}

	/**
	 * 지도 이벤트 호출 (센터 변경)
	 * @param lng : 경도
	 * @param lat : 위도
	 */
	private void webSetCenterPoint(final double lng, final double lat)
	{
		// Values go into single-quoted JavaScript string literals. A double such as 127.5 becomes
		// '127.5'.
		mapWebview.loadUrl("javascript:setCenterPoint('"+lng+"', '"+lat+"', '0')");
	}

	/**
	 * 지도 이벤트 호출 (라이더 마커 추가)
	 * @param name : 라이더 명
	 * @param lng : 경도
	 * @param lat : 위도
	 */
	private void webAddRider(int no, final String name, final double lng, final double lat)
	{
		// Only the name is escaped. The number and coordinates are numeric and cannot break the
		// quotes.
		mapWebview.loadUrl("javascript:addRider('"+no+"', '"+escapeJs(name)+"', '"+lng+"', '"+lat+"')");
	}

	private void webRemoveRider(int no)
	{
		mapWebview.loadUrl("javascript:removeRider('"+no+"')");
	}

	/**
	 * 지도 이벤트 호출 (고객 마커 추가)
	 * @param delivery : 배달지 주소
	 * @param lng : 경도
	 * @param lat : 위도
	 */
	private void webAddStore(CharSequence delivery, double lng, double lat, long no)
	{
		// The first argument is a fixed customer label. A null address becomes the text null
		// through string concatenation.
		mapWebview.loadUrl("javascript:addStore('"+"고객"+"', '"+escapeJs(delivery == null ? null : delivery.toString())+"', '"+lng+"', '"+lat+"', '"+no+"')");
	}

	/**
	 * 지도 이벤트 호출 (고객 마커 제거)
	 * @param no : 주문번호
	 */
	private void webRemoveStore(long no)
	{
		mapWebview.loadUrl("javascript:removeStore('"+no+"')");
	}

	/**
	 * 자바스크립트 문자열 인자로 넣기 위해 역슬래시와 따옴표 이스케이프
	 */
	private String escapeJs(String value)
	{
		if(value == null) { return null; }
		// Backslashes are doubled before quotes are escaped. In the reverse order, it's would
		// become it\\'s and end the literal early, instead of becoming it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 배달원 마커 타이틀 셋팅
	 * @param staff : 라이더 정보
	 */
	private String setRiderName(StaffSummaryDto staff)
	{
		// Negative counts are shown as 0. Name A with count -1 gives "A(0)", and with count 3
		// gives "A(3)".
		int processCount		= staff.getData().getProcessCount();									// 주문 카드 수
		if(processCount < 0) { processCount = 0; }
		String name			= String.format("%s(%s)", staff.getName(), processCount);
		return name;
	}

	/**
	 * 라이더 목록 Map 셋팅
	 */
	private void setRiderListMap()
	{
		// Rebuilt from the full response. Riders equal under equals collapse into one key.
		riderListMap			= new HashMap<StaffSummaryDto, Boolean>();
		for(int i = 0; i < riderList.size(); i++) {
			riderListMap.put(riderList.get(i), riderList.get(i).isConnectedYn());
		}
	}

	/**
	 * 라이더 보기, 미접속 보기
	 * @param isChange : 배차전용 : true / 미접속 : false
	 */
	private void showStaff(boolean isChange)
	{
		// Starts a new list and keeps only riders whose flag equals isChange. If riderListMap is
		// null, the list stays empty and neither the adapter nor the title is updated.
		riderList			= new ArrayList<StaffSummaryDto>();
		if(riderListMap != null) {
			for(StaffSummaryDto rider : riderListMap.keySet()) {
				if(riderListMap.get(rider) == isChange) {												// 배차전용 / 미접속 토글 false 인경우
					riderList.add(rider);
				}
			}
			
			// The checkbox label always offers the other view. While connected riders are shown,
			// it names the disconnected view.
			showStaffCheck.setText(isChange 															// 접속상태에 따른 check 보기 text 변경
					? context.getString(R.string.staff_map_show_staff_not_connected) 
					: context.getString(R.string.staff_map_show_staff_connected));
			Collections.sort(riderList, staffSort);														// 라이더 이름순 정렬
			staffLocationRiderRecyclerAdapter.staffsChange(riderList);
			title();
		}
	}

	/**
	 * 주문 목록 보기, 주문카드 변경 Layout
	 * @param isShow : 주문목록 보기 : false / 주문카드 변경 Layout : true
	 */
	private void setVisivilityOrder(boolean isShow)
	{
		// Both the order list and the change layout follow isShow together. They are shown when
		// true and hidden when false.
		recyclerOrder.setVisibility(isShow ? View.VISIBLE : View.GONE);
		orderChangeLayout.setVisibility((!isShow ? View.GONE : View.VISIBLE));
	}

	/**
	 * 선택된 주문 존재 유무
	 * @return true : 주문체크 / false : 주문체크 없음
	 */
	private boolean selectedOrderCheck()
	{
		if(order == null) {
			Toast.makeText(context, context.getString(R.string.order_selected_empty), Toast.LENGTH_SHORT).show();
		}
		return order != null ? true : false;
	}

	/**
	 * 배차취소 확인 다이얼로그 호출
	 */
	private void showConfirmDialogFragment()
	{
		// The cancel label becomes the title, fills the message format and comes back as data in
		// onConfirmDialogCallback.
		final String title 							= context.getString(R.string.order_assign_cancel);
		final String message 						= String.format(getString(R.string.order_change_message), title);
		final String no 							= getString(R.string.no);
		final String yes							= getString(R.string.yes);
		final ConfirmDialogFragment dialog 			=
				ConfirmDialogFragment.newInstance(false, title, message, no, yes, title, this);
		dialog.show(getChildFragmentManager(), StaffLocationFragment.class.getName());
	}

	/**
	 * 배차변경 배달원 다이얼로그 호출
	 */
	private void showStaffSelectedDialogFragment()
	{
		final StaffSelectedDialogFragment dialog =
				StaffSelectedDialogFragment.newInstance(this, StaffSelectedDialogFragment.StaffConnectedCode.Y);			// Y = 접속
		dialog.show(getChildFragmentManager(), StaffLocationFragment.class.getName());
	}

	/**
	 * 매장 메시지 보내기 목록 다이얼로그 호출
	 */
	private void showShopSelectListDialog()
	{
		final String title							= context.getString(R.string.message_shops_send);

		// Opens the shop picker in Message mode, with no preset title or selection arguments
		// except the title text.
		final ShopSelectListDialogFragment dialog		= ShopSelectListDialogFragment.newInstance(null, title, null,
																  ShopSelectListDialogFragment.SelectType.Message);
		dialog.show(getChildFragmentManager(), getClass().getName());					// 가게별 메세지 리스트 화면
	}

	/**
	 * 라이더 메시지 보내기 목록 다이얼로그 호출
	 */
	private void showStaffSelectListDialog()
	{
		final String title 							= context.getString(R.string.message_staffs_send);

		final StaffSelectListDialogFragment dialog		=
				StaffSelectListDialogFragment.newInstance(null, title, null, StaffSelectListDialogFragment.SelectType.Message);
		dialog.show(getChildFragmentManager(), getClass().getName());
	}

	/**
	 * 메시지 보내기 다이얼로그 호출
	 */
	private void showMessageDialog()
	{
		// Messaging needs a selected rider who is currently connected. Each failed check shows its
		// own toast.
		if(staff == null) {
			Toast.makeText(context, R.string.staff_map_deliver_empty, Toast.LENGTH_LONG).show();
		} else if(!staff.isConnectedYn()) {
			Toast.makeText(context, R.string.staff_map_isNotConnect_message, Toast.LENGTH_LONG).show();
		} else {
			MessageCommonDialogFragment dialog =
					MessageCommonDialogFragment.newInstance(0
							, 	staff.getNo()
							, 0
							, 0
							, null
							, null
							, null
							, MessageCommonDialogFragment.MessageType.Send
							, null);

			dialog.show(getChildFragmentManager(), MessageCommonDialogFragment.class.getName());
		}
	}
	
	/**
	 * root view 생성
	 * @param rootView
	 */
	private void createRootView(View rootView)
	{
		staffSizeText						= (TextView)rootView.findViewById(R.id.text_staff_size);
		
		recyclerRider						= (RecyclerView)rootView.findViewById(R.id.recycler_rider);
		showStaffCheck						= (CheckBox)rootView.findViewById(R.id.check_show_staff);
		shopMessagesText					= (TextView)rootView.findViewById(R.id.text_shop_messages);
		staffMessagesText					= (TextView)rootView.findViewById(R.id.text_staff_messages);
		callText							= (TextView)rootView.findViewById(R.id.text_call);
		messageText							= (TextView)rootView.findViewById(R.id.text_message);
		
		mapWebview							= (WebView)rootView.findViewById(R.id.webview_map);
		
		recyclerOrder						= (RecyclerView)rootView.findViewById(R.id.recycler_order);
		orderChangeLayout					= rootView.findViewById(R.id.layout_order_change);
		orderCancelText						= (TextView)rootView.findViewById(R.id.text_order_cancel);
		orderStaffChangeText				= (TextView)rootView.findViewById(R.id.text_order_staff_change);
		
		// The order area starts hidden until an order search returns orders.
		setVisivilityOrder(false);
		
		showStaffCheck.setOnCheckedChangeListener(this);
		
		shopMessagesText.setOnClickListener(this);
		
		staffMessagesText.setOnClickListener(this);
		
		callText.setOnClickListener(this);
		
		messageText.setOnClickListener(this);
		
		orderCancelText.setOnClickListener(this);
		
		orderStaffChangeText.setOnClickListener(this);
		
		// Each interactive view gets the touch listener, so touching it turns paging back on after
		// the map has turned it off.
		recyclerRider.setOnTouchListener(this);
		
		showStaffCheck.setOnTouchListener(this);
		
		shopMessagesText.setOnTouchListener(this);
		
		staffMessagesText.setOnTouchListener(this);
		
		callText.setOnTouchListener(this);
		
		messageText.setOnTouchListener(this);
		
		mapWebview.setOnTouchListener(this);
		
		recyclerOrder.setOnTouchListener(this);
	}
}
