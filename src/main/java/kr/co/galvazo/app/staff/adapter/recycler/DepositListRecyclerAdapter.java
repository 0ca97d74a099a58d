/*
 * Pages deposit log entries into a list and shows a loading row at the bottom while another page
 * is being fetched. A scroll listener fires onLoadMore when the last visible row comes within five
 * rows of the end and the reported total exceeds what is held. The owner then appends results with
 * addDepositLogs and ends the load with loaded. refresh marks a full reload in progress, which
 * hides the footer and blocks scroll-triggered loads until loaded is called. saveState and
 * restoreState carry the company number, the total and the entries through a Bundle.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.OnLoadMoreListener;
import kr.co.galvazo.app.staff.holder.DepositRecyclerViewHolder;
import kr.co.galvazo.app.staff.holder.LoadingRecyclerViewHolder;

public class DepositListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ArrayList<DepositLogDto> depositLogs;
    /**
     * Total set by the last loaded call. Scrolling asks for more only while this exceeds the
     * number of entries held.
     */
    private long totalCount = 0;
    private int companyNo;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean isRefreshLoading;
    private boolean isMoreLoading;
    private OnLoadMoreListener mOnLoadMoreListener;


    private static final String KEY_DEPOSIT_ADAPTER_TOTAL_COUNT = "KEY_DEPOSIT_ADAPTER_TOTAL_COUNT";
    private static final String KEY_DEPOSIT_ADAPTER_STAFF_NO = "KEY_DEPOSIT_ADAPTER_STAFF_NO";
    private static final String KEY_DEPOSIT_ADAPTER_DEPOSIT_LOGS = "KEY_DEPOSIT_ADAPTER_DEPOSIT_LOGS";

    public DepositListRecyclerAdapter(RecyclerView recyclerView) {
        initLoadMore(recyclerView);
        depositLogs = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
         // The footer takes the slot just past the last entry. For example, with 20 entries and a
         // page loading, position 20 is the loading row.
         return onlyMoreLoading() && position == depositLogs.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds one footer row only during a more-load. During a refresh the list shows entries
        // alone.
        return depositLogs.size() + (onlyMoreLoading() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposit_list, parent, false);
            holder = new DepositRecyclerViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_list, parent, false);
            holder = new LoadingRecyclerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == VIEW_TYPE_ITEM) {
            DepositLogDto depositLog = depositLogs.get(position);
            DepositRecyclerViewHolder viewHolder = (DepositRecyclerViewHolder) holder;
            viewHolder.setDeposit(companyNo, depositLog);
        } else if (viewType == VIEW_TYPE_LOADING) {
            LoadingRecyclerViewHolder loadingViewHolder = (LoadingRecyclerViewHolder) holder;
            // The loading row has no data to bind; its progress bar is just set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    public void saveState(Bundle outState) {
        outState.putLong(KEY_DEPOSIT_ADAPTER_TOTAL_COUNT, totalCount);
        // The company number is stored under the staff-number key, and restoreState reads it back
        // from that same key.
        outState.putInt(KEY_DEPOSIT_ADAPTER_STAFF_NO, companyNo);
        outState.putSerializable(KEY_DEPOSIT_ADAPTER_DEPOSIT_LOGS, depositLogs);
    }

    /**
     * Builds a new adapter from a Bundle written by saveState, marks it idle through loaded,
     * refills the entries, and installs it on the RecyclerView with swapAdapter.
     */
    public static DepositListRecyclerAdapter restoreState(RecyclerView recyclerView, @NonNull Bundle savedInstanceState) {
        int staffNo = savedInstanceState.getInt(KEY_DEPOSIT_ADAPTER_STAFF_NO);
        long totalCount = savedInstanceState.getLong(KEY_DEPOSIT_ADAPTER_TOTAL_COUNT);
        ArrayList<DepositLogDto> depositLogs =
                (ArrayList<DepositLogDto>) savedInstanceState.getSerializable(KEY_DEPOSIT_ADAPTER_DEPOSIT_LOGS);

        DepositListRecyclerAdapter adapter = new DepositListRecyclerAdapter(recyclerView);

        // loaded runs first so both loading flags are already false when the entries are added and
        // the list redraws.
        adapter.loaded(staffNo, totalCount);
        adapter.addDepositLogs(depositLogs);
        recyclerView.swapAdapter(adapter, false);
        return adapter;
    }

    public void addDepositLogs(List<DepositLogDto> depositLogList) {
        depositLogs.addAll(depositLogList);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Passing false keeps the current entries on screen during the reload. In both cases the
     * footer stays hidden and scroll loads stay blocked until loaded.
     */
    public void refresh(boolean isClear) {
        isRefreshLoading = true;
        if (isClear) {
            depositLogs.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Ends any refresh or more-load. It also records the company number used when binding rows and
     * the total used to decide on paging.
     */
    public void loaded(int companyNo, long totalCount) {
        isRefreshLoading = false;
        isMoreLoading = false;
        this.companyNo = companyNo;
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return isRefreshLoading || isMoreLoading;
    }

    private boolean onlyMoreLoading() {
        return !isRefreshLoading && isMoreLoading;
    }

    private void initLoadMore(RecyclerView mRecyclerView) {
        // The RecyclerView must already use a LinearLayoutManager; the cast is done once here and
        // reused on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(totalCount > depositLogs.size()) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 rows counted and row 15 last visible, 20 <= 15 + 5 holds
                    // and a load starts. isLoading then stops further scrolls from starting
                    // another load before loaded.
                    if (!isLoading() && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The flag is set after the callback, and the redraw adds the loading row
                        // at the end.
                        isMoreLoading = true;
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
