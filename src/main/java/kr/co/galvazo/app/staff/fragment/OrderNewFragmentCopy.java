/*
 * Builds a new delivery order on a staff screen. The user picks a shop, a delivery address and the
 * order details, the server quotes a delivery fee, and the order is sent from a timed summary. A
 * chosen shop starts a shop-settings request and a distance calculation. A chosen address is
 * geocoded into deliveryData, which also runs the distance calculation, and every distance
 * calculation asks the server for a price. The fields shop, shopSettingDto, deliveryData,
 * distance, amount, pickupDate and pickupTime carry state between these asynchronous callbacks,
 * and requestOrderRequest reads them all when the order is sent from the final check.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import kr.co.galvazo.app.common.model.dto.ShopSettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.JusoCompanySearchParams;
import kr.co.galvazo.app.common.packet.request.AddressFindRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.JusoCompanySearchRequest;
import kr.co.galvazo.app.common.packet.request.OrderPriceRequest;
import kr.co.galvazo.app.common.packet.request.OrderRequestRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.response.AddressFindResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanyRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.JusoCompanySearchResponse;
import kr.co.galvazo.app.common.packet.response.OrderPriceResponse;
import kr.co.galvazo.app.common.packet.response.OrderRequestResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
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
import kr.co.galvazo.app.staff.fragment.dialog.ShopSearchDialogFragment;

import retrofit2.Call;

/**
 * 주문 신규 View
 */
