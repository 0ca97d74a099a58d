/*
 * Shows staff names with their in-progress and completed-today counts in a list where one row can
 * be checked. The base check adapter tracks the selected position, and binding marks that row's
 * name as selected. Each check change is reported to the listener, either as the checked staff or
 * as null when the row is unchecked.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.widget.CheckableLinearLayout;
import kr.co.galvazo.app.common.common.widget.recycler.BaseItemCheckRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.databinding.ItemStaffNameCheckBinding;

public class StaffNameCheckRecyclerAdapter extends BaseItemCheckRecyclerViewAdapter<StaffSummaryDto, StaffNameCheckRecyclerAdapter.StaffNameCheckRecyclerHolder> implements BaseItemCheckRecyclerViewAdapter.OnItemCheckListener {
    private Context context;
    private StaffNameCheckRecyclerListener listener;

    public StaffNameCheckRecyclerAdapter(Context context, StaffNameCheckRecyclerListener listener) {
        this.context = context;
        this.listener = listener;

        // Routes the base adapter's check events to onItemCheck below.
        setOnItemCheckListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_name_check, parent, false);

        StaffNameCheckRecyclerHolder viewHolder = new StaffNameCheckRecyclerHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindView(StaffNameCheckRecyclerHolder viewholder, int position) {
        StaffSummaryDto staff = getItem(position);

        if(staff != null) {
            // The selected position is an Integer that may be null when nothing is checked, so it
            // is tested before unboxing.
            boolean selected = (getSelectedPosition() != null && getSelectedPosition().intValue() == position);

            ControlUtils.setStaffNameAndIcon(viewholder.binding.textName, staff);
            // Set after the helper, so the shown text is the plain name whatever the helper wrote
            // into the view.
            viewholder.binding.textName.setText(staff.getName());
            viewholder.binding.textName.setSelected(selected);

            // Both counts are read from the staff's data object, and the row shows them as plain
            // numbers converted to text.
            int processCount = staff.getData().getProcessCount();
            int dayCompleteCount = staff.getData().getDayCompleteCount();

            // Negative process counts are shown as 0, so -1 becomes "0"; the day count is shown as
            // received.
            processCount = (processCount >= 0 ? processCount : 0);

            viewholder.binding.textProcessCount.setText(processCount + "");
            viewholder.binding.textDayCompleteCount.setText(dayCompleteCount + "");
        }
    }

    @Override
    public void onItemCheck(CheckableLinearLayout checkableLinearLayout, int position, boolean checked) {
        if(listener != null) {
            // Unchecking sends null, so the listener reads null as no staff chosen.
            StaffSummaryDto staff = (checked ? getItem(position) : null);

            listener.onStaffNameChecked(staff);
        }
    }

    /*
        Bean
     */
    public class StaffNameCheckRecyclerHolder extends RecyclerView.ViewHolder {
        ItemStaffNameCheckBinding binding;

        public StaffNameCheckRecyclerHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
        }
    }

    /*
        Interface
     */
    public interface StaffNameCheckRecyclerListener {
        void onStaffNameChecked(StaffSummaryDto staff);
    }
}
