/*
 * Shows a list of company regions for editing, one row each, and tracks which single row was last
 * clicked. Each row's holder reports two events back through this adapter. A map button press is
 * forwarded with its point list unchanged. A row click records the position, redraws all rows and
 * hands the clicked region to the owning listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.PointDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.EtcShopCompanyRegionsEditRecyclerHolder;

public class EtcShopCompanyRegionsEditRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements EtcShopCompanyRegionsEditRecyclerHolder.EtcShopCompanyRegionsRecylerHolderListener {

  private EtcShopCompanyRegionsRecyclerAdapterListener listener;

  private List<CompanyRegionDto> list;

  private Context context;

  /**
   * -1 until the first row click, so no row matches it at first. It is passed to each holder on
   * bind along with the row's own position.
   */
  private int clickPotion = -1;

  public EtcShopCompanyRegionsEditRecyclerAdapter(
    List<CompanyRegionDto> list,
    @NonNull EtcShopCompanyRegionsRecyclerAdapterListener listener,
    Context context) {
    this.list = list;
    this.listener = listener;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_shop_company_regions_edit_list, parent, false);

    EtcShopCompanyRegionsEditRecyclerHolder viewHolder = new EtcShopCompanyRegionsEditRecyclerHolder(view, this, context);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CompanyRegionDto companyRegionDto = list.get(position);
    EtcShopCompanyRegionsEditRecyclerHolder viewHolder = (EtcShopCompanyRegionsEditRecyclerHolder) holder;
    // The clicked position goes to every row, not just the clicked one, so each holder decides its
    // own look.
    viewHolder.addText(companyRegionDto, position, clickPotion);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  @Override
  public void btnMapClickToAdapter(List<PointDto> pointList) {
    listener.btnMapClickToFragment(pointList);
  }

  @Override
  public void itemClick(int position) {
    clickPotion = position;
    // A full refresh is used because both the newly clicked row and the previously clicked row
    // must be redrawn.
    notifyDataSetChanged();
    // Reads the list after the redraw request, so position must still be a valid index into the
    // same list.
    listener.clickCompanyRegionsDto(list.get(position));
  }

  public interface EtcShopCompanyRegionsRecyclerAdapterListener {
    void btnMapClickToFragment(List<PointDto> pointList);
    void clickCompanyRegionsDto(CompanyRegionDto dto);
  }
}
