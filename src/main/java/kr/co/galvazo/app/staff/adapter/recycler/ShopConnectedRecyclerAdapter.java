/*
 * Shows shops from the caller's list and turns a row tap, which the row reports by position, back
 * into the shop object at that position for the listener. Entries that are null are bound like any
 * other row, but a tap on one is ignored.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.ShopConnectedRecyclerHolder;

public class ShopConnectedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements ShopConnectedRecyclerHolder.ShopConnectedRecyclerHolderListener {

	private List<ShopSearchDto> shops;
	private Context context;
	private ShopConnectedRecyclerAdapterListener listener;

	public ShopConnectedRecyclerAdapter(Context context, List<ShopSearchDto> shops, @NonNull ShopConnectedRecyclerAdapterListener listener) {
		this.context = context;
		this.shops = shops;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_connected, parent, false);
		viewHolder = new ShopConnectedRecyclerHolder(v, context, this);
		return viewHolder;
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ShopSummaryDto shop = shops.get(position);
		ShopConnectedRecyclerHolder viewHolder = (ShopConnectedRecyclerHolder) holder;
		viewHolder.addShop(shop);
	}

	@Override
	public int getItemCount() {
		return shops.size();
	}

	@Override
	public void itemClick(int position) {
		// The position comes from the holder and is looked up again in the list, so the listener
		// always gets the shop currently at that position.
		ShopSummaryDto shop = shops.get(position);
		if (shop != null) {
			listener.itemClick(shop);
		}
	}

	public interface ShopConnectedRecyclerAdapterListener{
		void itemClick(ShopSummaryDto shop);
	}
}
