/*
 * Shows one amount entry as two formatted prices: the received amount and the fee.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.model.dto.AmountDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;

public class EtcShopAmountsRecyclerHolder extends RecyclerView.ViewHolder {
    private TextView    tvToAmount;
    private TextView    tvFee;

    public EtcShopAmountsRecyclerHolder(View v) {
        super(v);

        tvToAmount = (TextView) v.findViewById(R.id.tv_to_amount);
        tvFee = (TextView) v.findViewById(R.id.tv_fee);
    }

    public void addText(AmountDto amountDto) {
        // Both values go through StaffCodeUtils.price rather than the CodeUtils.price used in
        // other holders, so amount formatting here can be changed separately.
        tvToAmount.setText(StaffCodeUtils.price(amountDto.getToAmount()));
        tvFee.setText(StaffCodeUtils.price(amountDto.getFee()));
    }
}
