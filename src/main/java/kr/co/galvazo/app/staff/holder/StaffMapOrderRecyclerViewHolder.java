/*
 * Binds an order summary into a map-screen list row showing pickup time, shop name and short
 * delivery address, with a status color on rows that are not selected. Each setOrder call stores
 * the order and marks the row selected when its position equals the selected position. It then
 * restores a fresh copy of the layout's original background and overlays the status color. A tap
 * passes the stored order and the current adapter position to the listener.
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

public class StaffMapOrderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface StaffMapOrderHolderListener {
        void itemClick(OrderSummaryDto orderSummaryDto, int position);
    }

    private Context context;
    private OrderSummaryDto order;
    private StaffMapOrderHolderListener listener;
    private View layoutOrder;
    /**
     * Constant state of the inflated background. It is null when the layout has none, and in that
     * case each bind clears the background.
     */
    private Drawable.ConstantState defaultBackground;
    private TextView tvPickupDt;
    private TextView tvShopName;
    private TextView tvDeliveryAddress;

    public StaffMapOrderRecyclerViewHolder(Context context, View itemView, @NonNull StaffMapOrderHolderListener listener) {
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

    public void setOrder(OrderSummaryDto orderDto, int selectedPosition, TokenInfo session) {

        if (orderDto != null) {
            this.order = orderDto;
            layoutOrder.setSelected(selectedPosition == getAdapterPosition());
            // This runs on every bind because a recycled row would otherwise keep a blue or brown
            // color from an earlier order. Passing the resources to newDrawable builds the copy
            // against this context's resources.
            ViewCompat.setBackground(layoutOrder, defaultBackground != null ? defaultBackground.newDrawable(context.getResources()) : null);
            // The selected row skips the status color and keeps the restored default background.
            if(selectedPosition != getAdapterPosition()){
                backgrounColor(orderDto.getProcessStatusCode());
            }
            ControlUtils.setPickupNameAndIcon(tvPickupDt, orderDto, session);
            // This is set after the helper has used the same view, so the formatted time is the
            // text that remains.
            tvPickupDt.setText(DateUtils.formatDatetime(orderDto.getPickupDelayDt()));
            tvShopName.setText(orderDto.getShopName());
            CharSequence address = CodeUtils.getShortAddress(orderDto.getDeliveryAddress(), orderDto.getDeliveryAddressBunji(), orderDto.getDeliveryAddressDetail());
            tvDeliveryAddress.setText(address);
        }

    }

    private void backgrounColor(DomainType.ProcessStatusCode processStatusCode){
        // DB maps to blue and DP maps to brown; every other status keeps the default background.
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
