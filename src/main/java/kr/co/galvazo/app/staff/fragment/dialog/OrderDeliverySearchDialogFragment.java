/*
 * Lets staff pick a delivery or pickup address and hands the resolved AddressDto to an
 * OrderDeliverySearchListener. On start it loads the company's regions and groups; a region or
 * group click loads stored company addresses into listDetail, and text typed in etDetail filters
 * that list. Picking an entry fills deliveryData, which every later step reads and updates. The
 * select button leads through the detail dialog, or straight to the location lookup in
 * OrderModify, and that lookup either returns one match, shows the address find dialog for
 * several, or falls back to the external address search. Each successful path calls the listener
 * and then dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ExternApiService;
import kr.co.galvazo.app.common.api.service.JusoCompanyService;
import kr.co.galvazo.app.common.api.service.LocationService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.AddressLocationDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyGroupDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.AddressLocationSearchParams;
import kr.co.galvazo.app.common.model.params.JusoCompanySearchParams;
import kr.co.galvazo.app.common.packet.request.AddressFindRequest;
import kr.co.galvazo.app.common.packet.request.AddressLocationSearchRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanySearchRequest;
import kr.co.galvazo.app.common.packet.response.AddressFindResponse;
import kr.co.galvazo.app.common.packet.response.AddressLocationSearchResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanySearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchDetailsRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchGroupsRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchRegionsRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.common.HangulUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Title   : 배달위치 주소 검색 다이얼로그
 * 검색어를 입력하거나 배달 주소(읍/면/동) 선택 후 배달지 세부주소까지
 * 지정 후 완료
 */
