/*
 * Drives the staff screen for entering a new delivery order. The flow runs as a chain of dialogs:
 * a session callback opens shop search, and choosing a shop loads its settings and opens delivery
 * search. Choosing a delivery address opens the order-information dialog and computes the
 * distance. When a shop, a delivery address and a price are all known, a price request is sent,
 * and its fees are shown. The fields hold the shared state (shop, settings, delivery data, extra
 * time, price, payment codes, distance, amount) that the register button turns into an order
 * request; the listener is told once the server accepts it.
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
import kr.co.galvazo.app.common.model.dto.ShopSettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderPriceRequest;
import kr.co.galvazo.app.common.packet.request.OrderRequestRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.response.OrderPriceResponse;
import kr.co.galvazo.app.common.packet.response.OrderRequestResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeliveryDataDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderInformationDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSearchDialogFragment;

import retrofit2.Call;

/**
 * Acts as the callback target of every dialog it opens, so each dialog result comes back through
 * one of the interface methods below and updates the shared fields.
 */
public class OrderNewFragment extends BaseFragment implements View.OnClickListener, ShopSearchDialogFragment.ShopSearchListener, DeliveryDataDialogFragment.deliveryDataDialogListener, OrderInformationDialogFragment.OrderInformationListener, OrderDeliverySearchDialogFragment.OrderDeliverySearchListener, AddressFindDialogFragment.AddressFindDialogListener {

    private Context context;

    /**
     * Shop chosen in the shop search dialog; null until then, and registering is refused while it
     * is null.
     */
    private ShopDetailDto shop;
    private JusoCompanyDto detail;
    /**
     * Straight-line metres from the shop to the delivery point, set by distanceCal; it is 0 when
     * the delivery coordinates are 0, and it is truncated to int when sent.
     */
    private double distance;
    /**
     * Both fees come only from the price response and are only displayed; the order form does not
     * send them.
     */
    private double totalFee;
    private double countFee;
    /**
     * Order amount parsed from price; it is sent with both the price request and the order
     * request.
     */
    private double amount;

    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment recreated by
     * the system has it null; responseOrderRequest then falls back to the host activity.
     */
    private orderNewListener listner;

    /**
     * Extra pickup time in seconds from the information dialog; dateCal uses it in whole minutes.
     */
    private int plusTime;
    /**
     * Null until the information dialog returns; registering needs it non-null.
     */
    private Set<DomainType.PaymentCode> paymentCodeSet;

    /**
     * Formatted by dateCal as "yyyy-MM-dd" and "HH:mm:00"; requests rebuild a Date by joining the
     * two with a space.
     */
    private String pickupDate;
    private String pickupTime;
    /**
     * Price as typed in the information dialog; it may be null or blank.
     */
    private String price;
    private String memo;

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
    private TextView tvDistance;
    private TextView tvFee;
    private TextView tvCountFee;
    private TextView tvDeliverMemo;
    private ImageButton ibtnShopSearch;
    private ImageButton ibtnDeliveryData;
    private ImageButton ibtnSearchDeliveryAddress;
    private ImageButton ibtnInformationSetting;
    private Button btnRegister;

    private String deliveryName;
    private String deliveryTelNo;
    private AddressDto deliveryData;

    /**
     * Shop settings from the shop detail response; null until that response arrives, which
     * showInformationDialog checks before opening.
     */
    private ShopSettingDto shopSettingDto;
    private ShopService shopService;
    private OrderPriceService orderPriceService;
    private OrderService orderService;

    /**
     * Kept while the information dialog is open so that onShopGroup can pass group data to it;
     * cleared when the dialog is dismissed.
     */
    OrderInformationDialogFragment orderInformationDialogFragment;

    /**
     * The listener is stored on the instance directly, and the Bundle stays empty.
     */
    public static OrderNewFragment newInstance(@NonNull orderNewListener l) {
        Bundle args = new Bundle();
        OrderNewFragment fragment = new OrderNewFragment();
        fragment.setArguments(args);
        fragment.listner = l;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_new, container, false);

        context = getContext();

