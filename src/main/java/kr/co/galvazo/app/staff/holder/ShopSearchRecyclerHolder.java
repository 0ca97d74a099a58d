/*
 * Shows one shop name in a search-result row and highlights the row at the selected position. It
 * does this by swapping two theme colors that are read from preferences when the holder is
 * created. The adapter passes both the row position and the selected position to addShop on each
 * bind, and a tap on the row reports the current adapter position to the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.Color_Def;

public class ShopSearchRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ShopSearchHolderListener listener;
    private Context context;
    private LinearLayout llAll;
    private TextView tvShopName;

    private PreferenceHelper preferenceHelper;
    private int backgroundColor;
    private int textColor;

    public interface ShopSearchHolderListener {
        void itemClick(int pos);
    }

    public ShopSearchRecyclerHolder(View view, @NonNull ShopSearchHolderListener listener, Context context) {
        super(view);
        this.listener = listener;
        this.context = context;
        llAll = (LinearLayout) view.findViewById(R.id.ll_all);
        tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        llAll.setOnClickListener(this);

        preferenceHelper = PreferenceHelper.getInstance(context);
        // Both colors are read once per holder, so a later change to the stored preference does
        // not reach this holder.
        backgroundColor = Color_Def.def_background(preferenceHelper);
        textColor = Color_Def.def_text(preferenceHelper);
    }

    public void addShop(ShopSummaryDto shopSummaryDto, int pos, int selectedPos) {
        tvShopName.setText(shopSummaryDto.getName());

        // The selected row is inverted: its background takes the text color and its text takes the
        // background color. For example, pos 2 with selectedPos 2 is inverted, while pos 3 is not.
        // Both colors are set on every bind, so a recycled row cannot keep an old highlight.
        llAll.setBackgroundColor(pos == selectedPos ? textColor : backgroundColor);
        tvShopName.setTextColor(pos == selectedPos ? backgroundColor : textColor);

    }

    @Override
    public void onClick(View v) {
        if (v == llAll) {
            listener.itemClick(getAdapterPosition());
        }
    }
}
