/*
 * Shows one partner shop search result and highlights the clicked row by swapping its colours. The
 * default background and text colours are read from preferences once, in the constructor. addText
 * fills the shop texts and, when the row's position equals clickPosition, paints the background
 * with the text colour and every text with the background colour. onClick reports the shop code
 * currently shown and the adapter position to the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.packet.response.PartnerShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class PartnerSearchRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface PartnerSearchHolderListener {
        void itemClick(String partnerShopCode, int position);
    }

    private PartnerSearchHolderListener listener;
    private Context context;

    private LinearLayout llAll;
    private TextView tvCode;
    private TextView tvName;
    private TextView tvRegistrationNo;
    private TextView tvBossName;
    private TextView tvTelNo;
    private TextView tvAddress;

    private PreferenceHelper preferenceHelper;

    /**
     * Read once per holder, so a later preference change shows only in holders created afterwards.
     */
    private int backgroundColor;
    private int textColor;

    public PartnerSearchRecyclerHolder(View itemView, @NonNull PartnerSearchHolderListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;

        llAll = (LinearLayout) itemView.findViewById(R.id.ll_all);

        tvCode = (TextView) itemView.findViewById(R.id.tv_code);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvRegistrationNo = (TextView) itemView.findViewById(R.id.tv_registration_no);
        tvBossName = (TextView) itemView.findViewById(R.id.tv_boss_name);
        tvTelNo = (TextView) itemView.findViewById(R.id.tv_tel_no);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

        llAll.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);

        backgroundColor = Color_Def.def_background(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }

    /**
     * position comes from the caller, not from getAdapterPosition, and decides the highlight
     * together with clickPosition.
     */
    public void addText(PartnerShopSearchResponse.Data.PartnerShopData shop, int position, int clickPosition) {
        tvCode.setText(shop.getPartnerShopCode());
        tvName.setText(shop.getName());
        tvRegistrationNo.setText(shop.getRegistrationNo());
        tvBossName.setText(shop.getBossName());
        tvTelNo.setText(shop.getTelNo());
        // Address and bunji are joined with no separator; Java string concatenation turns a null
        // part into the text "null".
        tvAddress.setText(shop.getAddress() +shop.getAddressBunji());

        // Every bind sets all seven colours, so a recycled row loses an earlier highlight when it
        // is no longer the clicked one.
        llAll.setBackgroundColor(position == clickPosition ? textColor : backgroundColor);
        tvCode.setTextColor(position == clickPosition ? backgroundColor : textColor);
        tvName.setTextColor(position == clickPosition ? backgroundColor : textColor);
        tvRegistrationNo.setTextColor(position == clickPosition ? backgroundColor : textColor);
        tvBossName.setTextColor(position == clickPosition ? backgroundColor : textColor);
        tvTelNo.setTextColor(position == clickPosition ? backgroundColor : textColor);
        tvAddress.setTextColor(position == clickPosition ? backgroundColor : textColor);
    }

    @Override
    public void onClick(View v) {
        if (v == llAll) {
            // The code is read back from the TextView, so it is whatever addText last wrote, not a
            // stored field.
            listener.itemClick(tvCode.getText().toString(), getAdapterPosition());
        }
    }
}
