/*
 * Binds one shop summary into a recycler row that shows the shop name, and reports taps on the
 * row's content layout to a listener by adapter position. The owner creates the holder with the
 * listener, then calls addShop on each bind. The click carries only the position, so the owner
 * must look the shop up in its own list.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;

public class ShopConnectedRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface ShopConnectedRecyclerHolderListener {
        void itemClick(int position);
    }

    private Context context;
    private View contentLayout;
    private TextView shopNameText;
    private ShopConnectedRecyclerHolderListener listener;

    public ShopConnectedRecyclerHolder(View itemView, Context context, @NonNull ShopConnectedRecyclerHolderListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        contentLayout = itemView.findViewById(R.id.layout_content);
        shopNameText = (TextView) itemView.findViewById(R.id.text_shop_name);
        contentLayout.setOnClickListener(this);
    }

    public void addShop(ShopSummaryDto shopSummaryDto) {
        shopNameText.setText(shopSummaryDto.getName());
    }

    @Override
    public void onClick(View v) {
        if (v == contentLayout) {
            // The position is read at click time, so it follows the adapter's current order rather
            // than the order at bind time.
            listener.itemClick(getAdapterPosition());
        }
    }
}
