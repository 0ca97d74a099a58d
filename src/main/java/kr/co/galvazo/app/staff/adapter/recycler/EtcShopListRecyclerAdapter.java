/*
 * Shows a paged list of shops and asks the owner for more rows when the last row is bound.
 * setShops starts a new result and turns paging back on. addShops appends each later page, and an
 * empty page stops further load requests until the next setShops call. Row clicks send the shop
 * number to the listener. A holder's map request is forwarded with the shop.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.EtcShopRecyclerViewHolder;

public class EtcShopListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EtcShopRecyclerViewHolder.EtcShopHolderListener {
  private EtcShopListRecyclerAdapterListener listener;

  /**
   * Rows are bound as ShopSummaryDto, so each search result is used through that type.
   */
  private List<ShopSearchDto> shops = new ArrayList<>();

  /**
   * Cleared only by an empty page in addShops and set again by setShops.
   */
  private boolean isPaging = true;

  public EtcShopListRecyclerAdapter(@NonNull EtcShopListRecyclerAdapterListener listener) {
    this.listener = listener;
  }


  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return shops.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_etc_shop, parent, false);
    EtcShopRecyclerViewHolder viewHolder = new EtcShopRecyclerViewHolder(parent.getContext(), view, this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final ShopSummaryDto shop = shops.get(position);
    EtcShopRecyclerViewHolder viewHolder = (EtcShopRecyclerViewHolder) holder;

    viewHolder.setShop(shop);
    // The click listener is replaced on every bind, so a recycled view always reports the shop it
    // now shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onEtcShopListClick(shop.getNo());
      }
    });

    // Binding the last row triggers onLoadMore whenever paging is on. With 20 rows, binding
    // position 19 asks for the next page, and this repeats on each rebind of that row until a page
    // arrives or an empty page stops paging.
    if(position == getItemCount() - 1 && isPaging && listener != null){
      listener.onLoadMore();
    }
  }

  @Override
  public void onEtcShopHolderClick(ShopSummaryDto shop) {
  }

  @Override
  public void onAdapterShowMap(ShopSummaryDto shop) {
    listener.onFragmentShowMap(shop);
  }

  /**
   * With false nothing happens. With true the list empties but isPaging keeps its value.
   */
  public void refresh(boolean isClear) {
   if(isClear) {
     shops.clear();
     notifyDataSetChanged();
   }
  }



  public interface EtcShopListRecyclerAdapterListener {
    void onEtcShopListClick(long no);
    void onFragmentShowMap(ShopSummaryDto point);
    void onLoadMore();
  }

  public void setShops(List<ShopSearchDto> shops) {
    isPaging = true;
    // After this the adapter holds the caller's list itself, and later addShops calls add into
    // that same list.
    this.shops = shops;
    notifyDataSetChanged();
  }

  public void addShops(List<ShopSearchDto> shopList) {
    if(shopList.size() == 0) {
      isPaging = false;
    } else {
      this.shops.addAll(shopList);
      notifyDataSetChanged();
    }
  }

  public List<ShopSearchDto> shopsList() {
    return shops;
  }
}
