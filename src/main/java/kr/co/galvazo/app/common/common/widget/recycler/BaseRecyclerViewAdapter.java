package kr.co.galvazo.app.common.common.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create their holders and bind them in
 * onBindView; a row tap goes to the OnItemClickListener with the row's current position.
 */
public abstract class BaseRecyclerViewAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected List<T> arrayList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public abstract void onBindView(H holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemViewClick(holder, v, adapterPosition);
                }
            }
        });

        onBindView((H) holder, position);
    }

    /**
     * A tap on the row view. Passes it to the item click listener.
     */
    protected void onItemViewClick(RecyclerView.ViewHolder holder, View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The item at position, or null when position is outside the list.
     */
    public T getItem(int position) {
        if (position < 0 || position >= arrayList.size()) {
            return null;
        }
        return arrayList.get(position);
    }

    public List<T> getItems() {
        return arrayList;
    }

    /**
     * Replaces every item. The list is copied, so later changes to it do not reach the adapter.
     */
    public void updateItems(List<T> items) {
        arrayList = new ArrayList<>();
        if (items != null) {
            arrayList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null && items.size() > 0) {
            int start = arrayList.size();
            arrayList.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void addItem(T item) {
        arrayList.add(item);
        notifyItemInserted(arrayList.size() - 1);
    }

    /**
     * Stores item at position. With isNotify the row is redrawn; without it only the data changes.
     */
    public void updateItem(int position, T item, boolean isNotify) {
        if (position >= 0 && position < arrayList.size()) {
            arrayList.set(position, item);
            if (isNotify) {
                notifyItemChanged(position);
            }
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < arrayList.size()) {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }
}
