/*
 * Lets the user pick one staff from a list. Each holder reports taps back through itemClick. That
 * method stores the tapped index in selectedPosition, passes the staff to the listener and redraws
 * every row. onBindViewHolder then highlights only the row whose index matches. The selection is
 * kept as an index, not a staff.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.StaffSelectedRecyclerHolder;

/**
 * Single-selection staff list. Tapping a row selects that staff and tells the listener.
 */
public class StaffSelectedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StaffSelectedRecyclerHolder.StaffSelectedHolderListener {

    public interface StaffSelectedAdapterListener {
        void onStaffSelected(StaffSummaryDto staffSummaryDto);
    }

    private StaffSelectedAdapterListener listener;
    private List<StaffSummaryDto> staffs;
    private Context context;
    /**
     * NO_POSITION (-1) means nothing is selected. If the list is reordered, the stored index
     * points at whichever staff now sits there.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public StaffSelectedRecyclerAdapter(StaffSelectedAdapterListener listener, List<StaffSummaryDto> staffs, Context context) {
        this.listener = listener;
        // A null list becomes an empty one, so getItemCount and the bounds check never see null.
        this.staffs = staffs == null ? new ArrayList<StaffSummaryDto>() : staffs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return staffs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_selected, parent, false);

        // The adapter is passed as the holder's listener, so taps come back through itemClick.
        return new StaffSelectedRecyclerHolder(view, this, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StaffSelectedRecyclerHolder viewHolder = (StaffSelectedRecyclerHolder) holder;
        viewHolder.setStaff(staffs.get(position), position == selectedPosition);
    }

    @Override
    public void itemClick(int position) {
        // Out-of-range positions, such as -1, are ignored and leave the selection and listener
        // untouched.
        if (position < 0 || position >= staffs.size()) {
            return;
        }

        // Tapping the already selected row keeps it selected and calls the listener again.
        selectedPosition = position;
        if (listener != null) {
            listener.onStaffSelected(staffs.get(position));
        }
        // The old selected row is redrawn too.
        notifyDataSetChanged();
    }
}
