/*
 * Shows a paged list of staff members, each row filtered by status, labelled as manager or staff,
 * and showing the staff member's deposit total. Rows are bound through the base adapter's
 * onBindView. Binding the last row asks the listener for the next page, and this continues until
 * addItems receives an empty page. updateItems turns paging back on. Tapping a row opens
 * StaffEditActivity for that staff number, and the holder's call button dials the row's cell
 * number. setStaffStatus changes which rows are visible only when they are next bound.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.databinding.converter.DepositViewConverter;
import kr.co.galvazo.app.common.databinding.converter.StaffSummaryViewConverter;
import kr.co.galvazo.app.common.databinding.view.DepositView;
import kr.co.galvazo.app.common.databinding.view.StaffSummaryView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.StaffEditActivity;
import kr.co.galvazo.app.staff.databinding.ItemStaffListBinding;

public class StaffListRecyclerAdapter extends BaseRecyclerViewAdapter<StaffSummaryDto, StaffListRecyclerAdapter.StaffListRecyclerHolder> implements BaseRecyclerViewAdapter.OnItemClickListener {
    private Context context;
    /**
     * Starts true so the first scroll to the end requests more. Only an empty page in addItems
     * clears it, and updateItems sets it again.
     */
    private boolean isPaging = true;
    private StaffListRecyclerAdapterListener listener;
    /**
     * Rows whose status code differs from this are bound as GONE. While it is still null, only
     * rows whose status code is also null stay visible.
     */
    private DomainType.StaffStatus staffStatus;

    public StaffListRecyclerAdapter(Context context, StaffListRecyclerAdapterListener listener) {
        this.context = context;
        this.listener = listener;

        // The adapter handles its own row clicks, so onItemClick below is what runs when a row is
        // tapped.
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_list, parent, false);

        StaffListRecyclerHolder viewHolder = new StaffListRecyclerHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindView(StaffListRecyclerHolder viewholder, int position) {
        StaffSummaryDto staff = getItem(position);
        StaffSummaryView staffView = StaffSummaryViewConverter.getStaffSummaryView(staff, DomainType.ActorType.C);
        DepositView depositView = DepositViewConverter.getDepositView(staff.getDeposit(), DomainType.ActorType.C);

        // Rows are filtered by visibility rather than removed, so hidden rows still count in
        // getItemCount and in the last-position check below.
        viewholder.binding.layoutContainer.setVisibility(staff.getStatusCode() == staffStatus ? View.VISIBLE : View.GONE);
        viewholder.binding.textName.setText(staffView == null ? "" : staffView.getName());
        viewholder.binding.textCellNo.setText(staffView == null ? "" : staffView.getCellNo());
        viewholder.binding.textTotalPrice.setText(depositView == null ? "" : depositView.getTotalPrice());
        // Defaults to the staff label when the converted view or its role list is missing.
        boolean isManager = false;
        if(staffView != null && staffView.getRoles() != null) isManager = staff.getRoles().contains(DomainType.Role.MANAGER);
        viewholder.binding.textRoles.setText(isManager ? context.getString(R.string.manager) : context.getString(R.string.staff));

        // Reaching the last position requests the next page: with 20 items, binding position 19
        // calls onLoadMore. Each rebind of that last row calls it again while paging is on.
        if(position == getItemCount()-1) {
            if(isPaging && listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void updateItems(List<StaffSummaryDto> staffs) {
        super.updateItems(staffs);

        // A new list replaces the old one, so paging is turned back on even if an earlier empty
        // page had stopped it.
        isPaging = true;
    }

    @Override
    public void addItems(List<StaffSummaryDto> staffs) {
        super.addItems(staffs);

        // An empty page means no more data and stops further onLoadMore calls. A null list leaves
        // paging on.
        if(staffs != null && staffs.size() == 0) isPaging = false;
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of the id as the stable item id, so two ids with equal hashes give the
        // same item id.
        return arrayList.get(position).getId().hashCode();
    }

    @Override
    public void onItemClick(View view, int position) {
        StaffSummaryDto staff = getItem(position);

        if(staff != null) {
            Intent intent = new Intent(context, StaffEditActivity.class);
            // The staff number travels under the "EXTRA_STAFF_NO" key, so the receiving activity
            // has to read it with that same key.
            intent.putExtra("EXTRA_STAFF_NO", staff.getNo());

            context.startActivity(intent);
        }
    }

    /*
        Bean
     */
    public class StaffListRecyclerHolder extends RecyclerView.ViewHolder {
        ItemStaffListBinding binding;

        public StaffListRecyclerHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            binding.setHolder(this);
        }

        public void onClickView(View view) {
            // getAdapterPosition can be unset while a layout is pending, so the staff is checked
            // before use.
            StaffSummaryDto staff = getItem(getAdapterPosition());

            // Only the call button acts here; clicks on any other view passed in are ignored.
            if(view == binding.buttonCall && staff != null) {
                LinkUtils.call(context, staff.getCellNo());
            }
        }
    }

    /*
        Interface
     */
    public interface StaffListRecyclerAdapterListener {
        void onLoadMore();
    }

    /*
        Accessor
     */
    public void setStaffStatus(DomainType.StaffStatus staffStatus) {
        this.staffStatus = staffStatus;
    }
}
