/*
 * A read-only shop-region row: addText fills in the company region name, the fee formatted by
 * StaffCodeUtils.price and a Y or N for the reject flag, with no listeners or selection state.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

public class EtcShopRegionsRecyclerHolder extends RecyclerView.ViewHolder {

    private TextView tvNo;
    private TextView tvRegion;
    private TextView tvReject;

	
	public EtcShopRegionsRecyclerHolder(View itemView) {
        super(itemView);
        
        tvNo = (TextView) itemView.findViewById(R.id.tv_no);
        tvRegion = (TextView) itemView.findViewById(R.id.tv_region);
        tvReject = (TextView) itemView.findViewById(R.id.tv_reject);

    }
	
	public void addText(ShopRegionDto shopRegionDto) {
		tvNo.setText(shopRegionDto.getCompanyRegion().getName());
		tvRegion.setText(StaffCodeUtils.price(shopRegionDto.getFee()));
		// Here the reject flag is shown as a single letter instead of an editable checkbox.
		tvReject.setText(shopRegionDto.isReject() ? "Y" : "N");
		
	}

	
}
