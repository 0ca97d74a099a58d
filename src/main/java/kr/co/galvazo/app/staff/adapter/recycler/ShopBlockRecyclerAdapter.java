/*
 * Shows shops, each with two check boxes: one blocks calls, which is stored as the order-block
 * flag, and one blocks messages. Row callbacks write a flag straight into the shop at that
 * position in the caller's list, so the caller reads the choices back from that same list. The two
 * bulk methods set one flag on every shop and then rebind all rows.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.ShopBlockRecyclerViewHolder;

public class ShopBlockRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShopBlockRecyclerViewHolder.ShopBlockHolderListener {

    /**
     * Declared as ShopSearchDto but read as ShopSummaryDto in onBindViewHolder, which compiles
     * because a ShopSearchDto can be assigned to a ShopSummaryDto.
     */
    private List<ShopSearchDto> shops;
    private Context context;

    public ShopBlockRecyclerAdapter(Context context, List<ShopSearchDto> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_block, parent, false);
        viewHolder = new ShopBlockRecyclerViewHolder(v,context, this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopSummaryDto shop = shops.get(position);
        ShopBlockRecyclerViewHolder viewHolder = (ShopBlockRecyclerViewHolder) holder;
        viewHolder.addShop(shop);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void isCheckedCall(boolean isChecked, int position) {
        shops.get(position).setOrderBlockYn(isChecked);
    }

    @Override
    public void isCheckedMessage(boolean isChecked ,int position) {
        shops.get(position).setMessageBlockYn(isChecked);
    }

    /**
     * Every shop gets the same value, and the full rebind then updates every visible call check
     * box to match.
     */
    public void allCallCheck(boolean isChecked) {
        for (int i = 0; i < shops.size(); i++) {
            shops.get(i).setOrderBlockYn(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Works like allCallCheck but sets the message-block flag.
     */
    public void allMessageCheck(boolean isChecked) {
        for (int i = 0; i < shops.size(); i++) {
            shops.get(i).setMessageBlockYn(isChecked);
        }
        notifyDataSetChanged();
    }

}
