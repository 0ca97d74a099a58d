/*
 * Binds one OrderSummaryDto to a list row and keeps the row's pickup-timing indicators live.
 * setOrder fills the text fields, colors the badges and applies the KIDARI override, then calls
 * updatePickupDiff. The holder is itself the Runnable that a Handler re-posts every 500 ms, and
 * each tick recomputes the danger/warn/info icon and the elapsed-time texts from the stored order.
 * The attach listener restarts this tick chain when the row enters a window and cancels it on
 * detach. Row clicks hand the currently bound order to the listener given at construction.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.DeliveryUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;

/**
 * 배송 가능 목록 리스트
 */
public class OrderAcceptRecyclerViewHolder extends RecyclerView.ViewHolder implements Runnable, View.OnClickListener {

    /**
     * Receives the order bound when the row is tapped; the constructor requires a non-null
     * implementation because onClick calls it without a check.
     */
    public interface OrderAcceptHolderListener {
        void onOrderAcceptHolderClick(OrderSummaryDto order);
    }

    private Context context;
    /**
     * Posts this holder as a Runnable; a Handler made with the no-argument constructor runs
     * callbacks on the thread that built the holder.
     */
    private Handler handler;
    private PreferenceHelper pref;

    /**
     * Null until setOrder runs; the periodic tick reads it, which is why updatePickupDiff checks
     * for null.
     */
    private OrderSummaryDto order;

    private final View containerLayout;
    private final View contentLayout;
    private final ImageView dangerImage;
    private final ImageView warnImage;
    private final ImageView infoImage;

    private final TextView shopText;
    private final TextView statusText;
    private final TextView staffNameText;
    private final TextView feeTypeText;

    private final TextView pickupText;
    private final TextView deliveryText;
    private final TextView memoText;
    private final TextView amountText;
    private final TextView requestPaymentText;
    private final TextView deliveryFeeText;
    private final TextView pickupDtText;
    private final TextView pickupDiffText;
    private final TextView pickupDelayText;
    private final TextView pickupMinuteText;
    private OrderAcceptHolderListener listener;

