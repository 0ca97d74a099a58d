/*
 * Binds one order summary into a list row and reports taps on that row to a listener. The
 * constructor caches the row's views and the original background of the order layout. setOrder
 * marks the row selected when the adapter's selected position equals this holder's position,
 * restores a fresh copy of the original background, and for unselected rows applies a status
 * colour. It then fills the pickup time, shop name and short delivery address. onClick hands the
 * last bound order and the current adapter position back to the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.ControlUtils;

public class OrderFragmentOrderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OrderFragmentOrderHolderListener {
        void itemClick(OrderSummaryDto order, int position);
    }

    private Context context;

    private OrderSummaryDto order;
    private View layoutOrder;
    /**
     * Keeps the constant state rather than the Drawable so every bind can build a new drawable
     * from it; null when the layout had no background, in which case resetBackground clears the
     * background.
     */
    private Drawable.ConstantState defaultBackground;
    private TextView tvPickupDt;
    private TextView tvShopName;
    private TextView tvDeliveryAddress;

    private OrderFragmentOrderHolderListener listener;

    public OrderFragmentOrderRecyclerViewHolder(Context context, View itemView, @NonNull OrderFragmentOrderHolderListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        layoutOrder = itemView.findViewById(R.id.layout_order);
        Drawable background = layoutOrder.getBackground();
        defaultBackground = background != null ? background.getConstantState() : null;
        tvPickupDt = (TextView) itemView.findViewById(R.id.tv_pickup_dt);
        tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        tvDeliveryAddress = (TextView) itemView.findViewById(R.id.tv_delivery_address);

        layoutOrder.setOnClickListener(this);

    }

    public void setOrder(OrderSummaryDto order, int selectedPosition, TokenInfo session) {
        if (order != null) {
            this.order = order;
            layoutOrder.setSelected(selectedPosition == getAdapterPosition());
            // Needed because setBackgroundColor in backgrounColor replaces the layout's
            // background: a recycled row that once showed a DB or DP colour would otherwise keep
            // it for an order with another status or after becoming selected.
            resetBackground();
            // Only unselected rows get a status colour, so the selected row keeps its selected
            // look. Only DB and DP set a colour; other statuses keep the layout's own background.
            if(selectedPosition != getAdapterPosition()){
                backgrounColor(order.getProcessStatusCode());
            }

            // Runs before the date text below is set, so any text this call writes to tvPickupDt
            // is replaced by the formatted delayed pickup time.
            ControlUtils.setPickupNameAndIcon(tvPickupDt, order, session);

            tvPickupDt.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));
            tvShopName.setText(order.getShopName());

            CharSequence shortAddressText = CodeUtils.getShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail());
            tvDeliveryAddress.setText(shortAddressText);
        }
    }

    private void resetBackground() {
        // newDrawable gives each bind its own drawable instance instead of reusing one object
        // across rows.
        ViewCompat.setBackground(layoutOrder, defaultBackground != null ? defaultBackground.newDrawable(context.getResources()) : null);
    }

    private void backgrounColor(DomainType.ProcessStatusCode processStatusCode) {
        if (processStatusCode == DomainType.ProcessStatusCode.DB) {
            layoutOrder.setBackgroundColor(context.getResources().getColor(R.color.background_color_blue));
        }else if (processStatusCode == DomainType.ProcessStatusCode.DP) {
            layoutOrder.setBackgroundColor(context.getResources().getColor(R.color.background_color_brown));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == layoutOrder) {
            // order is whatever setOrder last stored; it stays null if setOrder has only ever
            // received null.
            listener.itemClick(order, getAdapterPosition());
        }
    }
}
