/*
 * Builds and submits a quick-delivery order from a staff screen. Once a session exists, it
 * searches the session's company for an active shop with a fixed name and loads the first match's
 * detail. It then chains dialogs: pickup address, then delivery address, then order information,
 * each callback opening the next. The dialog results are kept in shared fields: addresses,
 * distance, pickup date and time, price and payment codes. Each address change recomputes the
 * distance and asks the server for a fee quote, which fills the fee views. The register button
 * sends the order and, on success, finishes through the resolved listener.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderPriceService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.OrderUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopGroupSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderPriceRequest;
import kr.co.galvazo.app.common.packet.request.OrderRequestRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderPriceResponse;
import kr.co.galvazo.app.common.packet.response.OrderRequestResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryDataDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderInformationDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PickupDataDialogFragment;

import retrofit2.Call;

/**
 * Acts as its own click listener and as the result listener for all four dialogs it opens, so
 * every dialog outcome comes back into this class's fields.
 */
public class QuickNewFragment extends BaseFragment implements View.OnClickListener, DeliveryDataDialogFragment.deliveryDataDialogListener, OrderInformationDialogFragment.OrderInformationListener, OrderDeliverySearchDialogFragment.OrderDeliverySearchListener, PickupDataDialogFragment.PickupDataDialogListener {

    /**
     * Set only by newInstance; a fragment built through the empty constructor has none, which is
     * why finishQuickNew falls back to the parent fragment or activity.
     */
    private QuickNewListener listener;

    // api
    private ShopService shopService;
    private OrderPriceService orderPriceService;
    private OrderService orderService;

    // context
    private Context context;

    // 단골거래처 상호 명
    private String QuickShopName = "퀵서비스";

    /**
     * Detail of the shop found by the name search; null until responseDetailShopInfo runs, and
     * every request checks it before sending.
     */
    private ShopDetailDto shop;
    /**
     * Setting block of the same shop detail, assigned right after shop, so the two are non-null
     * together once the detail response arrives.
     */
    private ShopSettingDto shopSettingDto;
    private JusoCompanyDto detail;

    /**
     * Date text "yyyy-MM-dd" written by dateCal; joined with pickupTime to build the pickup
     * request time.
     */
    private String pickupDate;
    /**
     * Time text "HH:mm:00" written by dateCal, so seconds are always zero here.
     */
    private String pickupTime;
    /**
     * Extra delay from the information dialog; dateCal divides it by 60, so it is handled as
     * seconds.
     */
    private int plusTime;
    /**
     * Raw price text from the information dialog; it feeds amount and the price label.
     */
    private String price;
    /**
     * Null until the information dialog returns, and requestOrderRequest refuses to send while it
     * is null.
     */
    private Set<DomainType.PaymentCode> paymentCodeSet;
    private String memo;

    // 배달업체
    private AddressDto pickupData;

    // 배달받는 곳
    private AddressDto deliveryData;

    /**
     * Receiver name and phone, updated by both the delivery data dialog and the delivery address
     * search; passed back into the address search dialog.
     */
    private String deliveryName;
    private String deliveryTelNo;

    /**
     * Straight-line metres between pickup and delivery from distanceCal, or 0 when either point
     * has a zero coordinate; cast to int when sent.
     */
    private double distance;
    /**
     * Order amount parsed from price in requestOrderPrice and sent with both the quote and the
     * order.
     */
    private double amount;
    /**
     * Fee values from the last price quote, kept only for display.
     */
    private double totalFee;
    private double countFee;

    private TextView tvShopName;
    private TextView tvShopTelNo;
    private TextView tvShopAddress;

    private TextView tvDeliveryName;
    private TextView tvDeliveryTelNo;
    private TextView tvDeliveryAddress;

    private TextView tvPickupTime;
    private TextView tvGroupTime;
    private TextView tvPrice;
    private TextView tvPaymentCode;
    private TextView tvDeliverMemo;
    private TextView tvDistance;
    private TextView tvFee;
    private TextView tvCountFee;

    private ImageButton ibtnShopSearch;
    private ImageButton ibtnSearchShopAddress;
    private ImageButton ibtnDeliveryData;
    private ImageButton ibtnSearchDeliveryAddress;
    private ImageButton ibtnInformationSetting;
    private Button btnRegister;

    /**
     * Reference to the open information dialog so onShopGroup can push group changes into it;
     * cleared when that dialog is dismissed.
     */
    OrderInformationDialogFragment orderInformationDialogFragment;