    public OrderAcceptRecyclerViewHolder(Context context, View itemView, @NonNull OrderAcceptHolderListener listener) {
        super(itemView);
        this.context = context;
        handler = new Handler();
        pref = PreferenceHelper.getInstance(context);

        containerLayout = itemView;
        contentLayout = itemView.findViewById(R.id.layout_content);
        dangerImage = (ImageView) itemView.findViewById(R.id.image_danger);
        warnImage = (ImageView) itemView.findViewById(R.id.image_warn);
        infoImage = (ImageView) itemView.findViewById(R.id.image_info);

        shopText = (TextView) itemView.findViewById(R.id.text_shop);
        statusText = (TextView) itemView.findViewById(R.id.text_status);
        staffNameText = (TextView) itemView.findViewById(R.id.text_staff_name);
        feeTypeText = (TextView) itemView.findViewById(R.id.text_fee_type);
        pickupText = (TextView) itemView.findViewById(R.id.text_pickup);
        deliveryText = (TextView) itemView.findViewById(R.id.text_delivery);
        memoText = (TextView) itemView.findViewById(R.id.text_memo);
        amountText = (TextView) itemView.findViewById(R.id.text_amount);
        requestPaymentText = (TextView) itemView.findViewById(R.id.text_request_payment);
        deliveryFeeText = (TextView) itemView.findViewById(R.id.text_delivery_fee);
        pickupDtText = (TextView) itemView.findViewById(R.id.text_pickup_dt);
        pickupDiffText = (TextView) itemView.findViewById(R.id.text_pickup_diff);
        pickupDelayText = (TextView) itemView.findViewById(R.id.text_pickup_delay);
        pickupMinuteText = (TextView) itemView.findViewById(R.id.text_pickup_minute);

        this.listener = listener;
        containerLayout.setOnClickListener(this);

        // Starts the tick chain before any order is bound; ticks do nothing until setOrder stores
        // an order.
        repeatDiff();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing pending callbacks first keeps a single chain; otherwise the
                // constructor's chain and this one would both re-post, doubling the refresh rate.
                handler.removeCallbacks(OrderAcceptRecyclerViewHolder.this);
                repeatDiff();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // run() re-posts itself only when it runs, so cancelling the pending callback
                // stops the refresh until the view is attached again.
                handler.removeCallbacks(OrderAcceptRecyclerViewHolder.this);
            }
        });

        // The pickup address never gets its own visible line; its short dong name appears as a
        // prefix of the delivery line instead.
        pickupText.setVisibility(View.GONE);
    }

    /**
     * Holders are reused, so texts are rewritten and visibilities recomputed here, which hides
     * fields left over from an earlier order.
     */
    public void setOrder(OrderSummaryDto order) {
        this.order = order;

        CharSequence processStatus = CodeUtils.getOrderProcessStatus(context, order.getProcessStatusCode());
        CodeUtils.getOrderCompleteStatus(context, order.getCompleteStatusCode());
        String staffName = order.getStaffName();
        String feeType = StaffDomainType.getFeeTypeName(context, order.getFeeTypeCode());
        final String pickupAddress = order.getPickupAddress();
        final String pickupAddressBunji = order.getPickupAddressBunji();
        final String pickupAddressDetail = order.getPickupAddressDetail();
        final String pickupAddressStreet = order.getPickupAddressStreet();
        final String pickupAddressBuilding = order.getPickupAddressBuilding();
        CharSequence pickup = CodeUtils.getNewShortAddress(pickupAddress, pickupAddressBunji, pickupAddressDetail, pickupAddressStreet, pickupAddressBuilding);
        final String deliveryAddress = order.getDeliveryAddress();
        final String deliveryAddressBunji = order.getDeliveryAddressBunji();
        final String deliveryAddressDetail = order.getDeliveryAddressDetail();
        final String deliveryAddressStreet = order.getDeliveryAddressStreet();
        final String deliveryAddressBuilding = order.getDeliveryAddressBuilding();
        CharSequence delivery = CodeUtils.getNewShortAddress(deliveryAddress, deliveryAddressBunji, deliveryAddressDetail, deliveryAddressStreet, deliveryAddressBuilding);
        // Prefix is the pickup address's short dong plus " >> ", or nothing when the pickup
        // address is empty.
        CharSequence dong = TextUtils.isEmpty(pickupAddress) ? "" : CodeUtils.getShortDong(pickupAddress) + " >> ";
        // A distance of 0 adds no suffix; any other value is formatted by CodeUtils.distance and
        // wrapped in " (" and ")".
        String distance = order.getDistance() == 0 ? "" : " (" + CodeUtils.distance(order.getDistance()) + ")";
        delivery = dong + "" + delivery + distance;
        // Refreshes the indicators at once so a reused row does not show the previous order's
        // timing for up to 500 ms.
        updatePickupDiff();

        shopText.setText(order.getShopName());
        statusText.setText(processStatus);
        staffNameText.setText(staffName);
        feeTypeText.setText(feeType);
        pickupText.setText(pickup);
        deliveryText.setText(delivery);
        memoText.setText(order.getCustomerMemo());
        amountText.setText(CodeUtils.price(order.getAmount()));
        requestPaymentText.setText(CodeUtils.getOrderPayment(context, order.getRequestPaymentCodes()));
        deliveryFeeText.setText(DeliveryUtils.getDisplayDeliveryFee(order));
        pickupDtText.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));
        // Hidden only when the prefix, short delivery address and distance suffix are all blank; a
        // non-empty pickup address alone keeps it visible, because ">>" survives the trim.
        deliveryText.setVisibility(TextUtils.isEmpty(delivery.toString().trim()) ? View.GONE : View.VISIBLE);
        memoText.setVisibility(TextUtils.isEmpty(order.getCustomerMemo()) ? View.GONE : View.VISIBLE);

        int memoColor = StyleHelper.getMemoColorStyle(context, pref.getMemoColor());
        memoText.setTextColor(memoColor);

        // The background depends only on process status; the three badge methods below change a
        // badge only when its code matches one of their branches, otherwise leaving the current
        // colors as they are.
        backgrounColor(order.getProcessStatusCode());
        shopTextRoundColor(order.getPaymentCashTypeCode());
        paymentRoundColor(order.getRequestPaymentCodes());
        feeTypeRoundColor(order.getFeeTypeCode());

        // Runs after the common binding, so its texts replace the shop name and delivery line set
        // above; delivery visibility stays as computed from the combined string.
        if("KIDARI".equals(order.getPartnerCode())) {
            setKidariOrder(order);
        }
    }

    /**
     * For KIDARI orders the shop badge shows a fixed message, and the delivery line shows the
     * pickup's short address instead of the delivery address.
     */
    private void setKidariOrder(OrderSummaryDto order) {
        final String pickupAddress = order.getPickupAddress();
        final String pickupAddressBunji = order.getPickupAddressBunji();
        final String pickupAddressDetail = order.getPickupAddressDetail();
        final String pickupAddressStreet = order.getPickupAddressStreet();
        final String pickupAddressBuilding = order.getPickupAddressBuilding();
        CharSequence pickup = CodeUtils.getNewShortAddress(pickupAddress, pickupAddressBunji, pickupAddressDetail, pickupAddressStreet, pickupAddressBuilding);

        shopText.setText(context.getString(R.string.kidari_order_message));
        pickupText.setText("");
        deliveryText.setText(pickup);
    }

    /**
     * DB gives a blue fill and DP a brown one; every other status, null included, restores the
     * default background drawable.
     */
    private void backgrounColor(DomainType.ProcessStatusCode processStatusCode) {
        if (processStatusCode == DomainType.ProcessStatusCode.DB) {
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color_blue));
        } else if (processStatusCode == DomainType.ProcessStatusCode.DP) {
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color_brown));
        } else {
            contentLayout.setBackgroundResource(R.drawable.view_background_def);
        }
    }

    private void shopTextRoundColor(DomainType.PaymentCashTypeCode paymentCashTypeCode) {
        // mutate() gives this view its own drawable state, so changing the fill does not recolor
        // other views that share the background resource; the cast requires the layout background
        // to be a GradientDrawable.
        GradientDrawable myGrad = (GradientDrawable) shopText.getBackground().mutate();

        if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.T) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_purple));
            shopText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.D) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_green));
            shopText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.M) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_yellow));
            shopText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Codes are checked in the order A, C, T, so a set holding several codes is colored by the
     * first match; T clears the fill but keeps the text color, and the set must not be null.
     */
    private void paymentRoundColor(Set<DomainType.PaymentCode> paymentCodes) {
        GradientDrawable myGrad = (GradientDrawable) requestPaymentText.getBackground().mutate();

        if (paymentCodes.contains(DomainType.PaymentCode.A)) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_purple));
            requestPaymentText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (paymentCodes.contains(DomainType.PaymentCode.C)) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_green));
            requestPaymentText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (paymentCodes.contains(DomainType.PaymentCode.T)) {
            myGrad.setColor(Color.TRANSPARENT);
        }
    }

    private void feeTypeRoundColor(DomainType.FeeTypeCode feeTypeCode) {
        GradientDrawable myGrad = (GradientDrawable) feeTypeText.getBackground().mutate();

        if (feeTypeCode == DomainType.FeeTypeCode.S) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_purple));
            feeTypeText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (feeTypeCode == DomainType.FeeTypeCode.F) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_green));
            feeTypeText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        } else if (feeTypeCode == DomainType.FeeTypeCode.P) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_yellow));
            feeTypeText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Icons and texts come from the gap DateUtils.diff reports between the pickup delay time and
     * now, then from three order timestamps, all of which must be non-null.
     */
    private void updatePickupDiff() {

        if(order != null) {
            long tenMinutes = 1000 * 60 * 10;
            long fifteenMinutes = 1000 * 60 * 15;
            long pickupDiff = DateUtils.diff(order.getPickupDelayDt(), DateUtils.currentDate(0));
            // Exactly one icon ends up visible: danger above 15 minutes, warn above 10 up to 15,
            // otherwise info. Example: a 12-minute gap is 720000 ms, over 600000 but not over
            // 900000, so only warn shows.
            boolean isDanger = pickupDiff > fifteenMinutes;
            boolean isWarn = pickupDiff > tenMinutes;

            dangerImage.setVisibility(isDanger ? View.VISIBLE : View.GONE);
            warnImage.setVisibility(isDanger || !isWarn ? View.GONE : View.VISIBLE);
            infoImage.setVisibility(isDanger || isWarn ? View.GONE : View.VISIBLE);

            String pickupTimeDiff = DateUtils.diff2string(pickupDiff, false);
            pickupDiffText.setText(pickupTimeDiff);

            long  pickupRequestDt = order.getPickupRequestDt().getTime();
            long  pickupDelayDt = order.getPickupDelayDt().getTime();
            long  requestDt = order.getRequestDt().getTime();

            String pickupDelayMin = "";
            if(pickupRequestDt != pickupDelayDt) {
                // Integer division truncates to whole minutes: a 25 min 30 s delay is 1530000 ms,
                // /60 gives 25500, /1000 gives 25, producing "(25분)".
                pickupDelayMin = "(" + ((pickupDelayDt - pickupRequestDt)/60/1000) + "분)";
                pickupDelayText.setText(pickupDelayMin);
            }

            String pickupMinute = "";
            // Only BAEMINRIDE orders show the minutes between the request time and the requested
            // pickup time, trimmed and wrapped as "(N분)".
            if ("BAEMINRIDE".equals(order.getPartnerCode())) {
                pickupMinute = DateUtils.diff2minute((pickupRequestDt - requestDt));
                pickupMinute = String.format("(%s)", pickupMinute.trim()+"분");
                pickupMinuteText.setText(pickupMinute);
            }

            // Visibility follows the local strings rather than the views, so text kept from an
            // earlier order is hidden when this order has no delay or is not BAEMINRIDE.
            pickupDelayText.setVisibility(TextUtils.isEmpty(pickupDelayMin) ? View.GONE : View.VISIBLE);
            pickupMinuteText.setVisibility(TextUtils.isEmpty(pickupMinute) ? View.GONE : View.VISIBLE);

        }
    }

    private void repeatDiff() {
        // Each call schedules exactly one run(), and run() calls this again, so once started the
        // refresh repeats every 500 ms while the row is attached to a window.
        handler.postDelayed(this, 500);
    }

    @Override
    public void run() {
        updatePickupDiff();
        repeatDiff();
    }

    @Override
    public void onClick(View v) {
        // Passes whatever order is bound now, which is null if the row is tapped before setOrder.
        listener.onOrderAcceptHolderClick(order);
    }

}
