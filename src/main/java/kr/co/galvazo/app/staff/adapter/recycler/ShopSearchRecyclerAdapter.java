/*
 * Lists shop search results and lets the user pick one row, which lastShop then returns. A row tap
 * reaches itemClick through the holder's listener and records the position. Every row is then
 * redrawn, and addShop receives both the row's own position and the picked one.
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
import kr.co.galvazo.app.staff.holder.ShopSearchRecyclerHolder;

/**
 * 매장리스트 Recyclerview adapter
 */

public class ShopSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ShopSearchRecyclerHolder.ShopSearchHolderListener{

    /**
     * Index of the picked row. -1 means nothing is picked yet, and lastShop then returns null.
     */
    private int clickPotion = -1 ;
    private List<ShopSearchDto> shopList;
    private ShopSearchAdapterListner listner ;
    private Context context ;

    public ShopSearchRecyclerAdapter(List<ShopSearchDto> shopList, Context context) {
        this.shopList = shopList;
        this.context = context ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_search, parent, false);

        // The holder gets this adapter as its click listener, together with the context.
        ShopSearchRecyclerHolder viewHolder = new ShopSearchRecyclerHolder(view, this,context);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopSummaryDto shop = shopList.get(position);
        ShopSearchRecyclerHolder viewHolder = (ShopSearchRecyclerHolder) holder;
        // Each holder receives its shop, its own position and the picked position, so it can tell
        // whether it is the picked row.
        viewHolder.addShop(shop,position,clickPotion);
    }

    @Override
    public int getItemCount() {
        return shopList.size() ;
    }

    @Override
    public void itemClick(int position) {
        clickPotion = position ;
        // A full refresh so that both the previously picked row and the newly picked row redraw.
        notifyDataSetChanged();
    }

    public ShopSummaryDto lastShop(){
        ShopSummaryDto shop = null ;
        if(clickPotion>=0) {
            shop =  shopList.get(clickPotion);
        }
        return shop ;
    }

    public interface ShopSearchAdapterListner{

    }

}
