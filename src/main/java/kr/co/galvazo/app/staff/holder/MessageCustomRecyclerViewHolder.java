/*
 * Shows one custom message as a checkbox labeled with its text and forwards user toggles, paired
 * with the bound message, to MessageCustomHolderListener. On each bind, the checked state comes
 * from the selected message the caller passes in.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.staff.R;

public class MessageCustomRecyclerViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox messageCheck;
    private MessageCustomDto message;
    private MessageCustomHolderListener listener;

    public interface MessageCustomHolderListener {
        public void onMessageCustomHolderCheck(MessageCustomDto message, boolean isChecked);
    }

    public MessageCustomRecyclerViewHolder(View itemView, @NonNull MessageCustomHolderListener listener) {
        super(itemView);
        this.listener = listener;

        messageCheck = (CheckBox) itemView.findViewById(R.id.check);
        messageCheck.setOnCheckedChangeListener(this);
    }

    public void setMessage(MessageCustomDto message, MessageCustomDto selectedMessage) {

        this.message = message;
        messageCheck.setText(message.getMessage());
        // Muting the listener while setChecked runs keeps a rebind from reporting a toggle. The
        // check is by identity, so only the same instance as selectedMessage is shown checked, and
        // a null selection checks none.
        messageCheck.setOnCheckedChangeListener(null);
        messageCheck.setChecked(selectedMessage != null && message == selectedMessage);
        messageCheck.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onMessageCustomHolderCheck(message, isChecked);
    }
}
