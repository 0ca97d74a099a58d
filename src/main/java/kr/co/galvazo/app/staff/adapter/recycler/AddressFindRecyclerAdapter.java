/*
 * Lists addresses for single selection. Each holder reports check changes back to the adapter,
 * which keeps at most one selected address, tells the listener and rebinds every row so each
 * holder can compare its address with the current selection.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.holder.AddressFindRecyclerViewHolder;

public class AddressFindRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AddressFindRecyclerViewHolder.AddressFindHolderListener {

    public interface AddressFindRecyclerListener {
        void onAddressFindRecyclerCheck(AddressDto address);
    }

    /**
     * The one selected address, or null when nothing is checked. It is passed to every row during
     * binding.
     */
    private AddressDto selectedAddress;
    private List<AddressDto> addresses;
    private AddressFindRecyclerListener listener;

    public AddressFindRecyclerAdapter(List<AddressDto> addresses, @NonNull AddressFindRecyclerListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_find, parent, false);

        AddressFindRecyclerViewHolder viewHolder = new AddressFindRecyclerViewHolder(view, this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressDto address = addresses.get(position);

        AddressFindRecyclerViewHolder viewHolder = (AddressFindRecyclerViewHolder) holder;
        viewHolder.setMessage(address, selectedAddress);
    }

    @Override
    public void onAddressFindHolderCheck(AddressDto address, boolean isChecked) {
        // Unchecking clears the selection and the listener receives null. Checking a row replaces
        // any previous selection.
        selectedAddress = !isChecked ? null : address;
        listener.onAddressFindRecyclerCheck(selectedAddress);

        // A full refresh is needed so that the previously selected row is also redrawn as
        // unchecked, not only the row that was just tapped.
        notifyDataSetChanged();
    }

    public AddressDto getSelectedAddress() {
        return selectedAddress;
    }
}