        // All three services come from the shared ServiceUtils instance; the request methods below
        // need them, so they must be set before any click.
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        orderPriceService = serviceUtils.getService(OrderPriceService.class);
        orderService = serviceUtils.getService(OrderService.class);

        createRootView(rootView);
        setTitle(R.string.new_order);

        return rootView;
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        try {
            showShopSearchDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views bound in createRootView.
        if (v == ibtnShopSearch) {
            showShopSearchDialog();
        } else if (v == ibtnDeliveryData) {
            showDeliveryDataDialog();
        } else if (v == ibtnSearchDeliveryAddress) {
            showDeliverySearchDialog();
        } else if (v == ibtnInformationSetting) {
            showInformationDialog();
        } else if (v == btnRegister) {
            requestOrderRequest();
        }
    }

    @Override
    public void onShopSearchDialogSelected(ShopDetailDto shop) {
        this.shop = shop;
        shopEdit();
        showDeliverySearchDialog();
    }

    @Override
    public void onDeliveryDialogSelected(String name, String telNo) {
        tvDeliveryName.setText(name);
        tvDeliveryTelNo.setText(telNo);
        this.deliveryName = name;
        this.deliveryTelNo = telNo;
    }

    @Override
    public void onOrderInformationData(int plusTime, String price, Set<DomainType.PaymentCode> paymentCodeSet, String memo) {
        this.plusTime = plusTime;
        this.price = price;
        this.paymentCodeSet = paymentCodeSet;
        this.memo = memo;

        // Runs before tvPickupTime is set so that pickupDate and pickupTime hold the values
        // recomputed here with the chosen extra time, whether or not a price request is made.
        dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);
        requestOrderPrice();

        // Payment text is built from the whole code set, so removing a code in the dialog removes
        // it from the label as well.
        CharSequence requestPayment = CodeUtils.getOrderPayment(context, paymentCodeSet);