public class OrderNewFragmentCopy extends BaseFragment implements
        View.OnClickListener,
        ShopSearchDialogFragment.ShopSearchListener,
        DeliverySearchRegionsRecyclerAdapter.DeliverySearchRegionsAdapterListener,
        DeliverySearchGroupsRecyclerAdapter.DeliverySearchGroupsAdapterListener,
        DeliverySearchDetailsRecyclerAdapter.DeliverySearchDetailsAdapterListener,
        AddressFindDialogFragment.AddressFindDialogListener,
        EditDialogFragment2.editDialogListener,
        DeliveryDataDialogFragment.deliveryDataDialogListener,
        DeliveryAddressDetailDialogFragment.DeliveryAddressDetailDialogListener {

    /**
     * Host callback for a finished order. responseOrderRequest calls it only after the server has
     * answered the order request with success.
     */
    public interface orderNewListener {
        /**
         * 주문 완료후 이동
         */
        void orderNewFinish();
    }

    /**
     * LISTENER
     */
    private orderNewListener listner;

    /**
     * API Service
     */
    private ShopService shopService;
    /**
     * All five services come from ServiceUtils in onCreateView. Each request method enqueues a
     * call whose success callback passes the response to the matching response method.
     */
    private JusoCompanyService jusoCompanyService;
    private ExternApiService externApiService;
    private OrderPriceService orderPriceService;
    private OrderService orderService;

    /**
     * UI
     */
    private Button btnClose, btnAddressFind, btnSelect, btnInfomationClose, btnInfomationSelect, btnRegister, btnRealRegister;
    /**
     * Row holding the coupon check box. radioButtonClick hides it while advance payment is
     * checked.
     */
    private LinearLayout llCoupon;
    /**
     * Three overlays over the root view. Only their visibility is switched, so the values typed
     * into them survive closing and reopening.
     */
    private View layoutDeliverySearch, layoutInformation, layoutOrderNewLastCheck;
    private ImageButton ibtnShopSetting, ibtnDeliveryData, ibtnSearchDeliveryAddress, ibtnInformationSetting;
    private RecyclerView listDong, listGroup, listDetail;
    private RadioButton rbPickupShopTime, rbPickupReserv, rbCash, rbCard, rbAdvancePayment;
    private EditText etDetail, etPickupTime, etPrice, etDeliverMemo;
    private CheckBox cbCoupon;
    /**
     * The root summary texts are filled by shopEdit, deliveryAddressEdit, editLayoutInformation
     * and responseOrderPrice. The tvReal copies belong to the final check and are filled only by
     * editLayoutOrderNewLastCheck, and tvSecond shows the countdown.
     */
    private TextView tvShopName, tvShopTepNo, tvShopAddress, tvDeliveryName, tvDeliveryTelNo, tvDeliveryAddress, tvPickupWay,
            tvPickupTime, tvPrice, tvPaymentCode, tvDistance, tvFee, tvCountFee, tvDeliverMemo,
            tvRealShopName, tvRealShopTepNo, tvRealShopAddress, tvRealDeliveryName, tvRealDeliveryTelNo, tvRealDeliveryAddress,
            tvRealPickupTime, tvRealPrice, tvRealPaymentCode, tvRealDistance, tvRealFee, tvRealCountFee, tvRealDeliverMemo, tvSecond;


    /**
     * REGIEST
     */
    private String deliveryAddress, deliveryAddressBunji, deliveryAddressDetail;
    /**
     * A groupNo of -1 means requestJusoCompanySearch sends no group filter. Once a group is
     * clicked, that group stays applied to later region searches. regionNo is 0 until a region is
     * clicked and is sent as it stands.
     */
    private long groupNo = -1, regionNo;
    /**
     * Unfiltered result of the last address search. setChangeListData always filters from this
     * full list, not from what the adapter currently shows.
     */
    private List<JusoCompanyDto> details;
    /**
     * List entry clicked last. deliveryData(...) and onAddressFindDialogSelected set it to null,
     * and requestAddressFind uses it only while it is not null.
     */
    private JusoCompanyDto detail;
    /**
     * Geocoded delivery point, null until the first geocoding result is accepted. Its coordinates
     * feed distanceCal, requestOrderPrice and requestOrderRequest.
     */
    private AddressDto deliveryData;
    /**
     * Shop from the search dialog. Its coordinates, address and getSetting() are read directly,
     * separately from shopSettingDto.
     */
    private ShopDetailDto shop;

    /**
     * ADAPTERS
     */
    private DeliverySearchRegionsRecyclerAdapter deliverySearchRegionsRecyclerAdapter;
    private DeliverySearchGroupsRecyclerAdapter deliverySearchGroupsRecyclerAdapter;
    private DeliverySearchDetailsRecyclerAdapter deliverySearchDetailsRecyclerAdapter;

    /**
     * date Result
     */
    private String pickupDate, pickupTime;
    /**
     * distance is in meters from Location.distanceTo and is cast to int when sent, so 1234.9
     * becomes 1234. amount is parsed from etPrice in requestOrderPrice and is reused unchanged by
     * requestOrderRequest. totalFee and countFee come from the last price response.
     */
    private double distance, amount, totalFee, countFee;
    /**
     * Settings from the shop detail request. shopEdit resets it to null, and it stays null until
     * responseDetailShopInfo arrives for the new shop.
     */
    private ShopSettingDto shopSettingDto;

    /**
     * 최종 확인 카운트다운 남은 초
     */
    private int count = 10;

    /**
     * Timer millisInFuture, CountDownInterval
     */
    private static final int MILLISINFUTURE = 11000;
    /**
     * With an 11000 ms span and a 1000 ms interval, the countdown ticks about once a second while
     * count goes down from 10.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;
    /**
     * Created anew for every final check by countDownTimer() and set to null by timerCancel.
     */
    private CountDownTimer countDownTimer;

    /**
     * Context 가져오기
     */
    private Context context;

    /**
     * The listener is kept in a field rather than in the arguments Bundle, which stays empty. A
     * recreated fragment therefore has no listener, and responseOrderRequest falls back to the
     * activity.
     */
    public static OrderNewFragmentCopy newInstance(@NonNull orderNewListener listner) {
        Bundle args = new Bundle();
        OrderNewFragmentCopy fragment = new OrderNewFragmentCopy();
        fragment.setArguments(args);
        fragment.listner = listner;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The services are fetched before any view is built, so every click handler that starts a
        // request finds them set.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_new, container, false);
        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        jusoCompanyService = serviceUtils.getService(JusoCompanyService.class);
        externApiService = serviceUtils.getService(ExternApiService.class);
        orderPriceService = serviceUtils.getService(OrderPriceService.class);
        orderService = serviceUtils.getService(OrderService.class);
        // Order matters: createInformation runs after createRootView and looks up both pickup
        // radio buttons again, so its references are the ones that remain.
        createRootView(rootView);
        createDeliverySearchView(rootView);
        createInformation(rootView);
        createOrderNewLastCheckView(rootView);
        // The title is set after all views exist; the view itself is returned unchanged.
        setTitle(R.string.new_order);
        return rootView;
    }

    /**
     * 클릭이벤트
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields, and each branch handles exactly
        // one view or one group of views.
        if (v == ibtnShopSetting) {
            showShopSearchDialog();
        } else if (v == ibtnDeliveryData) {
            showDeliveryDataDialog();
        } else if (v == ibtnSearchDeliveryAddress) {
            showDeliverySearchLayout();
        } else if (v == ibtnInformationSetting) {
            showInformationLayout();
        } else if (v == btnInfomationClose) {
            showLayoutInformation(false);
        } else if (v == btnInfomationSelect) {
            selectedInformationLayout();
        } else if (v == btnRegister) {
            showLayoutOrderNewLastCheck();
        } else if (v == btnClose) {
            showLayoutDeliverySearch(false);
        } else if (v == btnAddressFind) {
            showAddressFindDialog();
        } else if (v == btnSelect) {
            showDeliveryAddressDetailDialog();
        } else if (v == rbPickupShopTime) {
            // Clicking the shop-time choice fills the pickup minutes from the shop settings, or
            // undoes the choice if there are none yet.
            shopInfoCheck();
        } else if (v == rbPickupReserv) {
            pickupReserv();
        } else if (v == rbCash || v == rbCard || v == rbAdvancePayment) {
            // All three payment buttons share one handler that only adjusts the coupon row.
            radioButtonClick();
        } else if (v == btnRealRegister) {
            // The confirmation closes and its countdown stops, so the order is sent once.
            showLayoutOrderNewLastCheck(false);
            timerCancel();
            requestOrderRequest();
        }
    }

    @Override
    public void onShopSearchDialogSelected(ShopDetailDto shop) {
        // The new shop replaces the old one before shopEdit reads it.
        this.shop = shop;
        shopEdit();
    }

    @Override
    public void regionClick(long regionNo, String deliveryAddress) {
        this.regionNo = regionNo;
        this.deliveryAddress = deliveryAddress;
        // The region's text becomes the delivery address base. The search uses this region
        // together with whatever groupNo is current.
        requestJusoCompanySearch();
    }

    @Override
    public void groupClick(long groupNo) {
        this.groupNo = groupNo;
        // Narrows the detail search to this group within the current regionNo.
        requestJusoCompanySearch();
    }

    @Override
    public void detailClick(JusoCompanyDto detail) {
        this.detail = detail;
        // The four parts are joined with single spaces, so parts A, B, C and D give "A B C D".
        // Nothing is geocoded here; that happens once the detail dialog returns through
        // deliveryData(...).
        deliveryAddress = detail.getSiNm() + " " + detail.getSggNm() + " " + detail.getEmdNm() + " " + detail.getLiNm();
        deliveryAddressBunji = detail.getBunji();
        deliveryAddressDetail = detail.getDetail();
    }

    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        deliveryAddress = address.getAddress();
        deliveryAddressBunji = address.getAddressBunji();
        deliveryAddressDetail = address.getAddressDetail();
        // The three fields are filled before the dialog opens, so the dialog is prefilled with the
        // found address.
        showDeliveryAddressDetailDialog();
        detail = null;
        selectFindAddress(address);
    }

    @Override
    public void onEditDialogSelected(String data, String title) {
        // Only an edit whose title equals the delivery-name string is applied; results with any
        // other title are ignored.
        if (title.equals(getString(R.string.new_order_delivery_name))) {
            tvDeliveryName.setText(data);
        }
    }

    @Override
    public void onDeliveryDialogSelected(String name, String telNo) {
        // Only the name and phone texts change; the address and deliveryData are kept.
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
    }

    @Override
    public void deliveryData(String address, String bunji, String detail, String name, String telNo) {
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
        tvDeliveryAddress.setText(address + " " + bunji + " " + detail);
        // The edited parts are stored, and the list entry is forgotten so that requestAddressFind
        // keeps them, as after onAddressFindDialogSelected.
        deliveryAddress = address;
        deliveryAddressBunji = bunji;
        deliveryAddressDetail = detail;
        this.detail = null;
        requestAddressFind();
    }

    /**
     * 사업장 정보 edit
     */
    private void shopEdit() {
        // Shop settings come back asynchronously into shopSettingDto. The distance below uses the
        // coordinates of the shop from the search result right away. Until they come, the shop's
        // pickup time is unknown, so a pickup time chosen from the previous shop is undone.
        shopSettingDto = null;
        if (rbPickupShopTime.isChecked()) {
            rbPickupShopTime.setChecked(false);
            etPickupTime.setText("");
        }
        // The settings request is asynchronous, so shopSettingDto is still null while the texts
        // below are filled.
        requestDetailShopInfo(shop.getNo());
        String name = shop.getName();
        String telNo = shop.getTelNo();
        String address = shop.getAddress();
        String bunji = shop.getAddressBunji();
        String detail = shop.getAddressDetail();
        tvShopName.setText(name);
        tvShopTepNo.setText(telNo);
        tvShopAddress.setText(address + " " + bunji+ " " + detail);
        // Runs only if a delivery point is already known; otherwise the distance and fee wait for
        // geocoding.
        distanceCal();
    }

    /**
     * 사업장 상세정보 Request
     *    @param shopNo
     */
    private void requestDetailShopInfo(int shopNo) {
        // Without a session no request is sent, and shopSettingDto stays null.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            ShopInfoRequest.Form form = new ShopInfoRequest.Form();
            form.setNo(shopNo);
            ShopInfoRequest request = new ShopInfoRequest(token, form);
            Call<ShopInfoResponse> call = shopService.info(request);
            // Only the success path is handled in this method.
            call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopInfoResponse response) {
                    responseDetailShopInfo(response);
                }
            });
        }
    }

    /**
     * 주문 신규 요청 Request
     */
    private void requestOrderRequest() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            // shop and deliveryData are read without a check. This relies on
            // showLayoutOrderNewLastCheck having confirmed both before the confirmation could be
            // pressed.
            int shopNo = shop.getNo();
            SimpleDateFormat dateSale = new SimpleDateFormat("yyyyMMddhhmmss");
            // The sale number is the current time formatted with this pattern.
            String saleNo = dateSale.format(Calendar.getInstance().getTime());
            String pickupName = tvShopName.getText().toString();
            String pickupTelNo = tvShopTepNo.getText().toString();
            String pickupAddress = shop.getAddress();
            String pickupAddressBunji = shop.getAddressBunji();
            String pickupAddressDetail = shop.getAddressDetail();
            double pickupLng = shop.getLng();
            double pickupLat = shop.getLat();
            SimpleDateFormat datePicup = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date pickupRequestDt = null;
            try {
                // pickupDate and pickupTime come from the last dateCal, normally the one in the
                // latest requestOrderPrice. If parsing fails, the stack trace is printed and the
                // order is sent with a null pickup date.
                pickupRequestDt = datePicup.parse(pickupDate + " " + pickupTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String deliveryName = tvDeliveryName.getText().toString();
            String deliveryTelNo = tvDeliveryTelNo.getText().toString();
            double deliveryLng = deliveryData.getLng();
            double deliveryLat = deliveryData.getLat();
            // Every checked payment choice adds its code, so the set can hold more than one code.
            Set<DomainType.PaymentCode> requestedPaymentCodes = new HashSet<>();
            if (rbCash.isChecked()) {
                requestedPaymentCodes.add(DomainType.PaymentCode.T);
            }
            if (rbCard.isChecked()) {
                requestedPaymentCodes.add(DomainType.PaymentCode.C);
            }
            if (rbAdvancePayment.isChecked()) {
                requestedPaymentCodes.add(DomainType.PaymentCode.A);
            }
            // The coupon code goes in next to the payment code. The coupon row is hidden and
            // unchecked while advance payment is selected.
            if (cbCoupon.isChecked()) {
                requestedPaymentCodes.add(DomainType.PaymentCode.N);
            }
            String customerMemo = tvDeliverMemo.getText().toString();
            // These three codes come from the shop object returned by the search dialog, not from
            // shopSettingDto.
            DomainType.FeeTypeCode feeTypeCode = shop.getSetting().getFeeTypeCode();
            DomainType.AmountTypeCode amountTypeCode = shop.getSetting().getAmountTypeCode();
            DomainType.PaymentCashTypeCode paymentCashTypeCode = shop.getSetting().getPaymentCashTypeCode();
            OrderRequestRequest.Form form = new OrderRequestRequest.Form();
            form.setShopNo(shopNo);
            form.setSaleNo(saleNo);
            form.setPickupName(pickupName);
            form.setPickupTelNo(pickupTelNo);
            form.setPickupAddress(pickupAddress);
            form.setPickupAddressBunji(pickupAddressBunji);
            form.setPickupAddressDetail(pickupAddressDetail);
            form.setPickupLng(pickupLng);
            form.setPickupLat(pickupLat);
            form.setPickupRequestDt(pickupRequestDt);
            form.setDeliveryName(deliveryName);
            form.setDeliveryTelNo(deliveryTelNo);
            form.setDeliveryAddress(deliveryAddress);
            form.setDeliveryAddressBunji(deliveryAddressBunji);
            form.setDeliveryAddressDetail(deliveryAddressDetail);
            form.setDeliveryLng(deliveryLng);
            form.setDeliveryLat(deliveryLat);
            form.setDistance((int) distance);
            // The amount is the one used in the last price request, not a fresh read of etPrice.
            form.setAmount(amount);
            form.setRequestPaymentCodes(requestedPaymentCodes);
            form.setFeeTypeCode(feeTypeCode);
            form.setAmountTypeCode(amountTypeCode);
            form.setPaymentCashTypeCode(paymentCashTypeCode);
            form.setCustomerMemo(customerMemo);
            // When OrderUtils.isLocationCheck returns true for the delivery and pickup
            // coordinates, the distance sent is 0 instead of the computed value.
            if (OrderUtils.isLocationCheck(deliveryLat, deliveryLng, pickupLat, pickupLng)) {
                form.setDistance(0);
            }
            // The device id is read at send time and travels with the order.
            String deviceId = EnvironmentUtils.getDeviceId(context);
            form.setDeviceId(deviceId);
            OrderRequestRequest request = new OrderRequestRequest(token, form);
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
     * 시, 구, 동 Request
     */
    private void requestJusoCompanyRegionsInfo() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            // The session's company number decides which regions the server lists.
            int companyNo = session.getCompanyNo();
            JusoCompanyRegionsInfoRequest.Form form = new JusoCompanyRegionsInfoRequest.Form();
            form.setCompanyNo(companyNo);
            JusoCompanyRegionsInfoRequest request = new JusoCompanyRegionsInfoRequest(token, form);
            Call<JusoCompanyRegionsInfoResponse> call = jusoCompanyService.infoRegion(request);
            // On success, responseJusoCompanyRegionsInfo builds a new adapter for the region list.
            call.enqueue(new ServiceCallback<JusoCompanyRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanyRegionsInfoResponse response) {
                    responseJusoCompanyRegionsInfo(response);
                }
            });
        }
    }

    /**
     * 건물그룹명 Request
     */
    private void requestJusoCompanyGropusInfo() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            JusoCompanyGroupsInfoRequest.Form form = new JusoCompanyGroupsInfoRequest.Form();
            form.setCompanyNo(companyNo);
            JusoCompanyGroupsInfoRequest request = new JusoCompanyGroupsInfoRequest(token, form);
            Call<JusoCompanyGroupsInfoResponse> call = jusoCompanyService.infoGroup(request);
            // On success, responseJusoCompanyGroupsInfo builds a new adapter for the group list.
            call.enqueue(new ServiceCallback<JusoCompanyGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanyGroupsInfoResponse response) {
                    responseJusoCompanyGroupsInfo(response);
                }
            });
        }
    }

    /**
     * Search 주소Request
     */
    private void requestJusoCompanySearch() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            JusoCompanySearchParams form = new JusoCompanySearchParams();
            form.setRegionNo(regionNo);
            // The -1 marker leaves the group unset, so the search covers the whole region.
            if (groupNo != -1) {
                form.setGroupNo(groupNo);
            }
            // A page size of 9999 is requested so that the list can be filtered locally by
            // setChangeListData.
            form.setSize(9999);
            JusoCompanySearchRequest request = new JusoCompanySearchRequest(token, form);
            Call<JusoCompanySearchResponse> call = jusoCompanyService.search(request);
            call.enqueue(new ServiceCallback<JusoCompanySearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(JusoCompanySearchResponse response) {
                    responseJusoCompanySearch(response);
                }
            });
        }
    }

    /**
     * 지오코딩
     */
    private void requestAddressFind() {
        // A remembered list entry overrides the three address fields.
        if (detail != null) {
            selectDeliveryAddress();
        }
        // The summary text is updated and the search overlay closed before the check below. A null
        // part is shown as the text null.
        deliveryAddressEdit(deliveryAddress, deliveryAddressBunji, deliveryAddressDetail);
        // If any part is missing, a toast is shown and no geocoding happens, so deliveryData, the
        // distance and the fee keep their previous values.
        if (deliveryAddress == null || deliveryAddressBunji == null || deliveryAddressDetail == null) {
            Toast.makeText(context, getString(R.string.new_order_delivery_address_null), Toast.LENGTH_SHORT).show();
        } else {
            TokenInfo session = getSession();
            if (session != null) {
                String token = session.getToken();
                AddressFindRequest.Form form = new AddressFindRequest.Form();
                // Only the base address and the bunji are geocoded. The detail part is kept for
                // display and the order, and the bunji is also matched in responseAddressFind.
                form.setAddress(deliveryAddress + " " + deliveryAddressBunji);
                AddressFindRequest request = new AddressFindRequest(token, form);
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
     * 가격정책 Request
     */
    private void requestOrderPrice() {
        // Runs after every distance change and after the information overlay is confirmed. Without
        // both a shop and a geocoded point it only shows a toast.
        if (shop == null || deliveryData == null) {
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();
        } else {
            TokenInfo session = getSession();
            if (session != null) {
                String token = session.getToken();
                OrderPriceRequest.Form form = new OrderPriceRequest.Form();
                int shopNo = shop.getNo();
                // Pickup time is recomputed from the current clock on each price request. For a
                // shop-time choice this relies on shopInfoCheck and shopEdit keeping that button
                // unchecked while shopSettingDto is null. With neither button checked, the last
                // computed date and time are reused.
                if (rbPickupShopTime.isChecked()) {
                    dateCal(shopSettingDto.getRequestPickupSeconds());
                } else if (rbPickupReserv.isChecked()) {
                    // Minutes become seconds: "15" gives 900, and dateCal(900) sets the pickup to
                    // 15 minutes from now.
                    int second = StaffCodeUtils.returnInt(etPickupTime.getText().toString()) * 60;
                    dateCal(second);
                }
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pickupRequestDt = null;
                try {
                    // If no pickup date has been computed yet, the text "null null" fails to parse
                    // and the request carries a null date.
                    pickupRequestDt = dt.parse(pickupDate + " " + pickupTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Stored in the field so the later order request sends the same amount that was
                // priced.
                amount = StaffCodeUtils.returnDouble(etPrice.getText().toString());
                double deliveryLng = deliveryData.getLng();
                double deliveryLat = deliveryData.getLat();
                form.setShopNo(shopNo);
                form.setPickupRequestDt(pickupRequestDt);
                form.setAmount(amount);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                // Truncated to whole meters, as in the order request.
                form.setDistance((int) distance);
                OrderPriceRequest request = new OrderPriceRequest(token, form);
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
     * shop responseData
     * @param response
     */
    private void responseDetailShopInfo(ShopInfoResponse response) {
        // Storing the settings is what makes the shop-time pickup choice usable in shopInfoCheck
        // and requestOrderPrice.
        shopSettingDto = response.getBody().getSetting();
        int pickupSeconds = shopSettingDto.getRequestPickupSeconds();
        // A pickup of 0 seconds leaves the previously computed pickup date and time unchanged.
        if (pickupSeconds != 0) {
            dateCal(pickupSeconds);
        }
    }

    /**
     * "시,구,동" responseData
     * @param response
     */
    private void responseJusoCompanyRegionsInfo(JusoCompanyRegionsInfoResponse response) {
        List<JusoCompanyRegionDto> regions = response.getBody().getRegions();
        // Each response replaces the adapter, and this fragment receives the region clicks through
        // regionClick.
        deliverySearchRegionsRecyclerAdapter = new DeliverySearchRegionsRecyclerAdapter(regions, this, context);
        listDong.setAdapter(deliverySearchRegionsRecyclerAdapter);
    }

    /**
     * "건물그룹명" responseData
     * @param response
     */
    private void responseJusoCompanyGroupsInfo(JusoCompanyGroupsInfoResponse response) {
        List<JusoCompanyGroupDto> groups = response.getBody().getGroups();
        // Group clicks come back through groupClick.
        deliverySearchGroupsRecyclerAdapter = new DeliverySearchGroupsRecyclerAdapter(groups, this, context);
        listGroup.setAdapter(deliverySearchGroupsRecyclerAdapter);
    }

    /**
     * "Search 주소" responseData
     * @param response
     */
    private void responseJusoCompanySearch(JusoCompanySearchResponse response) {
        // The full list is kept for filtering. The new adapter shows it unfiltered even if
        // etDetail already holds text; the filter applies again on the next text change.
        details = response.getBody().getList();
        deliverySearchDetailsRecyclerAdapter = new DeliverySearchDetailsRecyclerAdapter(details, this, context);
        listDetail.setAdapter(deliverySearchDetailsRecyclerAdapter);
    }

    /**
     * "지오코딩" responseData
     * @param response
     */
    private void responseAddressFind(AddressFindResponse response) {
        List<AddressDto> list = response.getBody().getList();
        // A single geocoding result is taken as it is. With several results, only those whose
        // bunji equals the requested delivery bunji (from the list entry or the dialog) are used;
        // if several match, the last one wins and distanceCal runs once for each. An empty list,
        // or no match, leaves deliveryData unchanged.
        if (list.size() == 1) {
            deliveryData = list.get(0);
            distanceCal();
        } else {
            for (int i = 0; i < list.size(); i++) {
                // Only results whose bunji matches the bunji stored before the request are
                // accepted.
                if (list.get(i).getAddressBunji().equals(deliveryAddressBunji)) {
                    deliveryData = list.get(i);
                    distanceCal();
                }
            }
        }
    }

    /**
     * "가격정책" responseData
     * @param response
     */
    private void responseOrderPrice(OrderPriceResponse response) {
        OrderPriceResponse.Data data = response.getBody();
        // Both fees are kept in fields and shown formatted by StaffCodeUtils.price.
        totalFee = data.getDeliveryFee();
        countFee = data.getCountFee();
        String fee = StaffCodeUtils.price(totalFee);
        // This local name hides the field, so the field is read through this.
        String countFee = StaffCodeUtils.price(this.countFee);
        tvFee.setText(fee);
        tvCountFee.setText(countFee);
    }

    /**
     * "주문 신규 요청" responseData
     * @param response
     */
    private void responseOrderRequest(OrderRequestResponse response) {
        // The success toast appears before the listener is resolved and called.
        Toast.makeText(context, getString(R.string.new_order_success), Toast.LENGTH_SHORT).show();
        // The listener is told the order is finished only after the server reports success; a
        // recreated fragment has lost it and tells its activity.
        if (listner == null && getActivity() instanceof orderNewListener) {
            listner = (orderNewListener) getActivity();
        }
        if (listner != null) {
            listner.orderNewFinish();
        }
    }

    /**
     * 배달거리 계산
     */
    private void distanceCal() {
        // Needs both end points; with either missing, nothing changes and no price is requested.
        if (shop != null && deliveryData != null) {
            Location shopLocation = new Location("shop");
            shopLocation.setLatitude(shop.getLat());
            shopLocation.setLongitude(shop.getLng());
            Location deliveryLocation = new Location("delivery");
            deliveryLocation.setLatitude(deliveryData.getLat());
            deliveryLocation.setLongitude(deliveryData.getLng());
            // Straight-line distance in meters between the two points, as a float widened to
            // double.
            distance = shopLocation.distanceTo(deliveryLocation);
            tvDistance.setText(StaffCodeUtils.meter(distance));
            // Every distance change asks for a new price, so both a new shop and a new address
            // refresh the fee.
            requestOrderPrice();
        }
    }

    /**
     * date 계산 feat 초
     */
    private void dateCal(int pickupSeconds) {
        // Integer division drops leftover seconds: 90 seconds give 1 minute, and 59 give 0, which
        // means now.
        int pickupMinute = pickupSeconds / 60;
        SimpleDateFormat sdformatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");
        Calendar cal = Calendar.getInstance();
        // Adding to the current time rolls over midnight: 23:50 plus 15 minutes gives the next
        // day's date and 00:05:00.
        cal.add(Calendar.MINUTE, pickupMinute);
        pickupDate = sdformatDate.format(cal.getTime());
        // The seconds are always written as 00, so the parse in requestOrderPrice sees a whole
        // minute.
        pickupTime = sdformatTime.format(cal.getTime());

    }

    /**
     * 사업장 검색 Dialog 호출
     */
    private void showShopSearchDialog() {
        // The fragment is the dialog's listener, so a selected shop arrives in
        // onShopSearchDialogSelected.
        ShopSearchDialogFragment dialog = ShopSearchDialogFragment.newInstance(this);
        dialog.show(getFragmentManager(), ShopSearchDialogFragment.class.getName());
    }

    /**
     * 배송지 정보 입력 Dialog 호출
     */
    private void showDeliveryDataDialog() {
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();
        // Opens with the current name and phone; the result comes back through
        // onDeliveryDialogSelected.
        DeliveryDataDialogFragment deliveryDataDialogFragment = DeliveryDataDialogFragment.newInstance(name, telNo, this);
        deliveryDataDialogFragment.show(getFragmentManager(), DeliveryDataDialogFragment.class.getName());
    }

    /**
     * 배송지 상세 입력 Dialog 호출
     */
    private void showDeliveryAddressDetailDialog() {
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();
        // Opens with the current address parts and contact. Its result goes to deliveryData(...),
        // which starts geocoding.
        DeliveryAddressDetailDialogFragment deliveryAddressDetailDialogFragment = DeliveryAddressDetailDialogFragment.newInstance(this, deliveryAddress, deliveryAddressBunji, deliveryAddressDetail, name, telNo);
        deliveryAddressDetailDialogFragment.show(getFragmentManager(), DeliveryAddressDetailDialogFragment.class.getName());
    }

    /**
     * 배송지 검색 layout 호출
     */
    private void showDeliverySearchLayout() {
        // The region and group lists are requested again every time the overlay opens, and each
        // response replaces its adapter.
        showLayoutDeliverySearch(true);
        requestJusoCompanyRegionsInfo();
        requestJusoCompanyGropusInfo();
    }

    /**
     * 주문 정보 입력 layout 호출
     */
    private void showInformationLayout() {
        showLayoutInformation(true);
    }

    /**
     * 지번 주소 검색 Dialog 호출
     */
    private void showAddressFindDialog() {
        // Opens with no initial values; the chosen address arrives in onAddressFindDialogSelected.
        AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(null, null, null, this);
        dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
    }

    /**
     * 주문 정보 입력 선택 Event
     */
    private void selectedInformationLayout() {
        // Requires a pickup way, non-blank pickup minutes, a non-blank price and a payment choice;
        // any one missing only shows a toast.
        boolean pickupCheck = rbPickupShopTime.isChecked() || rbPickupReserv.isChecked();
        String pickupTime = etPickupTime.getText().toString().trim();
        String priceTime = etPrice.getText().toString().trim();
        boolean payMethodCheck = rbCash.isChecked() || rbCard.isChecked() || rbAdvancePayment.isChecked();
        if (!pickupCheck || pickupTime.equals("") || priceTime.equals("") || !payMethodCheck) {
            Toast.makeText(context, getString(R.string.new_order_information_null), Toast.LENGTH_SHORT).show();
        } else {
            showLayoutInformation(false);
            // The summary is filled first, then a price is requested with the new pickup time and
            // amount.
            editLayoutInformation();
            requestOrderPrice();
        }
    }

    /**
     * 배송지 검색 Layout Show
     *
     * @param isShow
     */
    private void showLayoutDeliverySearch(boolean isShow) {
        layoutDeliverySearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 배송지 정보 입력 Layout Show
     *
     * @param isShow
     */
    private void showLayoutInformation(boolean isShow) {
        layoutInformation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 신규주문 최종 확인 Show
     *
     * @param isShow
     */
    private void showLayoutOrderNewLastCheck(boolean isShow) {
        layoutOrderNewLastCheck.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 배송지 리스트 선택시 정보저장
     */
    private void selectDeliveryAddress() {
        // Builds the same four-part address as detailClick from the remembered entry.
        deliveryAddress = detail.getSiNm() + " " + detail.getSggNm() + " " + detail.getEmdNm() + " " + detail.getLiNm();
        deliveryAddressBunji = detail.getBunji();
        deliveryAddressDetail = detail.getDetail();
    }

    /**
     * 지번주소 입력시 주소 정보저장
     *
     * @param add
     */
    private void selectFindAddress(AddressDto add) {
        // Copies the three parts of the found address, as onAddressFindDialogSelected already did.
        deliveryAddress = add.getAddress();
        deliveryAddressBunji = add.getAddressBunji();
        deliveryAddressDetail = add.getAddressDetail();
    }

    /**
     * 배송지 정보 edit
     */
    private void deliveryAddressEdit(String address, String addressBunji, String addressDetail) {
        // Closing the search overlay here means any address update returns the user to the root
        // summary.
        showLayoutDeliverySearch(false);
        tvDeliveryAddress.setText(address + " " + addressBunji + " " + addressDetail);
    }

    /**
     *  RadioButton ClickEvent
     */
    private void radioButtonClick() {

        // Advance payment excludes the coupon, so the coupon is cleared before its row is hidden.
        if (rbAdvancePayment.isChecked()) {
            cbCoupon.setChecked(false);
        }
        // For cash or card the row is shown again, but the coupon stays unchecked.
        llCoupon.setVisibility(rbAdvancePayment.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * 사업장 확인
     */
    private void shopInfoCheck() {
        // Without a shop, or before its settings have come, there is no pickup time to show, so the
        // choice is unchecked and the field cleared.
        if (shop == null || shopSettingDto == null) {
            Toast.makeText(context, getString(R.string.new_order_shop_null), Toast.LENGTH_SHORT).show();
            rbPickupShopTime.setChecked(false);
            etPickupTime.setText("");
        } else {
            // Seconds become whole minutes for display: 1800 gives "30".
            String pickupMinute = StaffCodeUtils.returnString(shopSettingDto.getRequestPickupSeconds() / 60);
            etPickupTime.setText(pickupMinute);
            // The shop's time is locked against editing; pickupReserv unlocks it again.
            etPickupTime.setFocusable(false);
            etPickupTime.setClickable(false);
        }
    }

    /**
     * 픽업예약 시간 edit true
     */
    private void pickupReserv() {
        if (rbPickupReserv.isChecked()) {
            // setFocusable(false) in shopInfoCheck also turned off focus in touch mode, so that
            // has to be restored for typing to work again.
            etPickupTime.setFocusableInTouchMode(true);
            etPickupTime.setClickable(true);
            etPickupTime.setFocusable(true);
            // Clears the shop's minutes so they are not taken as a reservation.
            etPickupTime.setText("");
        }
    }

    /**
     * 주문 정보입력 edit
     */
    private void editLayoutInformation() {
        // Stays null, and is shown as empty, if neither pickup choice is checked.
        String pickupWay = null;
        if (rbPickupShopTime.isChecked()) {
            pickupWay = getString(R.string.new_order_pickup_reserv_time);
        }
        if (rbPickupReserv.isChecked()) {
            pickupWay = getString(R.string.new_order_pickup_reserv);
        }
        // Relative text built from the typed minutes, the minute string and a fixed suffix.
        String pickupTime = etPickupTime.getText().toString() + getString(R.string.common_minute) + "뒤";
        // The price is parsed and reformatted, so the summary shows StaffCodeUtils.price output
        // rather than the raw text.
        String prices = StaffCodeUtils.price(StaffCodeUtils.returnDouble(etPrice.getText().toString()));
        String paymentCode = null;
        // Among the payment choices the last checked one in this order gives the label, and the
        // coupon is appended to it.
        if (rbCash.isChecked()) {
            paymentCode = getString(R.string.cash);
        }
        if (rbCard.isChecked()) {
            paymentCode = getString(R.string.card);
        }
        if (rbAdvancePayment.isChecked()) {
            paymentCode = getString(R.string.advance_payment);
        }
        if (cbCoupon.isChecked()) {
            paymentCode = paymentCode + " + " + getString(R.string.coupon);
        }
        String deliverMemo = etDeliverMemo.getText().toString();
        tvPickupWay.setText(pickupWay == null ? "" : pickupWay);
        tvPickupTime.setText(pickupTime);
        tvPrice.setText(prices);
        tvPaymentCode.setText(paymentCode == null ? "" : paymentCode);
        tvDeliverMemo.setText(deliverMemo);
    }

    /**
     * 서버와 통신하여 금액 및 정보 edit
     */
    private void editLayoutOrderNewLastCheck() {
        // The price request is asynchronous. The fee texts copied below are the ones currently
        // shown, and the new response updates only tvFee and tvCountFee, not the tvReal copies.
        requestOrderPrice();
        String shopName = tvShopName.getText().toString();
        String shopTepno = tvShopTepNo.getText().toString();
        String shopAddress = tvShopAddress.getText().toString();
        String deliveryName = tvDeliveryName.getText().toString();
        String deliveryTelNo = tvDeliveryTelNo.getText().toString();
        String deliveryAddress = tvDeliveryAddress.getText().toString();
        // Absolute pickup date and time from the last dateCal, unlike the relative minutes shown
        // in tvPickupTime.
        String pickup = pickupDate + " " + pickupTime;
        String prices = tvPrice.getText().toString();
        String paymentCode = null;
        if (rbCash.isChecked()) {
            paymentCode = getString(R.string.cash);
        }
        if (rbCard.isChecked()) {
            paymentCode = getString(R.string.card);
        }
        if (rbAdvancePayment.isChecked()) {
            paymentCode = getString(R.string.advance_payment);
        }
        if (cbCoupon.isChecked()) {
            paymentCode = paymentCode + " + " + getString(R.string.coupon);
        }
        // Distance, fees and memo are copied as they stand, except that the memo is read again
        // from the edit field.
        String distance = tvDistance.getText().toString();
        String fee = tvFee.getText().toString();
        String countFee = tvCountFee.getText().toString();
        String deliverMemo = etDeliverMemo.getText().toString();
        tvRealShopName.setText(shopName);
        tvRealShopTepNo.setText(shopTepno);
        tvRealShopAddress.setText(shopAddress);
        tvRealDeliveryName.setText(deliveryName);
        tvRealDeliveryTelNo.setText(deliveryTelNo);
        tvRealDeliveryAddress.setText(deliveryAddress);
        tvRealPickupTime.setText(pickup);
        tvRealPrice.setText(prices);
        tvRealPaymentCode.setText(paymentCode);
        tvRealDistance.setText(distance);
        tvRealFee.setText(fee);
        tvRealCountFee.setText(countFee);
        tvRealDeliverMemo.setText(deliverMemo);
        // A new timer is built for this confirmation and started at once; timerCancel or onFinish
        // stops it.
        countDownTimer();
        countDownTimer.start();
    }

    /**
     * 최종 확인 카운트다운 Timer 생성
     */
    public void countDownTimer() {
        // Each tick shows count and then lowers it, so successive ticks show 10, 9, 8 and so on.
        countDownTimer = new CountDownTimer(MILLISINFUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSecond.setText(String.valueOf(count));
                count--;
            }

            @Override
            public void onFinish() {
                // When the time runs out, the summary closes and the order is not sent; only
                // btnRealRegister sends it.
                tvSecond.setText(String.valueOf("Finish ."));
                showLayoutOrderNewLastCheck(false);
                // Resets count and drops the timer, so the next confirmation starts again from 10.
                timerCancel();
            }
        };
    }

    /**
     * 종료시 cancel
     */
    private void timerCancel() {
        try{
            // count is reset before the cancel, so it returns to 10 even if the cancel throws.
            count = 10;
            // An exception from cancel, including the one thrown when the timer is already null,
            // is swallowed here.
            countDownTimer.cancel();
        }catch (Exception e){

        }
        // Cleared so each confirmation builds its own timer.
        countDownTimer = null;
    }

    /**
     * 신규주문 최종확인 보이기
     */
    private void showLayoutOrderNewLastCheck() {
        // Checks run in order: shop and geocoded point, then pickup minutes, then price. Only the
        // first failure is reported.
        if (shop == null || deliveryData == null) {
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();
        } else {
            // Any text that StaffCodeUtils.returnInt turns into 0 counts as a missing pickup time.
            int pickupTime = StaffCodeUtils.returnInt(etPickupTime.getText().toString());
            if (pickupTime == 0) {
                Toast.makeText(context, getString(R.string.new_order_pickup_null), Toast.LENGTH_SHORT).show();
            } else {
                // The price is checked as an int here, while requestOrderPrice parses it as a
                // double.
                int price = StaffCodeUtils.returnInt(etPrice.getText().toString());
                if (price == 0) {
                    Toast.makeText(context, getString(R.string.new_order_price_null), Toast.LENGTH_SHORT).show();
                } else {
                    // The overlay is shown before it is filled and before the countdown starts.
                    showLayoutOrderNewLastCheck(true);
                    editLayoutOrderNewLastCheck();
                }
            }
        }
    }

    /**
     * Search 주소 및 상세 주소 검색 기능
     */
    public void setChangeListData(String searchKeyword) {
        // Does nothing until a detail search has returned, because the adapter and the full list
        // are set together in responseJusoCompanySearch.
        if (details != null) {
            if (searchKeyword != null) {
                if (searchKeyword.length() == 0) {
                    // An empty keyword, like a null one, restores the whole list.
                    deliverySearchDetailsRecyclerAdapter.listChange(details);
                } else {
                    List<JusoCompanyDto> temp = new ArrayList<>();
                    for (JusoCompanyDto i : details) {
                        boolean isAdd = false;
                        // An entry is kept when its detail text, as returned by
                        // HangulUtils.getHangulInitialSound for this keyword, contains the
                        // keyword.
                        String iniName = HangulUtils.getHangulInitialSound(i.getDetail(), searchKeyword);
                        if (iniName.indexOf(searchKeyword) >= 0) {
                            isAdd = true;
                        }
                        if (isAdd) {
                            temp.add(i);
                        }
                    }
                    // The adapter gets a new filtered list on every change; the full list itself
                    // is never modified.
                    deliverySearchDetailsRecyclerAdapter.listChange(temp);
                }
            } else {
                deliverySearchDetailsRecyclerAdapter.listChange(details);
            }
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Closes only the first visible overlay in this order and consumes the key. With no
        // overlay open, the key goes to the base class.
        if (layoutDeliverySearch.getVisibility() == View.VISIBLE) {
            showLayoutDeliverySearch(false);
        } else if (layoutInformation.getVisibility() == View.VISIBLE) {
            showLayoutInformation(false);
        } else if (layoutOrderNewLastCheck.getVisibility() == View.VISIBLE) {
            showLayoutOrderNewLastCheck(false);
            // Leaving the final check also stops its countdown.
            timerCancel();
        } else {
            return super.onFragmentBackPressed();
        }
        return true;
    }

    /*****************************************************
     * CreateViews
     *****************************************************/

    /**
     * Root Views
     */
    private void createRootView(View rootView) {
        // Binds the root summary, the four icon buttons and the register button. All summary texts
        // are then cleared so the screen starts empty.
        tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
        tvShopTepNo = (TextView) rootView.findViewById(R.id.tv_shop_tel_no);
        tvShopAddress = (TextView) rootView.findViewById(R.id.tv_shop_address);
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

        // IconButtons
        ibtnShopSetting = (ImageButton) rootView.findViewById(R.id.ibtn_shop_setting);
        ibtnDeliveryData = (ImageButton) rootView.findViewById(R.id.ibtn_delivery_data);
        ibtnSearchDeliveryAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_delivery_address);
        ibtnInformationSetting = (ImageButton) rootView.findViewById(R.id.ibtn_information_setting);

        // Button
        btnRegister = (Button) rootView.findViewById(R.id.btn_register);

        // RadioButton
        rbPickupShopTime = (RadioButton) rootView.findViewById(R.id.rb_pickup_shop_time);
        rbPickupReserv = (RadioButton) rootView.findViewById(R.id.rb_pickup_reserv);

        // SetOnClickHandler
        ibtnShopSetting.setOnClickListener(this);
        ibtnDeliveryData.setOnClickListener(this);
        ibtnSearchDeliveryAddress.setOnClickListener(this);
        ibtnInformationSetting.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // Reset
        tvShopName.setText("");
        tvShopTepNo.setText("");
        tvShopAddress.setText("");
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
     * DeliverySearch Views
     * @param rootView
     */
    private void createDeliverySearchView(View rootView) {
        // The overlay's children are looked up inside it rather than in the root view.
        layoutDeliverySearch = rootView.findViewById(R.id.layout_delivery_search);

        // EditText
        etDetail = (EditText) layoutDeliverySearch.findViewById(R.id.et_detail);

        // RecyclerViews
        listDong = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_dong);
        listGroup = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_group);
        listDetail = (RecyclerView) layoutDeliverySearch.findViewById(R.id.list_detail);

        // Search Key 입력시 검색결과.
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Filters on every change of the text, not only when typing ends.
                setChangeListData(c.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Buttons
        btnClose = (Button) layoutDeliverySearch.findViewById(R.id.btn_close);
        btnAddressFind = (Button) layoutDeliverySearch.findViewById(R.id.btn_address_find);
        btnSelect = (Button) layoutDeliverySearch.findViewById(R.id.btn_select);

        // SetOnClickHandlers
        btnClose.setOnClickListener(this);
        btnAddressFind.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
    }

    /**
     * Information Views
     * @param rootView
     */
    private void createInformation(View rootView) {
        layoutInformation = rootView.findViewById(R.id.layout_information);

        // EditText
        etPickupTime = (EditText) layoutInformation.findViewById(R.id.et_pickup_time);
        etPrice = (EditText) layoutInformation.findViewById(R.id.et_price);
        etDeliverMemo = (EditText) layoutInformation.findViewById(R.id.et_deliver_memo);

        // RadioButtons
        rbPickupShopTime = (RadioButton) layoutInformation.findViewById(R.id.rb_pickup_shop_time);
        // These references replace the ones set in createRootView.
        rbPickupReserv = (RadioButton) layoutInformation.findViewById(R.id.rb_pickup_reserv);
        rbCash = (RadioButton) layoutInformation.findViewById(R.id.rb_cash);
        rbCard = (RadioButton) layoutInformation.findViewById(R.id.rb_card);
        rbAdvancePayment = (RadioButton) layoutInformation.findViewById(R.id.rb_advance_payment);

        // LinearLayouts
        llCoupon = (LinearLayout) layoutInformation.findViewById(R.id.ll_coupon);

        cbCoupon = (CheckBox) layoutInformation.findViewById(R.id.cb_coupon);

        // Buttons
        btnInfomationClose = (Button) layoutInformation.findViewById(R.id.btn_infomation_close);
        btnInfomationSelect = (Button) layoutInformation.findViewById(R.id.btn_infomation_select);

        // SetOnClickHandlers
        rbPickupShopTime.setOnClickListener(this);
        rbPickupReserv.setOnClickListener(this);
        rbCash.setOnClickListener(this);
        rbCard.setOnClickListener(this);
        rbAdvancePayment.setOnClickListener(this);
        // Cash is checked by default, so a payment choice exists before the user picks one.
        rbCash.setChecked(true);
        btnInfomationClose.setOnClickListener(this);
        btnInfomationSelect.setOnClickListener(this);
    }

    /**
     * LastCheck Views
     * @param rootView
     */
    private void createOrderNewLastCheckView(View rootView) {
        // The final-check texts are looked up inside this overlay; its only button sends the
        // order.
        layoutOrderNewLastCheck = rootView.findViewById(R.id.layout_order_new_last_check);

        // TextView
        tvSecond = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_second);
        tvRealShopName = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_shop_name);
        tvRealShopTepNo = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_shop_tel_no);
        tvRealShopAddress = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_shop_address);
        tvRealDeliveryName = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_delivery_name);
        tvRealDeliveryTelNo = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_delivery_tel_no);
        tvRealDeliveryAddress = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_delivery_address);
        tvRealPickupTime = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_picup_time);
        tvRealPrice = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_price);
        tvRealPaymentCode = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_payment_code);
        tvRealDistance = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_distance);
        tvRealFee = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_fee);
        tvRealCountFee = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_count_fee);
        tvRealDeliverMemo = (TextView) layoutOrderNewLastCheck.findViewById(R.id.tv_real_deliver_memo);

        // Buttons
        btnRealRegister = (Button) layoutOrderNewLastCheck.findViewById(R.id.btn_real_register);

        // SetOnClickHandlers
        btnRealRegister.setOnClickListener(this);

    }

}
