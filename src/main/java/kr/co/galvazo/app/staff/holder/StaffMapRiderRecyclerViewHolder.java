/*
 * Binds one staff member into a map-screen rider row showing the name, the in-progress count and
 * today's completed count. The name is marked selected when its position matches the selected
 * position. A tap on the name is forwarded with the bound staff and the adapter position only when
 * that staff is connected. Otherwise a short toast is shown and the listener is not called.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class StaffMapRiderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface StaffMapRiderHolderListener {
        void itemClick(StaffSummaryDto staff, int position);
    }

    private Context context;
    private StaffSummaryDto staff;
    private StaffMapRiderHolderListener listener;
    private TextView tvStaff;
    private TextView tvProcessCount;
    private TextView tvDayCompleteCount;

    public StaffMapRiderRecyclerViewHolder(Context context, View itemView, @NonNull StaffMapRiderHolderListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        tvStaff = (TextView) itemView.findViewById(R.id.tv_staff);
        tvProcessCount = (TextView) itemView.findViewById(R.id.tv_process_count);
        tvDayCompleteCount = (TextView) itemView.findViewById(R.id.tv_day_complete_count);
        tvStaff.setOnClickListener(this);
    }

    public void setRider(StaffSummaryDto zaticalItemDto, int selectedPosition) {

        if (zaticalItemDto != null) {
            this.staff = zaticalItemDto;
            tvStaff.setText(zaticalItemDto.getName());
            tvStaff.setSelected(selectedPosition == getAdapterPosition());
            int processCount = zaticalItemDto.getData().getProcessCount();
            int dayCompleteCount = zaticalItemDto.getData().getDayCompleteCount();
            // A negative in-progress count is displayed as 0, so -3 shows "0"; the completed count
            // is not clamped.
            if (processCount < 0) processCount = 0;
            tvProcessCount.setText(processCount + "");
            tvDayCompleteCount.setText(dayCompleteCount + "");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == tvStaff) {
            // The connection flag comes from the staff stored by the last setRider, so it reflects
            // the data at bind time rather than a live check.
            if(!staff.isConnectedYn()){
                Toast.makeText(context,"미접속 직원입니다.", Toast.LENGTH_SHORT).show();
            }else{
                listener.itemClick(staff, getAdapterPosition());
            }

        }
    }
}
