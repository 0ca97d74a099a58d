/*
 * Shows a paged list of shop summaries, opens the shop editor when a row is clicked, and offers
 * call and map buttons on each row. The adapter registers itself as its own item click listener.
 * Paging is driven by one flag. While it is set, binding the last row asks the listener for more.
 * An empty page appended through addItems clears it, and replacing the whole list through
 * updateItems sets it again.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.databinding.view.ShopSummaryView;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.ShopEditActivity;
import kr.co.galvazo.app.staff.databinding.ItemShopListBinding;
import kr.co.galvazo.app.staff.fragment.dialog.MapDialogFragment;

public class ShopListRecyclerAdapter extends BaseRecyclerViewAdapter<ShopSummaryView, ShopListRecyclerAdapter.ShopListRecyclerHolder> implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Starts true so the first time the last row is bound a page can be requested; cleared only by
     * an empty page in addItems.
     */
    private boolean isPaging = true;

    private Fragment fragment;
    private Context context;

    private ShopListRecyclerAdapterListener listener;

    public ShopListRecyclerAdapter(Fragment fragment, Context context, ShopListRecyclerAdapterListener listener) {

        this.fragment = fragment;
        this.context = context;
        this.listener = listener;

        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_list, viewGroup, false);

        return new ShopListRecyclerHolder(view);
    }

    @Override
    public void onBindView(ShopListRecyclerHolder holder, final int position) {
        ShopSummaryView shopSummaryView = getItem(position);

        if (shopSummaryView != null) {
            holder.binding.setShopSummaryView(shopSummaryView);
            holder.binding.setDepositView(shopSummaryView.getDepositView());
        }

        // Checked even when the item is null. Example: with 20 items, binding position 19 calls
        // onLoadMore while isPaging is true, and does nothing once an empty page has arrived.
        if (position == getItemCount() - 1 && isPaging) {
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void updateItems(List<ShopSummaryView> items) {
        super.updateItems(items);

        // A new list turns paging back on, so a list that had run out can page again after it is
        // replaced.
        isPaging = true;
    }

    @Override
    public void addItems(List<ShopSummaryView> items) {
        super.addItems(items);

        // A null list leaves paging on; only an empty, non-null page turns it off.
        if (items != null && items.size() == 0) {
            isPaging = false;
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the id's hashCode, so two ids with the same hash give the same item id, and
        // a null id throws NullPointerException.
        return this.arrayList.get(position).getId().hashCode();
    }

    // 클릭 시 item 편집
    @Override
    public void onItemClick(View view, int position) {
        ShopSummaryView shopSummaryView = getItem(position);

        if (shopSummaryView != null) {
            Intent staffIntent = new Intent(context, ShopEditActivity.class);
            // The editor is given only the shop number, under the key EXTRA_SHOP_NO.
            staffIntent.putExtra("EXTRA_SHOP_NO", shopSummaryView.getNo());

            context.startActivity(staffIntent);
        }
    }

    public class ShopListRecyclerHolder extends RecyclerView.ViewHolder {
        ItemShopListBinding binding;

        public ShopListRecyclerHolder(View v) {
            super(v);

            binding = DataBindingUtil.bind(v);
            binding.setHolder(this);
        }

        public void onClickView(View v) {
            // The item is looked up at click time. Every button skips a null item.
            final ShopSummaryView shopSummaryView = getItem(getAdapterPosition());
            if (shopSummaryView == null) {
                return;
            }

            if (v == binding.buttonCall) {
                LinkUtils.call(context, shopSummaryView.getTelNo());
            } else if (v == binding.buttonMap) {
                // Longitude is passed before latitude.
                MapDialogFragment dialog = MapDialogFragment.newInstance(shopSummaryView.getName(), shopSummaryView.getLng(), shopSummaryView.getLat());
                // Uses the fragment's own fragment manager, not its child manager.
                dialog.show(fragment.getFragmentManager(), MapDialogFragment.class.getName());
            } else if (v == binding.buttonCellCall) {
                LinkUtils.call(context, shopSummaryView.getCellNo());
            }
        }
    }

    /**
     * Implemented by the screen that fetches the next page and appends it through addItems.
     */
    public interface ShopListRecyclerAdapterListener {
        void onLoadMore();
    }
}
