/*
 * Shows shop groups from the caller's list, with each row able to rename its group, change its
 * order delay or ask for deletion. Name and delay edits are written into the group object at that
 * position. Deletion requests are only passed to the listener with the position, so the list here
 * is not changed.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.ShopGroupRecyclerHolder;

public class ShopGroupRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
			implements ShopGroupRecyclerHolder.ShopGroupHolderListener{

	private List<ShopGroupDto> list;
	private Context context;
	/**
	 * Passed on to each row holder along with the context.
	 */
	private Fragment fragment;
	private ShopGroupAdapterListener listener;

	public ShopGroupRecyclerAdapter(List<ShopGroupDto> list, Context context, Fragment fragment, @NonNull ShopGroupAdapterListener listener) {
		this.listener = listener;
		this.context = context;
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_group, parent, false);
		ShopGroupRecyclerHolder viewHolder = new ShopGroupRecyclerHolder(view, context, fragment, this);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ShopGroupDto shopGroupDto = list.get(position);
		ShopGroupRecyclerHolder viewHolder = (ShopGroupRecyclerHolder)holder;
		viewHolder.addGroup(shopGroupDto);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, though the other methods read from the list without
		// checking for null.
		return list==null?0:list.size();
	}

	@Override
	public void groupDelete(int position) {
		// Nothing is removed here and no notification is sent.
		listener.groupDelete(position);
	}

	@Override
	public void changeNameList(int position, String name) {
		// The group is changed in place, and set then stores the same object at the same index. No
		// rebind follows, so the row being edited is not redrawn.
		ShopGroupDto dto = list.get(position);
		dto.setName(name);
		list.set(position, dto);
	}

	@Override
	public void changeDelayList(int position, int delay) {
		// Same pattern as changeNameList, but updates the order delay in seconds.
		ShopGroupDto dto = list.get(position);
		dto.setOrderDelaySeconds(delay);
		list.set(position, dto);
	}

	public interface ShopGroupAdapterListener{
		void groupDelete(int position);
	}
}
