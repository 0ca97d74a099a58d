/*
 * Shows a list of amount entries, one row each, with no selection or click handling. Each bind
 * passes the entry at that position to the holder's addText.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.AmountDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.EtcShopAmountsRecyclerHolder;

public class EtcShopAmountsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AmountDto> list;

    public EtcShopAmountsRecyclerAdapter(List<AmountDto> list) {
        // Keeps the caller's list itself, so the row count follows its current size each time
        // getItemCount is called.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amounts_list, parent, false);
        EtcShopAmountsRecyclerHolder viewHolder = new EtcShopAmountsRecyclerHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AmountDto amountDto = list.get(position);
        EtcShopAmountsRecyclerHolder viewHolder = (EtcShopAmountsRecyclerHolder) holder;
        viewHolder.addText(amountDto);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
