/*
 * Keeps user-written custom messages sorted by text, with at most one selected. Every change goes
 * through notifyChanged, which re-sorts the list before redrawing. changeMessage adds, replaces or
 * removes a single entry. updateMessages swaps in a whole new list. Both clear the selection.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.model.dto.MessageCustomDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.MessageCustomRecyclerViewHolder;

public class MessageCustomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements MessageCustomRecyclerViewHolder.MessageCustomHolderListener {

  /**
   * Orders messages by their text in String natural order, so "Apple" sorts before "apple".
   */
  private static Comparator<MessageCustomDto> sorter = new Comparator<MessageCustomDto>() {
    @Override
    public int compare(MessageCustomDto o1, MessageCustomDto o2) {
      return o1.getMessage().compareTo(o2.getMessage());
    }
  };

  private List<MessageCustomDto> messages = new ArrayList<>();
  private MessageCustomRecyclerListener listener;
  private MessageCustomDto selectedMessage;


  public MessageCustomRecyclerAdapter(@NonNull MessageCustomRecyclerListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_message_custom, parent, false);
    MessageCustomRecyclerViewHolder viewHolder = new MessageCustomRecyclerViewHolder(view, this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MessageCustomDto message = messages.get(position);
    MessageCustomRecyclerViewHolder viewHolder = (MessageCustomRecyclerViewHolder) holder;
    viewHolder.setMessage(message, selectedMessage);
  }


  @Override
  public void onMessageCustomHolderCheck(MessageCustomDto message, boolean isChecked) {
    // Unchecking clears the selection, and the listener receives null. The list is re-sorted even
    // though only the selection changed.
    selectedMessage = isChecked ? message : null;
    listener.onMessageCustomRecyclerCheck(selectedMessage);
    notifyChanged();
  }

  private void notifyChanged() {
    // Sorting happens in place on the held list, which after updateMessages is the caller's own
    // list.
    Collections.sort(messages, sorter);
    notifyDataSetChanged();
  }

  public List<MessageCustomDto> getMessages() {
    return messages;
  }


  /**
   * Exact, case-sensitive text match against every message. It returns false for an empty list.
   */
  public boolean hasMessage(String content) {
    boolean found = false;
    for (MessageCustomDto message : messages) {
      if (message.getMessage().equals(content)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public MessageCustomDto getSelectedMessage() {
    return selectedMessage;
  }



  public void changeMessage(final MessageCustomDto message) {
    final long no = message.getNo();
    // A message with number 0 and text is matched by text. For example, saving "Hi" with number 0
    // first removes every existing "Hi" entry, so the text appears once.
    if (no == 0 && !TextUtils.isEmpty(message.getMessage())) {
      ArrayUtils.removeIf(messages, new ArrayUtils.EqFunc<MessageCustomDto>() {
        @Override
        public boolean eq(MessageCustomDto item) {
          return item.getMessage().equals(message.getMessage());
        }
      });
    } else {
      // Otherwise it is matched by number. An entry with number 5 and empty text just removes
      // entry 5, while number 5 with text "New" replaces entry 5.
      ArrayUtils.removeIf(messages, new ArrayUtils.EqFunc<MessageCustomDto>() {
        @Override
        public boolean eq(MessageCustomDto item) {
          return item.getNo() == no;
        }
      });
    }

    // Empty text is never added, which turns the call into a delete.
    if (!TextUtils.isEmpty(message.getMessage())) {
      messages.add(message);
    }
    selectedMessage = null;
    notifyChanged();
  }


  public void updateMessages(List<MessageCustomDto> messages) {
    selectedMessage = null;
    this.messages = messages;
    notifyChanged();
  }


  public interface MessageCustomRecyclerListener {
    void onMessageCustomRecyclerCheck(MessageCustomDto message);
  }
}
