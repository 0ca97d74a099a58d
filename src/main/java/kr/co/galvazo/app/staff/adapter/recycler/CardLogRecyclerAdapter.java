/*
 * Shows card log rows with optional single selection. The list starts empty and is filled through
 * updateCardLogs. When a listener was supplied, each row can report checks back, so the adapter
 * keeps one selected log and redraws all rows.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.CardLogDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.CardLogRecyclerViewHolder;

public class CardLogRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CardLogRecyclerViewHolder.CardLogHolderListener {

    public interface CardLogRecyclerListener {
        void onCardLogRecyclerCheck(CardLogDto cardLog);
    }

    /**
     * Null when nothing is selected. It is also reset whenever the list is replaced.
     */
    private CardLogDto selectedCardLog;
    private List<CardLogDto> cardLogs;
    private CardLogRecyclerListener listener;
    public CardLogRecyclerAdapter(CardLogRecyclerListener listener) {
        this.cardLogs = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cardLogs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_log, parent, false);

        // Without a listener the rows are not checkable
        CardLogRecyclerViewHolder viewHolder = new CardLogRecyclerViewHolder(view,
                listener == null ? null : this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardLogDto cardLog = cardLogs.get(position);

        CardLogRecyclerViewHolder viewHolder = (CardLogRecyclerViewHolder) holder;
        viewHolder.setCardLog(cardLog, selectedCardLog);
    }

    @Override
    public void onCardLogHolderCheck(CardLogDto cardLog, boolean isChecked) {
        // Checking replaces the previous selection, and unchecking clears it so the listener is
        // told null.
        selectedCardLog = isChecked ? cardLog : null;

        // This is only reached when a listener exists, because holders get this adapter as their
        // listener only then, so no null check is needed here.
        listener.onCardLogRecyclerCheck(selectedCardLog);

        notifyDataSetChanged();
    }

    public CardLogDto getSelectedCardLog() {
        return selectedCardLog;
    }

    public void updateCardLogs(List<CardLogDto> cardLogs) {
        // The selection is cleared first because it refers to a log in the old list, which the new
        // list replaces as given.
        selectedCardLog = null;
        this.cardLogs = cardLogs;
        notifyDataSetChanged();
    }
}
