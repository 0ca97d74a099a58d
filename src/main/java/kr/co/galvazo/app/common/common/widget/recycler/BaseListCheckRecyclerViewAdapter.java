/*
 * Tracks any number of checked rows as a set of adapter positions that binding reads and that taps
 * and list changes rewrite. Subclasses only draw the state through setLayoutChecked.
 */
package kr.co.galvazo.app.common.common.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Adapter whose rows check independently. A tap toggles the row; subclasses draw the checked
 * look in setLayoutChecked.
 */
public abstract class BaseListCheckRecyclerViewAdapter<T, H extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<T, H> {

    /**
     * A TreeSet keeps the positions in ascending order, so getSelectedItems returns items in list
     * order.
     */
    private final Set<Integer> checkedPositions = new TreeSet<>();

    public abstract void setLayoutChecked(RecyclerView.ViewHolder holder, int position, boolean isChecked);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Applied after super, so the checked look comes after whatever onBindView drew.
        setLayoutChecked(holder, position, checkedPositions.contains(position));
    }

    @Override
    protected void onItemViewClick(RecyclerView.ViewHolder holder, View view, int position) {
        boolean isChecked = !checkedPositions.contains(position);
        if (isChecked) {
            checkedPositions.add(position);
        } else {
            // Set.remove takes an Object, so position is boxed and removed as a value, not used as
            // an index.
            checkedPositions.remove(position);
        }
        // The row is redrawn directly, with no notify call.
        setLayoutChecked(holder, position, isChecked);

        super.onItemViewClick(holder, view, position);
    }

    /**
     * Replaces the items and checks the rows at checkedItemPositions.
     */
    public void updateAndChecked(List<T> items, Set<Integer> checkedItemPositions) {
        // The checks are stored before super.updateItems notifies, so the rebind already sees
        // them; a null set leaves no row checked.
        checkedPositions.clear();
        if (checkedItemPositions != null) {
            checkedPositions.addAll(checkedItemPositions);
        }
        super.updateItems(items);
    }

    @Override
    public void updateItems(List<T> items) {
        checkedPositions.clear();
        super.updateItems(items);
    }

    /**
     * Removes the row; the rows below it move up one place, and their checks move with them.
     */
    @Override
    public void removeItem(int position) {
        // Out-of-range positions leave the checks as they are. Example: checked {1, 3, 6}, remove
        // 3 gives {1, 5}.
        if (position >= 0 && position < getItemCount()) {
            Set<Integer> shifted = new TreeSet<>();
            for (int checked : checkedPositions) {
                if (checked != position) {
                    shifted.add(checked > position ? checked - 1 : checked);
                }
            }
            checkedPositions.clear();
            checkedPositions.addAll(shifted);
        }
        super.removeItem(position);
    }

    /**
     * The checked items, in list order.
     */
    public List<T> getSelectedItems() {
        List<T> selectedItems = new ArrayList<>();
        for (int position : checkedPositions) {
            T item = getItem(position);
            // Positions past the end of the list give null and are skipped, as are null items.
            if (item != null) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public void clear() {
        checkedPositions.clear();
        super.clear();
    }
}
