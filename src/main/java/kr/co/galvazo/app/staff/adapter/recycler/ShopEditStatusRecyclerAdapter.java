/*
 * Shows each shop with its name and two check boxes for the order-block and message-block
 * settings, with the list kept in BaseRecyclerViewAdapter. Binding copies the flags from the
 * shop's setting into the boxes. A box change writes the new value back into that same setting
 * through the holder's listener, so the edited flags end up in the adapter's list.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemShopEditStatusBinding;

public class ShopEditStatusRecyclerAdapter extends BaseRecyclerViewAdapter<ShopSearchDto, ShopEditStatusRecyclerAdapter.ShopEditStatusRecyclerHolder> {

	private Context context;

	public ShopEditStatusRecyclerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_edit_status, parent, false);
		return new ShopEditStatusRecyclerHolder(view);
	}

	@Override
	public void onBindView(ShopEditStatusRecyclerHolder holder, int position) {
		ShopSearchDto shop = getItem(position);

		if (shop != null) {
			holder.binding.textShopName.setText(shop.getName());
			// Both flags are read from getSetting(), the same object onCheckedChanged later writes
			// to.
			holder.binding.checkOrder.setChecked(shop.getSetting().isOrderBlockYn());
			holder.binding.checkMessage.setChecked(shop.getSetting().isMessageBlockYn());
		}
	}

	/**
	 * Inner class so that it can reach the adapter's getItem and arrayList directly.
	 */
	public class ShopEditStatusRecyclerHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
		ItemShopEditStatusBinding binding;

		public ShopEditStatusRecyclerHolder(View view) {
			super(view);
			binding = DataBindingUtil.bind(view);
			// One listener serves both boxes; onCheckedChanged tells them apart by comparing the
			// view it receives.
			binding.checkOrder.setOnCheckedChangeListener(this);
			binding.checkMessage.setOnCheckedChangeListener(this);
		}

		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			// Uses the holder's current adapter position so the change lands on the shop this row
			// now shows.
			int position = getAdapterPosition();
			ShopSearchDto shop = getItem(position);

			if (shop != null) {
				if (v == binding.checkOrder) {
					shop.getSetting().setOrderBlockYn(isChecked);

					// Writes the shop back only when the position lies within the list. For
					// example, with three shops, position 2 passes because 3 - 1 >= 2, while
					// position 3 is skipped. The stored object is the one just changed.
					if (arrayList.size() -1 >= position) {
						arrayList.set(position, shop);
					}

				} else if (v == binding.checkMessage) {
					shop.getSetting().setMessageBlockYn(isChecked);

					if (arrayList.size() -1 >= position) {
						arrayList.set(position, shop);
					}
				}
			}
		}
	}
}
