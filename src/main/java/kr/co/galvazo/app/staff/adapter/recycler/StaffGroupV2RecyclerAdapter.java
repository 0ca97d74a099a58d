/*
 * Lets the user edit each staff group's name and expose delay seconds in place and ask for a group
 * to be deleted. The adapter binds a StaffGroupView into each row. The row holder watches both
 * EditTexts and receives the answer from the delete confirmation dialog. Typed text goes straight
 * into the bound StaffGroupView and is stored back at the row's position. A confirmed delete is
 * only passed to the listener with the group's number and position, so the list change is made by
 * the caller.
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
import kr.co.galvazo.app.common.databinding.view.StaffGroupView;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemStaffGroupV2Binding;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class StaffGroupV2RecyclerAdapter extends BaseRecyclerViewAdapter<StaffGroupView, StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder> {

    /**
     * Its child fragment manager shows the delete confirmation dialog, so the fragment must be
     * attached when a delete button is pressed.
     */
    private Fragment fragment;
    private Context context;

    /**
     * May be null, in which case a confirmed delete has no effect.
     */
    private StaffGroupV2RecyclerAdapterListener listener;

    public StaffGroupV2RecyclerAdapter(Fragment fragment, Context context, StaffGroupV2RecyclerAdapterListener listener) {
        this.fragment = fragment;
        this.context = context;

        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_staff_group_v2, viewGroup, false);

        return new StaffGroupV2RecyclerHolder(view);
    }

    @Override
    public void onBindView(StaffGroupV2RecyclerHolder holder, int position) {
        StaffGroupView group = getItem(position);

        if (group != null) {
            // remmove listener
            holder.binding.editGroupName.removeTextChangedListener(holder);
            holder.binding.editGroupDelay.removeTextChangedListener(holder);

            // content
            holder.binding.setGroup(group);

            // add listener
            holder.binding.editGroupName.addTextChangedListener(holder);
            holder.binding.editGroupDelay.addTextChangedListener(holder);
        }
    }

    /**
     * The single per-row object that handles layout clicks (through setHolder), watches both text
     * fields and receives the dialog answer. Each of these acts on the item at
     * getAdapterPosition() at the moment it fires.
     */
    public class StaffGroupV2RecyclerHolder extends RecyclerView.ViewHolder implements ConfirmDialogFragment.ConfirmDialogListener, TextWatcher {
        ItemStaffGroupV2Binding binding;

        public StaffGroupV2RecyclerHolder(View v) {
            super(v);

            binding = DataBindingUtil.bind(v);
            binding.setHolder(this);

            binding.editGroupName.addTextChangedListener(this);
            binding.editGroupDelay.addTextChangedListener(this);
        }

        /**
         * Called from the layout through the holder variable. Only the delete button does
         * anything.
         */
        public void onClickView(View v) {
            if (v == binding.buttonDelete) {
                buttonDeleteClick();
            }
        }

        // confirm dialog
        @Override
        public void onConfirmDialogCallback(boolean isOk, String data) {
            if (isOk) {
                // The position is taken when the dialog is answered, so it is the row's current
                // position even if the row moved while the dialog was open.
                int position = getAdapterPosition();
                StaffGroupView staffGroupView  = getItem(position);
                if (staffGroupView != null) {
                    long no = staffGroupView.getNo();

                    // The list itself is unchanged here; removing the group is up to the listener,
                    // which gets the group number and current position.
                    if (listener != null) {
                        listener.onStaffGroupRemove(no, position);
                    }
                }
            }
        }

        // edittext 설정
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int position = getAdapterPosition();
            StaffGroupView staffGroupView = getItem(position);
            if (staffGroupView != null) {
                // Both fields share this watcher, so the changed field is found by comparing the
                // changed text object with each field's own text. The delay field is checked first.
                if (binding.editGroupDelay.getText() == s) {
                    // 대체 시간(초)
                    String exposeDelaySeconds = s.toString();
                    staffGroupView.setExposeDelaySeconds(exposeDelaySeconds);
                    // Puts the edited object back at its current position, so the adapter's list
                    // matches the typed text.
                    updateItem(position, staffGroupView, false);
                } else if (binding.editGroupName.getText() == s) {
                    // 순번 그룹명
                    String name = s.toString();
                    staffGroupView.setName(name);
                    updateItem(position, staffGroupView, false);
                }
            }
        }

        /**
         * Reads the title, the message and the "no" and "yes" labels from resources, then passes
         * this holder to the dialog to receive the answer.
         */
        private void buttonDeleteClick() {
            String title = context.getString(R.string.group_delete_title);
            String message = context.getString(R.string.group_delete_message);
            String no = context.getString(R.string.no);
            String yes = context.getString(R.string.yes);

            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, null, this);
            // Tagged with the dialog's class name on the fragment's child manager.
            dialog.show(fragment.getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        }
    }

    /**
     * Implemented by the owner of the staff group list, which is told the number and adapter
     * position of a group after its deletion is confirmed.
     */
    public interface StaffGroupV2RecyclerAdapterListener {
        void onStaffGroupRemove(long no, int position);
    }
}
