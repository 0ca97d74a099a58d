/*
 * Shows delivery regions as a single-choice list and reports the chosen region's number together
 * with a readable address. The constructor sorts the given list in place with
 * CodeUtils.jusoRegionSorter and keeps that same list. The caller's list is therefore reordered,
 * and row positions follow the sorted order. A click stores the position, redraws every row so the
 * holder can compare it with its own, and then calls the listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.model.dto.JusoCompanyRegionDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.DeliverySearchRegionsRecyclerHolder;

public class DeliverySearchRegionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeliverySearchRegionsRecyclerHolder.DeliverySearchRegionsHolderListener {

    private List<JusoCompanyRegionDto> regions;
    private DeliverySearchRegionsAdapterListener listener;
    /**
     * Position of the last clicked row, -1 until a click. It is passed to each bind next to the
     * row's own position.
     */
    private int clickPotion = -1;
    private Context context;

    public DeliverySearchRegionsRecyclerAdapter(List<JusoCompanyRegionDto> regions, @NonNull DeliverySearchRegionsAdapterListener listener, Context context) {
        this.regions = regions;
        // Sorting before any bind means bind positions and click positions both index the same
        // sorted entries.
        Collections.sort(regions, CodeUtils.jusoRegionSorter);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_regions, parent, false);
        DeliverySearchRegionsRecyclerHolder viewHolder = new DeliverySearchRegionsRecyclerHolder(view, this, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final JusoCompanyRegionDto region = regions.get(position);
        DeliverySearchRegionsRecyclerHolder viewHolder = (DeliverySearchRegionsRecyclerHolder) holder;
        viewHolder.addRegion(region, position, clickPotion);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public void itemClick(int position) {
        // Negative positions are skipped, so regions.get never sees -1.
        if (position >= 0) {
            clickPotion = position;
            notifyDataSetChanged();

            long regionNo = regions.get(position).getNo();
            // Joins the four name parts with single spaces in a fixed order. Java concatenation
            // writes a null part as the text "null".
            String deliveryAddress = regions.get(position).getSiNm()
                    + " " + regions.get(position).getSggNm()
                    + " " + regions.get(position).getEmdNm()
                    + " " + regions.get(position).getLiNm();
            listener.regionClick(regionNo, deliveryAddress);
        }
    }

    public interface DeliverySearchRegionsAdapterListener {
        void regionClick(long regionNo, String address);
    }

}
