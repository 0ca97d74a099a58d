/*
 * Shows one region in a delivery search list, naming it from one of two name fields, and reports
 * taps by adapter position. Colors come from preference-based defaults read once at construction.
 * addRegion sets the name and uses the pressed background when pos equals selectPos.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class DeliverySearchRegionsRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context                            context;
    private DeliverySearchRegionsHolderListener listener;

    private LinearLayout                        llAll;
    private TextView                            tvDeliveryRegion;

    private PreferenceHelper                    preferenceHelper;

    private int                                 backgroundColor;
    private int                                 backgroundColorPress;
    private int                                 textColor;

    public DeliverySearchRegionsRecyclerHolder(View v, @NonNull DeliverySearchRegionsHolderListener listener, Context context) {
        super(v);

        this.listener = listener;
        this.context = context;

        llAll = (LinearLayout) v.findViewById(R.id.ll_all);
        tvDeliveryRegion = (TextView) v.findViewById(R.id.tv_delivery_region);

        llAll.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);

        backgroundColor = Color_Def.def_second_background(preferenceHelper);
        backgroundColorPress = Color_Def.def_second_background_press(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }


    public void addRegion(JusoCompanyRegionDto jusoCompanyRegionDto, int pos, int selectPos) {
        // Without a li name, fall back to the eup/myeon/dong name.
        boolean isLi = jusoCompanyRegionDto.getLiNm().trim().length() == 0;
        // isLi is true when the li name is blank after trimming, so a name of only spaces also
        // falls back; for example, liNm "  " shows getEmdNm().
        String strRegionTemp = isLi ? jusoCompanyRegionDto.getEmdNm() : jusoCompanyRegionDto.getLiNm();
        tvDeliveryRegion.setText(strRegionTemp);

        // The highlight follows the index comparison only; for example, with rows 0 to 4 and
        // selectPos 2, only row 2 is painted pressed.
        llAll.setBackgroundColor(pos == selectPos ? backgroundColorPress : backgroundColor);
        tvDeliveryRegion.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {

        if (v == llAll) {
            // The position is passed as is and is -1 (NO_POSITION) while the adapter does not know
            // it.
            listener.itemClick(getAdapterPosition());
        }
    }

    public interface DeliverySearchRegionsHolderListener {
        void itemClick(int position);
    }

}