        tvPickupTime.setText(pickupDate + " " + pickupTime);
        // A blank or null price leaves the previous price text on screen; a non-blank, non-numeric
        // value would make Integer.parseInt throw.
        if (price != null && !price.trim().equals("")) {
            String priceText = StaffCodeUtils.price(Integer.parseInt(price));
            tvPrice.setText(priceText);
        }
        tvPaymentCode.setText(requestPayment);
        tvDeliverMemo.setText(memo);
    }

    @Override
    public void onOrderInformationDismiss() {
        orderInformationDialogFragment = null;
    }

    @Override
    public void onOrderDeliverySearchData(AddressDto addressDto, String deliveryName, String deliveryTelNo, OrderDeliverySearchDialogFragment.PositionType positionType) {
        this.deliveryName = deliveryName;
        this.deliveryTelNo = deliveryTelNo;
        this.deliveryData = addressDto;

        tvDeliveryName.setText(deliveryName);
        tvDeliveryTelNo.setText(deliveryTelNo);
        tvDeliveryAddress.setText(deliveryData.getAddress() + " " + deliveryData.getAddressBunji() + " " + deliveryData.getAddressDetail());

        showInformationDialog();
        // Runs after the information dialog is shown; when coordinates exist it also triggers a
        // price request, which is skipped while price is still null.
        distanceCal();
    }

    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        this.deliveryData = address;
        distanceCal();
    }

    private void shopEdit() {
        // The detail request is asynchronous, so shopSettingDto is filled in later, while the
        // summary fields below are shown at once from the selected shop.
        requestDetailShopInfo(shop.getNo());

        String shopName = shop.getName();
        String shopTelNo = shop.getTelNo();
        String shopAddress = shop.getAddress();
        String shopAddressBunji = shop.getAddressBunji();
        String shopAddressDetail = shop.getAddressDetail();

        tvShopName.setText(shopName);
        tvShopTelNo.setText(shopTelNo);
        tvShopAddress.setText(shopAddress + " " + shopAddressBunji + " " + shopAddressDetail);

        // Shows the group delay, then recomputes the distance, since a delivery address may
        // already be chosen.
        onShopGroup(shop.getGroup());
        distanceCal();
    }

    private void requestDetailShopInfo(int shopNo) {
        // With no session nothing is sent, and shopSettingDto stays as it was.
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
        } // end if session
    }

    private void requestOrderRequest() {
        // Registering needs a shop and payment codes; the delivery address and the price are
        // optional here.
        if (shop != null && paymentCodeSet != null) {
            // Pickup time is recomputed from the current clock, so it reflects the moment of
            // registering rather than when the dialog closed.
            dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);
            // The amount field is set from price here, so form.setAmount below gets the current
            // price even with no delivery address. The fee response arrives later and changes
            // nothing in this form. If price is still null, amount keeps its previous value.
            if (price != null) {
                amount = StaffCodeUtils.returnDouble(price);
            }
            requestOrderPrice();

            TokenInfo session = getSession();
            if (session != null) {
                String token = session.getToken();

                int shopNo = shop.getNo();
                SimpleDateFormat saleDate = new SimpleDateFormat("yyyyMMddHHmmss");
                Calendar cal = Calendar.getInstance();
                // Sale number is the current time as 14 digits, year through second, so two orders
                // in the same second get the same value.
                String saleNo = saleDate.format(cal.getTime());

                // Pickup name and phone come from the views, which shopEdit filled from the
                // selected shop.
                String shopName = tvShopName.getText().toString();
                String telNo = tvShopTelNo.getText().toString();

                String pickupAddress = shop.getAddress();
                String pickupAddressBunji = shop.getAddressBunji();
                String pickupAddressDetail = shop.getAddressDetail();
                double pickupLng = shop.getLng();
                double pickupLat = shop.getLat();

                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pickupRequestDt = null;
                Date deliveryRequestDt = null;
                try {
                    // the seconds field ends up as 59
                    String pickupTime = this.pickupTime + "59";
                    pickupRequestDt = date.parse(pickupDate + " " + pickupTime);
                    // Delivery request time is the same instant used for the sale number, not a
                    // time derived from the pickup time.
                    deliveryRequestDt = cal.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Recipient name and phone are read from the views, which both delivery callbacks
                // keep in step with the fields.
                String deliveryName = tvDeliveryName.getText().toString();
                String deliveryTelNo = tvDeliveryTelNo.getText().toString();

                // Without a delivery address the form gets empty strings and zero coordinates
                // rather than nulls.
                String deliveryAddress = deliveryData == null ? "" : deliveryData.getAddress();
                String deliveryAddressBunji = deliveryData == null ? "" : deliveryData.getAddressBunji();
                String deliveryAddressDetail = deliveryData == null ? "" : deliveryData.getAddressDetail();
                String deliveryAddressStreet = deliveryData == null ? "" : deliveryData.getAddressStreet();
                String deliveryAddressBuilding = deliveryData == null ? "" : deliveryData.getAddressBuilding();

                double deliveryLng = deliveryData == null ? 0 : deliveryData.getLng();
                double deliveryLat = deliveryData == null ? 0 : deliveryData.getLat();
                double deliveryX = deliveryData == null ? 0 : deliveryData.getX();
                double deliveryY = deliveryData == null ? 0 : deliveryData.getY();
                String deliverMemo = tvDeliverMemo.getText().toString();

                // These codes come from the setting carried by the selected shop summary, not from
                // shopSettingDto.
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
                form.setPickupRequestDt(pickupRequestDt);
                form.setDeliveryName(deliveryName);
                form.setDeliveryTelNo(deliveryTelNo);
                form.setDeliveryAddress(deliveryAddress);
                form.setDeliveryAddressBunji(deliveryAddressBunji);
                form.setDeliveryAddressDetail(deliveryAddressDetail);
                form.setDeliveryAddressStreet(deliveryAddressStreet);
                form.setDeliveryAddressBuilding(deliveryAddressBuilding);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                form.setDeliveryX(deliveryX);
                form.setDeliveryY(deliveryY);
                form.setDeliveryRequestDt(deliveryRequestDt);
                // Fractional metres are dropped; for example, 1234.9 is sent as 1234.
                form.setDistance((int) distance);
                form.setAmount(amount);
                form.setRequestPaymentCodes(paymentCodeSet);
                form.setFeeTypeCode(feeTypeCode);
                form.setAmountTypeCode(amountTypeCode);
                form.setPaymentCashTypeCode(paymentCashTypeCode);
                form.setCustomerMemo(deliverMemo);

                // When OrderUtils.isLocationCheck accepts these coordinates, the distance just set
                // is overwritten with 0.
                if (OrderUtils.isLocationCheck(deliveryLat, deliveryLng, pickupLat, pickupLng)) {
                    form.setDistance(0);
                }

                form.setKindCode(DomainType.KindCode.F);

                String deviceId = EnvironmentUtils.getDeviceId(context);
                form.setDeviceId(deviceId);

                OrderRequestRequest request = new OrderRequestRequest(token, form);

                Call<OrderRequestResponse> call = orderService.request(request);
                // The listener is notified only on success; other outcomes are left to
                // ServiceCallback.
                call.enqueue(new ServiceCallback<OrderRequestResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(OrderRequestResponse response) {
                        responseOrderRequest(response);
                    }
                });
            }
        } else if (shop == null && paymentCodeSet != null) {
            Toast.makeText(context, getString(R.string.new_order_shop_null), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, getString(R.string.new_order_shop_delivery_null), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestOrderPrice() {
        // A price is only requested once shop, delivery address and price are all known; otherwise
        // the fee views keep their last values.
        if (shop != null && deliveryData != null && price != null) {
            TokenInfo session = getSession();
            if (session != null) {
                String token = session.getToken();
                OrderPriceRequest.Form form = new OrderPriceRequest.Form();
                int shopNo = shop.getNo();

                // Needs shopSettingDto to be loaded, and it refreshes the shared pickup fields as
                // a side effect.
                dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);

                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date pickupRequestDt = null;
                try {
                    pickupRequestDt = date.parse(pickupDate + " " + pickupTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Updates the shared amount, which a later register then sends.
                amount = StaffCodeUtils.returnDouble(price);
                double deliveryLng = deliveryData.getLng();
                double deliveryLat = deliveryData.getLat();

                form.setShopNo(shopNo);
                form.setPickupRequestDt(pickupRequestDt);
                form.setAmount(amount);
                form.setDeliveryLng(deliveryLng);
                form.setDeliveryLat(deliveryLat);
                // Uses the distance from the last distanceCal, without the zero override applied
                // on register.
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

    private void responseDetailShopInfo(ShopInfoResponse response) {
        // Stores the setting that both dateCal callers and the information dialog depend on.
        shopSettingDto = response.getBody().getSetting();
        int pickupSeconds = shopSettingDto.getRequestPickupSeconds();
        // A zero pickup time skips the calculation, so pickupDate and pickupTime keep their
        // previous values, null on a fresh screen.
        if (pickupSeconds != 0) {
            dateCal(pickupSeconds, plusTime);
        }
    }

    private void responseOrderPrice(OrderPriceResponse response) {
        // The response values replace the fees and are shown formatted by StaffCodeUtils.price.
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
        // Falls back to the host activity when no listener was stored, for example after the
        // fragment was recreated.
        if (listner == null && getActivity() instanceof orderNewListener) {
            listner = (orderNewListener) getActivity();
        }
        if (listner != null) {
            listner.orderNewFinish();
        }
    }

    private void distanceCal() {
        // Nothing happens until both a shop and a delivery address exist, so no price request is
        // made before that.
        if (shop != null && deliveryData != null) {
            // A zero latitude or longitude counts as unknown: the distance is reset to 0 and
            // blanked, and the price is still requested.
            if (deliveryData.getLat() != 0.0 && deliveryData.getLng() != 0.0) {
                Location shopLocation = new Location("shop");
                shopLocation.setLatitude(shop.getLat());
                shopLocation.setLongitude(shop.getLng());

                Location deliveryLocation = new Location("delivery");
                deliveryLocation.setLatitude(deliveryData.getLat());
                deliveryLocation.setLongitude(deliveryData.getLng());

                // distanceTo returns metres along the earth's surface as a float, which is widened
                // into the double field.
                distance = shopLocation.distanceTo(deliveryLocation);
                tvDistance.setText(StaffCodeUtils.meter(distance));
            } else {
                distance = 0;
                tvDistance.setText("");
            }
            requestOrderPrice();
        }
    }

    private void dateCal(int pickupSeconds, int plusTime) {
        // Each value is cut to whole minutes separately, so 1200 and 600 seconds give 20 + 10 = 30
        // minutes, while 90 and 90 seconds give 1 + 1 = 2, not 3.
        int pickupMinute = (pickupSeconds / 60) + (plusTime / 60);
        SimpleDateFormat sdformatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");

        Calendar cal = Calendar.getInstance();

        // Adds the minutes to the current time; the time format then sets the seconds to zero.
        cal.add(Calendar.MINUTE, pickupMinute);

        pickupDate = sdformatDate.format(cal.getTime());
        pickupTime = sdformatTime.format(cal.getTime());
    }

    private void showShopSearchDialog() {
        // A new dialog is created on each call, and this fragment is passed as its listener.
        ShopSearchDialogFragment dialog = ShopSearchDialogFragment.newInstance(this);
        dialog.show(getFragmentManager(), ShopSearchDialogFragment.class.getName());
    }

    private void showDeliveryDataDialog() {
        // Prefills the dialog with the trimmed name and phone currently on screen.
        String name = tvDeliveryName.getText().toString().trim();
        String telNo = tvDeliveryTelNo.getText().toString().trim();

        DeliveryDataDialogFragment deliveryDataDialogFragment = DeliveryDataDialogFragment.newInstance(name, telNo, this);
        deliveryDataDialogFragment.show(getFragmentManager(), DeliveryDataDialogFragment.class.getName());
    }

    private void showDeliverySearchDialog() {
        // Passes the current recipient, the Delivery position type and the selected shop; the
        // three nulls leave the remaining arguments unset.
        OrderDeliverySearchDialogFragment dialog = OrderDeliverySearchDialogFragment.newInstance(this, deliveryName, deliveryTelNo, OrderDeliverySearchDialogFragment.PositionType.Delivery, null, null, null, shop);
        dialog.show(getFragmentManager(), OrderDeliverySearchDialogFragment.class.getName());
    }

    private void showInformationDialog() {
        // The information dialog needs the shop settings, so it shows the missing-shop message
        // until the detail response has arrived.
        if (shopSettingDto == null) {
            Toast.makeText(context, getString(R.string.new_order_shop_null), Toast.LENGTH_SHORT).show();
        } else {
            orderInformationDialogFragment = OrderInformationDialogFragment.newInstance(shop.getGroup(), shopSettingDto, price, paymentCodeSet, memo, this);
            orderInformationDialogFragment.show(getFragmentManager(), OrderInformationDialogFragment.class.getName());
        }
    }

    public void onShopGroup(ShopGroupSummaryDto shopGroupDto) {
        // Reads the group from shop rather than from the parameter; the delay is shown in whole
        // minutes and left blank when it is zero.
        if (shop.getGroup() == null) {
            tvGroupTime.setText("");
        } else {
            int orderDelayMinute = shop.getGroup().getOrderDelaySeconds() / 60;
            tvGroupTime.setText(orderDelayMinute == 0 ? "" : "지연시간 : + " + orderDelayMinute + "분");
        }

        // Passes the group to the information dialog only while it is open.
        if (orderInformationDialogFragment != null) {
            orderInformationDialogFragment.groupCallback(shopGroupDto);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        return super.onFragmentBackPressed();
    }

    /**
     * Implemented by whoever should close or leave this screen once an order is registered.
     */
    public interface orderNewListener {
        void orderNewFinish();
    }

    private void createRootView(View rootView) {
        // Binds every view used above and makes this fragment the click handler for the five
        // buttons, then clears all texts so the screen starts empty.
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
        ibtnDeliveryData = (ImageButton) rootView.findViewById(R.id.ibtn_delivery_data);
        ibtnSearchDeliveryAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_delivery_address);
        ibtnInformationSetting = (ImageButton) rootView.findViewById(R.id.ibtn_information_setting);
        btnRegister = (Button) rootView.findViewById(R.id.btn_register);

        ibtnShopSearch.setOnClickListener(this);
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
