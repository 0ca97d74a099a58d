/*
 * Shows an order's items in a RecyclerView. Each row is inflated from item_order_item and filled
 * by OrderItemRecyclerViewHolder.setItem with the item at its position. updateItems replaces the
 * whole list and redraws every row.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.OrderItemDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.OrderItemRecyclerViewHolder;

/**
 * Read-only list of an order's items. It starts empty until updateItems supplies them.
 */
public class OrderItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null: the constructor and updateItems both fall back to an empty list.
     */
    private List<OrderItemDto> items;

    public OrderItemRecyclerAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_item, parent, false);

        return new OrderItemRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes OrderItemRecyclerViewHolder.
        OrderItemRecyclerViewHolder viewHolder = (OrderItemRecyclerViewHolder) holder;
        viewHolder.setItem(items.get(position));
    }

    /**
     * A null list empties the adapter.
     */
    public void updateItems(List<OrderItemDto> items) {
        // The caller's list itself is kept, so later changes to it show only after another notify.
        this.items = items == null ? new ArrayList<OrderItemDto>() : items;
        notifyDataSetChanged();
    }
}
