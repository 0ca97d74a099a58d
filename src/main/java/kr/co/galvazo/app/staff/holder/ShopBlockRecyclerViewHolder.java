/*
 * Shows a shop's name with two checkboxes for its order-call and message block flags and reports
 * each toggle to a listener. addShop copies the shop's flags into the boxes; onCheckedChanged maps
 * the call box to isCheckedCall and the message box to isCheckedMessage, each with the holder's
 * current adapter position.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;

/**
 * One listener serves both checkboxes; onCheckedChanged tells them apart by comparing the view
 * that fired.
 */
public class ShopBlockRecyclerViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    public interface ShopBlockHolderListener {
        void isCheckedCall(boolean isChecked, int position);

        void isCheckedMessage(boolean isChecked, int position);
    }

    private Context context;
    private TextView shopNameText;
    private CheckBox callCheck;
    private CheckBox callMessage;

    private ShopBlockHolderListener listener;

    public ShopBlockRecyclerViewHolder(View itemView, Context context, @NonNull ShopBlockHolderListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        shopNameText = (TextView) itemView.findViewById(R.id.text_shop_name);
        callCheck = (CheckBox) itemView.findViewById(R.id.check_call);
        callMessage = (CheckBox) itemView.findViewById(R.id.check_message);

        // The listeners are attached once here and stay in place for every later bind.
        callCheck.setOnCheckedChangeListener(this);
        callMessage.setOnCheckedChangeListener(this);
    }

    /**
     * shop must be non-null; the order block flag goes to the call box and the message block flag
     * to the message box.
     */
    public void addShop(ShopSummaryDto shop) {
        String shopName = shop.getName();
        boolean isCall = shop.isOrderBlockYn();
        boolean isMessage = shop.isMessageBlockYn();

        shopNameText.setText(shopName);
        callCheck.setChecked(isCall);
        callMessage.setChecked(isMessage);
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (v == callCheck) {
            // The position is read when the box changes, so it reflects the holder's place in the
            // adapter at that moment.
            listener.isCheckedCall(isChecked, getAdapterPosition());
        } else if (v == callMessage) {
            listener.isCheckedMessage(isChecked, getAdapterPosition());
        }
    }
}
