/*
 * Lets the user edit a shop's regions: pick a row, change its fee, toggle its reject flag and add
 * regions taken from a company region. Holder callbacks record the clicked row and the reject
 * state straight into the list's DTOs. A fee change is kept as a pending position and price and
 * written into the DTO when that row is next bound. The owning listener is told to show the edit
 * field on a click and to show the regions after one is added. rejectIsCheck returns the live
 * edited list.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.holder.EtcShopRegionsEditRecyclerHolder;

public class EtcShopRegionsEditRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements EtcShopRegionsEditRecyclerHolder.EtcShopRegionsRecylerHolderListener {

  private List<ShopRegionDto> list;
  private List<ShopRegionDto> editList;
  private EtcShopRegionsRecyclerAdapterListener listener;
  private Context context;
  /**
   * -1 means no row is clicked. It is passed to every holder on bind.
   */
  private int clickPosition = -1;
  /**
   * Together with the price below, this holds the last fee change, which stays in effect until the
   * next regionsChange call.
   */
  private int regionChagePosition = -1;
  private int regionChangePrice = 0;

  public EtcShopRegionsEditRecyclerAdapter(List<ShopRegionDto> list,
      @NonNull EtcShopRegionsRecyclerAdapterListener listener, Context context) {
    this.list = list;
    this.listener = listener;
    this.context = context;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_shop_regions_edit_list, parent, false);

    EtcShopRegionsEditRecyclerHolder viewHolder =
        new EtcShopRegionsEditRecyclerHolder(view, context, this);
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The pending price is written into the DTO here, during bind. Any rebind of that position,
    // for example after scrolling, sets the fee to that price again.
    if (position == regionChagePosition) {
      list.get(position).setFee(regionChangePrice);
    }

    ShopRegionDto shopRegionDto = list.get(position);
    EtcShopRegionsEditRecyclerHolder viewHolder = (EtcShopRegionsEditRecyclerHolder) holder;
    viewHolder.addText(shopRegionDto, position, clickPosition);
  }

  @Override public int getItemCount() {
    return list.size();
  }

  /**
   * Returns the adapter's own list, so it carries every reject toggle, fee change and added region
   * made so far.
   */
  public List<ShopRegionDto> rejectIsCheck() {
    return list;
  }

  /**
   * on Click
   *
   * @param position selected position
   */
  @Override public void itemClick(int position) {
    clickPosition = position;
    notifyDataSetChanged();
    listener.visibleEditText(position);
  }

  /**
   * on Check Changed
   *
   * @param position selected position
   * @param isChecked new reject state
   */
  @Override public void setChangeReject(int position, boolean isChecked) {
    // Changes the DTO in place without a redraw, so the holder's control already shows the new
    // state.
    list.get(position).setReject(isChecked);
  }

  /**
   * For example regionsChange(2, "3000") stores position 2 and the value StaffCodeUtils.returnInt
   * gives for "3000". The full redraw then makes onBindViewHolder write that fee into row 2.
   */
  public void regionsChange(int clickPosition, String price) {
    regionChangePrice = StaffCodeUtils.returnInt(price);
    regionChagePosition = clickPosition;
    notifyDataSetChanged();
  }

  public void addRegions(CompanyRegionDto companyRegionDto) {
    if (companyRegionDto != null) {
      // Duplicate check by company region number. If a row already uses that region, a short toast
      // is shown and the list is left unchanged.
      for (int i = 0; i < list.size(); i++) {
        if (companyRegionDto.getNo() == list.get(i).getCompanyRegion().getNo()) {
          Toast.makeText(context, "설정된 구역정보입니다.", Toast.LENGTH_SHORT).show();
          return;
        }
      }

      // Copies number, name, fee and reject from the picked company region into a nested DTO of
      // the shop-region type.
      ShopRegionDto.CompanyRegionDto dto = new ShopRegionDto.CompanyRegionDto();
      dto.setNo(companyRegionDto.getNo());
      dto.setName(companyRegionDto.getName());
      dto.setFee(companyRegionDto.getFee());
      dto.setReject(companyRegionDto.isReject());

      ShopRegionDto shopRegionDto = new ShopRegionDto();
      shopRegionDto.setReject(companyRegionDto.isReject());
      shopRegionDto.setFee(companyRegionDto.getFee());
      // The new row gets shop-region number 0. Only the nested company region carries the picked
      // region's number.
      shopRegionDto.setNo(0);
      shopRegionDto.setCompanyRegion(dto);
      list.add(shopRegionDto);
      notifyDataSetChanged();
      listener.visibleShopRegions();
    }
  }

  // listener Interface
  public interface EtcShopRegionsRecyclerAdapterListener {
    void visibleEditText(int position);

    void visibleShopRegions();
  }
}
