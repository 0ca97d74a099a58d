/*
 * Shows order summaries in one of three row layouts, chosen from each order's completion and
 * process status, and forwards every row click or map tap to a single OrderListAdapterListener.
 * The list starts empty. A reload goes refresh, which clears the rows and raises the loading flag,
 * then setOrders, then loaded, which lowers the flag. changeOrder replaces or drops one order by
 * its number and re-sorts with the menu and the saved sort preferences. Each change calls
 * notifyDataSetChanged, so the whole list is rebound rather than single rows.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.holder.OrderAcceptRecyclerViewHolder;
import kr.co.galvazo.app.staff.holder.OrderCompleteRecyclerViewHolder;
import kr.co.galvazo.app.staff.holder.OrderReadyRecyclerViewHolder;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;

public class OrderListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements OrderReadyRecyclerViewHolder.OrderReadyHolderListener
		, OrderAcceptRecyclerViewHolder.OrderAcceptHolderListener
		, OrderCompleteRecyclerViewHolder.OrderCompleteHolderListListener {

    /**
     * These three values are produced by getItemViewType and matched again in onCreateViewHolder
     * and onBindViewHolder, so they must stay distinct across all three methods.
     */
    private final int VIEW_TYPE_READY = 1;
    private final int VIEW_TYPE_ACCEPT = 2;
    private final int VIEW_TYPE_COMPLETE = 3;

    /**
     * Holds whatever list setOrders last passed in, not a copy, so refresh and changeOrder change
     * the caller's list as well.
     */
    private List<OrderSummaryDto> orders;
    private OrderListAdapterListener listener;
    /**
     * Read only by changeOrder, where it is passed to the sorter.
     */
    private AppConstants.OrderMenu orderMenu;
    private PreferenceHelper preferenceHelper;

    /**
     * Raised by refresh and lowered by loaded; the adapter only reports it through isLoading and
     * does not act on it.
     */
    private boolean isRefreshLoading;



    public OrderListRecyclerAdapter(Context context, @NonNull OrderListAdapterListener listener
			, AppConstants.OrderMenu orderMenu) {
        orders = new ArrayList<>();
        this.listener = listener;
        this.orderMenu = orderMenu;
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
		// An order whose completion code is P takes the ready layout when its process code is in
		// SHOP_READY_PROCESS_CODES and the accept layout otherwise; any other completion code,
		// including null, takes the complete layout.
		OrderSummaryDto order = orders.get(position);
		DomainType.CompleteStatusCode completeStatusCode = order.getCompleteStatusCode();
		DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();

		if (completeStatusCode == DomainType.CompleteStatusCode.P) {

			if (BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(processStatusCode)) {
				return VIEW_TYPE_READY;
			} else {
				return VIEW_TYPE_ACCEPT;
			}

		} else {
			return VIEW_TYPE_COMPLETE;
		}
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder = null;

        // A viewType outside the three constants leaves viewHolder null, but getItemViewType never
        // returns one.
        if (viewType == VIEW_TYPE_READY) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_ready, parent, false);
            viewHolder = new OrderReadyRecyclerViewHolder(parent.getContext(), v, this);
        } else if (viewType == VIEW_TYPE_ACCEPT) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_accept, parent, false);
            viewHolder = new OrderAcceptRecyclerViewHolder(parent.getContext(), v, this);
        } else if (viewType == VIEW_TYPE_COMPLETE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_complete, parent, false);
            viewHolder = new OrderCompleteRecyclerViewHolder(parent.getContext(), v, this);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the order at this position, and each cast below
        // matches the holder class that onCreateViewHolder builds for that same type.
        int holderType = getItemViewType(position);

        if (holderType == VIEW_TYPE_READY) {
            OrderSummaryDto order = orders.get(position);
            ((OrderReadyRecyclerViewHolder) holder).setOrder(order);
        } else if (holderType == VIEW_TYPE_ACCEPT) {
            OrderSummaryDto order = orders.get(position);
            ((OrderAcceptRecyclerViewHolder) holder).setOrder(order);
        } else if (holderType == VIEW_TYPE_COMPLETE) {
			OrderSummaryDto order = orders.get(position);
			((OrderCompleteRecyclerViewHolder) holder).setOrder(order);
        }
    }

    /**
     * Clears the current list in place rather than replacing it, then rebinds so the rows
     * disappear at once while loading.
     */
    public void refresh() {
        isRefreshLoading = true;
        orders.clear();
        notifyDataSetChanged();
    }

    public void loaded() {
        isRefreshLoading = false;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return isRefreshLoading;
    }


    /**
     * Keeps the given reference, so later refresh or changeOrder calls act on the caller's list.
     */
    public void setOrders(List<OrderSummaryDto> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Drops every entry with the same order number, then adds the new copy back unless isRemove is
     * set. For example, an update to order 7 removes the old order 7, appends the new one and
     * sorts it into place. Removing a number that is not present changes nothing, but the list is
     * still rebound.
     */
    public void changeOrder(final OrderSummaryDto order, boolean isRemove) {
        ArrayUtils.removeIf(orders, new ArrayUtils.EqFunc<OrderSummaryDto>() {
            @Override
            public boolean eq(@NonNull OrderSummaryDto o) {
                return order.getNo() == o.getNo();
            }
        });

        if (!isRemove) {
            orders.add(order);
            // The sort options are read from preferences on each call, so a change to the saved
            // sort applies to the next updated order.
            StaffsOrderSearcher.sort(orders, orderMenu, preferenceHelper.getOrderSort(), preferenceHelper.isOrderSortOrderBy());
        }

        notifyDataSetChanged();
    }

	/**
	 * Ready rows report both a click and a map tap, while accept and complete rows report only
	 * clicks; every click goes to the same onOrderListClick.
	 */
	@Override
	public void onOrderReadyHolderClick(OrderSummaryDto order) {
        listener.onOrderListClick(order);
	}

	@Override
	public void onOrderReadyHolderMap(OrderSummaryDto order) {
        listener.onOrderListMap(order);
	}

	@Override
	public void onOrderAcceptHolderClick(OrderSummaryDto order) {
        listener.onOrderListClick(order);
	}

	@Override
	public void onOrderCompleteHolderClick(OrderSummaryDto order) {
        listener.onOrderListClick(order);
    }

    /**
     * Implemented by the screen that owns this adapter, which receives the tapped order.
     */
    public interface OrderListAdapterListener {
        void onOrderListClick(OrderSummaryDto order);
        void onOrderListMap(OrderSummaryDto order);
    }
}
