/*
 * Shows orders as checkable rows with pickup time, shop name, delivery address and a status-based
 * background, on top of BaseItemCheckRecyclerViewAdapter. The adapter registers itself as the base
 * class's item-check listener and turns each check change into a single order, or null, for its
 * own listener. onBindView also highlights the row at getSelectedPosition by marking its three
 * text views selected. backgroundColor picks the row background from the process status code.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.widget.CheckableLinearLayout;
import kr.co.galvazo.app.common.common.widget.recycler.BaseItemCheckRecyclerViewAdapter;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.databinding.ItemOrderCheckBinding;

public class OrderListCheckRecyclerAdapter extends BaseItemCheckRecyclerViewAdapter<OrderSummaryDto, OrderListCheckRecyclerAdapter.OrderListCheckRecyclerHolder> implements BaseItemCheckRecyclerViewAdapter.OnItemCheckListener  {

    public class OrderListCheckRecyclerHolder extends RecyclerView.ViewHolder {

        ItemOrderCheckBinding binding;

        public OrderListCheckRecyclerHolder(View view) {
            super(view);
            this.binding = (ItemOrderCheckBinding) DataBindingUtil.bind(view);
        }

    }

    public interface OrderListCheckRecyclerListener {
        void onOrderChecked(OrderSummaryDto order);
    }

    private Context context;
    private OrderListCheckRecyclerListener listener;

    public OrderListCheckRecyclerAdapter(Context context, OrderListCheckRecyclerListener listener) {
        this.context = context;
        this.listener = listener;
        // Registering itself here is what routes the base class's check events into onItemCheck.
        this.setOnItemCheckListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_check, parent, false);
        return new OrderListCheckRecyclerHolder(view);
    }

    @Override
    public void onBindView(OrderListCheckRecyclerHolder holder, int position) {
        OrderSummaryDto order = getItem(position);
        // When getItem gives null, the holder keeps whatever it showed before.
        if (order != null) {

            // 상태 아이콘
            ControlUtils.setPickupNameAndIcon(holder.binding.textPickupDt, order, null);

            // 픽업시간
            holder.binding.textPickupDt.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));

            // 매장명
            CharSequence shopName = TextUtils.isEmpty(order.getShopName()) ? CodeUtils.getOrderPartner(context, order.getPartnerCode()) : order.getShopName();
            // An empty or null shop name falls back to the partner name that CodeUtils derives
            // from the partner code.
            holder.binding.textShopName.setText(shopName);

            // 배송지
            CharSequence shortAddressText = CodeUtils.getShortAddress(order.getDeliveryAddress(), order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail());
            // Built by CodeUtils from the delivery address and its Bunji and Detail parts.
            holder.binding.textDeliveryAddress.setText(shortAddressText);

            // 선택 상태
            boolean isSelected = (getSelectedPosition() != null && getSelectedPosition() == position);
            // getSelectedPosition can be null when nothing is selected, so only the row whose
            // position equals it gets selected text, such as row 4 when it returns 4.
            holder.binding.textPickupDt.setSelected(isSelected);
            holder.binding.textShopName.setSelected(isSelected);
            holder.binding.textDeliveryAddress.setSelected(isSelected);

            // 배경색
            backgroundColor(holder, order.getProcessStatusCode());

        }
    }

    /**
     * Both branches set viewLine's visibility and the background explicitly because holders are
     * reused, so a row that was DB or DP must lose its line and colour when rebound to another
     * status.
     */
    private void backgroundColor(OrderListCheckRecyclerHolder holder, DomainType.ProcessStatusCode processStatusCode) {
        if (processStatusCode == DomainType.ProcessStatusCode.DB) { // blue + line
            holder.binding.viewLine.setVisibility(View.VISIBLE);
            holder.binding.getRoot().setBackgroundColor(context.getResources().getColor(R.color.background_color_blue));
        } else if (processStatusCode == DomainType.ProcessStatusCode.DP) { // brown + line
            holder.binding.viewLine.setVisibility(View.VISIBLE);
            holder.binding.getRoot().setBackgroundColor(context.getResources().getColor(R.color.background_color_brown));
        } else { // default
            holder.binding.viewLine.setVisibility(View.GONE);
            // Any other status, including null, uses the drawable instead of a flat colour.
            holder.binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.check_item_black_theme_background));
        }
    }

    @Override
    public void onItemCheck(CheckableLinearLayout checkableLinearLayout, int position, boolean isChecked) {
        if (listener != null) {
            // Checking a row reports its order and unchecking reports null: checking row 1 sends
            // getItem(1), and clearing that check sends null.
            OrderSummaryDto dto = isChecked ? getItem(position) : null;
            listener.onOrderChecked(dto);
        }
    }

}
