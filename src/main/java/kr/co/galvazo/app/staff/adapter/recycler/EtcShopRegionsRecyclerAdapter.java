/*
 * Shows a shop's regions as a read-only list. Each row is inflated from item_shop_regions_list and
 * filled from one ShopRegionDto by its holder. There are no click or change callbacks.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.EtcShopRegionsRecyclerHolder;

public class EtcShopRegionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

  private List<ShopRegionDto> list;

  public EtcShopRegionsRecyclerAdapter(List<ShopRegionDto> list) {
    this.list = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
    .inflate(R.layout.item_shop_regions_list, parent, false);

    EtcShopRegionsRecyclerHolder viewHolder = new EtcShopRegionsRecyclerHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ShopRegionDto shopRegionDto = list.get(position);
    EtcShopRegionsRecyclerHolder viewHolder = (EtcShopRegionsRecyclerHolder) holder;
    viewHolder.addText(shopRegionDto);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Returns the same list the adapter was built with, not a copy.
   */
  public List<ShopRegionDto> rejectIsCheck() {
    return list;
  }
}