    public QuickNewFragment() {

    }

    public interface QuickNewListener {
        void quickNewFinish();
    }

    /**
     * The Bundle stays empty; the listener is held only as a field.
     */
    public static QuickNewFragment newInstance(@NonNull QuickNewListener listener) {
        Bundle args = new Bundle();
        QuickNewFragment fragment = new QuickNewFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The services and context are fetched here, before any session callback can call
        // requestShopSearch, which uses shopService and context.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_quick_new, container, false);

        // set context
        context = getContext();

        // api
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        orderPriceService = serviceUtils.getService(OrderPriceService.class);
        orderService = serviceUtils.getService(OrderService.class);

        createRootView(rootView);

        setTitle(R.string.new_quick);

        return rootView;
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        // Every session callback restarts the whole flow with a new shop search.
        requestShopSearch();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity against the fields bound in createRootView.
        if (v == ibtnShopSearch) {
            showPickupDataDialog();

        } else if (v == ibtnSearchShopAddress) {
            // Opens the address search in pickup mode; its result comes back through
            // onOrderDeliverySearchData.
            showDeliverySearchDialog(OrderDeliverySearchDialogFragment.PositionType.Pickup);

        } else if (v == ibtnDeliveryData) {
            showDeliveryDataDialog();

        } else if (v == ibtnSearchDeliveryAddress) {
            showDeliverySearchDialog(OrderDeliverySearchDialogFragment.PositionType.Delivery);

        } else if (v == ibtnInformationSetting) {
            showInformationDialog();

        } else if (v == btnRegister) {
            requestOrderRequest();

        }
    }

    @Override
    public void onDeliveryDialogSelected(String name, String telNo) {
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
        deliveryName = name;
        deliveryTelNo = telNo;
    }

    @Override
    public void onOrderInformationData(int plusTime, String price, Set<DomainType.PaymentCode> paymentCodeSet, String memo) {
        // Stores the dialog values before requestOrderPrice so the quote and its dateCal call use
        // the new plusTime and price.
        this.plusTime = plusTime;
        this.price = price;
        this.paymentCodeSet = paymentCodeSet;
        this.memo = memo;

        // order price req
        requestOrderPrice();

        CharSequence requestPayment = CodeUtils.getOrderPayment(context, paymentCodeSet);

        // Runs after requestOrderPrice, whose dateCal call has just refreshed pickupDate and
        // pickupTime, so the label shows the recalculated time.
        tvPickupTime.setText(pickupDate + " " + pickupTime);

        // A blank price leaves the label as it was; any other text must parse as an integer or
        // parseInt throws.
        if (price != null && !price.trim().equals("")) {
            String price_ = StaffCodeUtils.price(Integer.parseInt(price));
            tvPrice.setText(price_);

        }

        tvPaymentCode.setText(requestPayment);
        tvDeliverMemo.setText(memo);
    }

    @Override
    public void onOrderInformationDismiss() {
        orderInformationDialogFragment = null;
    }

    @Override
    public void onOrderDeliverySearchData(AddressDto addressDto, String name, String telNo, OrderDeliverySearchDialogFragment.PositionType positionType) {
        if (positionType == OrderDeliverySearchDialogFragment.PositionType.Pickup) {
            pickupData = addressDto;
            tvShopName.setText(name);
            tvShopTelNo.setText(telNo);
            // Builds the shown address by joining base address, lot number and detail with spaces;
            // the same format is used for delivery and the pickup data dialog.
            tvShopAddress.setText(pickupData.getAddress() + " " + pickupData.getAddressBunji() + " " + pickupData.getAddressDetail());
            showDeliverySearchDialog(OrderDeliverySearchDialogFragment.PositionType.Delivery);
        }

        if (positionType == OrderDeliverySearchDialogFragment.PositionType.Delivery) {
            deliveryData = addressDto;
            deliveryName = name;
            deliveryTelNo = telNo;
            tvDeliveryName.setText(name);
            tvDeliveryTelNo.setText(telNo);
            tvDeliveryAddress.setText(deliveryData.getAddress() + " " + deliveryData.getAddressBunji() + " " + deliveryData.getAddressDetail());
            showInformationDialog();
        }

        // 거리 계산
        distanceCal();

    }

