/*
 * Shows a shop summary row with its name, both phone numbers, the joined address and the deposit
 * total, and responds to three image buttons. setShop stores the shop that onClick later reads, so
 * it must run before any button is tapped. The two call buttons dial directly through LinkUtils,
 * while the map button hands the shop to the owner through EtcShopHolderListener.onAdapterShowMap.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

public class EtcShopRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvName;
    private TextView tvTelNo;
    private ImageButton ibtnCall;
    private ImageButton ibtnMap;
    private ImageButton ibtnCellCall;
    private TextView tvTotaolPrice;
    private TextView tvAddress;
    private TextView tvCellNo;

	
	private Context context;
	/**
	 * Shop from the current bind; onClick reads it to choose the number to dial or the shop to
	 * show on the map.
	 */
	private ShopSummaryDto shop;

    private EtcShopHolderListener listener;


    public interface EtcShopHolderListener {
    	public void onEtcShopHolderClick(ShopSummaryDto shop);
    	public void onAdapterShowMap(ShopSummaryDto shop);
    }

	//
	// shop summary
	//	
    public EtcShopRecyclerViewHolder(Context context, View itemView, @NonNull EtcShopHolderListener listener) {
        super(itemView);
        
        this.context = context;
        
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvTelNo = (TextView) itemView.findViewById(R.id.tv_telNo);
        ibtnCall = (ImageButton) itemView.findViewById(R.id.ibtn_call);
        ibtnMap = (ImageButton) itemView.findViewById(R.id.ibtn_map);
        ibtnCellCall = (ImageButton) itemView.findViewById(R.id.ibtn_cell_call);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvTotaolPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
        tvCellNo = (TextView) itemView.findViewById(R.id.tv_cellNo);

        this.listener = listener;
        
        ibtnCall.setOnClickListener(this);
        ibtnMap.setOnClickListener(this);
        ibtnCellCall.setOnClickListener(this);

    }
    
    public void setShop(ShopSummaryDto shop) {

    	this.shop = shop;

        String name = shop.getName();
        String telNo = shop.getTelNo();
        // The three address parts are joined with no separator, so any spacing comes from the
        // stored values.
        String address = shop.getAddress() + shop.getAddressBunji() + shop.getAddressDetail();
        // The deposit total gets a fixed label prefix and is formatted by StaffCodeUtils.price.
        String totalPrice  = "예치금 : "+ StaffCodeUtils.price(shop.getDeposit().getTotalPrice());
        String cellNo = shop.getCellNo();

        tvName.setText(name);
        tvTelNo.setText(telNo);
        tvAddress.setText(address);
        tvTotaolPrice.setText(totalPrice);
        tvCellNo.setText(cellNo);

        // INVISIBLE rather than GONE keeps each call button's space, so the row layout is the same
        // whether or not a number exists; TextUtils.isEmpty treats null and empty text alike.
        ibtnCall.setVisibility(TextUtils.isEmpty(telNo) ? View.INVISIBLE : View.VISIBLE);
        ibtnCellCall.setVisibility(!TextUtils.isEmpty(cellNo) ? View.VISIBLE : View.INVISIBLE);
        
    }

	@Override
	public void onClick(View v) {
		if(v == ibtnCall) {
			// The number is read from the stored shop at tap time, so the call goes to the most
			// recently bound shop.
			LinkUtils.call(context, shop.getTelNo());
		}else if(v == ibtnMap) {
			listener.onAdapterShowMap(shop);
		}else if(v == ibtnCellCall) {
			LinkUtils.call(context, shop.getCellNo());
		}		
	}    
}
