/*
 * Shows one detail entry of a delivery search list and reports taps by adapter position. Colors
 * come from preference-based defaults read once in the constructor, so a preference change reaches
 * only holders created afterwards. addDetail sets the text and uses the pressed color when the
 * row's position equals the selected one.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class DeliverySearchDetailsRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context                             context;
    private DeliverySearchDetailsHolderListener listener;

    private LinearLayout                        llAll;
    private TextView                            tvDeliveryDetail;

    private PreferenceHelper                    preferenceHelper;

    private int                                 backgroundColor;
    private int                                 backgroundColorPress;
    private int                                 textColor;

    public DeliverySearchDetailsRecyclerHolder(View v, @NonNull DeliverySearchDetailsHolderListener listener, Context context) {
        super(v);

        this.listener = listener;
        this.context = context;

        llAll = (LinearLayout) v.findViewById(R.id.ll_all);
        tvDeliveryDetail = (TextView) v.findViewById(R.id.tv_delivery_detail);

        llAll.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);

        // The normal background here is the base background, while the group and region holders
        // use the second background; the pressed and text colors are the same in all three.
        backgroundColor = Color_Def.def_background(preferenceHelper);
        backgroundColorPress = Color_Def.def_second_background_press(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }


    public void addDetail(JusoCompanyDto jusoCompanyDto, int pos, int selectPos) {
        tvDeliveryDetail.setText(jusoCompanyDto.getDetail());
        // For example, pos 3 with selectPos 3 gets the pressed color, and a selectPos that matches
        // no row leaves every row in the normal color.
        llAll.setBackgroundColor(pos == selectPos ? backgroundColorPress : backgroundColor);
        tvDeliveryDetail.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {

        if (v == llAll) {
            // Clicks are dropped while the position is NO_POSITION (-1), so the listener only gets
            // a real index.
            if (getAdapterPosition() >= 0) {
                listener.itemClick(getAdapterPosition());
            }
        }
    }

    public interface DeliverySearchDetailsHolderListener {
        void itemClick(int position);
    }
}
