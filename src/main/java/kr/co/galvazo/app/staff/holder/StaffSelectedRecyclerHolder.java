/*
 * Shows one staff member's name in a selectable list row and reports taps on the row by adapter
 * position. For the selected row, it inverts the two theme colors taken from preferences. The
 * caller decides selection and passes it as a boolean to setStaff on each bind.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class StaffSelectedRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface StaffSelectedHolderListener {
        void itemClick(int position);
    }

    private Context context;
    private View contentLayout;
    private TextView staffnameText;
    private StaffSelectedHolderListener listener;

    private PreferenceHelper preferenceHelper;
    private int backgroundColor;
    private int textColor;

    public StaffSelectedRecyclerHolder(View itemView, @NonNull StaffSelectedHolderListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        contentLayout = itemView.findViewById(R.id.layout_content);
        staffnameText = (TextView) itemView.findViewById(R.id.text_staff_name);
        contentLayout.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);
        // Both colors are read once when the holder is created, so a later change to the stored
        // preference does not reach this holder.
        backgroundColor = Color_Def.def_background(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }

    public void setStaff(StaffSummaryDto staffSummaryDto, boolean selected) {
        staffnameText.setText(staffSummaryDto.getName());

        // The selected row swaps the pair: its background uses the text color and the name uses
        // the background color. Because every bind sets both colors, a recycled row cannot keep a
        // previous highlight.
        contentLayout.setBackgroundColor(selected ? textColor : backgroundColor);
        staffnameText.setTextColor(selected ? backgroundColor : textColor);

    }

    @Override
    public void onClick(View v) {
        if (v == contentLayout) {
            listener.itemClick(getAdapterPosition());
        }
    }
}
