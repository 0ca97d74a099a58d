/*
 * Lists staff members in rows inflated from item_message_staff_holder, with at most one selected
 * row. Holders report taps through itemClick, which records the position, forwards the staff entry
 * to the listener and rebinds everything. onBindViewHolder can then pass the current
 * selectedPosition to every holder. clear removes the selection again and does not notify the
 * listener.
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
import kr.co.galvazo.app.staff.holder.MessageStaffRecyclerViewHolder;

public class MessageStaffRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageStaffRecyclerViewHolder.MessageStaffHolderListener {

    private List<StaffSummaryDto> staffs;
    /**
     * NO_POSITION means nothing is selected; only itemClick and clear change it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private MessageStaffAdapterListener listener;

    public interface MessageStaffAdapterListener {
        void holderItemClick(StaffSummaryDto staff);
    }

    public MessageStaffRecyclerAdapter(List<StaffSummaryDto> staffs, @NonNull MessageStaffAdapterListener listener) {
        this.staffs = staffs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_staff_holder, parent, false);
        MessageStaffRecyclerViewHolder viewHolder = new MessageStaffRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffSummaryDto staff = staffs.get(position);
        MessageStaffRecyclerViewHolder viewHolder = (MessageStaffRecyclerViewHolder) holder;
        viewHolder.setStaff(staff, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public void itemClick(StaffSummaryDto staff, int position) {
        selectedPosition = position;
        listener.holderItemClick(staff);
        // Rebinding every row lets the previously selected holder drop its highlight; a second tap
        // on the same row keeps it selected.
        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

}
