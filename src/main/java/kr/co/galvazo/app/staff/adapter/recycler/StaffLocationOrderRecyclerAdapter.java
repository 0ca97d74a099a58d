/*
 * Lists orders for a location screen and keeps one row marked as selected. The adapter hands
 * itself to each holder as that holder's click listener. A click records the position, reports the
 * order to the outer listener, and rebinds every row so the old and new selection both redraw.
 * Each bind passes the current selection and session to the holder, so setSession and clear also
 * rebind every row.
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
import kr.co.galvazo.app.staff.holder.StaffLocationOrderRecyclerViewHolder;

public class StaffLocationOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StaffLocationOrderRecyclerViewHolder.StaffLocationOrderHolderListener {
    /**
     * Index of the highlighted row; -1 means none, which clear restores.
     */
    private int selectedPosition = -1;
    private Context context;
    private TokenInfo session;
    /**
     * Held by reference, so changes the caller makes to this list show in getItemCount but reach
     * the rows only after a notify.
     */
    private List<OrderSummaryDto> orders;
    private StaffLocationOrderAdapterListener listener;

    public StaffLocationOrderRecyclerAdapter(Context context, List<OrderSummaryDto> orders, @NonNull StaffLocationOrderAdapterListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_location_order, parent, false);
        StaffLocationOrderRecyclerViewHolder viewHolder = new StaffLocationOrderRecyclerViewHolder(view, context, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderSummaryDto order = orders.get(position);
        StaffLocationOrderRecyclerViewHolder viewHolder = (StaffLocationOrderRecyclerViewHolder)holder;
        viewHolder.setOrder(order, selectedPosition, session);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void itemClick(OrderSummaryDto order, int position) {
        selectedPosition = position;

        listener.holderItemClick(order);

        // A full rebind is used because the previously selected row is not tracked and also has to
        // drop its highlight.
        notifyDataSetChanged();
    }

    public void setSession(TokenInfo session) {
        this.session = session;

        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    /*
        Interface
     */
    public interface StaffLocationOrderAdapterListener {
        void holderItemClick(OrderSummaryDto order);
    }
}
