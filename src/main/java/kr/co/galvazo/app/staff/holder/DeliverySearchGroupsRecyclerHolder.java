/*
 * Shows one group name in a delivery search list and reports taps by adapter position. The normal,
 * pressed and text colors are read from preference-based defaults once, when the holder is built.
 * addGroup sets the name and picks the pressed background when pos equals selectPos.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.JusoCompanyGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class DeliverySearchGroupsRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
    private Context                            context;
    private DeliverySearchGroupsHolderListener listener;

    private LinearLayout                       llAll;
    private TextView                           tvDeliveryRegion;

    private PreferenceHelper                   preferenceHelper;

    private int                                backgroundColor;
    private int                                backgroundColorPress;
    private int                                textColor;

    public DeliverySearchGroupsRecyclerHolder(View v, @NonNull DeliverySearchGroupsHolderListener listener, Context context) {
        super(v);

        this.listener = listener;
        this.context = context;

        llAll = (LinearLayout) v.findViewById(R.id.ll_all);
        tvDeliveryRegion = (TextView) v.findViewById(R.id.tv_delivery_region);

        llAll.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);

        // Unlike the detail rows, the normal background here is the second background color.
        backgroundColor = Color_Def.def_second_background(preferenceHelper);
        backgroundColorPress = Color_Def.def_second_background_press(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }


    public void addGroup(JusoCompanyGroupDto jusoCompanyGroupDto, int pos, int selectPos) {
        tvDeliveryRegion.setText(jusoCompanyGroupDto.getName());
        // pos and selectPos are compared as given, so the caller decides which index marks the
        // selection, and any mismatch draws the normal background.
        llAll.setBackgroundColor(pos == selectPos ? backgroundColorPress : backgroundColor);
        tvDeliveryRegion.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {

        if (v == llAll) {
            // The listener receives the position as is, which is -1 (NO_POSITION) while the row's
            // position is unknown.
            listener.itemClick(getAdapterPosition());
        }
    }

    public interface DeliverySearchGroupsHolderListener {
        void itemClick(int position);
    }
}
