/*
 * Displays one message log entry with its sender name, formatted creation time and text, and
 * reports taps on the text to an optional MessageHolderListener. setMessage must run before a tap,
 * since onClick forwards the stored message.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.staff.R;

public class MessageRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView nameText;
    private final TextView dtText;
    private final TextView messageText;
    private MessageLogDto message;
    private MessageHolderListener listener;

    public interface MessageHolderListener {
        public void onMessageHolderClick(MessageLogDto message);
    }

    public MessageRecyclerViewHolder(View itemView, MessageHolderListener listener) {
        super(itemView);
        this.listener = listener;
        
        nameText = (TextView) itemView.findViewById(R.id.text_name);
        dtText = (TextView) itemView.findViewById(R.id.text_dt);
        messageText = (TextView) itemView.findViewById(R.id.text_message);
        
        // The listener may be null; the click handler is attached only when one exists, so onClick
        // never runs without a listener.
        if(listener != null) {
        	messageText.setOnClickListener(this);
        }
    }

    public void setMessage(MessageLogDto message) {

    	this.message = message;
        nameText.setText(message.getFromName());
        dtText.setText(DateUtils.formatDatetime(message.getCreatedDt()));
        messageText.setText(message.getMessage());
    }
	@Override
	public void onClick(View v) {
		if(v == messageText) {
			listener.onMessageHolderClick(message);
		}
	}
}