    @Override
    public void onPickupDialogSelected(String name, String telNo, AddressDto address) {
        tvShopName.setText(name);
        tvShopTelNo.setText(telNo);

        if (address != null) {
            String addressText = address.getAddress() + " " + address.getAddressBunji() + " " + address.getAddressDetail();
            tvShopAddress.setText(addressText);
            pickupData = address;
        }
        // 거리 계산
        distanceCal();
    }

    /**
     * Refreshes the group delay text and the distance for the current shop; it dereferences shop,
     * so the shop detail must already be loaded.
     */
    private void shopEdit(){
        // group 지연시간 (txt)
        onShopGroup(shop.getGroup());

        // 거리 계산
        distanceCal();
    }

    /**
     * Searches the session company for shops named by QuickShopName with status Y only; without a
     * session nothing is sent.
     */
    private void requestShopSearch() {
        TokenInfo session = getSession();

        if (session != null) {

            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            ShopSearchParams form = new ShopSearchParams();
            form.setName(QuickShopName);
            form.setCompanyNo(companyNo);

            Set<DomainType.ShopStatus> set = new HashSet<>();
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);

            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    responseShopSearch(response);
                }
            });
        }
    }

    /**
     * Loads the full detail for one shop number; the response drives the rest of the setup in
     * responseDetailShopInfo.
     */
    private void requestDetailShopInfo(int shopNo) {

        TokenInfo session = getSession();

        if (session != null) {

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

    /**
     * Submits the order built from the stored fields and the texts currently shown, since name,
     * phone and memo are read back from the views.
     */
    private void requestOrderRequest() {

        // Both the shop detail and a completed information dialog are required; otherwise only a
        // toast is shown.
        if (shop != null && paymentCodeSet != null) {

            // Recomputes the pickup time from now plus the shop's pickup seconds and plusTime, so
            // a form left open still gets a fresh time.
            dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);

            // order price req
            requestOrderPrice();

            TokenInfo session = getSession();

            if (session != null) {
                String token = session.getToken();
                int shopNo = shop.getNo();

                // The sale number is the submission time to the second, e.g. 2:05:09 pm on the
                // current day gives that day's date followed by 140509.
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Calendar cal = Calendar.getInstance();
                String saleNo = mSimpleDateFormat.format(cal.getTime());
                String shopName = tvShopName.getText().toString();
                String telNo = tvShopTelNo.getText().toString();
                // Missing pickup or delivery data is sent as empty strings and 0.0 coordinates
                // rather than nulls.
                String pickupAddress = (pickupData == null) ? "" : pickupData.getAddress();
                String pickupAddressBunji = (pickupData == null) ? "" : pickupData.getAddressBunji();
                String pickupAddressDetail = (pickupData == null) ? "" : pickupData.getAddressDetail();
                double pickupLng = (pickupData == null) ? 0.0 : pickupData.getLng();
                double pickupLat = (pickupData == null) ? 0.0 : pickupData.getLat();
                double pickupX = (pickupData == null) ? 0.0 : pickupData.getX();
                double pickupY = (pickupData == null) ? 0.0 : pickupData.getY();

                Date pickupRequestDt = null;
                Date deliveryRequestDt = null;

                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    String pickupTime = this.pickupTime + "59";
                    pickupRequestDt = date.parse(pickupDate + " " + pickupTime);
                    // Inside the try, so a parse failure leaves both request dates null in the
                    // form.
                    deliveryRequestDt = cal.getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String deliveryName = tvDeliveryName.getText().toString();
                String deliveryTelNo = tvDeliveryTelNo.getText().toString();
                String deliveryAddress = (deliveryData == null) ? "" : deliveryData.getAddress();
                String deliveryAddressBunji = (deliveryData == null) ? "" : deliveryData.getAddressBunji();
                String deliveryAddressDetail = (deliveryData == null) ? "" : deliveryData.getAddressDetail();
                double deliveryLng = (deliveryData == null) ? 0.0 : deliveryData.getLng();
                double deliveryLat = (deliveryData == null) ? 0.0 : deliveryData.getLat();
                double deliveryX = (deliveryData == null) ? 0.0 : deliveryData.getX();
                double deliveryY = (deliveryData == null) ? 0.0 : deliveryData.getY();
                String deliverMemo = tvDeliverMemo.getText().toString();

                // Fee, amount and cash-payment types are copied from the shop setting unchanged.
                DomainType.FeeTypeCode feeTypeCode = shop.getSetting().getFeeTypeCode();
                DomainType.AmountTypeCode amountTypeCode = shop.getSetting().getAmountTypeCode();
                DomainType.PaymentCashTypeCode paymentCashTypeCode = shop.getSetting().getPaymentCashTypeCode();

                OrderRequestRequest.Form form = new OrderRequestRequest.Form();

                form.setShopNo(shopNo);
                form.setSaleNo(saleNo);
                form.setPickupName(shopName);
                form.setPickupTelNo(telNo);
                form.setPickupAddress(pickupAddress);
                form.setPickupAddressBunji(pickupAddressBunji);
                form.setPickupAddressDetail(pickupAddressDetail);
                form.setPickupLng(pickupLng);
                form.setPickupLat(pickupLat);
                form.setPickupX(pickupX);
                form.setPickupY(pickupY);
                form.setPickupRequestDt(pickupRequestDt);

                form.setDeliveryName(deliveryName);
                form.setDeliveryTelNo(deliveryTelNo);
                form.setDeliveryAddress(deliveryAddress);
                form.setDeliveryAddressBunji(deliveryAddressBunji);
                form.setDeliveryAddressDetail(deliveryAddressDetail);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                form.setDeliveryX(deliveryX);
                form.setDeliveryY(deliveryY);
                form.setDeliveryRequestDt(deliveryRequestDt);
                // Distance is truncated to whole metres, e.g. 1234.7 becomes 1234.
                form.setDistance((int) distance);
                form.setAmount(amount);
                form.setRequestPaymentCodes(paymentCodeSet);

                form.setFeeTypeCode(feeTypeCode);
                form.setAmountTypeCode(amountTypeCode);
                form.setPaymentCashTypeCode(paymentCashTypeCode);

                form.setCustomerMemo(deliverMemo);

                boolean check = OrderUtils.isLocationCheck(deliveryLat, deliveryLng, pickupLat, pickupLng);

                // When OrderUtils.isLocationCheck returns true for the two coordinate pairs, the
                // distance sent is forced to 0, overriding the computed value.
                if (check) {
                    form.setDistance(0);
                }

                // Every order from this screen uses kind code F and carries the device id from
                // EnvironmentUtils.
                form.setKindCode(DomainType.KindCode.F);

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

        } else {
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Refreshes the pickup time and amount, then asks the server for a fee quote. It is called
     * after each address or information change.
     */
    private void requestOrderPrice() {

        // 시간 연산
        // 출발시간 + shopSettingDto.getRequestPickupSeconds
        if (shop != null) dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);

        amount = StaffCodeUtils.returnDouble(price);

        // No quote is requested until the shop, a delivery address and a price all exist; the
        // pickup address is not required here.
        if (shop != null && deliveryData != null && price != null) {

            TokenInfo session = getSession();

            if (session != null) {
                String token = session.getToken();
                OrderPriceRequest.Form form = new OrderPriceRequest.Form();
                int shopNo = shop.getNo();

                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date pickupRequestDt = null;

                try {
                    // Unlike the order submission, this parses the stored time as is, so the
                    // seconds are 00.
                    pickupRequestDt = date.parse(pickupDate + " " + pickupTime);

                } catch (ParseException e) {
                    e.printStackTrace();

                }

                double deliveryLng = deliveryData.getLng();
                double deliveryLat = deliveryData.getLat();

                form.setShopNo(shopNo);
                form.setPickupRequestDt(pickupRequestDt);
                form.setAmount(amount);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                // Sends the distance last computed by distanceCal, without the location-check
                // override applied on submission.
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
     * The local list shadows the shop field; only the first result is used.
     */
    private void responseShopSearch(ShopSearchResponse response) {

        List<ShopSearchDto> shop = response.getBody().getList();

        // An empty result means there is no shop to order for, so the screen closes immediately
        // after the toast.
        if (shop.size() == 0) {
            Toast.makeText(context, getString(R.string.new_quick_pickup_shop_null), Toast.LENGTH_SHORT).show();
            finishQuickNew();

        } else {
            // The name is shown from the search result now; the detail request runs asynchronously
            // and drives the next step.
            requestDetailShopInfo(shop.get(0).getNo());
            tvShopName.setText(shop.get(0).getName());

        }
    }

    /**
     * Stores the shop detail, shows its group delay and sets an initial pickup time. It then opens
     * either the pickup address search or the information dialog.
     */
    private void responseDetailShopInfo(ShopInfoResponse response) {

        shop = response.getBody();

        // group 지연시간 (txt)
        onShopGroup(shop.getGroup());

        shopSettingDto = response.getBody().getSetting();

        int pickupSeconds = shopSettingDto.getRequestPickupSeconds();

        // With zero pickup seconds the pickup date and time stay unset here until a later dateCal
        // call.
        if (pickupSeconds != 0) dateCal(pickupSeconds, plusTime);

        // When the shop requires address confirmation the chain starts at the pickup address;
        // otherwise it skips straight to the order options.
        if (shop.isAddressConfirm()) {
            // 배달지 작성
            showDeliverySearchDialog(OrderDeliverySearchDialogFragment.PositionType.Pickup);
        } else {
            // 옵션 작성

            showInformationDialog();
        }
    }

    /**
     * Only the display is updated; the fee values are not sent with the order.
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
        Toast.makeText(context, context.getString(R.string.new_order_success), Toast.LENGTH_SHORT).show();
        finishQuickNew();
    }

    /**
     * Resolves the listener in order: the one from newInstance, then the parent fragment, then the
     * activity. If none implements QuickNewListener nothing happens.
     */
    private void finishQuickNew() {
        QuickNewListener l = listener;
        if (l == null && getParentFragment() instanceof QuickNewListener) l = (QuickNewListener) getParentFragment();
        if (l == null && getActivity() instanceof QuickNewListener) l = (QuickNewListener) getActivity();
        if (l != null) l.quickNewFinish();
    }

    /**
     * Needs both addresses; with either missing, nothing is recalculated and no quote is
     * requested.
     */
    private void distanceCal() {

        // 픽업지 없을경우 작동 안함
        if (pickupData != null && deliveryData != null) {

            // 거리 계산
            double sLat = pickupData.getLat();
            double sLng = pickupData.getLng();
            double dLat = deliveryData.getLat();
            double dLng = deliveryData.getLng();

            // A zero latitude or longitude on either side is treated as an unknown point, giving
            // distance 0 and a blank label.
            if (sLat == 0 || sLng == 0 || dLat == 0 || dLng == 0) {
                distance = 0;
                tvDistance.setText("");

            } else {

                Location loc1 = new Location("shop");
                loc1.setLatitude(pickupData.getLat());
                loc1.setLongitude(pickupData.getLng());

                Location loc2 = new Location("delivery");
                loc2.setLatitude(deliveryData.getLat());
                loc2.setLongitude(deliveryData.getLng());

                // Location.distanceTo returns metres along the earth's surface as a float; a quote
                // request follows in both branches.
                distance = loc1.distanceTo(loc2);
                tvDistance.setText(StaffCodeUtils.meter(distance));
            }

            // order price req
            requestOrderPrice();
        }
    }


    /**
     * Sets pickupDate and pickupTime to now plus both delays. Each delay is converted to whole
     * minutes separately, e.g. 90 s and 150 s give 1 + 2 = 3 minutes, not 4.
     */
    private void dateCal(int pickupSeconds, int plusTime) {
        // 초 -> 분
        int pickupMinute = (pickupSeconds / 60) + (plusTime / 60);

        SimpleDateFormat sdformatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");

        // Starting at 23:58:40 with 3 minutes gives 00:01:40 the next day, so pickupDate becomes
        // the next date and pickupTime "00:01:00".
        Calendar cal = Calendar.getInstance();
        // 현재 시간 + 출발시간(발송가능시간)을 분으로 변환해서 계산 (shopSettingDto.getRequestPickupSeconds)
        cal.add(Calendar.MINUTE, pickupMinute);
        pickupDate = sdformatDate.format(cal.getTime());
        pickupTime = sdformatTime.format(cal.getTime());
    }

    private void showPickupDataDialog() {
        // The dialog gets the currently shown name and phone, trimmed, plus the stored pickup
        // address.
        String name = tvShopName.getText().toString().trim();
        String telNo = tvShopTelNo.getText().toString().trim();
        PickupDataDialogFragment pickupDataDialogFragment = PickupDataDialogFragment.newInstance(name, telNo, pickupData, this);
        pickupDataDialogFragment.show(getFragmentManager(), PickupDataDialogFragment.class.getName());
    }

    private void showDeliveryDataDialog() {
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();
        DeliveryDataDialogFragment deliveryDataDialogFragment = DeliveryDataDialogFragment.newInstance(name, telNo, this);
        deliveryDataDialogFragment.show(getFragmentManager(), DeliveryDataDialogFragment.class.getName());
    }

    private void showDeliverySearchDialog(OrderDeliverySearchDialogFragment.PositionType positionType) {
        // The current receiver name, phone and shop are passed in; the three nulls fill parameters
        // of newInstance not set from this screen.
        OrderDeliverySearchDialogFragment dialog = OrderDeliverySearchDialogFragment.newInstance(this, deliveryName, deliveryTelNo, positionType, null, null, null, shop);
        dialog.show(getFragmentManager(), OrderDeliverySearchDialogFragment.class.getName());
    }

    private void showInformationDialog() {
        // Without shop settings, which come from the detail response, the dialog cannot be built,
        // so only a toast is shown.
        if (shopSettingDto == null) {
            Toast.makeText(context, getString(R.string.new_order_shop_null), Toast.LENGTH_SHORT).show();

        } else {
            // Passes the current price, payment codes and memo along with the group and settings;
            // the instance is kept for later group updates.
            orderInformationDialogFragment = OrderInformationDialogFragment.newInstance(shop.getGroup(), shopSettingDto, price, paymentCodeSet, memo, this);
            orderInformationDialogFragment.show(getFragmentManager(), OrderInformationDialogFragment.class.getName());
        }
    }

    /**
     * The label comes from shop's own group, not the argument; the argument is only forwarded to
     * an open information dialog. Requires shop to be non-null.
     */
    public void onShopGroup(ShopGroupSummaryDto shopGroupDto) {

        if (shop.getGroup() == null) {
            tvGroupTime.setText("");

        } else {
            // Delay seconds are truncated to minutes, e.g. 330 gives 5; anything under 60 shows
            // nothing.
            int orderDelayMinute = (shop.getGroup().getOrderDelaySeconds()/60);
            tvGroupTime.setText(orderDelayMinute==0 ? "" : "지연시간 : + " + orderDelayMinute + "분");
        }

        if (orderInformationDialogFragment != null) {
            orderInformationDialogFragment.groupCallback(shopGroupDto);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    /**
     * Binds every view, registers this fragment as click handler and clears all texts, so labels
     * start blank until data arrives.
     */
    private void createRootView(View rootView) {
        tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
        tvShopTelNo = (TextView) rootView.findViewById(R.id.tv_shop_tel_no);
        tvShopAddress = (TextView) rootView.findViewById(R.id.tv_shop_address);

        tvDeliveryName = (TextView) rootView.findViewById(R.id.tv_delivery_name);
        tvDeliveryTelNo = (TextView) rootView.findViewById(R.id.tv_delivery_tel_no);
        tvDeliveryAddress = (TextView) rootView.findViewById(R.id.tv_delivery_address);

        tvPickupTime = (TextView) rootView.findViewById(R.id.tv_pickup_time);
        tvGroupTime = (TextView) rootView.findViewById(R.id.tv_group_time);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPaymentCode = (TextView) rootView.findViewById(R.id.tv_payment_code);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
        tvFee = (TextView) rootView.findViewById(R.id.tv_fee);
        tvCountFee = (TextView) rootView.findViewById(R.id.tv_count_fee);
        tvDeliverMemo = (TextView) rootView.findViewById(R.id.tv_deliver_memo);

        ibtnShopSearch = (ImageButton) rootView.findViewById(R.id.ibtn_shop_search);
        ibtnSearchShopAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_shop_address);
        ibtnDeliveryData = (ImageButton) rootView.findViewById(R.id.ibtn_delivery_data);
        ibtnSearchDeliveryAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_delivery_address);
        ibtnInformationSetting = (ImageButton) rootView.findViewById(R.id.ibtn_information_setting);
        btnRegister = (Button) rootView.findViewById(R.id.btn_register);

        ibtnShopSearch.setOnClickListener(this);
        ibtnSearchShopAddress.setOnClickListener(this);
        ibtnDeliveryData.setOnClickListener(this);
        ibtnSearchDeliveryAddress.setOnClickListener(this);
        ibtnInformationSetting.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        tvShopName.setText("");
        tvShopTelNo.setText("");
        tvShopAddress.setText("");

        tvDeliveryName.setText("");
        tvDeliveryTelNo.setText("");
        tvDeliveryAddress.setText("");

        tvPickupTime.setText("");
        tvGroupTime.setText("");
        tvPrice.setText("");
        tvPaymentCode.setText("");
        tvDistance.setText("");
        tvFee.setText("");
        tvCountFee.setText("");
        tvDeliverMemo.setText("");
    }

}
