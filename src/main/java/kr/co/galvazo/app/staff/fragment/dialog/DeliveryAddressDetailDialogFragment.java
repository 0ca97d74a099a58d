/*
 * Edits a delivery address, made of address, bunji and detail, together with a recipient name and
 * phone number, all prefilled from newInstance. On OK it reads all five fields back and requires
 * address and bunji to be non-blank. It then hands the values to a listener and dismisses. The
 * listener is resolved by findListener: first the one given to newInstance, then a parent
 * fragment, target fragment or activity that implements the interface. On opening, focus goes to
 * bunji if it is blank and otherwise to detail, and the soft keyboard is forced up.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class DeliveryAddressDetailDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Receives the edited strings in the order address, bunji, detail, name, phone, exactly as
     * typed and untrimmed.
     */
    public interface DeliveryAddressDetailDialogListener {
        void deliveryData(String deliveryAddress, String bunji, String deliveryAddressDetail, String name, String telNo);
    }

    public static DeliveryAddressDetailDialogFragment newInstance(@NonNull DeliveryAddressDetailDialogListener listener,
                                                                  String deliveryAddress, String deliveryAddressBunji,
                                                                  String deliveryAddressDetail, String name, String telNo) {
        Bundle args = new Bundle();
        final DeliveryAddressDetailDialogFragment fragment = new DeliveryAddressDetailDialogFragment();
        // Every input is stored in fields rather than the empty bundle, so a recreated dialog
        // starts with null values and no listener.
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.deliveryAddress = deliveryAddress;
        fragment.deliveryAddressBunji = deliveryAddressBunji;
        fragment.deliveryAddressDetail = deliveryAddressDetail;
        fragment.name = name;
        fragment.telNo = telNo;
        return fragment;
    }


    private Context context;

    private EditText etAddress;
    private EditText etBunji;
    private EditText etDetail;

    private EditText etDeliveryName;
    private EditText etDeliveryTelNo;

    private Button btnClose;
    private Button btnOk;

    /**
     * When this is null, findListener falls back to the hosting components.
     */
    private DeliveryAddressDetailDialogListener listener ;
    private String deliveryAddress;
    private String deliveryAddressBunji;
    private String deliveryAddressDetail;

    private  String name;
    private  String telNo;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_delivery_address_detail, null);

        context = getContext();

        // root view
        rootView(layout);

        etAddress.setText(deliveryAddress);
        etBunji.setText(deliveryAddressBunji);
        etDetail.setText(deliveryAddressDetail);

        etDeliveryName.setText(name);
        etDeliveryTelNo.setText(telNo);


        // A null or whitespace-only bunji puts focus on the bunji field; for example, "  " trims
        // to "" and bunji is focused. Any other value moves focus to detail.
        if (deliveryAddressBunji == null || deliveryAddressBunji.trim().equals("")) {
            etBunji.requestFocus();
        } else {
            etDetail.requestFocus();
        }

        final InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard so that the field focused above can be typed into at once.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


        // alert dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(layout);

        return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        } else if (v == btnOk) {
            ok();
        }
    }

    private void ok() {
        // The fields are overwritten with the edited text, so the listener receives what is on
        // screen, not the values originally passed in.
        deliveryAddress = etAddress.getText().toString();
        deliveryAddressBunji = etBunji.getText().toString();
        deliveryAddressDetail = etDetail.getText().toString();

        name = etDeliveryName.getText().toString();
        telNo = etDeliveryTelNo.getText().toString();

        // Only address and bunji are required; detail, name and phone may be empty.
        // Whitespace-only counts as empty. On failure a toast is shown and the dialog stays open
        // for correction.
        if (deliveryAddress == null || deliveryAddress.trim().equals("") || deliveryAddressBunji == null || deliveryAddressBunji.trim().equals("")) {
            Toast.makeText(context, getString(R.string.new_order_juso_must), Toast.LENGTH_SHORT).show();
            return;
        }

        final DeliveryAddressDetailDialogListener target = findListener();
        if (target != null) {
            target.deliveryData(deliveryAddress, deliveryAddressBunji, deliveryAddressDetail, name, telNo);
        }

        // Dismisses even when findListener returns null, in which case the entered data is
        // dropped.
        dismiss();
    }

    /**
     * Returns the listener from newInstance or, after recreation, a host that implements it.
     */
    private DeliveryAddressDetailDialogListener findListener() {
        // Lookup order is the newInstance listener, then parent fragment, then target fragment,
        // then activity. The first match wins.
        if (listener != null) {
            return listener;
        }
        if (getParentFragment() instanceof DeliveryAddressDetailDialogListener) {
            return (DeliveryAddressDetailDialogListener) getParentFragment();
        }
        if (getTargetFragment() instanceof DeliveryAddressDetailDialogListener) {
            return (DeliveryAddressDetailDialogListener) getTargetFragment();
        }
        if (getActivity() instanceof DeliveryAddressDetailDialogListener) {
            return (DeliveryAddressDetailDialogListener) getActivity();
        }
        return null;
    }

    /**
     * Binds the five inputs and two buttons and routes both buttons to onClick; it is called once,
     * from onCreateDialog.
     */
    private void rootView(View v) {
        etAddress = v.findViewById(R.id.et_address);
        etBunji = v.findViewById(R.id.et_bunji);
        etDetail = v.findViewById(R.id.et_detail);

        etDeliveryName = v.findViewById(R.id.et_delivery_name);
        etDeliveryTelNo = v.findViewById(R.id.et_delivery_tel_no);

        btnClose = v.findViewById(R.id.btn_close);
        btnOk = v.findViewById(R.id.btn_ok);

        // add listener
        btnClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }
}
