/*
 * Displays one waiting order in a list and keeps its timing indicators live. setOrder stores the
 * order and fills shop, address, memo, amount, payment and fee texts, then applies status,
 * cash-type and payment colours; for a KIDARI partner it finally overrides the shop and address
 * texts. The holder is its own Runnable: the constructor starts a loop in which run() refreshes
 * the assignment-delay countdown and the pickup-deadline icons and texts every 500 ms and then
 * reposts itself. Attaching the row to a window restarts that loop and detaching stops it. Row
 * taps reach the listener only while no delay countdown is showing, and map taps always do.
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
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.DeliveryUtils;

public class OrderReadyRecyclerViewHolder extends RecyclerView.ViewHolder implements Runnable, View.OnClickListener {

    public interface OrderReadyHolderListener {
        void onOrderReadyHolderClick(OrderSummaryDto order);

        void onOrderReadyHolderMap(OrderSummaryDto order);
    }

    private Context context;
    /**
     * Created without a looper, so it posts to the looper of the thread that builds the holder;
     * run() changes views, so that has to be the UI thread.
     */
    private Handler handler;
    private PreferenceHelper pref;

    private final View containerLayout;
    private final View contentLayout;
    private final ImageView dangerImage;
    private final ImageView warnImage;
    private final ImageView infoImage;

    private final TextView shopText;
    private final TextView delaySecondsText;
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
    private final View mapButton;

    /**
     * Null until the first setOrder; both update methods return early while it is null, so the
     * loop can run before any order is bound.
     */
    private OrderSummaryDto order;
    private OrderReadyHolderListener listener;

    public OrderReadyRecyclerViewHolder(Context context, View itemView, @NonNull OrderReadyHolderListener listener) {
        super(itemView);
        this.context = context;
        this.handler = new Handler();

        this.pref = PreferenceHelper.getInstance(context);

        this.containerLayout = itemView;
        this.contentLayout = itemView.findViewById(R.id.layout_content);
        this.dangerImage = (ImageView) itemView.findViewById(R.id.image_danger);
        this.warnImage = (ImageView) itemView.findViewById(R.id.image_warn);
        this.infoImage = (ImageView) itemView.findViewById(R.id.image_info);

        this.shopText = (TextView) itemView.findViewById(R.id.text_shop);
        this.delaySecondsText = (TextView) itemView.findViewById(R.id.text_delay_seconds);
        this.pickupText = (TextView) itemView.findViewById(R.id.text_pickup);
        this.deliveryText = (TextView) itemView.findViewById(R.id.text_delivery);
        this.memoText = (TextView) itemView.findViewById(R.id.text_memo);
        this.amountText = (TextView) itemView.findViewById(R.id.text_amount);
        this.requestPaymentText = (TextView) itemView.findViewById(R.id.text_request_payment);
        this.deliveryFeeText = (TextView) itemView.findViewById(R.id.text_delivery_fee);
        this.pickupDtText = (TextView) itemView.findViewById(R.id.text_pickup_dt);

        this.pickupDiffText = (TextView) itemView.findViewById(R.id.text_pickup_diff);
        this.pickupDelayText = (TextView) itemView.findViewById(R.id.text_pickup_delay);
        this.pickupMinuteText = (TextView) itemView.findViewById(R.id.text_pickup_minute);
        this.mapButton = itemView.findViewById(R.id.button_map);

        // Click listener
        this.listener = listener;
        containerLayout.setOnClickListener(this);
        mapButton.setOnClickListener(this);

        // Init
        delaySecondsText.setVisibility(View.GONE);

        // Starts the loop before the row is attached; the attach callback removes pending posts
        // before posting again, so only one chain of run() calls is active per holder.
        repeatDiff();
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.removeCallbacks(OrderReadyRecyclerViewHolder.this);
                repeatDiff();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Without this, the self-reposting loop would keep running and keep the holder
                // referenced from the Handler while its row is off screen.
                handler.removeCallbacks(OrderReadyRecyclerViewHolder.this);
            }
        });

        // The pickup line stays hidden; setOrder and setKidariOrder still write text into it.
        pickupText.setVisibility(View.GONE);
    }

    /**
     * order must be non-null, since its getters are called without checks.
     */
    public void setOrder(OrderSummaryDto order) {
        this.order = order;

        // Pickup Address
        String pickupAddress = order.getPickupAddress();
        String pickupAddressBunji = order.getPickupAddressBunji();
        String pickupAddressDetail = order.getPickupAddressDetail();
        String pickupAddressStreet = order.getPickupAddressStreet();
        String pickupAddressBuilding = order.getPickupAddressBuilding();
        CharSequence pickup = CodeUtils.getNewShortAddress(pickupAddress, pickupAddressBunji, pickupAddressDetail, pickupAddressStreet, pickupAddressBuilding);

        // Delivery Address
        String deliveryAddress = order.getDeliveryAddress();
        String deliveryAddressBunji = order.getDeliveryAddressBunji();
        String deliveryAddressDetail = order.getDeliveryAddressDetail();
        String deliveryAddressStreet = order.getDeliveryAddressStreet();
        String deliveryAddressBuilding = order.getDeliveryAddressBuilding();
        CharSequence delivery = CodeUtils.getNewShortAddress(deliveryAddress, deliveryAddressBunji, deliveryAddressDetail, deliveryAddressStreet, deliveryAddressBuilding);

        CharSequence dong = "";
        if (!TextUtils.isEmpty(pickupAddress)) {
            // The pickup district goes in front of the delivery address, joined by " >> ", only
            // when a pickup address exists.
            dong = CodeUtils.getShortDong(pickupAddress) + " >> ";
        }

        String distance = "";
        // A distance of exactly 0 adds nothing; any other value is formatted and appended in
        // parentheses.
        if(order.getDistance() != 0) {
            distance = " ("+CodeUtils.distance(order.getDistance())+")";
        }

        // The result reads "<pickup dong> >> <short delivery address> (<distance>)", with each
        // missing part dropped.
        delivery = dong + "" + delivery + distance;


        // Update info
        updatePickupDiff();
        shopText.setText(order.getShopName());
        pickupText.setText(pickup);
        deliveryText.setText(delivery);
        memoText.setText(order.getCustomerMemo());
        amountText.setText(CodeUtils.price(order.getAmount()));
        requestPaymentText.setText(CodeUtils.getOrderPayment(context, order.getRequestPaymentCodes()));

        deliveryFeeText.setText(DeliveryUtils.getDisplayDeliveryFee(order));
        pickupDtText.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));

        // Visiblity
        deliveryText.setVisibility(TextUtils.isEmpty(delivery.toString().trim()) ? View.GONE : View.VISIBLE);
        memoText.setVisibility(TextUtils.isEmpty(order.getCustomerMemo()) ? View.GONE : View.VISIBLE);

        // Attribute
        int color = StyleHelper.getMemoColorStyle(context, pref.getMemoColor());
        memoText.setTextColor(color);

        // backgrounColor and shopTextRoundColor set a value in every branch, so a recycled row
        // never keeps a colour from its previous order.
        backgrounColor(order.getProcessStatusCode());
        shopTextRoundColor(order.getPaymentCashTypeCode());
        paymentRoundColor(order.getRequestPaymentCodes());

        // Runs last so its texts replace the ones set above; calling equals on the constant also
        // handles a null partner code.
        if("KIDARI".equals(order.getPartnerCode())){
            setKidariOrder(order);
        }
    }

    /**
     * For KIDARI orders the shop label becomes a fixed message, the pickup line is cleared and the
     * delivery line shows the pickup address instead.
     */
    private void setKidariOrder(OrderSummaryDto order){
        // Pickup Address
        String pickupAddress = order.getPickupAddress();
        String pickupAddressBunji = order.getPickupAddressBunji();
        String pickupAddressDetail = order.getPickupAddressDetail();
        String pickupAddressStreet = order.getPickupAddressStreet();
        String pickupAddressBuilding = order.getPickupAddressBuilding();
        CharSequence pickup = CodeUtils.getNewShortAddress(pickupAddress, pickupAddressBunji, pickupAddressDetail, pickupAddressStreet, pickupAddressBuilding);

        shopText.setText(context.getString(R.string.kidari_order_message));
        pickupText.setText("");
        deliveryText.setText(pickup);
    }

    private void backgrounColor(DomainType.ProcessStatusCode processStatusCode) {
        // CR and SR statuses get a red content background; every other status resets to the
        // default drawable, which undoes the red on a recycled row.
        if (processStatusCode == DomainType.ProcessStatusCode.CR || processStatusCode == DomainType.ProcessStatusCode.SR) {
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.background_color_red));
        }else{
            contentLayout.setBackgroundResource(R.drawable.view_background_def);
        }
    }

    private void shopTextRoundColor(DomainType.PaymentCashTypeCode paymentCashTypeCode){

        // mutate() gives this view its own drawable state, so the colour change does not spread to
        // other views built from the same resource; the background must be a GradientDrawable or
        // the cast throws.
        GradientDrawable myGrad = (GradientDrawable) shopText.getBackground().mutate();

        // 보라색
        if (paymentCashTypeCode == DomainType.PaymentCashTypeCode.T) {
            myGrad.setColor(context.getResources().getColor(R.color.round_color_purple));
            shopText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));

            // 녹색
        }else if(paymentCashTypeCode == DomainType.PaymentCashTypeCode.D){
            myGrad.setColor(context.getResources().getColor(R.color.round_color_green));
            shopText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));

            // 노란색
        }else if(paymentCashTypeCode == DomainType.PaymentCashTypeCode.M){
            myGrad.setColor(context.getResources().getColor(R.color.round_color_yellow));
            shopText.setTextColor(Color.BLACK);

            // 나머지 투명
        }else{
            myGrad.setColor(context.getResources().getColor(R.color.colorTransparent));
            shopText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));
        }
    }

    /**
     * The checks run in order, so A wins over C and C over T; a set holding both A and C shows
     * purple. paymentCodes must be non-null.
     */
    private void paymentRoundColor(Set<DomainType.PaymentCode> paymentCodes) {

        GradientDrawable myGrad = (GradientDrawable) requestPaymentText.getBackground().mutate();

        // 보라색
        if (paymentCodes.contains(DomainType.PaymentCode.A)){
            myGrad.setColor(context.getResources().getColor(R.color.round_color_purple));
            requestPaymentText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));

            // 녹색
        }else if(paymentCodes.contains(DomainType.PaymentCode.C)){
            myGrad.setColor(context.getResources().getColor(R.color.round_color_green));
            requestPaymentText.setTextColor(context.getResources().getColor(R.color.themecolor_textMain));

        } else if (paymentCodes.contains(DomainType.PaymentCode.T)) {
            myGrad.setColor(Color.TRANSPARENT);
        }
    }

    private void updateDelayDiff() {
        if (order == null) {
            return;
        }

        long deliverAssignDelayMillis = order.get_deliverAssignDelayMillis();
        // The countdown shows only while the delay is above 0, and the text rounds up to whole
        // seconds: 1 ms shows "1", 1500 ms shows "2".
        delaySecondsText.setVisibility(deliverAssignDelayMillis > 0 ? View.VISIBLE : View.GONE);
        delaySecondsText.setText(FormatUtils.int2string((int) Math.ceil(deliverAssignDelayMillis / 1000.0)));
    }

    private void updatePickupDiff() {
        if (order == null) {
            return;
        }
        // 5min(300sec), 10min(600sec)
        long pickupDiff = DateUtils.diff(order.getPickupDelayDt(), DateUtils.currentDate(0));
        boolean isDanger = pickupDiff > -5 * 60 * 1000;
        boolean isWarn = pickupDiff > -10 * 60 * 1000;


        dangerImage.setVisibility(isDanger ? View.VISIBLE : View.GONE);
        warnImage.setVisibility(!isDanger && isWarn ? View.VISIBLE : View.GONE);
        infoImage.setVisibility(!isDanger && !isWarn ? View.VISIBLE : View.GONE);

        pickupDiffText.setText(DateUtils.diff2string(pickupDiff, false));

        // These three timestamps must be non-null, since getTime() is called on each without a
        // check.
        long pickupRequestDt = order.getPickupRequestDt().getTime(); // 출발예정
        long pickupDelayDt = order.getPickupDelayDt().getTime(); // 추가시간 적용된 출발예정
        long requestDt     = order.getRequestDt().getTime(); // 전체 등록시간

        String delayTime = "";
        if (pickupRequestDt != pickupDelayDt) {
            // Integer division gives whole minutes, truncated: a 900000 ms difference becomes
            // "(15분)" and 90000 ms becomes "(1분)".
            delayTime = String.format("(%s)",  (pickupDelayDt - pickupRequestDt) / 60 / 1000 +"분");



            pickupDelayText.setText(delayTime);
        }

        String pickupMinute = "";
        // Only BAEMINRIDE orders show the time between registration and scheduled pickup.
        if("BAEMINRIDE".equals(order.getPartnerCode())) {
            pickupMinute = DateUtils.diff2minute(pickupRequestDt - requestDt);
            pickupMinute = String.format("(%s)", pickupMinute.trim() +"분");
            pickupMinuteText.setText(pickupMinute);
        }
        // Visibility comes from this tick's strings, so texts left over from an earlier order, or
        // from a delay that no longer applies, are hidden rather than shown stale.
        pickupDelayText.setVisibility(TextUtils.isEmpty(delayTime) ? View.GONE : View.VISIBLE);
        pickupMinuteText.setVisibility(TextUtils.isEmpty(pickupMinute) ? View.GONE : View.VISIBLE);
    }

    private void repeatDiff() {
        // Each run() reposts the same Runnable, so the loop goes on until removeCallbacks is
        // called.
        handler.postDelayed(this, 500);
    }

    @Override
    public void run() {
        updateDelayDiff();
        updatePickupDiff();
        repeatDiff();
    }

    @Override
    public void onClick(View v) {
        if (v == containerLayout) {

            // Ignore clicks while the assign delay is shown
            if (delaySecondsText.getVisibility() == View.VISIBLE) {
                return;
            }

            listener.onOrderReadyHolderClick(order);
        } else if (v == mapButton) {
            // Map taps are passed on even while the delay countdown is visible.
            listener.onOrderReadyHolderMap(order);
        }
    }
}
