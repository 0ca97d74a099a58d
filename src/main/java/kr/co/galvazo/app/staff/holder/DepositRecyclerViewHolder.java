/*
 * Shows one deposit log entry from the point of view of a given company. setDeposit decides
 * whether the entry is outgoing for that company. It then shows the other party's name with the
 * matching side's amount and running total, plus the date and memo.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.staff.R;

public class DepositRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final TextView createdDtText;
    private final TextView nameText;
    private final TextView priceText;
    private final TextView totalPriceText;
    private final TextView memoText;

    public DepositRecyclerViewHolder(View itemView) {
        super(itemView);

        createdDtText = (TextView) itemView.findViewById(R.id.text_created_dt);
        nameText = (TextView) itemView.findViewById(R.id.text_name);
        priceText = (TextView) itemView.findViewById(R.id.text_price);
        totalPriceText = (TextView) itemView.findViewById(R.id.text_total_price);
        memoText = (TextView) itemView.findViewById(R.id.text_memo);
    }

    public void setDeposit(int companyNo, DepositLogDto depositLog) {
        // Outgoing means the given company is the sender. For example, companyNo 7 with
        // fromCompanyNo 7 shows toName, fromPrice and fromTotalPrice, while any other sender shows
        // fromName and the to-side amounts.
        boolean isOut = depositLog.getFromCompanyNo() == companyNo;

        String createdDtFormat = DateUtils.formatDatetime(depositLog.getCreatedDt());
        String name = isOut ? depositLog.getToName() : depositLog.getFromName();
        String price = CodeUtils.price(isOut ? depositLog.getFromPrice() : depositLog.getToPrice());
        String totalPrice = CodeUtils.price(isOut ? depositLog.getFromTotalPrice() : depositLog.getToTotalPrice());

        createdDtText.setText(createdDtFormat);
        // A null name or memo shows as empty text.
        nameText.setText(name == null ? "" : name);
        priceText.setText(price);
        totalPriceText.setText(totalPrice);
        memoText.setText(depositLog.getMemo() == null ? "" : depositLog.getMemo());
    }
}
