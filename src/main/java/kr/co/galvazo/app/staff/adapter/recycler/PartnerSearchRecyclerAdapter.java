/*
 * Shows partner shops as a single-choice list. clickPotion remembers the tapped row, with -1
 * meaning nothing is selected yet. Each bind hands a row its own position and the selected one so
 * the row can draw itself accordingly. A tap records the new position, rebinds every row so the
 * old highlight clears, then passes the shop's code to the listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.packet.response.PartnerShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.PartnerSearchRecyclerHolder;

public class PartnerSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
				implements PartnerSearchRecyclerHolder.PartnerSearchHolderListener {

	private List<PartnerShopSearchResponse.Data.PartnerShopData> shopList;
	private PartnerSearchAdapterListener listener;
	private Context context;
	/**
	 * Starts at -1, which no row position matches, so no row shows as selected until the first
	 * tap.
	 */
	private int clickPotion = -1;

	public PartnerSearchRecyclerAdapter(List<PartnerShopSearchResponse.Data.PartnerShopData> shopList
					, @NonNull PartnerSearchAdapterListener listener, Context context) {
		this.shopList = shopList;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_partner_pos_search, parent, false);
		PartnerSearchRecyclerHolder viewHolder = new PartnerSearchRecyclerHolder(view, this, context);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PartnerShopSearchResponse.Data.PartnerShopData shop = shopList.get(position);
		PartnerSearchRecyclerHolder viewHolder = (PartnerSearchRecyclerHolder)holder;
		// The row gets both its own position and the selected one, so it can tell on its own
		// whether it is the chosen shop.
		viewHolder.addText(shop, position, clickPotion);
	}

	@Override
	public int getItemCount() {
		return shopList.size();
	}

	@Override
	public void itemClick(String code, int position) {
		// Stored before notifyDataSetChanged so that the rebinding rows already see the new
		// selection.
		clickPotion = position;
		notifyDataSetChanged();
		listener.partnerPosCode(code);
	}

	public interface PartnerSearchAdapterListener{
		void partnerPosCode(String code);
	}
}
