/*
 * Binds one address result to a checkbox row and reports check changes to a listener. setMessage
 * stores the row's address and builds a two-line label: the first line joins address, bunji and
 * detail, and the second joins street and building. It then sets the check to match the current
 * selection, and onCheckedChanged passes the stored address and the new state to the listener.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.staff.R;

public class AddressFindRecyclerViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private AddressDto address;
    private AddressFindHolderListener listener;

    private final CheckBox addressCheck;

    public AddressFindRecyclerViewHolder(View itemView, @NonNull AddressFindHolderListener listener) {
        super(itemView);

        this.listener = listener;

        addressCheck = (CheckBox) itemView.findViewById(R.id.check);
        addressCheck.setOnCheckedChangeListener(this);
    }

    public void setMessage(AddressDto address, AddressDto addressSelected) {
        this.address = address;

        String oldAddress = String.format("%s %s %s",
                address.getAddress(), address.getAddressBunji(),
                address.getAddressDetail()
        );
        String newAddress = String.format("%s %s",
                address.getAddressStreet(), address.getAddressBuilding()
        );
        // Html.fromHtml turns the <br/> into a line break, so the label spans two lines; a null
        // field prints as the text null.
        Spanned addressText = Html.fromHtml(String.format("%s<br/>%s",oldAddress, newAddress));

        addressCheck.setText(addressText);
        // The listener is detached while the checked state is set, so binding a recycled row does
        // not report a check the user never made.
        addressCheck.setOnCheckedChangeListener(null);
        // Matching is by reference, so only the very object passed as the selection is checked,
        // not an equal copy.
        addressCheck.setChecked(addressSelected != null && address == addressSelected);
        addressCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onAddressFindHolderCheck(address, isChecked);
    }

    public interface AddressFindHolderListener {
        void onAddressFindHolderCheck(AddressDto address, boolean isChecked);
    }
}
