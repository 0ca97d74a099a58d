/*
 * Lists shops in rows inflated from item_message_shop_holder and keeps track of one selected row.
 * Each holder calls back into itemClick, which stores the clicked position, hands the shop to the
 * owner's listener and rebinds all rows. onBindViewHolder then gives every holder the shared
 * selectedPosition so it can decide its own look. clear resets the selection without telling the
 * listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.MessageShopRecyclerViewHolder;

public class MessageShopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageShopRecyclerViewHolder.MessageShopHolderListener {

    /**
     * Read by position on bind; assigning an element to a ShopSummaryDto there compiles because
     * ShopSearchDto is a subtype of ShopSummaryDto.
     */
    private List<ShopSearchDto> shops;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private MessageShopAdapterListener listener;

    public interface MessageShopAdapterListener {
        void holderItemClick(ShopSummaryDto shop);
    }

    public MessageShopRecyclerAdapter(List<ShopSearchDto> shops, @NonNull MessageShopAdapterListener listener) {
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_shop_holder, parent, false);
        MessageShopRecyclerViewHolder viewHolder = new MessageShopRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopSummaryDto shop = shops.get(position);
        MessageShopRecyclerViewHolder viewHolder = (MessageShopRecyclerViewHolder) holder;
        viewHolder.setShop(shop, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void itemClick(ShopSummaryDto shop, int position) {
        selectedPosition = position;
        listener.holderItemClick(shop);
        // A full rebind is needed because both the old and the new selected rows change; clicking
        // the already selected row leaves it selected.
        notifyDataSetChanged();
    }

    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

}
