/*
 * Edits one shop group in a recycler row: a name field, a delay field shown in whole minutes, and
 * a delete button. addGroup fills the fields from a group DTO. As the user types, one shared
 * TextWatcher pushes each change to the listener by adapter position, with the delay turned back
 * into seconds. listChange writes the current field values into a DTO that the caller supplies.
 * Delete first opens a confirmation dialog whose answer comes back to this holder, and only a
 * positive answer calls groupDelete.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class ShopGroupRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ConfirmDialogFragment.ConfirmDialogListener, TextWatcher {

    public interface ShopGroupHolderListener {
        void groupDelete(int position);

        void changeNameList(int position,String name);

        void changeDelayList(int position,int delay_seconds);
    }

    private Context context;
    private Fragment fragment;

    private EditText etGroupName;
    private EditText etGroupDelay;
    private Button btnDelete;

    private ShopGroupHolderListener listener;

    /**
     * Group number taken from the last DTO passed to addGroup.
     */
    private long no;

    public ShopGroupRecyclerHolder(View itemView, Context context, Fragment fragment, @NonNull ShopGroupHolderListener listener) {
        super(itemView);
        this.context = context;
        this.fragment = fragment;
        this.listener = listener;
        etGroupName = (EditText) itemView.findViewById(R.id.et_group_name);
        etGroupDelay = (EditText) itemView.findViewById(R.id.et_group_delay);
        btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        etGroupName.addTextChangedListener(this);
        etGroupDelay.addTextChangedListener(this);
    }

    public void addGroup(ShopGroupDto shopGroupDto) {
        etGroupName.setText(shopGroupDto.getName());
        // The DTO stores seconds but the field shows minutes using integer division, so 300
        // seconds shows as 5 and 330 also shows as 5. The "" prefix turns the result into a
        // String, because setText given a bare int would read it as a resource id.
        etGroupDelay.setText("" + shopGroupDto.getOrderDelaySeconds() / 60);
        no = shopGroupDto.getNo();
    }

    public ShopGroupDto listChange(ShopGroupDto shopGroupDto){
        String name = etGroupName.getText().toString().trim();
        // Typed minutes are multiplied back to seconds, so 5 becomes 300; seconds dropped when the
        // field was filled are not restored.
        int delay = StaffCodeUtils.returnInt(etGroupDelay.getText().toString().trim()) * 60;
        shopGroupDto.setName(name);
        shopGroupDto.setOrderDelaySeconds(delay);
        return shopGroupDto;
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        if (isOk) {
            int pos = getAdapterPosition();
            listener.groupDelete(pos);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves both fields and the callback does not say which one changed, so focus
        // decides. Text set by addGroup while neither field has focus reaches no listener.
        if (etGroupDelay.isFocused()) {
            listener.changeDelayList(getAdapterPosition(), StaffCodeUtils.returnInt(s.toString()) * 60);
        }

        if (etGroupName.isFocused()) {
            listener.changeNameList(getAdapterPosition(), s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (v == btnDelete) {
            btnDeleteClick();
        }
    }

    private void btnDeleteClick() {
        String title = context.getString(R.string.group_delete_title);
        String message = context.getString(R.string.group_delete_message);
        String neg = context.getString(R.string.no);
        String pos = context.getString(R.string.yes);
        // The holder passes itself as the dialog listener, so the answer arrives in
        // onConfirmDialogCallback.
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(false,title,message,neg,pos,null,this);
        confirmDialogFragment.show(fragment.getFragmentManager(),ConfirmDialogFragment.class.getName());
    }
}
