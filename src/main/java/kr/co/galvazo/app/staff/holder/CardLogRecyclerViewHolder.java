/*
 * Binds one card approval log to a row of four text fields and reports taps to an optional
 * listener. setCardLog stores the log and highlights the row when the log is the same object as
 * the current selection. A tap sends that log and the opposite of the row's current selected
 * state, and the highlight itself changes only at the next bind.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.model.dto.CardLogDto;
import kr.co.galvazo.app.staff.R;

public class CardLogRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CardLogDto cardLog;
    private CardLogHolderListener listener;

    private final View contentLayout;
    private final TextView provalNoText;
    private final TextView provalDtText;
    private final TextView provalPriceText;
    private final TextView provalCompanyText;

    public CardLogRecyclerViewHolder(View itemView, CardLogHolderListener listener) {
        super(itemView);

        this.listener = listener;

        contentLayout = itemView.findViewById(R.id.layout_content);
        provalNoText = (TextView) itemView.findViewById(R.id.text_proval_no);
        provalDtText = (TextView) itemView.findViewById(R.id.text_proval_dt);
        provalPriceText = (TextView) itemView.findViewById(R.id.text_proval_price);
        provalCompanyText = (TextView) itemView.findViewById(R.id.text_proval_company);

        // With no listener the row is not clickable, so onClick never runs with a null listener.
        if (listener != null) {
            contentLayout.setOnClickListener(this);
        }
    }

    public void setCardLog(CardLogDto cardLog, CardLogDto selectCardLog) {
        this.cardLog = cardLog;

        contentLayout.setSelected(cardLog == selectCardLog);
        provalNoText.setText(cardLog.getProvalNo());
        provalDtText.setText(cardLog.getProvalDt());
        provalPriceText.setText(CodeUtils.price(cardLog.getProvalPrice()));
        provalCompanyText.setText(cardLog.getProvalCompany());
    }

    @Override
    public void onClick(View v) {
        // The view is not changed here: a selected row reports false, and it loses its highlight
        // only once it is bound again with a new selection.
        boolean isOldSelected = contentLayout.isSelected();
        listener.onCardLogHolderCheck(cardLog, !isOldSelected);
    }

    public interface CardLogHolderListener {
        void onCardLogHolderCheck(CardLogDto cardLog, boolean isSelected);
    }
}
