/*
 * Shows a non-cancelable dialog that asks for the password. When the entry matches the one kept in
 * preferences, it asks the staff service to reset the device of the staff member given to
 * newInstance. The staff number is read from the argument bundle in onCreateDialog, falling back
 * to the field. The reset button and the keyboard's done action both go through
 * requestResetDevice. Only a successful response or the close button dismisses the dialog.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffDeviceResetRequest;
import kr.co.galvazo.app.common.packet.response.StaffDeviceResetResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class DeviceResetDialogFragment extends BaseDialogFragment implements
        TextView.OnEditorActionListener, View.OnClickListener{

    PreferenceHelper preferenceHelper;
    private EditText pwdEdit;
    private Button closeButton, resetButton;
    /**
     * Bundle key under which the staff number is stored.
     */
    private static final String ARG_NO = "no";
    private int no;


    private Context context;

    // retrofit
    private StaffService staffService;

    public static DeviceResetDialogFragment newInstance(int no) {
        Bundle args = new Bundle();
        DeviceResetDialogFragment fragment = new DeviceResetDialogFragment();
        fragment.no = no;
        // The staff number is also kept in the arguments, so a recreated dialog resets the same one.
        args.putInt(ARG_NO, no);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_device_reset, null);
        // The field value is the default, used only when the bundle lacks the key.
        no = getArguments().getInt(ARG_NO, no);
        pwdEdit = (EditText) view.findViewById(R.id.edit_pwd);
        closeButton = (Button) view.findViewById(R.id.button_close);
        resetButton = (Button) view.findViewById(R.id.button_reset);
        closeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        pwdEdit.setOnEditorActionListener(this);

        context = getContext();

        ServiceUtils retrofit = ServiceUtils.getInstance();
        staffService = retrofit.getService(StaffService.class);

        preferenceHelper = PreferenceHelper.getInstance(context);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        // Both calls are needed so that neither back nor an outside touch closes the dialog; it
        // closes only through the close button or a successful reset.
        alertDialogBuilder.setCancelable(false);
        setCancelable(false);
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only actions that UiUtils.isEditActionDone accepts start a reset attempt; each one runs
        // the full password check and request.
        if (UiUtils.isEditActionDone(actionId, keyEvent)) {
            requestResetDevice(no);
        }
        // Returning false lets the system also run its default handling for the action.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == resetButton) {
            requestResetDevice(no);
        }
    }

    /**
     * The parameter shadows the field. Both callers pass the field, so it is the staff number read
     * from the bundle.
     */
    private void requestResetDevice(int no) {
        String password = "" + pwdEdit.getText().toString();

        String prefPassword = preferenceHelper.getPwd();
        // equals is exact, so case and surrounding spaces must match. On a mismatch a toast is
        // shown and nothing is sent.
        if (!password.equals(prefPassword)) {
            Toast.makeText(context, context.getString(R.string.different_password), Toast.LENGTH_SHORT).show();
        } else {
            TokenInfo session = getSession();
            String token = session.getToken();

            StaffDeviceResetRequest.Form form = new StaffDeviceResetRequest.Form();
            form.setNo(no);
            // The entered password is sent along with the staff number in the request form.
            form.setPwd(password);

            StaffDeviceResetRequest request = new StaffDeviceResetRequest(token, form);
            Call<StaffDeviceResetResponse> call = staffService.resetDevice(request);
            call.enqueue(new ServiceCallback<StaffDeviceResetResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffDeviceResetResponse response) {
                    Toast.makeText(context, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }
}
