/*
 * Binds one staff member into a location-screen rider row showing the name and two counts, and
 * marks the name selected when its position matches the selected position. Taps on the name are
 * reported with the bound staff and the adapter position. Until setRider has stored a non-null
 * staff, onClick ignores taps.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class StaffLocationRiderRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface StaffLocationRiderHolderListener {
        void itemClick(StaffSummaryDto staff, int position);
    }

    private Context context;
    private StaffSummaryDto staff;
    private StaffLocationRiderHolderListener listener;
    private TextView staffText;
    private TextView processCountText;
    private TextView dayCompleteCountText;

    public StaffLocationRiderRecyclerViewHolder(Context context, View itemView, @NonNull StaffLocationRiderHolderListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        staffText = (TextView) itemView.findViewById(R.id.text_staff);
        processCountText = (TextView) itemView.findViewById(R.id.text_process_count);
        dayCompleteCountText = (TextView) itemView.findViewById(R.id.text_day_complete_count);
        staffText.setOnClickListener(this);
    }

    public void setRider(StaffSummaryDto zaticalItemDto, int selectedPosition) {
        if (zaticalItemDto != null) {
            this.staff = zaticalItemDto;
            staffText.setText(zaticalItemDto.getName());
            staffText.setSelected(selectedPosition == getAdapterPosition());
            int processCount = zaticalItemDto.getData().getProcessCount();
            int dayCompleteCount = zaticalItemDto.getData().getDayCompleteCount();
            // A negative in-progress count is shown as 0, so -1 displays "0"; the day-completed
            // count is shown as is.
            if (processCount < 0) processCount = 0;
            // Concatenating with "" gives a String, because passing the int alone to setText would
            // be read as a string resource id.
            processCountText.setText(processCount + "");
            dayCompleteCountText.setText(dayCompleteCount + "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == staffText && staff != null) {
            listener.itemClick(staff, getAdapterPosition());
        }
    }
}