public class OrderDeliverySearchDialogFragment extends BaseDialogFragment
		implements View.OnClickListener,
		AddressFindDialogFragment.AddressFindDialogListener,
		DeliverySearchRegionsRecyclerAdapter.DeliverySearchRegionsAdapterListener,
		DeliveryAddressDetailDialogFragment.DeliveryAddressDetailDialogListener,
		DeliverySearchGroupsRecyclerAdapter.DeliverySearchGroupsAdapterListener,
		DeliverySearchDetailsRecyclerAdapter.DeliverySearchDetailsAdapterListener,
		ConfirmDialogFragment.ConfirmDialogListener{

	private Button btnClose; // 취소 버튼
	private Button btnAddressFind; // 주소검색 버튼
	private Button btnSelect; // 선택 버튼
	private TextView titleText; // 타이틀 텍스트
	private PositionType positionType; // 배달지or픽업지 선택
	private String deliveryName; // 배달 장소 이름
	private String deliveryTelNo; // 배달 장소 번호
	private String orderAddress; // 주소
	private String orderAddressBunji; // 지번
	private String orderAddressDetail; // 초기 상세주소
	private ShopSummaryDto shop; // 매장

	/**
	 * Minimum gap in milliseconds between two accepted clicks in onClick.
	 */
	private static final long MIN_CLICK_INTERVAL = 600;
	/**
	 * Starts at 0 and is compared against uptimeMillis, which counts from boot, so the first click
	 * normally passes the gap check.
	 */
	private long mLastClickTime; // 시간 클릭

	private Context context;
	/**
	 * Stays 0 until a region is clicked, and requestJusoCompanySearch sends it as is, so a group
	 * click made before any region click searches with region 0.
	 */
	private long regionNo = 0; // 읍/면/동 번호
	/**
	 * Defaults to 0; requestJusoCompanySearch leaves it out of the request only when it equals -1.
	 */
	private long groupNo; // 주소 검색 그룹 번호
	/**
	 * Unfiltered result of the last company address search; setChangeListData always filters from
	 * this list, so filtered lists must never be stored here.
	 */
	private List<JusoCompanyDto> details; // 패킷 주소 리스트
	private JusoCompanyDto detail;
	/**
	 * The single address record that all paths build up and finally pass to the listener;
	 * regionClick resets it, while detail and search callbacks overwrite its fields or replace it
	 * with a server object.
	 */
	private AddressDto deliveryData; // 패킷 주소데이터
	private DeliverySearchDetailsRecyclerAdapter deliverySearchDetailsRecyclerAdapter;
	private DeliverySearchRegionsRecyclerAdapter deliverySearchRegionsRecyclerAdapter;
	private DeliverySearchGroupsRecyclerAdapter deliverySearchGroupsRecyclerAdapter;
	private OrderDeliverySearchListener listener;
	private JusoCompanyService jusoCompanyService;
	private LocationService locationService;
	private ExternApiService externApiService;
	private EditText etDetail;
	private RecyclerView listDong; // POI 리스트  읍, 면, 동
	private RecyclerView listGroup;//그룹
	private RecyclerView listDetail; // POI 리스트 안에 있는 주소



	/**
	 * All values are kept in fields, and all but the listener also in the arguments for a
	 * recreated dialog, which finds its opener beside it. The listener must not be null, because
	 * every result path calls it.
	 */
	public static OrderDeliverySearchDialogFragment newInstance (@NonNull OrderDeliverySearchListener listener,
																 String deliveryName, String deliveryTelNo, PositionType positionType,
																 String orderAddress, String orderAddressBunji, String orderAddressDetail, ShopSummaryDto shop) {
		Bundle args = new Bundle(); // 데이터 보내기 위한 묶음
		OrderDeliverySearchDialogFragment fragment = new OrderDeliverySearchDialogFragment();
		fragment.setArguments(args);
		fragment.listener = listener;
		fragment.deliveryName = deliveryName;
		fragment.deliveryTelNo = deliveryTelNo;
		fragment.positionType = positionType;
		fragment.orderAddress = orderAddress;
		fragment.orderAddressBunji = orderAddressBunji;
		fragment.orderAddressDetail = orderAddressDetail;
		fragment.shop = shop;
		// These keys must match the ones read back in onCreateDialog.
		args.putString("ARG_DELIVERY_NAME", deliveryName);
		args.putString("ARG_DELIVERY_TEL_NO", deliveryTelNo);
		args.putSerializable("ARG_POSITION_TYPE", positionType);
		args.putString("ARG_ORDER_ADDRESS", orderAddress);
		args.putString("ARG_ORDER_ADDRESS_BUNJI", orderAddressBunji);
		args.putString("ARG_ORDER_ADDRESS_DETAIL", orderAddressDetail);
		args.putSerializable("ARG_SHOP", shop);
		return fragment;
	}

	@Override // 초기 화면 실행될 때
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with a null parent because the view is attached later through the AlertDialog
		// builder.
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_delivery_search, null);

		context = getContext();
		// Fields are read back from the arguments because a recreated fragment starts with empty
		// fields; this requires creation through newInstance, otherwise args is null.
		Bundle args = getArguments();
		deliveryName = args.getString("ARG_DELIVERY_NAME");
		deliveryTelNo = args.getString("ARG_DELIVERY_TEL_NO");
		positionType = (PositionType) args.getSerializable("ARG_POSITION_TYPE");
		orderAddress = args.getString("ARG_ORDER_ADDRESS");
		orderAddressBunji = args.getString("ARG_ORDER_ADDRESS_BUNJI");
		orderAddressDetail = args.getString("ARG_ORDER_ADDRESS_DETAIL");
		shop = (ShopSummaryDto) args.getSerializable("ARG_SHOP");
		// The listener field is null here only when the fragment was not built by newInstance in
		// this process.
		if (listener == null) {
			listener = openerBeside(this, OrderDeliverySearchListener.class);
		}
		ServiceUtils serviceUtils = ServiceUtils.getInstance();
		jusoCompanyService = serviceUtils.getService(JusoCompanyService.class); // 서버(회사주소정보)
		locationService = serviceUtils.getService(LocationService.class); // 서버(좌표정보)
		externApiService = serviceUtils.getService(ExternApiService.class); // 외부api(주소검색)

		// Created before the views are wired so that no click or callback can see a null
		// deliveryData.
		deliveryData = new AddressDto();
		createRootView(rootView);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
		builder.setView(rootView);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 바깥 터치로 닫히지 않음
		// DialogFragment is itself a DialogInterface.OnDismissListener, so the fragment's own
		// onDismiss runs when this dialog closes.
		dialog.setOnDismissListener(this);
		return dialog;
	}

	@Override // 액티비티 생성 후 초기 데이터 요청
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Regions and groups load on every creation, as a restored dialog has no lists.
		requestJusoCompanyRegionsInfo();
		requestJusoCompanyGropusInfo();
	}

	@Override // 클릭
	public void onClick(View v) {
		// The last click time is updated even for ignored clicks. Example: clicks at 1000, 1400
		// and 1900 ms give gaps of 400 and 500, so both later clicks are dropped and steady fast
		// tapping keeps everything blocked.
		long currentClickTime = SystemClock.uptimeMillis();
		long elapsedTime = currentClickTime - mLastClickTime;
		mLastClickTime = currentClickTime;
		if (elapsedTime > MIN_CLICK_INTERVAL) {
			if (v == btnClose) { // 닫기 버튼 리스너
				dismiss();
			} else if (v == btnAddressFind) { // 주소 검색 버튼 리스너
				// Opens the search with the address the dialog was created with, not with the
				// current deliveryData.
				showAddressFindDialog(orderAddress, orderAddressBunji, orderAddressDetail);
			} else if (v == btnSelect) { // 선택 버튼 리스너
				showDeliveryAddressDetailDialog();
			}

		}
	}

	@Override // 리스너-읍/면/동 데이터 있을때, 리스너받아 실행
	public void regionClick (long regionNo, String deliveryAddress) {
		this.regionNo = regionNo; // 리스너 받아온 읍/면/동 번호
		deliveryData = new AddressDto(); // 초기화
		deliveryData.setAddress(deliveryAddress);
		requestJusoCompanySearch(); // 회사 주소 검색
	}

	@Override // 리스너 - 그룹 클릭 구현
	public void groupClick (long groupNo) {
		this.groupNo = groupNo;
		requestJusoCompanySearch();
	}

	@Override // 주소 찾기 다이얼로그에서 주소 선택됨
	public void onAddressFindDialogSelected (AddressDto address) {
		// The chosen address replaces deliveryData wholesale, then goes to the detail dialog, or
		// in OrderModify straight to the location lookup.
		deliveryData = address;
		showDeliveryAddressDetailDialog();
		// 다시 입력 하였기에 이전 detail값 초기화
		detail = null;
	}

	@Override //-리스너받은 배달주소 데이터로 새로운 배달주소아이템 만들기(주소-지번-상세주소)
	public void detailClick (JusoCompanyDto detail) {
		this.detail = detail;
		String address = (detail.getSiNm() + " " + detail.getSggNm()
				+ " " + detail.getEmdNm() + " " + detail.getLiNm()).trim();
		deliveryData.setAddress(address);
		deliveryData.setAddressBunji(detail.getBunji());
		deliveryData.setAddressDetail(detail.getDetail());
	}

	@Override //-새로운 목적지에 대해 리스너받아 배달지 새롭게 설정, 검색
	public void deliveryData (String address, String bunji, String detail, String name, String telNo) {
		deliveryName = name;
		deliveryTelNo = telNo;
		deliveryData.setAddress(address);
		deliveryData.setAddressBunji(bunji);
		deliveryData.setAddressDetail(detail);
		requestAddressLocationSearch();
	}

	@Override // 주소 없음 확인 시 현재 주소로 결과 전달
	public void onConfirmDialogCallback(boolean isOk, String data) {
		// The data string is the one showConfirmDialogFragment sets, so only an OK on that dialog
		// sends deliveryData as it stands, without a further lookup.
		if (isOk && context.getString(R.string.new_order_juso_null).equals(data)) {
			listener.onOrderDeliverySearchData(deliveryData, deliveryName, deliveryTelNo, positionType);
			dismiss();
		}
	}

	// 서버-회사 주소 지역(읍/면/동) 정보 요청
	private void requestJusoCompanyRegionsInfo() {
		// Without a session no request is made and the region list stays empty.
		TokenInfo session = getSession();
		if (session != null) {
			String token = session.getToken(); // 토큰
			int companyNo = session.getCompanyNo(); // 회사번호
			JusoCompanyRegionsInfoRequest.Form form = new JusoCompanyRegionsInfoRequest.Form();
			form.setCompanyNo(companyNo);
			JusoCompanyRegionsInfoRequest request = new JusoCompanyRegionsInfoRequest(token, form);

			Call<JusoCompanyRegionsInfoResponse> call = jusoCompanyService.infoRegion(request);
			// ServiceCallback handles error responses; only the success body is used here.
			call.enqueue(new ServiceCallback<JusoCompanyRegionsInfoResponse> (context, getBaseActivity()) {
				@Override
				public void onSuccess (JusoCompanyRegionsInfoResponse response) {
					responseJusoCompanyRegionsInfo(response);
				}
			});
		}
	}

	// 서버-좌표 검색(결과 없거나 실패 시 주소검색, 복수면 주소 다이얼로그 열기)
	private void requestAddressLocationSearch () {
		TokenInfo session = getSession();
		if (session != null) {
			String token = session.getToken(); // 토큰
			int compnayNo = session.getCompanyNo(); // 회사 번호
			// Address and bunji are both required; otherwise the detail dialog reopens, and in
			// OrderModify nothing happens, since showDeliveryAddressDetailDialog checks the same
			// condition.
			if (!TextUtils.isEmpty(deliveryData.getAddress()) && !TextUtils.isEmpty(deliveryData.getAddressBunji())) {
				AddressLocationSearchParams params = new AddressLocationSearchParams();
				params.setAddress(deliveryData.getAddress()); // 주소
				params.setAddressBunji(deliveryData.getAddressBunji()); // 구번지
				params.setCompanyNo(compnayNo); // 회사번호
				AddressLocationSearchRequest request = new AddressLocationSearchRequest(token, params); // (토큰, 정보) 호출

				Call<AddressLocationSearchResponse> call = locationService.searchAddressLocation(request);
				// 로케이션 서비스로 보낸다.

				call.enqueue(new ServiceCallback<AddressLocationSearchResponse>(context, getBaseActivity()) {
					@Override
					public void onSuccess(AddressLocationSearchResponse response) {// 결과 옴(1)
						// The body and its list are read without a null check, so the server must
						// always return a list here.
						List<AddressLocationDto> addressList = response.getBody().getList();
						if (addressList.size() == 1) {// 결과값 하나일 때
							AddressLocationDto addressLocation = addressList.get(0);
							deliveryData.setAddress(addressLocation.getAddress());
							deliveryData.setAddressBunji(addressLocation.getAddressBunji());
							// A detail the user already typed wins over the one the lookup
							// returns.
							if (TextUtils.isEmpty(deliveryData.getAddressDetail())) {// 상세주소 없을때 거리정보에서 가져온다
								deliveryData.setAddressDetail(addressLocation.getAddressDetail());
							}
							deliveryData.setAddressStreet(addressLocation.getAddressStreet());
							deliveryData.setAddressBuilding(addressLocation.getAddressBuilding());
							deliveryData.setLng(addressLocation.getLng());
							deliveryData.setLat(addressLocation.getLat());
							deliveryData.setX(addressLocation.getX());
							deliveryData.setY(addressLocation.getY());
							listener.onOrderDeliverySearchData
									(deliveryData, deliveryName, deliveryTelNo, positionType);
							// 리스너로 결과값 보냄
							dismiss();
						} else if (addressList.size() > 1) {// 결과값 복수일때
							// Several matches mean the user must choose, so the address find
							// dialog opens with the current address and no detail.
							showAddressFindDialog(deliveryData.getAddress(), deliveryData.getAddressBunji(), null);
							//-커스텀 다이얼로그 열기
						} else { // (3)-결과값 못했을 때 검색하러 이동
							requestAddressFind();
						}
					}

					@Override
					public void onFailure (Call<AddressLocationSearchResponse> call, Throwable throwable) {
						super.onFailure(call, throwable);
						requestAddressFind();
					}
				});
			} else {
				showDeliveryAddressDetailDialog(); // 대화상자 실행
			}
		}
	}

	// 외부 api 주소 검색
	private void requestAddressFind() {

		// Same precondition as the location lookup; without both parts the user only sees a toast.
		if (!TextUtils.isEmpty(deliveryData.getAddress()) && !TextUtils.isEmpty(deliveryData.getAddressBunji())) {
			TokenInfo session = getSession();
			if (session != null) {
				String token = session.getToken();
				AddressFindRequest.Form form = new AddressFindRequest.Form();
				// The query is the address and bunji joined by a space, e.g. "X Y Z" and "12" give
				// "X Y Z 12".
				form.setAddress(deliveryData.getAddress() + " " + deliveryData.getAddressBunji());
				AddressFindRequest request = new AddressFindRequest(token, form);

				Call<AddressFindResponse> call = externApiService.findAddress(request);
				call.enqueue(new ServiceCallback<AddressFindResponse>(context, getBaseActivity()) {
					@Override
					public void onSuccess (AddressFindResponse response) {
						// 주소찾기 결과를 데이터에 넣기
						responseAddressFind(response);
					}
					@Override
					public void onResponse (Call<AddressFindResponse> call, Response<AddressFindResponse> response) {
						super.onResponse(call, response);
						List<AddressDto> list =
								response != null && response.body() != null && response.body().getBody() != null
										? response.body().getBody().getList() : null;
						//-null(=검색결과없음)?
						if(list==null){
							// 매장의 주소 확인 여부(shop.addressConfirm)
							if(shop!=null && !shop.isAddressConfirm()) {
								showConfirmDialogFragment();
							}
						}
					}
				});
			}
		} else {
			Toast.makeText(context, getString(R.string.new_order_delivery_address_null), Toast.LENGTH_SHORT).show();
		}
	}

	// 주소 검색 결과 처리
	private void responseAddressFind(AddressFindResponse response) {
		// Exactly one result is accepted at once; any other count, zero included, goes through the
		// word-by-word scan below.
		List<AddressDto> list = response.getBody().getList();
		if (list.size() != 1) {
			for (int i = 0; i < list.size(); i++) {
				// Both addresses are split on single spaces and compared word by word at the same
				// positions.
				String[] myAddress = deliveryData.getAddress().trim().split(" ");
				String[] listAddress = list.get(i).getAddress().trim().split(" ");
				boolean SiNmCheck = false;
				boolean jusoCheck = false;
				// A candidate with a different word count is skipped, and the scan goes on with
				// the next one.
				if (myAddress.length != listAddress.length) {
					continue;
				} else {
					for (int j = 0; j < myAddress.length; j++) {
						if (j == 0) {
							// The first word matches if either word contains the other, so a short
							// form such as "ab" matches "abc".
							if(myAddress[j].contains(listAddress[j]) || listAddress[j].contains(myAddress[j])) {
								SiNmCheck = true;
							} else {
								SiNmCheck = false;
							}
						} else {
							// Every later word must match exactly; the first mismatch ends the
							// inner loop and moves on to the next candidate.
							jusoCheck = myAddress[j].equals(listAddress[j]);
							if (!jusoCheck) {
								break;
							}
						}
						// Bunji equality and position are checked on each pass but only count at
						// the last word. A one-word address can never match, because jusoCheck is
						// only set from the second word on.
						boolean bunji = deliveryData.getAddressBunji().equals(list.get(i).getAddressBunji());
						boolean isLast = j == myAddress.length - 1;
						if (SiNmCheck && jusoCheck && bunji && isLast) {
							// The detail the user typed is carried over onto the server's record.
							String detail = deliveryData.getAddressDetail();
							deliveryData = list.get(i);
							if (!TextUtils.isEmpty(detail)) {
								deliveryData.setAddressDetail(detail);
							}
							listener.onOrderDeliverySearchData(deliveryData, deliveryName, deliveryTelNo, positionType);
							dismiss();
							// Returning at the first match keeps the listener from being called
							// twice and the dialog from being dismissed twice.
							return;
						}
					}
				}
			}
			// 매장의 주소 확인 여부(shop.addressConfirm): as in the no-result branch of requestAddressFind
			if (shop != null && !shop.isAddressConfirm()) {
				showConfirmDialogFragment();
			} else {
				// Reached when no candidate matched and the shop is missing or its address is
				// confirmed.
				jusoNotFound(); //데이터 0일 경우
			}
		} else {
			// A single result is accepted without any word comparison.
			String detail = deliveryData.getAddressDetail();
			deliveryData = list.get(0); //배달주소 1일 경우
			if (!TextUtils.isEmpty(detail)) {
				deliveryData.setAddressDetail(detail);
			}
			listener.onOrderDeliverySearchData(deliveryData, deliveryName, deliveryTelNo, positionType);
			dismiss();
		}
	}

	private void jusoNotFound() { //주소값 없으면 호출
		// After the toast the address find dialog opens with the current address so the user can
		// choose by hand.
		Toast.makeText(context, getString(R.string.new_order_juso_null), Toast.LENGTH_SHORT).show();
		showAddressFindDialog(deliveryData.getAddress(), deliveryData.getAddressBunji(), null);
	}

	private void requestJusoCompanyGropusInfo() { //회사 그룹정보
		TokenInfo session = getSession();
		if (session != null) {
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			JusoCompanyGroupsInfoRequest.Form form = new JusoCompanyGroupsInfoRequest.Form();
			form.setCompanyNo(companyNo);
			JusoCompanyGroupsInfoRequest request = new JusoCompanyGroupsInfoRequest(token, form);

			Call<JusoCompanyGroupsInfoResponse> call = jusoCompanyService.infoGroup(request);
			call.enqueue(new ServiceCallback<JusoCompanyGroupsInfoResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess (JusoCompanyGroupsInfoResponse response) {
					responseJusoCompanyGroupsInfo(response);
				}
			});
		}
	}
	// 회사주소정보
    private void requestJusoCompanySearch() {
		TokenInfo session = getSession(); //토큰, 회사번호
		if (session != null) {
			String token = session.getToken();
			JusoCompanySearchParams form = new JusoCompanySearchParams(); // form은 파라미터 구조
			form.setRegionNo(regionNo); //지역 번호
			// The group filter is only sent when groupNo is not -1.
			if (groupNo != -1) {//그룹번호
				form.setGroupNo(groupNo);
			}
			// Asks for up to 9999 entries in one page; no paging is done here.
			form.setSize(9999);
			JusoCompanySearchRequest request = new JusoCompanySearchRequest(token, form); // 회사주소 검색요청
			Call<JusoCompanySearchResponse> call = jusoCompanyService.search(request); //서비스 연결
			call.enqueue(new ServiceCallback<JusoCompanySearchResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(JusoCompanySearchResponse response) {
					responseJusoCompanySearch(response); //반환
				}
			});
		}
	}

	/**
	 * Called by the etDetail watcher on every text change. Before the first company search it does
	 * nothing; a null or empty keyword restores the full list.
	 */
	public void setChangeListData (String searchKeyword) {
		if (details != null) {
			List<JusoCompanyDto> temp; // 주소템프데이터
			if (searchKeyword != null) {
				if (searchKeyword.length() == 0) { // 검색어가 없는겨우 details 데이터 사용
					// The adapter is never null here, because responseJusoCompanySearch sets
					// details and the adapter together.
					deliverySearchDetailsRecyclerAdapter.listChange(details);
				} else {
					temp = new ArrayList<>();
					for (JusoCompanyDto i : details) {
						boolean isAdd = false; // 더할 항목
						// The detail text is converted with the keyword by HangulUtils, and the
						// entry is kept when the keyword occurs in the converted text.
						String iniName = HangulUtils.getHangulInitialSound(i.getDetail(), searchKeyword);
						if (iniName.indexOf(searchKeyword) >= 0) { // 일치하는 부분 있는 경우 추가
							isAdd = true;
						}
						if (isAdd) { // 더할 항목 true시 더하기
							temp.add(i);
						}
					}
					deliverySearchDetailsRecyclerAdapter.listChange(temp);
				}
			} else {
				deliverySearchDetailsRecyclerAdapter.listChange(details);
			}
		}
	}

	private void responseJusoCompanyRegionsInfo (JusoCompanyRegionsInfoResponse response) { //회사 지역 정보 구현
		// A new adapter replaces any earlier one on each response.
		List<JusoCompanyRegionDto> regions = response.getBody().getRegions();
		deliverySearchRegionsRecyclerAdapter =
				new DeliverySearchRegionsRecyclerAdapter(regions, this, context); // 지역 어댑터 설정
		listDong.setAdapter(deliverySearchRegionsRecyclerAdapter); //list에 적용
	}

	private void responseJusoCompanyGroupsInfo (JusoCompanyGroupsInfoResponse response) { //회사 그룹정보 구현
		List<JusoCompanyGroupDto> groups = response.getBody().getGroups();
		deliverySearchGroupsRecyclerAdapter =
				new DeliverySearchGroupsRecyclerAdapter(groups, this, context); //그룹 어댑터 설정
		listGroup.setAdapter(deliverySearchGroupsRecyclerAdapter); //list에 적용
	}

	private void responseJusoCompanySearch (JusoCompanySearchResponse response) {
        // Assigning details and a new adapter together shows the new list unfiltered, even if
        // etDetail still holds text, until that text changes again.
        details = response.getBody().getList();
        deliverySearchDetailsRecyclerAdapter = new DeliverySearchDetailsRecyclerAdapter(details, this, context); // 어댑터 설정
        listDetail.setAdapter(deliverySearchDetailsRecyclerAdapter); // list에 적용
	}

	private void showAddressFindDialog (String address, String addressBunji, String addressDetail) {
		// 순서 고정 -주소, -지번, -(이후 상세주소) 중요!!
		AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(address, addressBunji, addressDetail, this);
		dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
	}

	private void showDeliveryAddressDetailDialog () {
		// OrderModify skips the detail dialog; with a missing address or bunji it does nothing.
		if (positionType == PositionType.OrderModify) {
			if (!TextUtils.isEmpty(deliveryData.getAddress()) && !TextUtils.isEmpty(deliveryData.getAddressBunji())) {
				requestAddressLocationSearch(); //주소 관련 정보 반환
			}
		} else {
			// This fragment is passed as the listener, so the detail dialog's deliveryData
			// callback resumes the flow here.
			DeliveryAddressDetailDialogFragment deliveryAddressDetailDialogFragment = DeliveryAddressDetailDialogFragment.newInstance
					(
							this, // 클릭 리스너를 통신
							deliveryData.getAddress(),
							deliveryData.getAddressBunji(),
							deliveryData.getAddressDetail(),
							deliveryName,
							deliveryTelNo
					);
			deliveryAddressDetailDialogFragment.show(getFragmentManager(),
					DeliveryAddressDetailDialogFragment.class.getName());
		}
	}

	private void showConfirmDialogFragment() {
		// Title and data are the same string; onConfirmDialogCallback compares against it to
		// recognise this dialog.
		String data = getString(R.string.new_order_juso_null);
		String title = getString(R.string.new_order_juso_null);
		String message = getString(R.string.new_order_juso_null_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
		// Shown through the child fragment manager, so the confirm dialog belongs to this
		// fragment.
		dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
		UiUtils.hideKeyboard(getBaseActivity());
	}

	private void createRootView (View rootView) {
		titleText = rootView.findViewById(R.id.text_title);
		etDetail = rootView.findViewById(R.id.et_detail);
		listDong = rootView.findViewById(R.id.list_dong);
		listGroup = rootView.findViewById(R.id.list_group);
		listDetail = rootView.findViewById(R.id.list_detail);
		// Only onTextChanged is used, so the list filters on every keystroke.
		etDetail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged (CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged (CharSequence c, int start, int before, int count) {
				setChangeListData(c.toString());
			}

			@Override
			public void afterTextChanged (Editable editable) {
			}
		});
		btnClose = rootView.findViewById(R.id.btn_close);
		btnAddressFind = rootView.findViewById(R.id.btn_address_find);
		btnSelect = rootView.findViewById(R.id.btn_select);
		btnClose.setOnClickListener(this);
		btnAddressFind.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		// Only Pickup shows a title; every other type hides the title view.
		if (positionType == PositionType.Pickup) {
			titleText.setText("픽업지 주소 검색");
		} else {
			titleText.setVisibility(View.GONE);
		}

	}



	/**
	 * Pickup sets the title, OrderModify skips the detail dialog, and the value is passed back
	 * unchanged to the listener.
	 */
	public enum PositionType {
		Pickup,
		Delivery,
		OrderModify
	}

	/**
	 * Receives the final address together with the name, phone number and position type that the
	 * dialog holds at that moment.
	 */
	public interface OrderDeliverySearchListener {
		void onOrderDeliverySearchData (AddressDto data, String deliveryName, String deliveryTelNo, PositionType positionType);
	}
}
