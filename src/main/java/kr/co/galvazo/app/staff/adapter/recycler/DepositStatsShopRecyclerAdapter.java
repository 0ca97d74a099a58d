/*
 * Lists shops for deposit statistics as a single-choice list. Each bind gives the holder the shop
 * and the selected position. When the holder reports a click, the adapter stores the position,
 * hands the shop to the listener, and redraws all rows. clear resets the selection to none and
 * leaves the list untouched.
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
import kr.co.galvazo.app.staff.holder.DepositStatsShopRecyclerViewHolder;

public class DepositStatsShopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DepositStatsShopRecyclerViewHolder.DepositStatsShopHolderListener {

    private List<ShopSearchDto> shops;
    private DepositStatsShopAdapterListener listener;

    /**
     * -1 means no row is selected, both at the start and after clear.
     */
    private int selectedPosition = -1;

    public DepositStatsShopRecyclerAdapter(List<ShopSearchDto> shops, @NonNull DepositStatsShopAdapterListener listener) {
        // Keeps the caller's list itself rather than a copy.
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_stats_shop, parent, false);
        DepositStatsShopRecyclerViewHolder viewHolder = new DepositStatsShopRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries are held as ShopSearchDto but bound and reported as ShopSummaryDto, so
        // ShopSearchDto must be assignable to ShopSummaryDto.
        final ShopSummaryDto shop = shops.get(position);
        DepositStatsShopRecyclerViewHolder viewHolder = (DepositStatsShopRecyclerViewHolder) holder;
        viewHolder.setShop(shop, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void itemClick(ShopSummaryDto shop, int position) {
        // The position is stored before the listener call, and the redraw runs last so every row
        // compares itself against the new selection.
        selectedPosition = position;
        listener.holderItemClick(shop);
        notifyDataSetChanged();
    }

    public void clear() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface DepositStatsShopAdapterListener {
        void holderItemClick(ShopSummaryDto shop);
    }

}
