/*
 * Lets the user edit a pickup contact's name, phone number and address, with the address chosen
 * through a nested address search dialog. newInstance sets the starting values and the listener in
 * fields and marks the fragment retained, so these values survive rotation while onCreateDialog
 * rebuilds the views. The address search reports back through onAddressFindDialogSelected, which
 * stores the result and refreshes the address field. Select passes the trimmed name, the phone
 * number and the stored address to the listener.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class PickupDataDialogFragment extends AppCompatDialogFragment implements View.OnClickListener, AddressFindDialogFragment.AddressFindDialogListener {

    public interface PickupDataDialogListener {
        void onPickupDialogSelected(String name, String telNo, AddressDto address);
    }

    private PickupDataDialogListener listener;
    private Context context;

    private String name;
    private String telNo;
    private AddressDto address;

    private EditText etPickupName;
    private EditText etPickupTelNo;
    private EditText etPickupAddress;
    private Button btnClose;
    private Button btnAddressFind;
    private Button btnSelect;

    public static PickupDataDialogFragment newInstance(String name, String telNo, AddressDto address, @NonNull PickupDataDialogListener listener) {
        Bundle arguments = new Bundle();
        PickupDataDialogFragment fragment = new PickupDataDialogFragment();
        fragment.setArguments(arguments);
        fragment.name = name;
        fragment.telNo = telNo;
        fragment.address = address;
        fragment.listener = listener;
        // Retaining the instance keeps name, telNo, address and listener in memory across
        // configuration changes, since none of them are put in the arguments.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pickup_data, null);
        context = getContext();

        // The retained dialog outlives its opener on rotation; the opener now in the manager
        // takes over.
        PickupDataDialogListener opener = BaseDialogFragment.openerBeside(this, PickupDataDialogListener.class);
        // When no opener is found beside the dialog, the listener from newInstance stays in place.
        if(opener != null) {
            listener = opener;
        }

        etPickupName = (EditText) view.findViewById(R.id.et_pickup_name);
        etPickupTelNo = (EditText) view.findViewById(R.id.et_pickup_tel_no);
        etPickupAddress = (EditText) view.findViewById(R.id.et_pickup_address);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnAddressFind = (Button) view.findViewById(R.id.btn_address_find);
        btnSelect = (Button) view.findViewById(R.id.btn_select);

        // Null or empty values become blank text.
        etPickupName.setText(TextUtils.isEmpty(name) ? "" : name);
        etPickupTelNo.setText(TextUtils.isEmpty(telNo) ? "" : telNo);
        // The address field is written only when an address exists; otherwise it keeps the
        // layout's default text.
        addressChk();

        btnClose.setOnClickListener(this);
        btnAddressFind.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is destroyed during rotation.
        if(getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if(v == btnClose) {
            dismiss();
        } else if(v == btnAddressFind) {
            // Passes this dialog as the listener, so the chosen address returns here rather than
            // to the opener.
            AddressFindDialogFragment dialogFragment = AddressFindDialogFragment.newInstance(null, null, null, this);
            dialogFragment.show(getFragmentManager(), MessageDialogFragment.class.getName());
        } else if(v == btnSelect) {
            String name = etPickupName.getText().toString().trim();
            // The phone number is passed as typed, while the name above is trimmed.
            String telNo = etPickupTelNo.getText().toString();
            listener.onPickupDialogSelected(name, telNo, address);
            dismiss();
        }
    }

    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        this.address = address;
        addressChk();
    }

    private void addressChk() {
        if(address != null) {
            // Joins the address, lot number and detail parts with single spaces.
            String pickupAddress = address.getAddress() + " " + address.getAddressBunji() + " " + address.getAddressDetail();
            etPickupAddress.setText(TextUtils.isEmpty(pickupAddress) ? "" : pickupAddress);
        }
    }

}
