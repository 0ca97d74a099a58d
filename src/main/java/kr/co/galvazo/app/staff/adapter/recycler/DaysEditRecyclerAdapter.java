/*
 * Shows day numbers held as the base adapter's Integer items, where 0 marks an empty cell.
 * Non-zero days are rendered with the localized day suffix, and clicks on them reach the listener
 * as the day number. The adapter subscribes to its own base-class item clicks and filters them
 * before passing them on.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemDaysEditBinding;

public class DaysEditRecyclerAdapter extends BaseRecyclerViewAdapter<Integer, DaysEditRecyclerAdapter.DaysEditRecyclerHolder>
        implements BaseRecyclerViewAdapter.OnItemClickListener {

    public interface DaysEditRecyclerAdapterListener {
        void onDaysEditItemClick(int day);
    }

    private Context context;
    private DaysEditRecyclerAdapterListener listener;

    public DaysEditRecyclerAdapter(Context context,
                                   DaysEditRecyclerAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        // Registering itself lets onItemClick screen out empty cells before anything reaches the
        // listener.
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_days_edit, parent, false);

        return new DaysEditRecyclerHolder(view);
    }

    @Override
    public void onBindView(DaysEditRecyclerAdapter.DaysEditRecyclerHolder holder, int position) {
        int day = getItem(position);

        // Zero gives an empty cell, and any other value is shown with the suffix; for example, 15
        // becomes "15" followed by the common_day string.
        if (day != 0) {
            String dayText = String.format("%s%s", day, context.getString(R.string.common_day));
            holder.binding.textDay.setText(dayText);
        } else {
            // Clearing to null is needed because holders are recycled and may still show an
            // earlier day.
            holder.binding.textDay.setText(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int day = getItem(position);

        // Empty cells are not clickable in effect: both a zero day and a missing listener drop the
        // click.
        if (day != 0) {
            if (listener != null) {
                listener.onDaysEditItemClick(day);
            }
        }
    }

    //--------------------------------------------------------------------------------
    // Holder
    //--------------------------------------------------------------------------------

    public class DaysEditRecyclerHolder extends RecyclerView.ViewHolder {

        ItemDaysEditBinding binding;

        public DaysEditRecyclerHolder(View view) {
            super(view);

            // Binds the already inflated item view to its generated binding class, which gives
            // onBindView access to textDay.
            binding = DataBindingUtil.bind(view);
        }
    }
}
