/*
 * Shows common messages with at most one selected at a time. A holder's check event updates the
 * selection, reports it to the listener and redraws every row. Each row gets its message together
 * with the current selection. Replacing or clearing the messages always drops the selection first.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.MessageCommonRecyclerHolder;

public class MessageCommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements MessageCommonRecyclerHolder.MessageCommonHolderListener {

  private List<MessageCustomDto> messages;
  private MessageCommonRecyclerListener listener;
  /**
   * Null means nothing is selected. Otherwise it holds the one checked message, compared by each
   * holder on bind.
   */
  private MessageCustomDto selectedMessage;


  public MessageCommonRecyclerAdapter(List<MessageCustomDto> messages, @NonNull MessageCommonRecyclerListener listener) {
    this.messages = messages;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_message_common, parent, false);
    MessageCommonRecyclerHolder viewHolder = new MessageCommonRecyclerHolder(view, this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    MessageCustomDto message = messages.get(position);
    MessageCommonRecyclerHolder viewHolder = (MessageCommonRecyclerHolder) holder;
    viewHolder.setMessage(message, selectedMessage);
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public void onMessageCommonHolderCheck(MessageCustomDto message, boolean isChecked) {
    // Unchecking any row clears the selection, so at most one message stays selected. The listener
    // receives null in that case.
    selectedMessage = isChecked ? message : null;
    listener.onMessageCommonRecyclerCheck(selectedMessage);
    // All rows are redrawn so the previously checked row is refreshed along with the new one.
    this.notifyDataSetChanged();
  }

  public void updateMessages(List<MessageCustomDto> messages) {
    selectedMessage = null;
    this.messages = messages;
    notifyDataSetChanged();
  }

  /**
   * Keeps the list itself and only drops the selection, so every row is redrawn unchecked.
   */
  public void clearMessages() {
    selectedMessage = null;
    notifyDataSetChanged();
  }

  public MessageCustomDto getSelectedMessage() {
    return selectedMessage;
  }


  public interface MessageCommonRecyclerListener {
    void onMessageCommonRecyclerCheck(MessageCustomDto message);
  }
}
