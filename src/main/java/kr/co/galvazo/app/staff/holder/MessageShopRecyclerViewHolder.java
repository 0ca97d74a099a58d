/*
 * Shows a shop name in a selectable list and reports each tap, with the bound shop and its adapter
 * position, to MessageShopHolderListener.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;

public class MessageShopRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView tvShopName;
	private MessageShopHolderListener listener;
	private ShopSummaryDto shop;

	
	public interface MessageShopHolderListener {
		public void itemClick(ShopSummaryDto shop, int position);
	}
	
	public MessageShopRecyclerViewHolder(View itemView, @NonNull MessageShopHolderListener listener) {
        super(itemView);
        this.listener = listener;
        
        tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        
        tvShopName.setOnClickListener(this);  
    }
	
	public void setShop(ShopSummaryDto shop, int selectedPosition) {

    	// A null shop skips the whole update, so the holder keeps the shop and text from its
    	// previous bind.
    	if (shop != null) {
    		this.shop = shop;
    		
    		// The highlight compares the caller's selected position with this holder's adapter
    		// position; for example, selectedPosition 0 marks only the first row.
    		tvShopName.setSelected(selectedPosition == getAdapterPosition());
    		tvShopName.setText(shop.getName());
    	}	
    }
	
	@Override
	public void onClick(View v) {
		if(v == tvShopName) {
			listener.itemClick(shop, getAdapterPosition());
		}
	}



}
