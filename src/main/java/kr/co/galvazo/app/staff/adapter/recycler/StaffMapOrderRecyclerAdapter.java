/*
 * Backs an order list on a map screen, highlighting at most one selected row. Each holder is given
 * this adapter as its listener. A tap stores the position, passes the order on, then rebinds all
 * rows. The session is handed to every holder on bind, so setSession rebinds all rows to show it.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.StaffMapOrderRecyclerViewHolder;

public class StaffMapOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StaffMapOrderRecyclerViewHolder.StaffMapOrderHolderListener {
    private int selectedPosition = -1;
    private Context context;
    /**
     * Null until setSession is called, so rows bound before then receive a null session.
     */
    private TokenInfo session;
    private List<OrderSummaryDto> orders;
    private StaffMapOrderAdapterListener listener;

    public StaffMapOrderRecyclerAdapter(Context context, List<OrderSummaryDto> orders, @NonNull StaffMapOrderAdapterListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_map_order, parent, false);

        StaffMapOrderRecyclerViewHolder viewHolder = new StaffMapOrderRecyclerViewHolder(context, view, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderSummaryDto order = orders.get(position);
        StaffMapOrderRecyclerViewHolder viewHolder = (StaffMapOrderRecyclerViewHolder)holder;
        viewHolder.setOrder(order, selectedPosition, session);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void itemClick(OrderSummaryDto order, int position) {
        // Stored first so the rebinding below hands the new value to every holder's setOrder.
        selectedPosition = position;

        listener.holderItemClick(order);

        notifyDataSetChanged();
    }

    public void setSession(TokenInfo session) {
        this.session = session;

        notifyDataSetChanged();
    }

    public void clear() {
        // Drops the highlight while keeping the orders; every row rebinds with -1.
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    /*
        Interface
     */
    public interface StaffMapOrderAdapterListener {
        void holderItemClick(OrderSummaryDto order);
    }
}
