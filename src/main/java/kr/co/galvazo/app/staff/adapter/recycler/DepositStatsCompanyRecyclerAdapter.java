/*
 * Lists companies for deposit statistics as a single-choice list. Each bind hands the holder the
 * company and the selected position. A click reported by the holder records the position, passes
 * the company to the listener, and redraws every row. clear drops the selection without touching
 * the data.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.DepositStatsCompanyRecyclerViewHolder;

public class DepositStatsCompanyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DepositStatsCompanyRecyclerViewHolder.DepositStatsCompanyHolderListener {

    private List<CompanyDetailDto> companys;
    private DepositStatsCompanyAdapterListener listener;

    /**
     * -1 means no row is selected, both at the start and after clear.
     */
    private int selectedPosition = -1;

    public DepositStatsCompanyRecyclerAdapter(List<CompanyDetailDto> companys, @NonNull DepositStatsCompanyAdapterListener listener) {
        // Keeps the caller's list itself, so changes to it show only after a notify call.
        this.companys = companys;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_stats_company, parent, false);
        DepositStatsCompanyRecyclerViewHolder viewHolder = new DepositStatsCompanyRecyclerViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CompanyDetailDto company = companys.get(position);
        DepositStatsCompanyRecyclerViewHolder viewHolder = (DepositStatsCompanyRecyclerViewHolder) holder;
        viewHolder.setCompany(company, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return companys.size();
    }

    @Override
    public void itemClick(CompanyDetailDto company, int position) {
        // The position is stored first and the full redraw comes after the listener, so all rows
        // are rebound once with the new selection.
        selectedPosition = position;
        listener.holderItemClick(company);
        notifyDataSetChanged();
    }

    public void clear() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface DepositStatsCompanyAdapterListener {
        void holderItemClick(CompanyDetailDto company);
    }

}
