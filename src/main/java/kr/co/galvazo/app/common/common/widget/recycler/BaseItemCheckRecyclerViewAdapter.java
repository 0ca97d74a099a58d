/*
 * Keeps at most one checked row by holding one nullable adapter position. Binding draws the check
 * from that position, a tap flips it and redraws the old and new rows, and each list change moves
 * or drops it so it stays on the same item.
 */
package kr.co.galvazo.app.common.common.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import kr.co.galvazo.app.common.common.widget.CheckableLinearLayout;

/**
 * Adapter whose rows check one at a time. The row view must be a CheckableLinearLayout. Tapping
 * the checked row unchecks it; tapping another row moves the check there.
 */
public abstract class BaseItemCheckRecyclerViewAdapter<T, H extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, H> {

    public interface OnItemCheckListener {
        void onItemCheck(CheckableLinearLayout checkableLinearLayout, int position, boolean isChecked);
    }

    /**
     * Null means no row is checked, so every comparison tests for null before unboxing.
     */
    private Integer selectedPosition;

    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * The checked row, or null when no row is checked.
     */
    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The check is drawn only on checkable row views, and before super runs onBindView.
        if (holder.itemView instanceof CheckableLinearLayout) {
            ((CheckableLinearLayout) holder.itemView).setChecked(selectedPosition != null && selectedPosition == position);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void onItemViewClick(RecyclerView.ViewHolder holder, View view, int position) {
        // A tap on the checked row unchecks it, and a tap on any other row checks that row; e.g.
        // with 2 checked, tapping 4 gives true.
        boolean isChecked = !(selectedPosition != null && selectedPosition == position);
        Integer oldPosition = selectedPosition;
        selectedPosition = isChecked ? position : null;

        // Redraws the old row so its check disappears; this is skipped for the same row, which the
        // next line redraws.
        if (oldPosition != null && oldPosition != position) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);

        // The listener gets null when the row view is not checkable.
        CheckableLinearLayout layout = (view instanceof CheckableLinearLayout) ? (CheckableLinearLayout) view : null;
        if (layout != null) {
            layout.setChecked(isChecked);
        }
        if (onItemCheckListener != null) {
            onItemCheckListener.onItemCheck(layout, position, isChecked);
        }

        super.onItemViewClick(holder, view, position);
    }

    /**
     * A new list clears the check, because the old position may point to another item.
     */
    @Override
    public void updateItems(List<T> items) {
        selectedPosition = null;
        super.updateItems(items);
    }

    @Override
    public void removeItem(int position) {
        // Removing the checked row drops the check, and removing a row above it shifts it up; e.g.
        // with 5 checked, removing 2 gives 4.
        if (selectedPosition != null) {
            if (selectedPosition == position) {
                selectedPosition = null;
            } else if (selectedPosition > position) {
                selectedPosition = selectedPosition - 1;
            }
        }
        super.removeItem(position);
    }

    @Override
    public void clear() {
        selectedPosition = null;
        super.clear();
    }
}
