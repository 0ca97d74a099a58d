/*
 * Lists staff members for deposit statistics as a single-choice list. Each bind gives the holder
 * the staff entry and the selected position. A click from the holder stores the position, sends
 * the staff entry to the listener, and redraws all rows. clear returns to no selection and keeps
 * the data.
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
import kr.co.galvazo.app.staff.holder.DepositStatsStaffRecyclerViewHolder;

public class DepositStatsStaffRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DepositStatsStaffRecyclerViewHolder.DepositStatsStaffHolderListener {

    private List<StaffSummaryDto> staffs;
    private DepositStatsStaffAdapterListener listener;

    /**
     * -1 means no row is selected, both at the start and after clear.
     */
    private int selectedPosition = -1;

    public DepositStatsStaffRecyclerAdapter(List<StaffSummaryDto> staffs, @NonNull DepositStatsStaffAdapterListener listener) {
        // Keeps the caller's list itself rather than a copy.
        this.staffs = staffs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_stats_staff, parent, false);
        DepositStatsStaffRecyclerViewHolder viewHolder = new DepositStatsStaffRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StaffSummaryDto staff = staffs.get(position);
        DepositStatsStaffRecyclerViewHolder viewHolder = (DepositStatsStaffRecyclerViewHolder) holder;
        viewHolder.setStaff(staff, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void itemClick(StaffSummaryDto staff, int position) {
        // The position is stored before the listener call, and the redraw runs last so every row
        // compares itself against the new selection.
        selectedPosition = position;
        listener.holderItemClick(staff);
        notifyDataSetChanged();
    }

    public void clear() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface DepositStatsStaffAdapterListener {
        void holderItemClick(StaffSummaryDto staff);
    }

}
