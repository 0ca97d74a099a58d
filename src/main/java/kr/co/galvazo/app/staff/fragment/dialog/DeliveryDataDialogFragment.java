/*
 * Lets the user edit a delivery recipient's name and phone number, prefilled from newInstance.
 * Select passes the values to the listener and closes the dialog, and Close only closes it. Unlike
 * the other dialogs here, it extends AppCompatDialogFragment directly and needs no session or
 * service.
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

import kr.co.galvazo.app.staff.R;

public class DeliveryDataDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Called with the name trimmed and the phone number exactly as typed.
     */
    public interface deliveryDataDialogListener {
        void onDeliveryDialogSelected(String name, String telNo);
    }

    public static DeliveryDataDialogFragment newInstance(String name, String telNo, @NonNull deliveryDataDialogListener listener) {
        Bundle args = new Bundle();

        DeliveryDataDialogFragment fragment = new DeliveryDataDialogFragment();
        fragment.setArguments(args);
        fragment.name = name;
        fragment.telNo = telNo;
        // The inputs live only in fields, so after recreation name and telNo are null and no
        // listener is set.
        fragment.listener = listener;

        return fragment;
    }

    private Context context;

    private EditText etDeliveryName;
    private EditText etDeliveryTelNo;
    private Button btnClose;
    private Button btnSelect;

    private String name;
    private String telNo;
    private deliveryDataDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_delivery_data, null);

        context = getContext();

        etDeliveryName = v.findViewById(R.id.et_delivery_name);
        etDeliveryTelNo = v.findViewById(R.id.et_delivery_tel_no);
        btnClose = v.findViewById(R.id.btn_close);
        btnSelect = v.findViewById(R.id.btn_select);

        // A null or empty value both become "", so the field shows blank instead of any
        // placeholder text derived from null.
        etDeliveryName.setText(TextUtils.isEmpty(name) ? "" : name);
        etDeliveryTelNo.setText(TextUtils.isEmpty(telNo) ? "" : telNo);

        btnClose.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(v);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        } else if (v == btnSelect) {
            // With no listener, for example after recreation, the values are discarded but the
            // dialog still closes.
            if (listener != null) {
                // Only the name is trimmed; a phone entered as " 0101 " keeps its spaces.
                listener.onDeliveryDialogSelected(etDeliveryName.getText().toString().trim(), etDeliveryTelNo.getText().toString());
            }
            dismiss();
        }
    }
}
