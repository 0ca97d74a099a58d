/*
 * Shows one staff member as a selectable button and reports taps with the staff summary and its
 * adapter position. setStaff selects the button when its position equals selectPosition, and a tap
 * selects it straight away before notifying the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class DepositStatsStaffRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private StaffSummaryDto staff;
    private DepositStatsStaffHolderListener listener;

    private Button staffButton;

    public DepositStatsStaffRecyclerViewHolder(View view, @NonNull DepositStatsStaffHolderListener listener) {
        super(view);

        this.listener = listener;

        staffButton = (Button) view.findViewById(R.id.button_staff);
        staffButton.setOnClickListener(this);
    }

    public void setStaff(StaffSummaryDto staff, int selectPosition) {
        this.staff = staff;

        staffButton.setText(staff.getName());
        // Selection is by index, so after rows move the caller must update the selected index or a
        // different staff member is highlighted.
        staffButton.setSelected(selectPosition == getAdapterPosition());
    }

    @Override
    public void onClick(View v) {
        if (v == staffButton) {
            this.staffButton.setSelected(true);
            listener.itemClick(this.staff, getAdapterPosition());
        }
    }

    public interface DepositStatsStaffHolderListener {
        void itemClick(StaffSummaryDto staff, int position);
    }
}
