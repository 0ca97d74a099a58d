/*
 * Shows one shop as a selectable button and reports taps with the shop and its adapter position.
 * setShop highlights the button when its position equals selectPosition. A tap highlights it
 * immediately, and other rows lose their highlight only when they are bound again.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;

public class DepositStatsShopRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ShopSummaryDto shop;
    private DepositStatsShopHolderListener listener;

    private Button shopButton;

    public DepositStatsShopRecyclerViewHolder(View view, @NonNull DepositStatsShopHolderListener listener) {
        super(view);

        this.listener = listener;

        shopButton = (Button) view.findViewById(R.id.button_shop);
        shopButton.setOnClickListener(this);
    }

    public void setShop(ShopSummaryDto shop, int selectPosition) {
        this.shop = shop;

        shopButton.setText(shop.getName());
        if (selectPosition == getAdapterPosition()) {
            this.shopButton.setSelected(true);
        } else {
            this.shopButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shopButton) {
            // The button is marked selected before the listener runs, so the row looks chosen even
            // if the listener does not rebind it.
            this.shopButton.setSelected(true);
            listener.itemClick(this.shop, getAdapterPosition());
        }
    }

    public interface DepositStatsShopHolderListener {
        void itemClick(ShopSummaryDto shop, int position);
    }
}
