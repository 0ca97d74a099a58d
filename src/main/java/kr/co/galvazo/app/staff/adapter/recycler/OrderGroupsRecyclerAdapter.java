/*
 * Shows order groups as editable rows and lets the user rename or delete them. Each holder watches
 * its own name field, and afterTextChanged writes a changed name into the group item and pushes it
 * through updateItem. Delete goes through a confirmation dialog. Only on a yes does the holder
 * look up its current item and pass the group's number and position to the adapter's listener.
 * Items come from BaseRecyclerViewAdapter through getItem, and onBindView fills the name field
 * while the text watcher is detached.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemOrderGroupBinding;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class OrderGroupsRecyclerAdapter extends BaseRecyclerViewAdapter<OrderGroupDto, OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder> {

    public interface OrderGroupsRecyclerAdapterListener {
        void onOrderGroupRemove(long no, int position);
    }

    public class OrderGroupsRecyclerHolder extends RecyclerView.ViewHolder implements ConfirmDialogFragment.ConfirmDialogListener, TextWatcher {

        ItemOrderGroupBinding binding;

        public OrderGroupsRecyclerHolder(View view) {
            super(view);
            this.binding = (ItemOrderGroupBinding) DataBindingUtil.bind(view);
            // Hands this holder to the binding so the layout's expressions can use it.
            this.binding.setHolder(this);
            this.binding.editGroupName.addTextChangedListener(this);
            // Delete is shown for every row, so onClickView can reach buttonDeleteClick.
            this.binding.buttonDelete.setVisibility(View.VISIBLE);
        }

        public void onClickView(View v) {
            if (v == binding.buttonDelete) {
                buttonDeleteClick();
            }
        }

        @Override
        public void onConfirmDialogCallback(boolean isOk, String tag) {
            if (isOk) {
                // The position is read when the dialog answers, not when delete was tapped, so it
                // reflects any moves in between; a cancel (isOk false) does nothing.
                int position = getAdapterPosition();
                OrderGroupDto orderGroup = getItem(position);
                if (orderGroup != null) {
                    long no = orderGroup.getNo();
                    if (listener != null) {
                        // Nothing is removed here; the listener gets the group's no and its
                        // current position.
                        listener.onOrderGroupRemove(no, position);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable s) {
            int position = getAdapterPosition();
            OrderGroupDto orderGroup = getItem(position);
            if (orderGroup != null
                    && binding.editGroupName.getText().hashCode() == s.hashCode()) { // only react to this holder's own edit text
                String groupName = s.toString();
                // Skips the update when the field already matches the stored name, so an edit that
                // leaves the text as it was changes nothing.
                if (!s.toString().equals(orderGroup.getName())) {
                    orderGroup.setName(groupName);
                    // The group object is changed in place before updateItem, so the list item
                    // already holds the new name.
                    updateItem(position, orderGroup, false);
                }
            }
        }

        private void buttonDeleteClick() {
            String title = context.getString(R.string.group_delete_title);
            String message = context.getString(R.string.group_delete_message);
            String noButton = context.getString(R.string.no);
            String yesButton = context.getString(R.string.yes);
            // The holder itself receives the answer through onConfirmDialogCallback.
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, noButton, yesButton, null, OrderGroupsRecyclerHolder.this);
            // Shown through the fragment's child fragment manager, tagged with the dialog's class
            // name.
            dialog.show(fragment.getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        }

    }

    /**
     * The fragment hosts the delete dialog, and the context supplies its strings.
     */
    private Fragment fragment;
    private Context context;
    private OrderGroupsRecyclerAdapterListener listener;

    public OrderGroupsRecyclerAdapter(Fragment fragment, Context context, OrderGroupsRecyclerAdapterListener listener) {
        this.fragment = fragment;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_group, parent, false);
        return new OrderGroupsRecyclerHolder(view);
    }

    @Override
    public void onBindView(OrderGroupsRecyclerHolder holder, int position) {
        OrderGroupDto group = getItem(position);
        if (group != null) {

            // The watcher is detached while the bound name is set, so setText does not fire
            // afterTextChanged and write the name back as if the user had typed it; it is attached
            // again for real edits.
            holder.binding.editGroupName.removeTextChangedListener(holder);
            holder.binding.editGroupName.setText(group.getName());
            holder.binding.editGroupName.addTextChangedListener(holder);

        }
    }

}
