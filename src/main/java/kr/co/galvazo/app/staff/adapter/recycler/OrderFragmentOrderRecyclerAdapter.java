/*
 * Shows order summaries in rows inflated from item_order_fragment_order, with one selected row and
 * a session token that every row sees. itemClick stores the tapped position, passes the order to
 * the listener and rebinds the list. setSession replaces the token and also rebinds, so
 * onBindViewHolder hands each holder the current selection and session together. clear only drops
 * the selection.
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
import kr.co.galvazo.app.staff.holder.OrderFragmentOrderRecyclerViewHolder;

public class OrderFragmentOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderFragmentOrderRecyclerViewHolder.OrderFragmentOrderHolderListener {

    private Context context;
    private List<OrderSummaryDto> orders;
    /**
     * Null until setSession is first called, so rows bound before that receive a null session.
     */
    private TokenInfo session;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OrderFragmentOrderAdapterListener listener;

    public interface OrderFragmentOrderAdapterListener {
        void holderItemClick(OrderSummaryDto order);
    }

    public OrderFragmentOrderRecyclerAdapter(Context context, List<OrderSummaryDto> orders, @NonNull OrderFragmentOrderAdapterListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_fragment_order, parent, false);
        // Holders get the context given to the constructor, not the parent's context.
        OrderFragmentOrderRecyclerViewHolder viewHolder = new OrderFragmentOrderRecyclerViewHolder(context, view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderSummaryDto order = orders.get(position);
        OrderFragmentOrderRecyclerViewHolder viewHolder = (OrderFragmentOrderRecyclerViewHolder) holder;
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
        // Rebinding all rows updates both the old and the new highlighted order; tapping the
        // selected order again keeps it selected.
        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void setSession(TokenInfo session) {
        this.session = session;
        // The new session only reaches rows when they are bound again, hence the full rebind.
        notifyDataSetChanged();
    }

}
