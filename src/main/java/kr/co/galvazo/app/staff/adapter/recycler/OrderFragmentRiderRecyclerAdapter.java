/*
 * Lists riders as rows inflated from item_staff_map_rider and lets the user toggle one of them as
 * the selected rider. itemClick either selects a new row or clears the current one, then reports
 * the result to the listener, where null means no rider is selected. onBindViewHolder passes
 * selectedPosition to each holder so the highlight follows it. clear resets the selection without
 * calling the listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.OrderFragmentRiderRecyclerViewHolder;

public class OrderFragmentRiderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderFragmentRiderRecyclerViewHolder.OrderFragmentRiderHolderListener {

    private List<StaffSummaryDto> staffs;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OrderFragmentRiderAdapterListener listener;

    public interface OrderFragmentRiderAdapterListener {
        void holderItemClick(StaffSummaryDto staff);
    }

    public OrderFragmentRiderRecyclerAdapter(List<StaffSummaryDto> staffs, @NonNull OrderFragmentRiderAdapterListener listener) {
        this.staffs = staffs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_map_rider, parent, false);
        OrderFragmentRiderRecyclerViewHolder viewHolder = new OrderFragmentRiderRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffSummaryDto staff = staffs.get(position);
        OrderFragmentRiderRecyclerViewHolder viewHolder = (OrderFragmentRiderRecyclerViewHolder) holder;
        viewHolder.setRider(staff, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void itemClick(StaffSummaryDto staff, int position) {
        // Tapping the selected row toggles it off: with row 2 selected, a tap on 2 sets
        // NO_POSITION and reports null, while a tap on 3 selects 3 and reports that staff entry.
        if (selectedPosition == position) {
            selectedPosition = RecyclerView.NO_POSITION;
            listener.holderItemClick(null);
        } else {
            selectedPosition = position;
            listener.holderItemClick(staff);
        }

        // Runs in both branches so the old and new rows redraw.
        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

}
