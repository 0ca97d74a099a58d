/*
 * Binds one company-region row of an editable list, showing its name, its fee formatted by
 * StaffCodeUtils.price and a Y or N reject flag, and passes taps back through
 * EtcShopCompanyRegionsRecylerHolderListener. addText must run before the map button is tapped,
 * because it stores the point list that onClick forwards. Highlighting follows the caller's
 * selectPosition: the matching row swaps the two colors read from preferences.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.PointDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

public class EtcShopCompanyRegionsEditRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
	
    private TextView tvName;
    private TextView tvRegion;
    private TextView tvReject;
    private LinearLayout llAll;
    private ImageButton btnMap;
	private EtcShopCompanyRegionsRecylerHolderListener listener;
	
	private Context context;
	/**
	 * Point list of the most recently bound row; it is null until addText runs and is replaced on
	 * each rebind as the holder is recycled.
	 */
	private List<PointDto> pointList;
	private PreferenceHelper preferenceHelper;
	private int backgroundColor;
	private int textColor;
	
	public interface EtcShopCompanyRegionsRecylerHolderListener {
		public void itemClick(int position);
		public void btnMapClickToAdapter(List<PointDto> pointList);
	}
	
	public EtcShopCompanyRegionsEditRecyclerHolder(View itemView, @NonNull EtcShopCompanyRegionsRecylerHolderListener listener, Context context) {
        super(itemView);
        
        this.context = context;
        
        llAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvRegion = (TextView) itemView.findViewById(R.id.tv_region);
        tvReject = (TextView) itemView.findViewById(R.id.tv_reject);
        btnMap = (ImageButton) itemView.findViewById(R.id.btn_map);        
        
        this.listener = listener;
        llAll.setOnClickListener(this);
        btnMap.setOnClickListener(this);
        
        preferenceHelper = PreferenceHelper.getInstance(context);
		// Both colors are read once per holder, so a preference change only affects holders
		// created afterwards.
		backgroundColor = Color_Def.def_background(preferenceHelper);
		textColor = Color_Def.def_text(preferenceHelper);

    }
	
	public void addText(CompanyRegionDto companyRegionDto, int position, int selectPosition) {
		tvName.setText(companyRegionDto.getName());
		tvRegion.setText(StaffCodeUtils.price(companyRegionDto.getFee()));
		tvReject.setText(companyRegionDto.isReject() ? "Y" : "N");
		pointList = companyRegionDto.getPoints();
		
		// The selected row inverts the palette: with position 4 and selectPosition 4, the
		// background takes textColor and the three labels take backgroundColor, while every other
		// row keeps the normal scheme.
		llAll.setBackgroundColor(position == selectPosition ? textColor : backgroundColor);
		tvName.setTextColor(position == selectPosition ? backgroundColor : textColor);
		tvRegion.setTextColor(position == selectPosition ? backgroundColor : textColor);
		tvReject.setTextColor(position == selectPosition ? backgroundColor : textColor);		
	}
	
	@Override
	public void onClick(View v) {
		if(v == llAll) {
			// The position is looked up at tap time, so it reflects later inserts or removals; it
			// can be RecyclerView.NO_POSITION while the row is being removed.
			listener.itemClick(getAdapterPosition());
		}else if(v == btnMap) {
			listener.btnMapClickToAdapter(pointList);
		}
	}	

}
