/*
 * Lists riders for a location screen with one row marked as selected. Each holder reports clicks
 * back to this adapter. The adapter records the position, forwards the staff to the outer listener
 * and rebinds every row with the new selection. staffsChange swaps in a new list and clears the
 * selection in one step.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.StaffLocationRiderRecyclerViewHolder;

public class StaffLocationRiderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StaffLocationRiderRecyclerViewHolder.StaffLocationRiderHolderListener {
    private int selectedPosition = -1;
    private Context context;
    private List<StaffSummaryDto> staffs;
    /**
     * Receives the tapped staff; itemClick calls it on every click.
     */
    private StaffLocationRiderAdapterListener listener;

    public StaffLocationRiderRecyclerAdapter(Context context, List<StaffSummaryDto> staffs, StaffLocationRiderAdapterListener listener) {
        this.context = context;
        this.staffs = staffs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_location_rider, parent, false);
        StaffLocationRiderRecyclerViewHolder viewHolder = new StaffLocationRiderRecyclerViewHolder(context, view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StaffSummaryDto staff = staffs.get(position);
        StaffLocationRiderRecyclerViewHolder viewHolder = (StaffLocationRiderRecyclerViewHolder)holder;
        viewHolder.setRider(staff, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void itemClick(StaffSummaryDto staff, int position) {
        selectedPosition = position;

        // The listener is called before the rebind, so the new selection is already recorded when
        // it runs but the rows are not yet redrawn.
        listener.holderItemClick(staff);

        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    public void staffsChange(List<StaffSummaryDto> staffs) {
        // The old selection index would point into the new list, so clear resets it. That call
        // also does the notify that redraws rows for the new data.
        this.staffs = staffs;

        clear();
    }

    /*
        Interface
     */
    public interface StaffLocationRiderAdapterListener {
        void holderItemClick(StaffSummaryDto staff);
    }
}
