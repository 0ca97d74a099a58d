/*
 * Binds an order summary into a location-screen list row showing pickup time, shop name and short
 * delivery address. Unless the row is the selected one, it also colors the row by process status.
 * The adapter calls setOrder on every bind with the selected position and the session. The holder
 * keeps the bound order so that a tap can hand it, together with the current adapter position, to
 * the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.ControlUtils;

public class StaffLocationOrderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface StaffLocationOrderHolderListener {
        void itemClick(OrderSummaryDto orderSummaryDto, int position);
    }

    private Context context;
    private OrderSummaryDto order;
    private StaffLocationOrderHolderListener listener;
    private View layoutOrder;
    /**
     * Constant state of the layout's background as inflated, kept so that each bind can start from
     * a fresh copy of it; it is null when the layout has no background.
     */
    private Drawable.ConstantState defaultBackground;
    private TextView pickupDtText;
    private TextView shopNameText;
    private TextView deliveryAddressText;

    public StaffLocationOrderRecyclerViewHolder(View itemView, Context context, @NonNull StaffLocationOrderHolderListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        layoutOrder = itemView.findViewById(R.id.layout_order);
        defaultBackground = layoutOrder.getBackground() != null ? layoutOrder.getBackground().getConstantState() : null;
        pickupDtText = (TextView) itemView.findViewById(R.id.text_pickup_dt);
        shopNameText = (TextView) itemView.findViewById(R.id.text_shop_name);
        deliveryAddressText = (TextView) itemView.findViewById(R.id.text_delivery_address);
        layoutOrder.setOnClickListener(this);
    }

    public void setOrder(OrderSummaryDto orderDto, int selectedPosition, TokenInfo session) {
        if (orderDto != null) {
            this.order = orderDto;
            // The background must be reset first because holders are recycled. Without this step,
            // a row colored blue or brown for an earlier order would keep that color.
            layoutOrder.setBackgroundDrawable(defaultBackground != null ? defaultBackground.newDrawable() : null);
            layoutOrder.setSelected(selectedPosition == getAdapterPosition());
            // Status colors go only on unselected rows, so the selected row keeps the restored
            // default background along with its selected state.
            if(selectedPosition != getAdapterPosition()){
                backgroundColor(orderDto.getProcessStatusCode());
            }
            ControlUtils.setPickupNameAndIcon(pickupDtText,orderDto, session);
            // This runs after setPickupNameAndIcon has used the same view, so the final text of
            // pickupDtText is always the formatted pickup time.
            pickupDtText.setText(DateUtils.formatDatetime(orderDto.getPickupDelayDt()));
            shopNameText.setText(orderDto.getShopName());
            CharSequence address = CodeUtils.getShortAddress(orderDto.getDeliveryAddress(), orderDto.getDeliveryAddressBunji(), orderDto.getDeliveryAddressDetail());
            deliveryAddressText.setText(address);
        }
    }

    private void backgroundColor(DomainType.ProcessStatusCode processStatusCode){
        // Only DB (blue) and DP (brown) change the color; any other status leaves the default
        // background that setOrder restored.
        if(processStatusCode == DomainType.ProcessStatusCode.DB){
            layoutOrder.setBackgroundColor(context.getResources().getColor(R.color.background_color_blue));
        }else if(processStatusCode == DomainType.ProcessStatusCode.DP){
            layoutOrder.setBackgroundColor(context.getResources().getColor(R.color.background_color_brown));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == layoutOrder) {
            listener.itemClick(order, getAdapterPosition());
        }
    }
}
