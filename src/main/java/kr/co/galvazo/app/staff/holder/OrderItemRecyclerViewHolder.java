/*
 * Fills one order line-item row with name, quantity, price and options. The four views are looked
 * up once in the constructor, and setItem rewrites all of them on every bind, so a recycled row
 * never keeps an earlier item's text.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.model.dto.OrderItemDto;
import kr.co.galvazo.app.staff.R;

public class OrderItemRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameText;
    private final TextView eaText;
    private final TextView priceText;
    private final TextView optionsText;

    public OrderItemRecyclerViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.text_name);
        eaText = (TextView) itemView.findViewById(R.id.text_ea);
        priceText = (TextView) itemView.findViewById(R.id.text_price);
        optionsText = (TextView) itemView.findViewById(R.id.text_options);
    }

    /**
     * item must be non-null, since its getters are called without a check.
     */
    public void setItem(OrderItemDto item) {
        nameText.setText(item.getName());
        eaText.setText(FormatUtils.int2string(item.getEa()));
        priceText.setText(CodeUtils.price(item.getPrice()));
        // Null or empty options both show as an empty string.
        optionsText.setText(TextUtils.isEmpty(item.getOptions()) ? "" : item.getOptions());
    }
}
