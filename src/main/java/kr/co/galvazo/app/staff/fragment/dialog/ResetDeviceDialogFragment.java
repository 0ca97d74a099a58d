/*
 * Dialog that collects a user id and password and hands both to a ResetDeviceDialogListener, then
 * closes. Tapping OK or the password field's done action submits. The listener is normally passed
 * to newInstance; if it is missing when the dialog is built, onCreateDialog looks for one on the
 * parent fragment and then on the activity. An id given to newInstance is shown in the id field
 * and locked.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.staff.R;

public class ResetDeviceDialogFragment extends AppCompatDialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private static final String ARG_ID = "id";

    private String id;

    private ResetDeviceDialogListener listener;
    private EditText userIdEdit;
    private EditText pwdEdit;
    private Button okButton;
    private Button closeButton;

    public interface ResetDeviceDialogListener {
        void onResetDeviceDialogPositiveClick(String userId, String pwd);
    }

    public static ResetDeviceDialogFragment newInstance(@NonNull ResetDeviceDialogListener listener, String id) {
        ResetDeviceDialogFragment fragment = new ResetDeviceDialogFragment();
        fragment.listener = listener;
        fragment.id = id;
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            id = getArguments().getString(ARG_ID);
        }
        // A listener set by newInstance takes precedence. The parent fragment is checked before
        // the activity.
        if (listener == null) {
            if (getParentFragment() instanceof ResetDeviceDialogListener) {
                listener = (ResetDeviceDialogListener) getParentFragment();
            } else if (getActivity() instanceof ResetDeviceDialogListener) {
                listener = (ResetDeviceDialogListener) getActivity();
            }
        }

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_reset_device, null);

        userIdEdit = rootView.findViewById(R.id.edit_id);
        pwdEdit = rootView.findViewById(R.id.edit_pwd);

        closeButton = rootView.findViewById(R.id.button_close);
        okButton = rootView.findViewById(R.id.button_ok);

        pwdEdit.setOnEditorActionListener(this);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // A preset id is made non-focusable and non-clickable so the user cannot change it. A null
        // id leaves the field empty and editable.
        if (id != null) {
            userIdEdit.setText(id);
            userIdEdit.setFocusable(false);
            userIdEdit.setClickable(false);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        return builder.create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (UiUtils.isEditActionDone(actionId, event)) {
            done();
        }

        // Returning false lets the editor's default action handling continue after done().
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            close();
        } else if (v == okButton) {
            done();
        }
    }

    private void close() {
        dismiss();
    }

    /**
     * The values are sent as typed, with no empty check. The dialog is dismissed even when no
     * listener was found, so in that case the input is discarded.
     */
    private void done() {
        String id = userIdEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();

        if (listener != null) {
            listener.onResetDeviceDialogPositiveClick(id, pwd);
        }

        dismiss();
    }
}
