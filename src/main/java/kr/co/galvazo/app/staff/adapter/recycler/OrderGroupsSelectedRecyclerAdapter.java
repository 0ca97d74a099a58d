/*
 * Shows order groups as name rows with a checkbox, with check state kept by
 * BaseListCheckRecyclerViewAdapter. onBindView only fills in the group name. setLayoutChecked,
 * which overrides the base class hook, shows whether a row is checked by marking both the name
 * text as selected and the checkbox as checked.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.widget.recycler.BaseListCheckRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemOrderGroupSelectedBinding;

public class OrderGroupsSelectedRecyclerAdapter extends BaseListCheckRecyclerViewAdapter<OrderGroupDto, OrderGroupsSelectedRecyclerAdapter.OrderGroupsSelectedRecyclerHolder> {

    public class OrderGroupsSelectedRecyclerHolder extends RecyclerView.ViewHolder {

        ItemOrderGroupSelectedBinding binding;

        public OrderGroupsSelectedRecyclerHolder(View view) {
            super(view);
            this.binding = (ItemOrderGroupSelectedBinding) DataBindingUtil.bind(view);
            // Taps on the box itself are not handled, so its state changes only through
            // setLayoutChecked.
            binding.checkSelected.setClickable(false);
        }

    }

    public OrderGroupsSelectedRecyclerAdapter(Context context) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_group_selected, parent, false);
        return new OrderGroupsSelectedRecyclerHolder(view);
    }

    @Override
    public void onBindView(OrderGroupsSelectedRecyclerHolder holder, int position) {
        OrderGroupDto group = getItem(position);
        // A null item leaves the name as the holder last showed it.
        if (group != null) {
            holder.binding.textName.setText(group.getName());
        }
    }

    @Override
    public void setLayoutChecked(RecyclerView.ViewHolder holder, int position, boolean isChecked) {
        // Holders of any other type are ignored.
        if (holder instanceof OrderGroupsSelectedRecyclerHolder) {
            OrderGroupsSelectedRecyclerHolder holder_ = (OrderGroupsSelectedRecyclerHolder) holder;
            holder_.binding.textName.setSelected(isChecked);
            holder_.binding.checkSelected.setChecked(isChecked);
        }
    }

}
