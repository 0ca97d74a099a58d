/*
 * Lists company regions and lets each one be edited. A row click opens an edit dialog for that
 * region with this adapter as the dialog's listener. The dialog hands back the edited region,
 * which replaces the list entry with the same number. A null list shows no rows.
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

import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.CompanyRegionsEditDialogFragment;
import kr.co.galvazo.app.staff.holder.CompanyRegionsRecyclerHolder;

public class CompanyRegionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CompanyRegionsRecyclerHolder.CompanyRegionsHolderListener,
        CompanyRegionsEditDialogFragment.CompanyRegionEditDialogListener {

    private Context context;
    /**
     * Supplies the fragment manager on which the edit dialog is shown.
     */
    private Fragment fragment;
    /**
     * Held by reference and changed in place by updateCompanyRegion, so the list object passed to
     * the constructor receives the replacement too.
     */
    private List<CompanyRegionDto> regions;

    public CompanyRegionsRecyclerAdapter(Context context, Fragment fragment,
                                         List<CompanyRegionDto> regions) {
        this.context = context;
        this.fragment = fragment;
        this.regions = regions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_regions_info, parent, false);

        CompanyRegionsRecyclerHolder viewHolder = new CompanyRegionsRecyclerHolder(view, context, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CompanyRegionDto companyRegion = regions.get(position);

        CompanyRegionsRecyclerHolder viewHolder = (CompanyRegionsRecyclerHolder) holder;
        viewHolder.addCompanyRegion(companyRegion);
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    /**
     * 배달 지출 지역 클릭
     */
    @Override
    public void onItemClick(int position) {
        CompanyRegionsEditDialogFragment dialog =
                (CompanyRegionsEditDialogFragment) CompanyRegionsEditDialogFragment.newInstance(this, regions.get(position));
        // The adapter's class name serves as the dialog's fragment tag.
        dialog.show(fragment.getFragmentManager(), getClass().getName());
    }

    /**
     * 배달 지출 지역 업데이트
     */
    @Override
    public void updateCompanyRegion(CompanyRegionDto companyRegion) {
        // Walks the list with a manual index to find the entry whose number matches. Only the
        // first match is replaced, and if nothing matches, the list and rows stay unchanged. For
        // example, with regions numbered 4, 7 and 9, an edit of number 7 replaces index 1.
        int index = 0;
        for (CompanyRegionDto companyRegionDto : regions) {
            if (companyRegionDto.getNo() == companyRegion.getNo()) {
                regions.set(index, companyRegion);

                notifyDataSetChanged();
                break;
            }
            index++;
        }
    }
}
