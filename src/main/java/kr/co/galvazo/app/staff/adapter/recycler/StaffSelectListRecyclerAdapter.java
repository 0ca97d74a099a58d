/*
 * Lets the user check several staff in a list. The constructor copies the given staff into the
 * base adapter's list and registers the adapter as its own row-click listener. Each click toggles
 * that staff in selectStaffs and rebinds only that row. onBindView draws the name, the connected
 * flag and a checkbox that is ticked when findSelectStaff finds the staff's number in the
 * selection. Because matching is by number, a fresh object for an already selected staff still
 * shows as checked.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemStaffSelectBinding;

/**
 * Multi-select staff list. Selection lives in selectStaffs and is matched by staff number. The
 * checkbox changes only through a row click.
 */
public class StaffSelectListRecyclerAdapter extends BaseRecyclerViewAdapter<StaffSummaryDto, StaffSelectListRecyclerAdapter.StaffSelectListRecyclerHolder> implements BaseRecyclerViewAdapter.OnItemClickListener {

    private Context context;

    /**
     * Holds the selected staff in click order. An entry may be a different object from the row's
     * item, since lookups compare only getNo.
     */
    private List<StaffSummaryDto> selectStaffs = new ArrayList<>();

    /**
     * staffs is shown at once; it may be null.
     */
    public StaffSelectListRecyclerAdapter(Context context, List<StaffSummaryDto> staffs) {
        this.context = context;

        if (staffs != null) {
            // The elements are added to the base list, so later additions to or removals from
            // staffs don't show here.
            arrayList.addAll(staffs);
        }

        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_staff_select, viewGroup, false);

        return new StaffSelectListRecyclerHolder(view);
    }

    @Override
    public void onBindView(StaffSelectListRecyclerHolder holder, int position) {
        StaffSummaryDto staff = getItem(position);

        // 이름, 연결, 선택
        holder.binding.textName.setText(staff.getName());
        holder.binding.textConnected.setText(FormatUtils.boolean2YN(staff.isConnectedYn()));
        // Connected staff show in white, the rest in red.
        holder.binding.textConnected.setTextColor(staff.isConnectedYn() ? Color.WHITE : Color.RED);
        // The checked state is recomputed from selectStaffs on every bind, so a recycled row never
        // keeps another staff's tick.
        holder.binding.checkStaff.setChecked(findSelectStaff(staff) != null);
    }

    @Override
    public void onItemClick(View view, int position) {
        StaffSummaryDto staff = getItem(position);
        // A null item is ignored and leaves the selection unchanged.
        if (staff == null) {
            return;
        }

        // Toggle: the first click on staff number 7 adds it; a second click removes the stored
        // entry for number 7, even if it is another object.
        StaffSummaryDto selectStaff = findSelectStaff(staff);
        if (selectStaff == null) {
            selectStaffs.add(staff);
        } else {
            selectStaffs.remove(selectStaff);
        }

        // Only this row is rebound; the other rows' checks cannot have changed.
        notifyItemChanged(position);
    }

    /**
     * The checked staff, in the order they were checked.
     */
    public List<StaffSummaryDto> getSelectStaffs() {
        // Returns the live list, so a caller's changes alter which rows show as checked on their
        // next bind.
        return selectStaffs;
    }

    private StaffSummaryDto findSelectStaff(StaffSummaryDto staff) {
        for (StaffSummaryDto selectStaff : selectStaffs) {
            // The first entry with the same staff number wins, so two objects for one staff count
            // as one selection.
            if (selectStaff.getNo() == staff.getNo()) {
                return selectStaff;
            }
        }
        return null;
    }

    public class StaffSelectListRecyclerHolder extends RecyclerView.ViewHolder {
        ItemStaffSelectBinding binding;

        public StaffSelectListRecyclerHolder(View v) {
            super(v);

            binding = DataBindingUtil.bind(v);
            // 리스트 클릭에 따른 상태 처리를 위해서 직접 클릭막음
            binding.checkStaff.setClickable(false);
        }
    }
}
