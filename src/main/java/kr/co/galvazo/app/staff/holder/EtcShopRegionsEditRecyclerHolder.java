/*
 * Binds one shop-region row of an edit list, showing the company region name, its fee and a reject
 * checkbox, and reports row taps and checkbox toggles to EtcShopRegionsRecylerHolderListener by
 * adapter position. The caller's selectPosition controls highlighting by swapping the two colors
 * read from preferences. Only user toggles reach setChangeReject, because addText mutes the
 * checkbox listener around its own setChecked call.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

public class EtcShopRegionsEditRecyclerHolder extends RecyclerView.ViewHolder 
									implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tvNo;
    private TextView tvRegion;
    private CheckBox cbReject;
    private LinearLayout llAll;
	private EtcShopRegionsRecylerHolderListener listener;
	
	private Context context;
	private PreferenceHelper preferenceHelper;
	private int backgroundColor;
	private int textColor;
	
	public interface EtcShopRegionsRecylerHolderListener {
		public void itemClick(int position);
		public void setChangeReject(int position, boolean isReject);
	}
	public EtcShopRegionsEditRecyclerHolder(View itemView, Context context, @NonNull EtcShopRegionsRecylerHolderListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        
        llAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
        tvNo = (TextView) itemView.findViewById(R.id.tv_no);
        tvRegion = (TextView) itemView.findViewById(R.id.tv_region);
        cbReject = (CheckBox) itemView.findViewById(R.id.cb_reject);        
        
        // The checkbox listener is not attached here but in addText, so a toggle before the first
        // bind is not reported.
        llAll.setOnClickListener(this);
        
        preferenceHelper = PreferenceHelper.getInstance(context);
		backgroundColor = Color_Def.def_background(preferenceHelper);
		textColor = Color_Def.def_text(preferenceHelper);
    }
	
	public void addText(ShopRegionDto shopRegionDto, int position, int selectPosition) {
		tvNo.setText(shopRegionDto.getCompanyRegion().getName());
		tvRegion.setText(StaffCodeUtils.price(shopRegionDto.getFee()));
		// The checkbox listener is detached while binding, so this call reports nothing.
		cbReject.setOnCheckedChangeListener(null);
		cbReject.setChecked(shopRegionDto.isReject());
		cbReject.setOnCheckedChangeListener(this);
		
		// The matching row inverts the palette: with position 2 and selectPosition 2, the
		// background becomes textColor and both labels use backgroundColor.
		llAll.setBackgroundColor(position == selectPosition ? textColor : backgroundColor);
		tvNo.setTextColor(position == selectPosition ? backgroundColor : textColor);
		tvRegion.setTextColor(position == selectPosition ? backgroundColor : textColor);
	}
	
	@Override
	public void onClick(View v) {
		if(v == llAll) {
			listener.itemClick(getAdapterPosition());
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == cbReject) {
			// The holder keeps no reference to the bound ShopRegionDto, so the position looked up
			// at toggle time and the new state are all the owner receives.
			listener.setChangeReject(getAdapterPosition(), isChecked);
		}
	}
}
