/*
 * Dialog that asks for the current password and a new password entered twice, then passes the
 * current and new values to a ResetPasswordDialogListener. Tapping OK or the keyboard done action
 * on the first new-password field runs done(), which rejects mismatched new passwords with a
 * toast. The listener comes from newInstance; if it is absent, done() looks for one on the parent
 * fragment and then on the activity.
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
import android.widget.Toast;

import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.staff.R;

public class ResetPasswordDialogFragment extends AppCompatDialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private ResetPasswordDialogListener listener;
    private EditText pwdEdit;
    private EditText resetPwdEdit;
    private EditText resetPwdEdit2;
    private Button okButton;
    private Button closeButton;

    public interface ResetPasswordDialogListener {
        void onResetPasswordDialogPositiveClick(String pwd, String resetPwd);
    }

    /**
     * The listener is kept only in a field, not in arguments, so after the fragment is recreated
     * it stays null until done() finds one.
     */
    public static ResetPasswordDialogFragment newInstance(@NonNull ResetPasswordDialogListener listener) {
        ResetPasswordDialogFragment fragment = new ResetPasswordDialogFragment();
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_reset_password, null);

        pwdEdit = rootView.findViewById(R.id.edit_pwd);
        resetPwdEdit = rootView.findViewById(R.id.edit_reset_pwd);
        resetPwdEdit2 = rootView.findViewById(R.id.edit_reset_pwd2);

        closeButton = rootView.findViewById(R.id.button_close);
        okButton = rootView.findViewById(R.id.button_ok);

        // Only the first new-password field triggers done() from the keyboard action.
        resetPwdEdit.setOnEditorActionListener(this);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        return builder.create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (UiUtils.isEditActionDone(actionId, event)) {
            done();
        }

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

    private void done() {

        // Only equality of the two new fields is checked, so two empty fields count as equal and
        // are passed on. Example: "abcd" and "abcD" differ, so the toast shows and nothing is
        // sent.
        if (!resetPwdEdit.getText().toString().equals(resetPwdEdit2.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.different_password), Toast.LENGTH_SHORT).show();
        } else {
            String pwd = pwdEdit.getText().toString();
            String resetPwd = resetPwdEdit.getText().toString();

            // The listener found here is stored, so later submits skip this lookup.
            if (listener == null && getParentFragment() instanceof ResetPasswordDialogListener) {
                listener = (ResetPasswordDialogListener) getParentFragment();
            } else if (listener == null && getActivity() instanceof ResetPasswordDialogListener) {
                listener = (ResetPasswordDialogListener) getActivity();
            }

            // The dialog is not dismissed here unless no listener can be found. Otherwise it stays
            // open until it is closed with the close button or by the listener.
            if (listener != null) {
                listener.onResetPasswordDialogPositiveClick(pwd, resetPwd);
            } else {
                dismiss();
            }
        }

    }
}
