package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.MessageRecyclerViewHolder;

public class MessageListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements MessageRecyclerViewHolder.MessageHolderListener {

  /**
   * Row kinds chosen in getItemViewType. Each maps to its own layout in onCreateViewHolder.
   */
  private final int VIEW_TYPE_ME = 1;
  private final int VIEW_TYPE_SHOP = 2;
  private final int VIEW_TYPE_COMPANY = 3;
  private final int VIEW_TYPE_DELIVER = 4;

  private List<MessageLogDto> messages = new ArrayList<>();
  private MessageRecyclerListener listener;

  /**
   * Stays 0 until setStaffNo is called. Until then, any message whose fromDeliverNo is 0 is shown
   * as the user's own.
   */
  private int staffNo;
  private boolean isRefreshLoading;
  public MessageListRecyclerAdapter(MessageRecyclerListener listener) {
    this.listener = listener;
  }

  public void setStaffNo(int staffNo) {
    this.staffNo = staffNo;
  }
  @Override
  public int getItemViewType(int position) {
    MessageLogDto message = messages.get(position);
    // Checks run in order and the first match wins. With staffNo 7, a message from deliverer 7 is
    // ME even if it also has a shop number. Deliverer 3 with shop 0 and manager 12 is COMPANY.
    // Deliverer 3 with shop 0 and manager 0 is DELIVER.
    return message.getFromDeliverNo() == staffNo ? VIEW_TYPE_ME :
      message.getFromShopNo() != 0 ? VIEW_TYPE_SHOP :
        message.getFromManagerNo() != 0 ? VIEW_TYPE_COMPANY : VIEW_TYPE_DELIVER;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // Falls back to the own-message layout for any view type other than the four above.
    int resId = R.layout.item_message_me;

    if (viewType == VIEW_TYPE_ME) {
      resId = R.layout.item_message_me;
    } else if (viewType == VIEW_TYPE_SHOP) {
      resId = R.layout.item_message_shop;
    } else if (viewType == VIEW_TYPE_COMPANY) {
      resId = R.layout.item_message_company;
    } else if (viewType == VIEW_TYPE_DELIVER) {
      resId = R.layout.item_message_deliver;
    }

    View view = LayoutInflater.from(parent.getContext())
      .inflate(resId, parent, false);
    // Without a listener the holder gets null, so row clicks are never passed to
    // onMessageRecyclerClick.
    MessageRecyclerViewHolder viewHolder = new MessageRecyclerViewHolder(view, listener == null ? null : this);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every kind binds the same way and differs only in the layout chosen at creation.
    int viewType = getItemViewType(position);
    if (viewType == VIEW_TYPE_ME) {
      MessageLogDto message = messages.get(position);
      MessageRecyclerViewHolder viewHolder = (MessageRecyclerViewHolder) holder;
      viewHolder.setMessage(message);
    } else if (viewType == VIEW_TYPE_SHOP) {
      MessageLogDto message = messages.get(position);
      MessageRecyclerViewHolder viewHolder = (MessageRecyclerViewHolder) holder;
      viewHolder.setMessage(message);
    } else if (viewType == VIEW_TYPE_COMPANY) {
      MessageLogDto message = messages.get(position);
      MessageRecyclerViewHolder viewHolder = (MessageRecyclerViewHolder) holder;
      viewHolder.setMessage(message);
    } else if (viewType == VIEW_TYPE_DELIVER) {
      MessageLogDto message = messages.get(position);
      MessageRecyclerViewHolder viewHolder = (MessageRecyclerViewHolder) holder;
      viewHolder.setMessage(message);
    }
  }

  @Override
  public void onMessageHolderClick(MessageLogDto message) {
    listener.onMessageRecyclerClick(message);
  }

  public void refresh() {
    // Stays true until loaded() is called, so callers can check isLoading to avoid a second
    // refresh.
    isRefreshLoading = true;
    messages.clear();
    notifyDataSetChanged();
  }

  public void loaded() {
    isRefreshLoading = false;
    notifyDataSetChanged();
  }

  public boolean isLoading() {
    return isRefreshLoading;
  }

  public interface MessageRecyclerListener {
    void onMessageRecyclerClick(MessageLogDto message);
  }

  /**
   * Gives the number of the message at the end of the list, or 0 when it is empty. addMessages
   * appends at this end, while newMessage inserts at the front.
   */
  public long getLastNo() {
    long no = 0;
    if(messages.size() > 0) {
      MessageLogDto lastMessage = messages.get(messages.size() - 1);
      no = lastMessage.getNo();
    }
    return no;
  }

  public void addMessages(List<MessageLogDto> messages) {
    this.messages.addAll(messages);
    notifyDataSetChanged();
  }

  public void newMessage(MessageLogDto message) {
    // A message pushed in this way goes to index 0, so it does not change what getLastNo returns
    // unless the list was empty.
    messages.add(0, message);
    notifyDataSetChanged();
  }


}
