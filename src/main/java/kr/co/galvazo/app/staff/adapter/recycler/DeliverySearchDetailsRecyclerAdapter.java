/*
 * Lists address detail entries with one highlighted row. A holder click records the position,
 * redraws all rows so each holder can compare its own position with the clicked one, and passes
 * the clicked entry to the listener. listChange swaps in a new list, sorts it with
 * CodeUtils.jusoDetailSorter and clears the highlight.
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
import kr.co.galvazo.app.common.model.dto.JusoCompanyDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.DeliverySearchDetailsRecyclerHolder;

public class DeliverySearchDetailsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DeliverySearchDetailsRecyclerHolder.DeliverySearchDetailsHolderListener  {

    public interface DeliverySearchDetailsAdapterListener {
        void detailClick(JusoCompanyDto detail);
    }

    /**
     * Index of the clicked row, with -1 meaning none. Holders receive it in addDetail alongside
     * their own position.
     */
    private int clickPotion;
    private List<JusoCompanyDto> details;
    private DeliverySearchDetailsAdapterListener listener;
    private Context context;

    public DeliverySearchDetailsRecyclerAdapter(List<JusoCompanyDto> details,
                                                @NonNull DeliverySearchDetailsAdapterListener listener, Context context) {
        clickPotion = -1;
        this.details = details;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_details, parent, false);

        DeliverySearchDetailsRecyclerHolder viewHolder = new DeliverySearchDetailsRecyclerHolder(view, this, context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JusoCompanyDto detail = details.get(position);

        DeliverySearchDetailsRecyclerHolder viewHolder = (DeliverySearchDetailsRecyclerHolder) holder;
        viewHolder.addDetail(detail, position, clickPotion);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void itemClick(int position) {
        // A negative position is ignored before the list is indexed; for example, -1 changes
        // neither the highlight nor the listener.
        if (position >= 0) {
            clickPotion = position;

            notifyDataSetChanged();

            listener.detailClick(details.get(position));
        }
    }

    public void listChange(List<JusoCompanyDto> list) {
        details = list;
        // Sorting happens in place on the passed list itself, so the caller's list is reordered as
        // well.
        Collections.sort(details, CodeUtils.jusoDetailSorter);
        // The highlight is reset because the old index would point at an unrelated entry in the
        // new, re-sorted list.
        clickPotion = -1;

        notifyDataSetChanged();
    }
}
