/*
 * Pages staff summaries into a list where a tap reports the staff number and binding the last row
 * asks for the next page. Paging stays on until addStaffs receives an empty page; setStaffs turns
 * it back on while replacing the list. The owner answers onLoadMore by passing results to
 * setStaffs or addStaffs.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.EtcDeliverRecyclerViewHolder;

public class EtcDeliverListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements EtcDeliverRecyclerViewHolder.EtcDeliverHolderListener{

    private List<StaffSummaryDto> staffs;
    private EtcDeliverListRecyclerAdapterListener listener;
    /**
     * True while more pages may exist. Only an empty page given to addStaffs sets it false.
     */
    private boolean isPaging;

    public EtcDeliverListRecyclerAdapter(@NonNull EtcDeliverListRecyclerAdapterListener listener) {
        this.isPaging = true;
        this.staffs = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_etc_deliver, parent, false);
        EtcDeliverRecyclerViewHolder viewHolder = new EtcDeliverRecyclerViewHolder(parent.getContext(), view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StaffSummaryDto staff = staffs.get(position);
        EtcDeliverRecyclerViewHolder viewHolder = (EtcDeliverRecyclerViewHolder) holder;
        viewHolder.setStaff(staff);
        // The click listener is attached on every bind, so a recycled row reports the staff bound
        // to it most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEtcDeliverListClick(staff.getNo());
            }
        });

        // 로딩중 조건
        if(position == (getItemCount() - 1) && isPaging) {
            // Reached only when binding the final row while paging is on, for example position 9
            // of 10. Because this runs during binding, rebinding that same row asks for a page
            // again.
            if(listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onEtcDeliverHolderClick(StaffSummaryDto staff) {

    }

    /**
     * With false nothing happens. With true the list is emptied and redrawn, and isPaging keeps
     * its value.
     */
    public void refresh(boolean isClear) {
        if(isClear) {
            staffs.clear();
            notifyDataSetChanged();
        }
    }

    public void setStaffs(List<StaffSummaryDto> staffs) {
        isPaging = true;
        // Keeps the passed list itself, so later addStaffs calls append to the caller's list.
        this.staffs = staffs;
        notifyDataSetChanged();
    }

    public void addStaffs(List<StaffSummaryDto> staffList) {
        // An empty page only stops paging; nothing was added, so no redraw is needed.
        if(staffList.size() == 0) {
            isPaging = false;
        } else {
            staffs.addAll(staffList);
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List<StaffSummaryDto> staffsList() {
        return staffs;
    }

    public interface EtcDeliverListRecyclerAdapterListener {
        void onEtcDeliverListClick(long staffNo);
        void onLoadMore();
    }

}
