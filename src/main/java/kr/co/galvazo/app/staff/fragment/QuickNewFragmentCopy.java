/*
 * Builds a staff screen for requesting a delivery order from a pickup shop to a delivery address,
 * with a fare lookup before the order is sent. Once the session is ready it searches the company's
 * active shops by a fixed name, loads the first shop's details and settings, and derives a default
 * pickup date and time from them. The pickup point comes from an address dialog followed by a
 * pickup data dialog. The delivery point comes from region, group and entry lists in a search
 * panel or from an address dialog; it is then edited in a detail dialog and resolved to
 * coordinates by an address lookup. Both points feed a straight-line distance, which triggers a
 * fare request, and the register button checks the shop, delivery data, pickup minutes and price
 * before sending the order, with fields such as shop, pickupAddress, deliveryData, the three
 * delivery address parts, pickupDate and pickupTime carrying state from one step to the next.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ExternApiService;
import kr.co.galvazo.app.common.api.service.JusoCompanyService;
import kr.co.galvazo.app.common.api.service.OrderPriceService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.OrderUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyGroupDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.JusoCompanySearchParams;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.AddressFindRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanySearchRequest;
import kr.co.galvazo.app.common.packet.request.OrderPriceRequest;
import kr.co.galvazo.app.common.packet.request.OrderRequestRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.AddressFindResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanySearchResponse;
import kr.co.galvazo.app.common.packet.response.OrderPriceResponse;
import kr.co.galvazo.app.common.packet.response.OrderRequestResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchDetailsRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchGroupsRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.DeliverySearchRegionsRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.HangulUtils;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryAddressDetailDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryDataDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.EditDialogFragment2;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PickupDataDialogFragment;

import retrofit2.Call;

/**
 * Serves as the click listener for its own buttons and radio buttons, and implements the listeners
 * of three list adapters and five dialog types, so each user choice comes back into one of its
 * callback methods and updates the shared fields.
 */
