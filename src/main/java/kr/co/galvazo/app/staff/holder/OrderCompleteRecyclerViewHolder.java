/*
 * Binds one completed-order OrderSummaryDto to a list row. setOrder builds the display strings and
 * writes them into the text views, including the requested and completed payment methods and the
 * completion time. It then colors the shop, payment and fee badges and finally applies the KIDARI
 * override. The row has no timer and no status background; its only interaction is a click that
 * forwards the bound order to the listener given at construction.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
 *
 * 배송 완료 목록 리스트
 */
public class OrderCompleteRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Implemented by the list owner and called on each row tap with the bound order; it must be
     * non-null because onClick calls it unchecked.
     */
    public interface OrderCompleteHolderListListener {
        void onOrderCompleteHolderClick(OrderSummaryDto order);
    }

    private Context context;
    private PreferenceHelper pref;

    /**
     * Null until setOrder is called; onClick passes it on as is.
     */
    private OrderSummaryDto order;

    private final View containerLayout;
    private final TextView shopText;
    private final TextView statusText;
    private final TextView staffNameText;
    private final TextView feeTypeText;

    private final TextView pickupText;
    private final TextView deliveryText;
    private final TextView memoText;
    private final TextView amountText;
    private final TextView requestPaymentText;
    private final TextView completePaymentText;
    private final TextView deliveryFeeText;
    private final TextView pickupDtText;
    private final TextView deliveryCompleteDtText;
    private OrderCompleteHolderListListener listener;

    /**
     * Each view is looked up by id once here, so later binds only set values; the preference
     * helper is also fetched once and reused.
     */
    public OrderCompleteRecyclerViewHolder(Context context, View itemView, @NonNull OrderCompleteHolderListListener listener) {
        super(itemView);
        this.context = context;
        pref = PreferenceHelper.getInstance(context);
        containerLayout = itemView;
        shopText = (TextView) itemView.findViewById(R.id.text_shop);
        statusText = (TextView) itemView.findViewById(R.id.text_status);
        staffNameText = (TextView) itemView.findViewById(R.id.text_staff_name);
        feeTypeText = (TextView) itemView.findViewById(R.id.text_fee_type);

        pickupText = (TextView) itemView.findViewById(R.id.text_pickup);
        deliveryText = (TextView) itemView.findViewById(R.id.text_delivery);
        memoText = (TextView) itemView.findViewById(R.id.text_memo);
        amountText = (TextView) itemView.findViewById(R.id.text_amount);
        requestPaymentText = (TextView) itemView.findViewById(R.id.text_request_payment);
        completePaymentText = (TextView) itemView.findViewById(R.id.text_complete_payment);
        deliveryFeeText = (TextView) itemView.findViewById(R.id.text_delivery_fee);
        pickupDtText = (TextView) itemView.findViewById(R.id.text_pickup_dt);
        deliveryCompleteDtText = (TextView) itemView.findViewById(R.id.text_delivery_complete_dt);
        this.listener = listener;

        containerLayout.setOnClickListener(this);

        // The pickup view stays hidden; the pickup area appears only as the dong prefix of the
        // delivery line.
        pickupText.setVisibility(View.GONE);
    }

    /**
     * Holders are reused across orders, so each call rewrites the texts and recomputes memo and
     * delivery visibility; the order and its payment code sets must be non-null.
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
        // The delivery line is the pickup dong plus " >> ", then the short delivery address, then
        // " (distance)" when the distance is non-zero; an empty pickup address drops the prefix.
        CharSequence dong = TextUtils.isEmpty(pickupAddress) ? "" : CodeUtils.getShortDong(pickupAddress) + " >> ";
        String distance = order.getDistance() == 0 ? "" : " (" + CodeUtils.distance(order.getDistance()) + ")";
        delivery = dong + "" + delivery + distance;

        shopText.setText(order.getShopName());
        statusText.setText(processStatus);
        staffNameText.setText(staffName);
        feeTypeText.setText(feeType);
        pickupText.setText(pickup);
        deliveryText.setText(delivery);
        memoText.setText(order.getCustomerMemo());
        amountText.setText(CodeUtils.price(order.getAmount()));
        requestPaymentText.setText(CodeUtils.getOrderPayment(context, order.getRequestPaymentCodes()));
        // Completed payment codes use the same formatter as the requested ones, but only the
        // requested-payment badge is recolored below.
        completePaymentText.setText(CodeUtils.getOrderPayment(context, order.getCompletePaymentCodes()));
        deliveryFeeText.setText(DeliveryUtils.getDisplayDeliveryFee(order));
        // The pickup time shown is the delay time, not the requested pickup time, followed by the
        // completion time.
        pickupDtText.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));
        deliveryCompleteDtText.setText(DateUtils.formatDatetime(order.getDeliveryCompleteDt()));
        // The line hides only when prefix, address and distance are all blank after trimming.
        deliveryText.setVisibility(TextUtils.isEmpty(delivery.toString().trim()) ? View.GONE : View.VISIBLE);
        memoText.setVisibility(TextUtils.isEmpty(order.getCustomerMemo()) ? View.GONE : View.VISIBLE);

        // Memo color is read from the saved preference on every bind, so a changed setting shows
        // the next time a row is bound.
        int memoColor = StyleHelper.getMemoColorStyle(context, pref.getMemoColor());
        memoText.setTextColor(memoColor);

        // Each badge method changes colors only for the codes it lists and leaves other codes with
        // their current colors.
        shopTextRoundColor(order.getPaymentCashTypeCode());
        paymentRoundColor(order.getRequestPaymentCodes());
        feeTypeRoundColor(order.getFeeTypeCode());

        // Placed after the common binding, so its texts replace the shop name and delivery line;
        // delivery visibility stays as computed from the combined string.
        if("KIDARI".equals(order.getPartnerCode())) {
            setKidariOrder(order);
        }
    }

    /**
     * The shop badge shows a fixed message and the delivery line shows the pickup's short address;
     * pickupText is cleared even though it is hidden.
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

    private void shopTextRoundColor(DomainType.PaymentCashTypeCode paymentCashTypeCode) {
        // mutate() separates this drawable's state from the shared resource, so recoloring one
        // row's badge leaves other rows alone; the background must be a GradientDrawable or the
        // cast fails.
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
     * First match wins in the order A, C, T; with T only the fill becomes transparent, and the
     * text color stays as an earlier bind left it.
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

    /**
     * S gets purple and F green with the main theme text color, P gets yellow with black text; any
     * other fee type leaves both colors unchanged.
     */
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

    @Override
    public void onClick(View v) {
        listener.onOrderCompleteHolderClick(order);
    }

}
