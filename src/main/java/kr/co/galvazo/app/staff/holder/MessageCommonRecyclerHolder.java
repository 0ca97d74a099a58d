/*
 * Binds a selectable message as a checkbox labeled with the message text, and reports each user
 * toggle, together with the bound MessageCustomDto, to MessageCommonHolderListener. setMessage
 * sets the checked state from the caller's current selection.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.staff.R;

public class MessageCommonRecyclerHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private final CheckBox messageCheck;
    private MessageCustomDto message;
    private MessageCommonHolderListener listener;

    public interface MessageCommonHolderListener {
    	public void onMessageCommonHolderCheck(MessageCustomDto message, boolean isChecked);
    }

    public MessageCommonRecyclerHolder(View itemView, @NonNull MessageCommonHolderListener listener) {
        super(itemView);
        this.listener = listener;

        messageCheck = (CheckBox) itemView.findViewById(R.id.check);
        messageCheck.setOnCheckedChangeListener(this);
    }
    
    public void setMessage(MessageCustomDto message, MessageCustomDto selectedMessage) {

    	this.message = message;
        messageCheck.setText(message.getMessage());
        messageCheck.setOnCheckedChangeListener(null);
        // Selection is matched by reference, not equals, and a null selectedMessage leaves every
        // row unchecked. The listener is removed around this call so that restoring state on a
        // recycled holder does not report a change.
        messageCheck.setChecked(selectedMessage != null && message == selectedMessage);
        messageCheck.setOnCheckedChangeListener(this);
        
    }
    
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		listener.onMessageCommonHolderCheck(message, isChecked);
	}    
}
