/*
 * Shows one staff member's name with an in-progress count and a completed-today count, and reports
 * taps on the name to a listener. setRider stores the staff summary, marks the name selected when
 * its adapter position equals the selected position and prints both counts. onClick passes the
 * stored staff and the current adapter position back.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class OrderFragmentRiderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OrderFragmentRiderHolderListener {
        void itemClick(StaffSummaryDto staffSummaryDto, int position);
    }


    private StaffSummaryDto staff;
    private TextView tvStaff;
    private TextView tvProcessCount;
    private TextView tvDayCompleteCount;

    private OrderFragmentRiderHolderListener listener;

    public OrderFragmentRiderRecyclerViewHolder(View itemView, @NonNull OrderFragmentRiderHolderListener listener) {
        super(itemView);
        this.listener = listener;
        tvStaff = (TextView) itemView.findViewById(R.id.tv_staff);
        tvProcessCount = (TextView) itemView.findViewById(R.id.tv_process_count);
        tvDayCompleteCount = (TextView) itemView.findViewById(R.id.tv_day_complete_count);

        tvStaff.setOnClickListener(this);

    }

    public void setRider(StaffSummaryDto staff, int selectedPosition) {
        // A null staff leaves the row's previous texts and selection untouched.
        if (staff != null) {
            this.staff = staff;
            tvStaff.setText(staff.getName());
            tvStaff.setSelected(selectedPosition == getAdapterPosition());

            int processCount = staff.getData().getProcessCount();
            int dayCompleteCount = staff.getData().getDayCompleteCount();
            // Negative in-progress counts are shown as 0, e.g. -2 becomes "0"; the completed-today
            // count is printed as it comes.
            if(processCount < 0){
                processCount = 0;
            }

            // Appending "" turns the int into its decimal text; an int passed straight to setText
            // would be read as a string resource id.
            tvProcessCount.setText(processCount+"");
            tvDayCompleteCount.setText(dayCompleteCount+"");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvStaff) {
            listener.itemClick(staff, getAdapterPosition());
        }
    }
}
