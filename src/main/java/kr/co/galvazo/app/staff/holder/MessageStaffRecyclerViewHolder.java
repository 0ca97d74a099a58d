/*
 * Lists a staff member by name for selection and sends each tap, with the bound staff and the
 * current adapter position, to MessageStaffHolderListener.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class MessageStaffRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView tvStaffName;
	private MessageStaffHolderListener listener;
	private StaffSummaryDto staff;

	
	public interface MessageStaffHolderListener {
		public void itemClick(StaffSummaryDto staff, int position);
	}
	
	public MessageStaffRecyclerViewHolder(View itemView, @NonNull MessageStaffHolderListener listener) {
        super(itemView);
        this.listener = listener;
        
        tvStaffName = (TextView) itemView.findViewById(R.id.tv_staff_name);
        
        tvStaffName.setOnClickListener(this);
    }
	
	public void setStaff(StaffSummaryDto staff, int selectedPosition) {

    	if (staff != null) {
    		this.staff = staff;
    		
    		// The selected state follows the adapter position at bind time: the row whose position
    		// equals selectedPosition is drawn selected, and every other row is cleared.
    		tvStaffName.setSelected(selectedPosition == getAdapterPosition());
    		tvStaffName.setText(staff.getName());
    	}	
    }
	
	@Override
	public void onClick(View v) {
		if(v == tvStaffName) {
			// Sends the staff from the last non-null bind together with the position looked up at
			// tap time.
			listener.itemClick(staff, getAdapterPosition());
		}
	}



}