public class QuickNewFragmentCopy extends BaseFragment implements View.OnClickListener
        , DeliverySearchRegionsRecyclerAdapter.DeliverySearchRegionsAdapterListener
        , DeliverySearchGroupsRecyclerAdapter.DeliverySearchGroupsAdapterListener
        , DeliverySearchDetailsRecyclerAdapter.DeliverySearchDetailsAdapterListener
        , AddressFindDialogFragment.AddressFindDialogListener
        , EditDialogFragment2.editDialogListener
        , PickupDataDialogFragment.PickupDataDialogListener
        , DeliveryDataDialogFragment.deliveryDataDialogListener
        , DeliveryAddressDetailDialogFragment.DeliveryAddressDetailDialogListener {

    /**
     * Taken from getContext() in onCreateView and passed to every toast, service callback and list
     * adapter created here.
     */
    private Context context;
    /**
     * Set only by newInstance and not stored in the arguments bundle, so a fragment rebuilt by the
     * system starts with it null; responseOrderRequest falls back to the activity in that case.
     */
    private quickNewListener listener;

    /**
     * Name sent to the shop search in requestShopSearch; the first shop returned becomes the
     * pickup shop.
     */
    private String QuickShopName = "퀵서비스";

    private ImageButton ibtnPickupSetting; // 픽업 설정
    private ImageButton ibtnDeliveryData; // 배송 지 정보
    private ImageButton ibtnSearchDeliveryAddress; // 도착지 검색
    private ImageButton ibtnInformationSetting; // 퀵상세정보

    private Button btnRegister; // 퀵요청

    private TextView tvPickupName; // 픽업명
    private TextView tvPickupTelNo; // 픽업 폰번호
    private TextView tvPickupAddress; // 픽업주소
    private TextView tvDeliveryName; // 배송명
    private TextView tvDeliveryTelNo; // 배송폰번호
    private TextView tvDeliveryAddress; // 배송주소
    private TextView tvPickupWay; // 픽업방식
    private TextView tvPickupTime; // 픽업요청시간
    private TextView tvPrice; // 배차금액
    private TextView tvPaymentCode; // 결제방식
    private TextView tvDistance; // 예상거리
    private TextView tvFee; // 장거리설명
    private TextView tvCountFee; // 총 예상금액
    private TextView tvDeliverMemo; // 배송요청사항

    // 시작 - FIELD ================================================================================
    private ShopSettingDto shopSettingDto;
    /**
     * Entry last clicked in the delivery search list. It is set to null after an address is chosen
     * in the address dialog or edited in the detail dialog, which stops requestAddressFind from
     * overwriting the address parts with this entry.
     */
    private JusoCompanyDto detail;
    /**
     * Pickup shop from responseDetailShopInfo; it stays null until that response arrives, and
     * while it is null the fare request, the register check and the shop pickup time radio all
     * stop with a toast.
     */
    private ShopDetailDto shop;
    /**
     * Address chosen for pickup. distanceCal needs it non-null, while the order request falls back
     * to the shop's own address and coordinates when it is null.
     */
    private AddressDto pickupAddress;
    /**
     * Address lookup result holding the delivery coordinates; set only in responseAddressFind and
     * required by both the fare request and the register check.
     */
    private AddressDto deliveryData;
    /**
     * pickupDate and pickupTime are written together by dateCal as yyyy-MM-dd and HH:mm:00, so
     * joined with a space they parse with the yyyy-MM-dd HH:mm:ss pattern used by the fare and
     * order requests.
     */
    private String pickupDate;
    private String pickupTime;
    /**
     * deliveryAddress, deliveryAddressBunji and deliveryAddressDetail are the three parts of the
     * delivery address; they are filled from a list entry, the address dialog or the detail
     * dialog, shown joined by spaces, and the first two joined form the lookup query.
     */
    private String deliveryAddress;
    private String deliveryAddressBunji;
    private String deliveryAddressDetail;
    /**
     * Region chosen in the region list; it stays 0 until a region is clicked.
     */
    private long regionNo;
    /**
     * -1 means no group is chosen, and requestJusoCompanySearch then leaves the group out of the
     * search form.
     */
    private long groupNo = -1;
    /**
     * Straight-line distance in meters from distanceCal; requests send it cast to int, so 1234.7
     * becomes 1234.
     */
    private double distance;
    /**
     * Price typed in the information panel, read again at each fare request and then sent with the
     * order.
     */
    private double amount;
    private double totalFee;
    private double countFee;
    /**
     * Set by showAddressFindDialog(true) and cleared after each address dialog selection; it
     * decides whether the chosen address belongs to the pickup or the delivery side.
     */
    private boolean isPickup;
    private boolean isDelivery;

    // 시작 - SERVICE =============================================================================
    private ShopService shopService;
    private JusoCompanyService jusoCompanyService;
    private ExternApiService externApiService;
    private OrderPriceService orderPriceService;
    private OrderService orderService;

    // 시작 - LIST ================================================================================
    private DeliverySearchRegionsRecyclerAdapter deliverySearchRegionsRecyclerAdapter;
    private DeliverySearchGroupsRecyclerAdapter deliverySearchGroupsRecyclerAdapter;
    private DeliverySearchDetailsRecyclerAdapter deliverySearchDetailsRecyclerAdapter;
    /**
     * Unfiltered result of the last delivery search. setChangeListData always filters from this
     * list, so shortening the keyword brings entries back, and it stays null until the first
     * search returns.
     */
    private List<JusoCompanyDto> details;

    // 주소 검색===================================
    private View layoutDeliverySearch;
    private RecyclerView listDong; // 동
    private RecyclerView listGroup; // 그룹
    private RecyclerView listDetail; // 상세정보
    private EditText etDetail; // 상세정보 검색
    private Button btnClose; // 닫기
    private Button btnAddressFind; // 신주소 검색
    private Button btnSelect; // 선택...

    // 상세 정보=================================
    private View layoutInformation;
    private EditText etPickupTime; // 픽업 시간
    private EditText etPrice; // 가격
    private EditText etDeliverMemo; // 배송메모
    private RadioButton rbPickupShopTime; // 상점 픽업 시간
    private RadioButton rbPickupReserv; // 예약픽업
    private RadioButton rbCash; // 현금
    private RadioButton rbCard; // 카드
    private RadioButton rbAdvancePayment; // 선결제
    private LinearLayout llCoupon; // 선결제선택시 쿠폰 사라짐
    private CheckBox cbCoupon; // 쿠폰
    private Button btnInfomationClose; // 닫기
    private Button btnInfomationSelect; // 선택...

    /**
     * Creates the fragment with an empty arguments bundle and keeps the listener only in a field,
     * so callers must go through this method to get a working listener.
     */
    public static QuickNewFragmentCopy newInstance(@NonNull quickNewListener listener) {
        Bundle args = new Bundle();
        QuickNewFragmentCopy fragment = new QuickNewFragmentCopy();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    // 시작 - ACTIVITY_LIFECYCLE ==================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_quick_new, container, false);

        context = getContext();

        // 서비스 생성
        ServiceUtils seriveUtils = ServiceUtils.getInstance();
        // Services are fetched before the views are built; every request method below reads these
        // fields, so none may run before onCreateView.
        shopService = seriveUtils.getService(ShopService.class);
        jusoCompanyService = seriveUtils.getService(JusoCompanyService.class);
        externApiService = seriveUtils.getService(ExternApiService.class);
        orderPriceService = seriveUtils.getService(OrderPriceService.class);
        orderService = seriveUtils.getService(OrderService.class);

        // 뷰 설정
        createRootView(rootView);
        // The two panels are looked up inside the root view; both start hidden or shown as the
        // layout defines and are toggled only through showLayoutDeliverySearch and
        // showLayoutInformation.
        createDeliverySearchView(rootView);
        createInformation(rootView);

        // 프레그먼트 타이틀 설정
        setTitle(R.string.new_quick);

        return rootView;
    }
    // 끝 - ACTIVITY_LIFECYCLE =====================================================================

    // 시작 - FRAGMENT_LIFECYCLE ==================================================================
    @Override
    public void onFragmentSession(TokenInfo session) {
        super.onFragmentSession(session);
        // The shop lookup waits for a session because every request needs its token and company
        // number.
        requestShopSearch(); // 상점 정보 조회
    }
    // 끝 - FRAGMENT_LIFECYCLE =====================================================================

    // 시작 - CALLBACK =============================================================================
    @Override
    public void onClick(View v) {
        // 픽업 설정
        if (v == ibtnPickupSetting) {
            // Pickup starts with the address dialog; its result returns to
            // onAddressFindDialogSelected with isPickup set, and the pickup data dialog follows.
            showAddressFindDialog(true);
        }
        // 배송지 정보
        else if (v == ibtnDeliveryData) {
            // Opens the name and phone dialog for the delivery side; its result comes back in
            // onDeliveryDialogSelected and changes only the labels.
            showDeliveryDataDialog();
        }
        // 도착지 검색
        else if (v == ibtnSearchDeliveryAddress) {
            // Shows the search panel and reloads its region and group lists each time.
            showDeliverySearchLayout();
        }
        // 상세정보
        else if (v == ibtnInformationSetting) {
            showInformationLayout();
        }
        // 상세정보 닫기
        else if (v == btnInfomationClose) {
            showLayoutInformation(false);
        }
        // 상세정보 선택
        else if (v == btnInfomationSelect){
            // Validates the information panel and, only when it is complete, applies it to the
            // summary and requests a fare.
            selectedInformationLayout();
        }
        // 퀵요청
        else if (v == btnRegister) {
            // Register goes through the checks in showLayoutOrderNewLastCheck before any order is
            // sent.
            showLayoutOrderNewLastCheck();
        }
        // 검색창 닫기
        else if (v == btnClose) {
            showLayoutDeliverySearch(false);
        }
        // 신주소 검색
        else if (v == btnAddressFind) {
            // Delivery address through the address dialog; isPickup stays false, so the result
            // goes to the delivery branch.
            showAddressFindDialog(false);
        }
        // 상세정보 입력
        else if (v == btnSelect) {
            // Opens the detail dialog with the current delivery parts, which may come from a
            // clicked list entry or a region name.
            showDeliveryAddressDetailDialog();
        }
        // 픽업 요청시간 라디오버튼
        else if (v == rbPickupShopTime) {
            // Fills the pickup minutes from the shop setting and locks the field.
            shopInfoCheck();
        }
        // 예약픽업 라디오버튼
        else if (v == rbPickupReserv) {
            pickupReserv();
        }
        // 결제 방식 라디오버튼
        else if (v == rbCash || v == rbCard || v == rbAdvancePayment) {
            // Any payment radio refreshes the coupon row, which is hidden for advance payment.
            radioButtonClick();
        }
    }

    // 지역클릭
    @Override
    public void regionClick(long regionNo, String dongName) {
        // A new region starts a new search; the region's name is kept as the delivery address
        // until an entry is clicked or another source replaces it.
        this.regionNo = regionNo;
        deliveryAddress = dongName;
        requestJusoCompanySearch();
    }

    // 카테고리 클릭
    @Override
    public void groupClick(long groupNo) {
        // The group filter is sent together with the current region; regionNo is still 0 if no
        // region has been clicked yet.
        this.groupNo = groupNo;
        requestJusoCompanySearch();
    }

    // 상세주소
    @Override
    public void detailClick(JusoCompanyDto detail) {
        this.detail = detail;
        // Joins the four name parts with spaces, the same way selectDeliveryAddress does; no
        // coordinates are looked up until the detail dialog returns through deliveryData.
        deliveryAddress = detail.getSiNm() + " " + detail.getSggNm() + " " + detail.getEmdNm() + " " + detail.getLiNm();
        deliveryAddressBunji= detail.getBunji();
        deliveryAddressDetail = detail.getDetail();
    }

    // 신주소 검색 선택
    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        // isPickup decides which side receives the address; it is set only by
        // showAddressFindDialog(true).
        if (isPickup) {
            // The whole dto is kept so distanceCal and the order can use its coordinates, and the
            // pickup data dialog opens next to confirm the name and phone.
            this.pickupAddress = address;
            String pickupAddress = address.getAddress();
            String pickupAddressBunji = address.getAddressBunji();
            String pickupAddressDetail = address.getAddressDetail();
            tvPickupAddress.setText(pickupAddress + " " + pickupAddressBunji + " " + pickupAddressDetail);
            showPickupDataDialog();
        } else {
            // Delivery side: the parts come from the dto and the detail dialog opens with them;
            // its result arrives in deliveryData, which starts the coordinate lookup.
            deliveryAddress = address.getAddress();
            deliveryAddressBunji= address.getAddressBunji();
            deliveryAddressDetail = address.getAddressDetail();
            showDeliveryAddressDetailDialog();
            // Clearing detail stops requestAddressFind from replacing these parts with an earlier
            // list entry.
            detail = null;
            selectFindAddress(address);
        }
        // Both flags are cleared so the next selection goes to the delivery branch unless the
        // pickup button opened the dialog again.
        isPickup = false;
        isDelivery = false;
    }

    // 업체 이름 변경
    @Override
    public void onEditDialogSelected(String data, String title) {
        // Only an edit whose title equals the delivery name string changes the label; edits with
        // any other title are ignored.
        String deliveryName = getString(R.string.new_order_delivery_name);
        if (title.equals(deliveryName)){
            tvDeliveryName.setText(data);
        }

    }

    // 픽업 정보 수정
    @Override
    public void onPickupDialogSelected(String name, String telNo, AddressDto address) {
        tvPickupName.setText(name);
        tvPickupTelNo.setText(telNo);
        String addressText;
        // A null address keeps the previous pickup address and its text; distance is recomputed in
        // both cases, but only when both ends are known.
        if (address != null){
            addressText = address.getAddress() + " " + address.getAddressBunji() + " " + address.getAddressDetail();
            tvPickupAddress.setText(addressText);
            pickupAddress = address;
        }
        distanceCal();
    }

    // 배송지 정보 수정
    @Override
    public void onDeliveryDialogSelected(String name, String telNo) {
        // Only the labels change here; no address lookup or fare request follows.
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
    }

    // 배송지 수정되면!
    @Override
    public void deliveryData(String address, String bunji, String detail, String name, String telNo) {
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
        tvDeliveryAddress.setText(address + " " + bunji + " " + detail);
        // The edited parts are stored, and the list entry is forgotten so that requestAddressFind
        // keeps them.
        deliveryAddress = address;
        deliveryAddressBunji = bunji;
        deliveryAddressDetail = detail;
        this.detail = null;
        // Starts the coordinate lookup; its response updates deliveryData, then the distance and
        // the fare.
        requestAddressFind();
    }

    /**
     * Searches the session company's shops with the fixed name and status Y only, and hands the
     * result to responseShopSearch; without a session nothing is requested.
     */
    private void requestShopSearch() {
        TokenInfo session;
        if ((session = getSession()) != null) {

            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            ShopSearchParams form = new ShopSearchParams();

            form.setName(QuickShopName);
            form.setCompanyNo(companyNo);

            Set<DomainType.ShopStatus> set = new HashSet<>();
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);

            final ShopSearchRequest request = new ShopSearchRequest(token, form);

            Call<ShopSearchResponse> call = shopService.search(request);
            // Only onSuccess is overridden, so the screen reacts to successful responses alone;
            // the same pattern is used by every request below.
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    responseShopSearch(response);
                }
            });
        }
    }

    //이거 보내야 그 세팅이 나오네...
    private void requestDetailShopInfo(int shopNo) {
        // Loads one shop by number; the response supplies both the shop and its setting, which the
        // pickup time and order steps read later.
        TokenInfo session;
        if ((session = getSession()) != null) {
            String token = session.getToken();

            ShopInfoRequest.Form form = new ShopInfoRequest.Form();

            form.setNo(shopNo);

            ShopInfoRequest request = new ShopInfoRequest(token, form);

            Call<ShopInfoResponse> call = shopService.info(request);
            call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopInfoResponse response) {
                    responseDetailShopInfo(response);
                }
            });
        }
    }

    // 퀵 요청
    private void requestOrderRequest() {
        // Collects the pickup labels, pickup address and time, delivery labels and coordinates,
        // payment codes and shop setting codes into one order form. It relies on
        // showLayoutOrderNewLastCheck having confirmed that shop and deliveryData are non-null,
        // and on the fare refresh that runs just before it for pickupDate, pickupTime and amount.
        TokenInfo session;
        if ((session = getSession()) != null) {
            String token = session.getToken();

            // 픽업자 정보
            int shopNo = shop.getNo();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String saleNo = simpleDateFormat.format(Calendar.getInstance().getTime());
            String shopName = tvPickupName.getText().toString();
            String telNo = tvPickupTelNo.getText().toString();
            // The pickup address and coordinates sent with the order come from the address picked
            // in the pickup dialog, or from the shop record when none was picked.
            AddressDto pickup = this.pickupAddress;
            // Each pickup value is chosen separately with the same null test, so all five come
            // from the same source.
            String pickupAddress = pickup != null ? pickup.getAddress() : shop.getAddress();
            String pickupAddressBunji = pickup != null ? pickup.getAddressBunji() : shop.getAddressBunji();
            String pickupAddressDetail = pickup != null ? pickup.getAddressDetail() : shop.getAddressDetail();
            double pickupLng = pickup != null ? pickup.getLng() : shop.getLng();
            double pickupLat = pickup != null ? pickup.getLat() : shop.getLat();
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date pickupRequestDt = null;
            try {
                // A failed parse prints the exception and leaves pickupRequestDt null, and the
                // form is still sent with that null value.
                pickupRequestDt = sdformat.parse(pickupDate + " " + pickupTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 배송지 정보
            String deliveryName = tvDeliveryName.getText().toString();
            String deliveryTelNo = tvDeliveryTelNo.getText().toString();
            // deliveryData was checked non-null by the register check before this method runs.
            double deliveryLng = deliveryData.getLng();
            double deliveryLat = deliveryData.getLat();

            // 결제 데이터
            Set<DomainType.PaymentCode> set = new HashSet<>();
            // Each checked control adds its own code, so the set holds one of T, C or A for the
            // payment radio plus N when the coupon is checked; card with coupon, for example,
            // gives C and N.
            if (rbCash.isChecked()) {
                set.add(DomainType.PaymentCode.T);
            }
            if (rbCard.isChecked()) {
                set.add(DomainType.PaymentCode.C);
            }
            if (rbAdvancePayment.isChecked()) {
                set.add(DomainType.PaymentCode.A);
            }
            if (cbCoupon.isChecked()) {
                set.add(DomainType.PaymentCode.N);
            }

            // 배차 데이터
            String deliverMemo = tvDeliverMemo.getText().toString();
            // The three setting codes are copied from the shop setting as they are, without being
            // read from any control.
            DomainType.FeeTypeCode feeTypeCode = shop.getSetting().getFeeTypeCode();
            DomainType.AmountTypeCode amountTypeCode = shop.getSetting().getAmountTypeCode();
            DomainType.PaymentCashTypeCode paymentCashTypeCode = shop.getSetting().getPaymentCashTypeCode();

            OrderRequestRequest.Form form = new OrderRequestRequest.Form();

            form.setShopNo(shopNo); // 샵 번호
            form.setSaleNo(saleNo); // 판매 코드

            form.setPickupName(shopName); // 픽업 업체명
            form.setPickupTelNo(telNo); // 픽업 폰번호
            form.setPickupAddress(pickupAddress); // 픽업 동,읍,면 까지만
            form.setPickupAddressBunji(pickupAddressBunji);
            form.setPickupAddressDetail(pickupAddressDetail);
            form.setPickupLng(pickupLng);
            form.setPickupLat(pickupLat);
            form.setPickupRequestDt(pickupRequestDt);

            form.setDeliveryName(deliveryName); // 배송지 업체명
            form.setDeliveryTelNo(deliveryTelNo); // 배송지 폰번호
            form.setDeliveryAddress(deliveryAddress);
            form.setDeliveryAddressBunji(deliveryAddressBunji);
            form.setDeliveryAddressDetail(deliveryAddressDetail);
            form.setDeliveryLng(deliveryLng);
            form.setDeliveryLat(deliveryLat);

            // Cast to int drops the fraction of a meter; the value may be replaced by 0 below.
            form.setDistance((int) distance); // 거리
            form.setAmount(amount); // 금액
            form.setRequestPaymentCodes(set); // 배송지 결제 방식
            form.setFeeTypeCode(feeTypeCode); // 근거리 운영요금
            form.setAmountTypeCode(amountTypeCode); // 지점 금액 코드
            form.setPaymentCashTypeCode(paymentCashTypeCode); // 지점 결제코드

            form.setCustomerMemo(deliverMemo);

            // 0이면 거리로 계산을 하지 않는다.
            if (OrderUtils.isLocationCheck(deliveryLat, deliveryLng, pickupLat, pickupLng)) {
                // When OrderUtils.isLocationCheck returns true for the two coordinate pairs, the
                // distance sent is 0, overriding the value set above.
                form.setDistance(0);
            }

            // The device id is read at send time and attached to the form.
            String deviceId = EnvironmentUtils.getDeviceId(context);
            form.setDeviceId(deviceId);

            final OrderRequestRequest request = new OrderRequestRequest(token, form);

            Call<OrderRequestResponse> call = orderService.request(request);
            call.enqueue(new ServiceCallback<OrderRequestResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(OrderRequestResponse response) {
                    responseOrderRequest(response);
                }
            });
        }
    }

    /**
     * 배송지 동 리스트
     */
    private void requestJusoCompanyRegionsInfo() {
        // Loads the company's region list into the region list view; clicks come back through
        // regionClick.
        TokenInfo session;
        if ((session = getSession()) != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            JusoCompanyRegionsInfoRequest.Form form = new JusoCompanyRegionsInfoRequest.Form();

            // Only the company number is sent, so the region list is the same for every shop of
            // the company.
            form.setCompanyNo(companyNo);

            final JusoCompanyRegionsInfoRequest request = new JusoCompanyRegionsInfoRequest(token, form);

            Call<JusoCompanyRegionsInfoResponse> call = jusoCompanyService.infoRegion(request);
            call.enqueue(new ServiceCallback<JusoCompanyRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanyRegionsInfoResponse response) {
                    responseJusoCompanyRegionsInfo(response);
                }
            });
        }
    }

    /**
     * 배송지 그룹 리스트
     */
    private void requestJusoCompanyGropusInfo() {
        // Loads the company's group list; clicks come back through groupClick, which searches with
        // the current region.
        TokenInfo session;
        if ((session = getSession()) != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            JusoCompanyGroupsInfoRequest.Form form = new JusoCompanyGroupsInfoRequest.Form();

            form.setCompanyNo(companyNo);

            final JusoCompanyGroupsInfoRequest request = new JusoCompanyGroupsInfoRequest(token, form);

            Call<JusoCompanyGroupsInfoResponse> call = jusoCompanyService.infoGroup(request);
            call.enqueue(new ServiceCallback<JusoCompanyGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanyGroupsInfoResponse response) {
                    responseJusoCompanyGroupsInfo(response);
                }
            });
        }
    }

    /**
     * 배송지 검색
     */
    private void requestJusoCompanySearch() {
        // Searches delivery entries for the current region and, when one is chosen, the group; the
        // result replaces the entry list adapter.
        TokenInfo session;
        if ((session = getSession()) != null) {
            String token = session.getToken();

            JusoCompanySearchParams form = new JusoCompanySearchParams();

            form.setRegionNo(regionNo);
            if (groupNo != -1) {
                form.setGroupNo(groupNo);
            }
            // A size of 9999 asks for the entries in one page, so the local keyword filter can see
            // them all.
            form.setSize(9999);

            final JusoCompanySearchRequest request = new JusoCompanySearchRequest(token, form);

            Call<JusoCompanySearchResponse> call = jusoCompanyService.search(request);
            call.enqueue(new ServiceCallback<JusoCompanySearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanySearchResponse response) {
                    responseJusoCompanySearch(response);
                }
            });
        }
    }

    // 배송지 조회
    private void requestAddressFind() {
        // When a list entry is still set, its parts replace the stored ones before they are shown
        // and checked.
        if (detail != null) {
            selectDeliveryAddress();
        }

        // 배송지 정보 적용
        deliveryAddressEdit(deliveryAddress, deliveryAddressBunji, deliveryAddressDetail);

        // The lookup runs only with all three parts non-null; otherwise a toast is shown and
        // deliveryData keeps its earlier value.
        if (deliveryAddress == null || deliveryAddressBunji == null || deliveryAddressDetail == null) {
            // null체크 - 업체 상세정보
            Toast.makeText(context, getString(R.string.new_order_delivery_address_null), Toast.LENGTH_SHORT).show();
        } else {
            TokenInfo session;
            if ((session = getSession()) != null) {
                String token = session.getToken();

                AddressFindRequest.Form form = new AddressFindRequest.Form();

                // Only address and bunji are sent, so parts A, 12 and 3F produce the query A 12;
                // the detail part never reaches the lookup.
                form.setAddress(deliveryAddress + " " + deliveryAddressBunji);

                final AddressFindRequest request = new AddressFindRequest(token, form);

                Call<AddressFindResponse> call = externApiService.findAddress(request);
                call.enqueue(new ServiceCallback<AddressFindResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(AddressFindResponse response) {
                        responseAddressFind(response);
                    }
                });
            }
        }
    }

    /**
     * 운임 조회
     */
    private void requestOrderPrice() {
        // Needs both the shop and the delivery coordinates; otherwise only a toast is shown and
        // the fee labels keep their earlier values.
        if (shop == null || deliveryData == null){
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();
        }else {
            TokenInfo session;
            if ((session = getSession()) != null) {
                String token = session.getToken();

                OrderPriceRequest.Form form = new OrderPriceRequest.Form();

                int shopNo = shop.getNo();

                // The pickup time is recomputed from the current time at each fare request: shop
                // time uses the setting in seconds, reserved pickup turns typed minutes into
                // seconds, so 15 becomes 900 and dateCal adds 15 minutes. With neither radio
                // checked, the earlier pickupDate and pickupTime stay.
                if (rbPickupShopTime.isChecked()){
                    int pickTime = shopSettingDto.getRequestPickupSeconds();
                    dateCal(pickTime);
                }else if (rbPickupReserv.isChecked()){
                    int pickupTime = StaffCodeUtils.returnInt(etPickupTime.getText().toString()) * 60;
                    dateCal(pickupTime);
                }

                // Parses the pair just written by dateCal; if none has been written yet the parse
                // fails and the date sent is null.
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pickupRequestDt = null;
                try {
                    pickupRequestDt = sdformat.parse(pickupDate + " " + pickupTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // amount is overwritten here, so the order later sends the price as last read by a
                // fare request.
                amount = StaffCodeUtils.returnDouble(etPrice.getText().toString());
                double deliveryLng = deliveryData.getLng();
                double deliveryLat = deliveryData.getLat();

                form.setShopNo(shopNo);
                form.setPickupRequestDt(pickupRequestDt);
                form.setAmount(amount);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                // The distance sent is the last value from distanceCal, or 0 if it has never run.
                form.setDistance((int) distance);

                final OrderPriceRequest request = new OrderPriceRequest(token, form);

                Call<OrderPriceResponse> call = orderPriceService.price(request);
                call.enqueue(new ServiceCallback<OrderPriceResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(OrderPriceResponse response) {
                        responseOrderPrice(response);
                    }
                });
            }
        }
    }

    /**
     * An empty result shows a toast and closes the screen through the listener; otherwise only the
     * first shop is used, its name shown as the pickup name and its details loaded.
     */
    private void responseShopSearch(ShopSearchResponse response) {
        List<ShopSearchDto> shop = response.getBody().getList();

        if (shop.size() == 0) {
            Toast.makeText(context, getString(R.string.new_quick_pickup_shop_null), Toast.LENGTH_SHORT).show();
            listener.quickNewFinish();
        } else {
            requestDetailShopInfo(shop.get(0).getNo());
            tvPickupName.setText(shop.get(0).getName());
        }
    }

    /**
     * Stores the setting and the shop, and when the setting gives a nonzero pickup delay sets the
     * default pickup date and time; with 0 they stay null until a fare request sets them.
     */
    private void responseDetailShopInfo(ShopInfoResponse response) {
        shopSettingDto = response.getBody().getSetting();
        shop = response.getBody();
        int pickupSeconds = shopSettingDto.getRequestPickupSeconds();
        if (pickupSeconds != 0) {
            dateCal(pickupSeconds);
        }
    }

    /**
     * 배송지 동 리스트
     */
    private void responseJusoCompanyRegionsInfo(JusoCompanyRegionsInfoResponse response) {
        // Each response builds a new adapter instead of updating the old one, so earlier
        // selections in the list are not kept.
        List<JusoCompanyRegionDto> regions = response.getBody().getRegions();

        deliverySearchRegionsRecyclerAdapter = new DeliverySearchRegionsRecyclerAdapter(regions, this, context);

        listDong.setAdapter(deliverySearchRegionsRecyclerAdapter);
    }

    /**
     * 배송지 그룹 리스트
     */
    private void responseJusoCompanyGroupsInfo(JusoCompanyGroupsInfoResponse response) {
        List<JusoCompanyGroupDto> groups = response.getBody().getGroups();

        deliverySearchGroupsRecyclerAdapter = new DeliverySearchGroupsRecyclerAdapter(groups, this, context);

        listGroup.setAdapter(deliverySearchGroupsRecyclerAdapter);
    }

    /**
     * 배송지 검색
     */
    private void responseJusoCompanySearch(JusoCompanySearchResponse response) {
        // details keeps the unfiltered list, and the new adapter shows all of it even if a keyword
        // is typed, until the next text change filters again.
        details = response.getBody().getList();

        deliverySearchDetailsRecyclerAdapter = new DeliverySearchDetailsRecyclerAdapter(details, this, context);

        listDetail.setAdapter(deliverySearchDetailsRecyclerAdapter);
    }

    private void responseAddressFind(AddressFindResponse response) {
        List<AddressDto> list = response.getBody().getList();
        // A single result is taken as is. With several results, each row whose bunji equals the
        // requested delivery bunji is applied in turn, so the last match wins and each match
        // starts its own price request. With no match, deliveryData keeps its earlier value.
        if (list.size() == 1) {
            // distanceCal does nothing until a pickup address has been chosen, so no fare is
            // requested before that.
            deliveryData = list.get(0);
            distanceCal();
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAddressBunji().equals(deliveryAddressBunji)) {
                    deliveryData = list.get(i);
                    distanceCal();
                }
            }
        }
    }

    /**
     * Shows the delivery fee and count fee formatted by StaffCodeUtils.price, while totalFee and
     * countFee keep the raw numbers.
     */
    private void responseOrderPrice(OrderPriceResponse response) {
        OrderPriceResponse.Data data = response.getBody();
        totalFee = data.getDeliveryFee();
        countFee = data.getCountFee();

        String fee = StaffCodeUtils.price(totalFee);
        String count = StaffCodeUtils.price(countFee);

        tvFee.setText(fee);
        tvCountFee.setText(count);
    }

    private void responseOrderRequest(OrderRequestResponse response) {
        Toast.makeText(context, getString(R.string.new_order_success), Toast.LENGTH_SHORT).show();
        // A recreated fragment has lost its listener and tells its activity.
        if (listener == null && getActivity() instanceof quickNewListener) {
            listener = (quickNewListener) getActivity();
        }
        if (listener != null) {
            listener.quickNewFinish();
        }
    }

    // 거리계산
    private void distanceCal() {
        // Needs both ends; with either missing, the distance, its label and the fare stay as they
        // were.
        if (pickupAddress != null && deliveryData != null) {
            Location pickupLocation;
            pickupLocation = new Location("pickup");
            pickupLocation.setLatitude(pickupAddress.getLat());
            pickupLocation.setLongitude(pickupAddress.getLng());
            Location deliveryLocation;
            deliveryLocation = new Location("delivery");
            deliveryLocation.setLatitude(deliveryData.getLat());
            deliveryLocation.setLongitude(deliveryData.getLng());

            // Location.distanceTo gives the approximate distance in meters as a float, and every
            // recomputation is followed by a fare request.
            distance = pickupLocation.distanceTo(deliveryLocation);

            tvDistance.setText(StaffCodeUtils.meter(distance));


            //거리계산할때 운임 조회
            requestOrderPrice();
        }
    }

    /**
     * 날짜 계산
     */
    private void dateCal(int pickupSeconds) {
        // Integer division drops leftover seconds, so 1830 gives 30 minutes. The minutes are added
        // to the current time and the seconds are written as 00, so at 14:05:37 a delay of 1800
        // gives today's date and 14:35:00; crossing midnight moves pickupDate to the next day,
        // since both come from the same Calendar.
        int pickupMinute = pickupSeconds / 60;
        SimpleDateFormat sdformatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, pickupMinute);
        pickupDate = sdformatDate.format(cal.getTime());
        pickupTime = sdformatTime.format(cal.getTime());
    }

    /**
     * 픽업 정보
     */
    private void showPickupDataDialog() {
        // The dialog opens with the current labels and pickup address; its result goes to
        // onPickupDialogSelected, which recomputes the distance.
        String name = tvPickupName.getText().toString().trim();
        String telNo = tvPickupTelNo.getText().toString().trim();

        PickupDataDialogFragment pickupDataDialogFragment = PickupDataDialogFragment.newInstance(name, telNo, pickupAddress, this);
        pickupDataDialogFragment.show(getFragmentManager(), PickupDataDialogFragment.class.getName());
    }

    /**
     * 배송지 정보
     */
    private void showDeliveryDataDialog() {
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();

        DeliveryDataDialogFragment deliveryDataDialogFragment = DeliveryDataDialogFragment.newInstance(name, telNo, this);
        deliveryDataDialogFragment.show(getFragmentManager(), DeliveryDataDialogFragment.class.getName());
    }

    /**
     * 배송지 상세 정보
     */
    private void showDeliveryAddressDetailDialog() {
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();

        // Passes the current three parts and labels; the edited values return through
        // deliveryData, which starts the coordinate lookup.
        DeliveryAddressDetailDialogFragment deliveryAddressDetailDialogFragment = DeliveryAddressDetailDialogFragment.newInstance(this, deliveryAddress, deliveryAddressBunji, deliveryAddressDetail, name, telNo);
        deliveryAddressDetailDialogFragment.show(getFragmentManager(), DeliveryAddressDetailDialogFragment.class.getName());
    }

    /**
     * Both list requests are sent each time the panel opens, and each response replaces its own
     * adapter.
     */
    private void showDeliverySearchLayout() {
        showLayoutDeliverySearch(true);
        requestJusoCompanyRegionsInfo(); // 배송지 동 리스트
        requestJusoCompanyGropusInfo(); // 배송지 그룹 리스트
    }

    private void showInformationLayout() {
        showLayoutInformation(true);
    }

    /**
     * 주소 찾기 창
     */
    private void showAddressFindDialog(boolean pickupCheck) {
        // Only one flag is set per call; onAddressFindDialogSelected reads isPickup and then
        // clears both.
        if (pickupCheck) {
            isPickup = true;
        } else {
            isDelivery = true;
        }

        // The dialog always starts empty, whichever side opened it.
        AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(null, null, null, this);

        dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
    }

    /**
     * 퀵상세정보
     */
    private void selectedInformationLayout() {
        // Requires a pickup radio, non-empty minutes and price, and a payment radio; only then
        // does the panel close, the summary update and a fare request run, otherwise a toast is
        // shown and the panel stays open.
        boolean radioChecked = false;
        if (rbPickupShopTime.isChecked() || rbPickupReserv.isChecked()) {
            radioChecked = true;
        }
        String pickupTime = etPickupTime.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        boolean isChecked = false;
        if (rbCash.isChecked()|| rbCard.isChecked() || rbAdvancePayment.isChecked()){
            isChecked = true;
        }
        if (radioChecked && !pickupTime.equals("") && !price.equals("") && isChecked){
            showLayoutInformation(false);
            editLayoutInformation(); // 픽업방식, 픽업요청시간, 배차요청금액 적용
            requestOrderPrice();
        }else {
            Toast.makeText(context,getString(R.string.new_order_information_null),Toast.LENGTH_SHORT).show();
        }
    }

    private void showLayoutDeliverySearch(boolean isShow) {
        layoutDeliverySearch.setVisibility((isShow ? View.VISIBLE : View.GONE));
    }

    private void showLayoutInformation(boolean isShow) {
        layoutInformation.setVisibility((isShow ? View.VISIBLE : View.GONE));
    }

    /**
     * Same four-part join as detailClick, used when requestAddressFind still finds a list entry
     * set.
     */
    private void selectDeliveryAddress() {
        deliveryAddress = detail.getSiNm() + " " + detail.getSggNm() + " " + detail.getEmdNm() + " " + detail.getLiNm();
        deliveryAddressBunji= detail.getBunji();
        deliveryAddressDetail = detail.getDetail();
    }

    private void selectFindAddress(AddressDto add) {
        deliveryAddress = add.getAddress();
        deliveryAddressBunji= add.getAddressBunji();
        deliveryAddressDetail = add.getAddressDetail();
    }

    /**
     * Closes the search panel and shows the three parts joined by spaces.
     */
    private void deliveryAddressEdit(String address, String addressBunji, String addressDetail) {
        showLayoutDeliverySearch(false);
        tvDeliveryAddress.setText(address + " " + addressBunji + " " + addressDetail);
    }

    /**
     * 결제 방식 라디오 버튼 클릭
     */
    private void radioButtonClick() {
        // Advance payment unchecks and hides the coupon, so the coupon code is dropped from the
        // order whenever advance payment is chosen.
        if (rbAdvancePayment.isChecked()){
            cbCoupon.setChecked(false);
        }
        llCoupon.setVisibility((rbAdvancePayment.isChecked()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 픽업 요청시간 라디오 버튼
     */
    private void shopInfoCheck() {
        // Without a shop the radio is unchecked and the minutes cleared; with one, the minutes
        // come from the setting's seconds divided by 60, so 1800 shows 30, and the field is locked
        // against typing.
        if (shop == null){
            Toast.makeText(context,getString(R.string.new_order_shop_null),Toast.LENGTH_SHORT).show();
            rbPickupShopTime.setChecked(false);
            etPickupTime.setText("");
        }else {
            String pickupMinute = StaffCodeUtils.returnString(shopSettingDto.getRequestPickupSeconds()/60);
            etPickupTime.setText(pickupMinute);
            etPickupTime.setFocusable(false);
            etPickupTime.setClickable(false);
        }
    }

    /**
     * 예약 픽업 라디오 버튼
     */
    private void pickupReserv() {
        // Reserved pickup unlocks the minutes field and clears it so the user types a new delay.
        if (rbPickupReserv.isChecked()){
            etPickupTime.setFocusableInTouchMode(true);
            etPickupTime.setClickable(true);
            etPickupTime.setFocusable(true);
            etPickupTime.setText("");
        }
    }

    /**
     * 상세정보 적용시키기
     */
    private void editLayoutInformation() {
        // The last checked radio in each group wins for the pickup way and the payment label; a
        // group with nothing checked shows an empty label.
        String pickupWay = null; // 픽업방식
        if (rbPickupShopTime.isChecked()){
            pickupWay = getString(R.string.new_order_pickup_reserv_time);
        }
        if (rbPickupReserv.isChecked()){
            pickupWay = getString(R.string.new_order_pickup_reserv);
        }
        // The label is the typed minutes followed by the minute string and a fixed suffix; the
        // minutes are shown as typed, without checking that they are a number.
        String pickupTime = etPickupTime.getText().toString() + getString(R.string.common_minute) + "뒤"; // 픽업요청시간
        String price = StaffCodeUtils.price(StaffCodeUtils.returnDouble(etPrice.getText().toString())); // 배차요청금액
        String payment = null;
        if (rbCash.isChecked()) {
            payment = getString(R.string.cash);
        }
        if (rbCard.isChecked()){
            payment = getString(R.string.card);
        }
        if (rbAdvancePayment.isChecked()) {
            payment = getString(R.string.advance_payment);
        }
        // The coupon is appended to the payment label after a plus sign.
        if (cbCoupon.isChecked()) {
            payment = payment + " + " + getString(R.string.coupon);
        }
        String memo = etDeliverMemo.getText().toString(); // 배송메모

        tvPickupWay.setText(pickupWay == null ? "" : pickupWay);
        tvPickupTime.setText(pickupTime);
        tvPrice.setText(price);
        tvPaymentCode.setText(payment == null ? "" : payment);
        tvDeliverMemo.setText(memo);
    }

    /**
     * 최종적으로 퀵요청 하기 전에 체크하는 화면
     */
    private void editLayoutOrderNewLastCheck() {
        // The fare request also recomputes pickupDate, pickupTime and amount before it returns,
        // and requestOrderRequest reads them next; the fee labels read afterwards still hold the
        // previous response, as the new one arrives later.
        requestOrderPrice();

        String pickupName = tvPickupName.getText().toString(); // 픽업이름
        String pickupTelNo = tvPickupTelNo.getText().toString(); // 픽업 전화번호
        /**
         * 마지막 체크 픽업주소 -- 픽업주소는 여기서 반영하지 않는다...
         */
        String pickupAddress = tvPickupAddress.getText().toString();
        String deliveryName = tvDeliveryName.getText().toString(); // 배송이름
        String deliveryTelNo = tvDeliveryTelNo.getText().toString(); // 배송 전화번호
        String deliveryAddress = tvDeliveryAddress.getText().toString(); // 배송주소
        String pickupDateTime = pickupDate + " " + pickupTime; // 픽업 요청 시간
        String price =tvPrice.getText().toString(); // 배차금액
        String payment = null; // 결제방식
        if (rbCash.isChecked()) {
            payment = getString(R.string.cash);
        }
        if (rbCard.isChecked()){
            payment = getString(R.string.card);
        }
        if (rbAdvancePayment.isChecked()) {
            payment = getString(R.string.advance_payment);
        }
        if (cbCoupon.isChecked()) {
            payment = payment + " + " + getString(R.string.coupon);
        }
        String distance = tvDistance.getText().toString(); // 예상거리
        String fee = tvFee.getText().toString(); // 장거리
        String countFee = tvCountFee.getText().toString(); // 총 예상금액
        String deliverMemo = etDeliverMemo.getText().toString(); // 배송요청사항

    }

    /**
     * 조건 비교를 하여 마지막 체크 화면으로 넘어갈 것인지 결정
     */
    private void showLayoutOrderNewLastCheck() {
        /**
         * 업체정보, 배송정보체크
         */
        if (shop == null || deliveryData == null) {
            // Shop and delivery coordinates are checked first, then the minutes, then the price,
            // and the first failing check shows its toast and stops.
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();
        } else {
            /**
             * 픽업요청 분 체크
             */
            int pickupTime = StaffCodeUtils.returnInt(etPickupTime.getText().toString());
            // A value of 0 for the minutes stops the order with a toast.
            if (pickupTime == 0) {
                Toast.makeText(context, getString(R.string.new_order_pickup_null), Toast.LENGTH_SHORT).show();
            } else {
                /**
                 * 배차요청금액 체크
                 */
                int price = StaffCodeUtils.returnInt(etPrice.getText().toString());
                // The price is checked as an int here, while the fare request reads the same text
                // as a double for amount.
                if (price == 0) {
                    Toast.makeText(context, getString(R.string.new_order_price_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The fare refresh runs before the order so the form gets the pickup time and
                    // amount it computes.
                    editLayoutOrderNewLastCheck();
                    requestOrderRequest();
                }
            }
        }
    }

    /**
     * 배송지 정보 검색
     */
    public void setChangeListData(String searchKeyword) {
        // A null or empty keyword restores the full list; otherwise an entry is kept when the
        // string HangulUtils builds from its detail and the keyword contains the keyword. Nothing
        // happens before the first search fills details.
        if (details != null) {
            if (searchKeyword != null) {
                if (searchKeyword.length() == 0) {
                    deliverySearchDetailsRecyclerAdapter.listChange(details);
                } else {
                    List<JusoCompanyDto> temp = new ArrayList<>();
                    for (JusoCompanyDto item : details) {
                        boolean isAdd = false;
                        String iniName = HangulUtils.getHangulInitialSound(item.getDetail(), searchKeyword);
                        if (iniName.indexOf(searchKeyword) >= 0) {
                            isAdd = true;
                        }

                        if (isAdd) {
                            temp.add(item);
                        }
                    }
                    deliverySearchDetailsRecyclerAdapter.listChange(temp);
                }
            } else {
                deliverySearchDetailsRecyclerAdapter.listChange(details);
            }
        }
    }

    /**
     * 뒤로가기 처리 - 열려 있는 검색창, 상세정보 창을 먼저 닫는다
     */
    @Override
    public boolean onFragmentBackPressed() {
        // Back closes the search panel first, then the information panel, and only with both
        // hidden is it passed on to the base fragment.
        if (layoutDeliverySearch.getVisibility() == View.VISIBLE) {
            showLayoutDeliverySearch(false);
            return true;
        } else if (layoutInformation.getVisibility() == View.VISIBLE) {
            showLayoutInformation(false);
            return true;
        }else {
            return super.onFragmentBackPressed();
        }
    }
    // 끝 - CALLBACK ===============================================================================



    // VIEW생성및 컨트롤
    // 시작 - DB_MODEL_VIEW_CONTROL ===============================================================

    private void createRootView(View rootView) {
        // 타이틀
        tvPickupName = (TextView) rootView.findViewById(R.id.tv_pickup_name);
        tvPickupTelNo = (TextView) rootView.findViewById(R.id.tv_pickup_tel_no);
        tvPickupAddress = (TextView) rootView.findViewById(R.id.tv_pickup_address);
        tvDeliveryName = (TextView) rootView.findViewById(R.id.tv_delivery_name);
        tvDeliveryTelNo = (TextView) rootView.findViewById(R.id.tv_delivery_tel_no);
        tvDeliveryAddress = (TextView) rootView.findViewById(R.id.tv_delivery_address);
        tvPickupWay = (TextView) rootView.findViewById(R.id.tv_pickup_way);
        tvPickupTime = (TextView) rootView.findViewById(R.id.tv_pickup_time);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPaymentCode = (TextView) rootView.findViewById(R.id.tv_payment_code);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
        tvFee = (TextView) rootView.findViewById(R.id.tv_fee);
        tvCountFee = (TextView) rootView.findViewById(R.id.tv_count_fee);
        tvDeliverMemo = (TextView) rootView.findViewById(R.id.tv_deliver_memo);

        // 버튼
        ibtnPickupSetting = (ImageButton) rootView.findViewById(R.id.ibtn_pickup_setting);
        ibtnDeliveryData = (ImageButton) rootView.findViewById(R.id.ibtn_delivery_data);
        ibtnSearchDeliveryAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_delivery_address);
        ibtnInformationSetting = (ImageButton) rootView.findViewById(R.id.ibtn_information_setting);
        btnRegister = (Button) rootView.findViewById(R.id.btn_register);


        // View 설정
        rbPickupShopTime = (RadioButton) rootView.findViewById(R.id.rb_pickup_shop_time);
        rbPickupReserv = (RadioButton) rootView.findViewById(R.id.rb_pickup_reserv);
        ibtnPickupSetting.setOnClickListener(this);
        ibtnDeliveryData.setOnClickListener(this);
        ibtnSearchDeliveryAddress.setOnClickListener(this);
        ibtnInformationSetting.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // DATA 설정
        tvPickupName.setText("");
        // All summary labels start empty, so nothing from the layout shows before data arrives.
        tvPickupTelNo.setText("");
        tvPickupAddress.setText("");
        tvDeliveryName.setText("");
        tvDeliveryTelNo.setText("");
        tvDeliveryAddress.setText("");
        tvPickupWay.setText("");
        tvPickupTime.setText("");
        tvPrice.setText("");
        tvPaymentCode.setText("");
        tvDistance.setText("");
        tvFee.setText("");
        tvCountFee.setText("");
        tvDeliverMemo.setText("");
    }

    /**
     * 검색창
     */
    private void createDeliverySearchView(View rootView) {
        layoutDeliverySearch = rootView.findViewById(R.id.layout_delivery_search);

        etDetail = (EditText) layoutDeliverySearch.findViewById(R.id.et_detail);
        listDong = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_dong);
        listGroup = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_group);
        listDetail = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_detail);

        // Every text change refilters the entry list from details.
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setChangeListData(text.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnClose = (Button) layoutDeliverySearch.findViewById(R.id.btn_close);
        btnAddressFind = (Button) layoutDeliverySearch.findViewById(R.id.btn_address_find);
        btnSelect = (Button) layoutDeliverySearch.findViewById(R.id.btn_select);

        btnClose.setOnClickListener(this);
        btnAddressFind.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
    }

    private void createInformation(View rootView) {
        layoutInformation = rootView.findViewById(R.id.layout_information);

        etPickupTime = (EditText) layoutInformation.findViewById(R.id.et_pickup_time);
        etPrice = (EditText) layoutInformation.findViewById(R.id.et_price);
        etDeliverMemo = (EditText) layoutInformation.findViewById(R.id.et_deliver_memo);

        rbPickupShopTime = (RadioButton) layoutInformation.findViewById(R.id.rb_pickup_shop_time);
        rbPickupReserv = (RadioButton) layoutInformation.findViewById(R.id.rb_pickup_reserv);

        rbCash = (RadioButton) layoutInformation.findViewById(R.id.rb_cash);
        rbCard = (RadioButton) layoutInformation.findViewById(R.id.rb_card);
        rbAdvancePayment = (RadioButton) layoutInformation.findViewById(R.id.rb_advance_payment);

        llCoupon = (LinearLayout) layoutInformation.findViewById(R.id.ll_coupon);
        cbCoupon = (CheckBox) layoutInformation.findViewById(R.id.cb_coupon);

        btnInfomationClose = (Button) layoutInformation.findViewById(R.id.btn_infomation_close);
        btnInfomationSelect = (Button) layoutInformation.findViewById(R.id.btn_infomation_select);

        rbPickupShopTime.setOnClickListener(this);
        rbPickupReserv.setOnClickListener(this);
        rbCash.setOnClickListener(this);
        rbCard.setOnClickListener(this);
        rbAdvancePayment.setOnClickListener(this);

        // Cash is checked by default, so a payment radio is already chosen when the information
        // panel first opens.
        rbCash.setChecked(true);

        btnInfomationClose.setOnClickListener(this);
        btnInfomationSelect.setOnClickListener(this);
    }

    // 끝 - DB_MODEL_VIEW_CONTROL ==================================================================

    public interface quickNewListener{
        /**
         * Called to close the screen, both when no shop is found and after an order succeeds.
         */
        void quickNewFinish();
    }

}
