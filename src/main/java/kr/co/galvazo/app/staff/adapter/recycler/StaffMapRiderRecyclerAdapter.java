/*
 * Backs a rider list on a map screen where one row can be selected at a time. A tap from a holder
 * sets the selected position, reports the staff to the listener and redraws all rows. staffsChange
 * replaces the list and resets the selection.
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
import kr.co.galvazo.app.staff.holder.StaffMapRiderRecyclerViewHolder;

public class StaffMapRiderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StaffMapRiderRecyclerViewHolder.StaffMapRiderHolderListener {
    /**
     * -1 means no rider is selected. Each tap replaces it, and clear or staffsChange reset it.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<StaffSummaryDto> staffs;
    private StaffMapRiderAdapterListener listener;

    public StaffMapRiderRecyclerAdapter(Context context, List<StaffSummaryDto> staffs, @NonNull StaffMapRiderAdapterListener listener) {
        this.context = context;
        this.staffs = staffs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_map_rider, parent, false);
        // Each holder gets this adapter, so its clicks come back through itemClick with the row's
        // position.
        StaffMapRiderRecyclerViewHolder viewHolder = new StaffMapRiderRecyclerViewHolder(context, view, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffSummaryDto staff = staffs.get(position);
        StaffMapRiderRecyclerViewHolder viewHolder = (StaffMapRiderRecyclerViewHolder)holder;
        viewHolder.setRider(staff, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void itemClick(StaffSummaryDto staff, int position) {
        selectedPosition = position;

        listener.holderItemClick(staff);

        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying into it, and the clear call supplies the
     * rebind for the new items.
     */
    public void staffsChange(List<StaffSummaryDto> staffs) {
        this.staffs = staffs;

        clear();
    }

    /*
        Interface
     */
    public interface StaffMapRiderAdapterListener {
        void holderItemClick(StaffSummaryDto staff);
    }
}
