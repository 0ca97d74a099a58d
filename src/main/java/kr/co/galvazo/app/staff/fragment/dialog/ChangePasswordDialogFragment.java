/*
 * Shows a dialog that cannot be cancelled, in which a staff member or a shop changes either its
 * login password or its deposit password. newInstance receives a number and a PasswordType, and
 * the type picks which of the two. The reset button and the done action on the confirm field both
 * go through changePassword, which sends the work to one of four request methods by type. Each
 * method reads the three fields and checks the new password against its confirm copy; the deposit
 * variants also enforce a minimum length. It then sends a request carrying the session token
 * through StaffService or ShopService, and only a successful response shows a toast and closes the
 * dialog.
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
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.ShopDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.ShopPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffPasswordResetRequest;
import kr.co.galvazo.app.common.packet.response.ShopDepositPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.ShopPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffDepositPasswordResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffPasswordResetResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class ChangePasswordDialogFragment extends BaseDialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Selects both the service (staff for the Deliver values, shop for the Shop values) and the
     * kind of password; only the two Deposit values change the title and add the length rule.
     */
    public enum PasswordType {
        DeliverLogin, DeliverDeposit, ShopLogin, ShopDeposit
    }

        /* View */

    private TextView titleText;
    /**
     * Holds the current password, the new one and its repeat; only the confirm field gets the
     * editor-action listener.
     */
    private EditText pwdEdit, resetPwdEdit, resetPwdConfirmEdit;
    private Button closeButton, resetButton;

        /* Resource */

    private Context context;
    /**
     * Sent unchanged as the form's no in every request, and set only by newInstance.
     */
    private int no;
    private PasswordType passwordType;
    private ShopService shopService;
    private StaffService staffService;

    /**
     * The arguments bundle carries nothing; no and passwordType live only in the fields assigned
     * here on the returned instance.
     */
    public static ChangePasswordDialogFragment newInstance(int no, PasswordType passwordType) {
        Bundle args = new Bundle();
        ChangePasswordDialogFragment fragment = new ChangePasswordDialogFragment();
        fragment.no = no;
        fragment.passwordType = passwordType;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_password, null);
        titleText = (TextView) rootView.findViewById(R.id.text_title);
        pwdEdit = (EditText) rootView.findViewById(R.id.edit_pwd);
        resetPwdEdit = (EditText) rootView.findViewById(R.id.edit_reset_pwd);
        resetPwdConfirmEdit = (EditText) rootView.findViewById(R.id.edit_reset_pwd_confirm);
        closeButton = (Button) rootView.findViewById(R.id.button_close);
        resetButton = (Button) rootView.findViewById(R.id.button_reset);

        // Lets the keyboard's done action on the last field submit the same way as the reset
        // button.
        resetPwdConfirmEdit.setOnEditorActionListener(this);

        closeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // The toasts and ServiceCallbacks use this cached context later, so it is set here, before
        // any request can start.
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);
        shopService = serviceUtils.getService(ShopService.class);

        String title = context.getString(R.string.reset_password);
        // Login types keep the default reset title; only the two deposit types switch to the
        // deposit title.
        if (passwordType == PasswordType.DeliverDeposit || passwordType == PasswordType.ShopDeposit)
            title = context.getString(R.string.reset_deposit_password);
        titleText.setText(title);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        // Both the builder and the fragment are made non-cancelable, so back presses and outside
        // touches do not close the dialog; in this class only the close button or a successful
        // reset calls dismiss.
        builder.setCancelable(false);
        setCancelable(false);
        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // UiUtils decides whether this action counts as done; any other action is ignored.
        if (UiUtils.isEditActionDone(actionId, event)) {
            changePassword();
        }
        // Returning false leaves the event unconsumed, so the system's default handling of the
        // action still runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == resetButton) {
            changePassword();
        }
    }

    /**
     * Login reset for staff. The session check comes first, so with no session nothing happens at
     * all, not even the mismatch message.
     */
    private void requestStaffPasswordReset() {
        final TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            String pwd = pwdEdit.getText().toString();
            String resetPwd = resetPwdEdit.getText().toString();
            String resetPwdConfirm = resetPwdConfirmEdit.getText().toString();

            // The comparison is exact and case-sensitive, so "abc1" against "abc1 " is a mismatch
            // and no request is sent. There is no length check here, so an empty new password with
            // an empty confirm passes.
            if (!resetPwd.equals(resetPwdConfirm)) {
                String message = getString(R.string.reset_password_confirm_mismatch);
                ServiceCallback.toastCallback(getContext(), false, message, null);
            } else {
                StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
                form.setNo(no);
                form.setPwd(pwd);
                form.setResetPwd(resetPwd);

                StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);

                // The call runs asynchronously; onSuccess is the only override, so this class
                // closes the dialog only on success and leaves every other outcome to
                // ServiceCallback.
                Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);
                call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(StaffPasswordResetResponse response) {
                        Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Deposit reset for staff. Like the login variants, the new password must equal the confirm
     * field.
     */
    private void requestStaffDepositPasswordReset() {
        // A length of 7 or less is rejected, so the minimum is 8 characters: "1234567" stops here
        // with a toast, while "12345678" moves on. These checks run before the session lookup,
        // unlike in the login variants.
        if (resetPwdEdit.getText().toString().length() <= 7) {
            Toast.makeText(context, context.getString(R.string.reset_deposit_password_minimum_length), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!resetPwdEdit.getText().toString().equals(resetPwdConfirmEdit.getText().toString())) {
            ServiceCallback.toastCallback(getContext(), false, getString(R.string.reset_password_confirm_mismatch), null);
            return;
        }

        final TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            StaffDepositPasswordResetRequest.Form form = new StaffDepositPasswordResetRequest.Form();
            form.setNo(no);
            // The fields are read again at send time, so the values sent are the same ones just
            // validated on this thread.
            form.setPwd(pwdEdit.getText().toString());
            // Only the new password is sent; the confirm field is used solely for the local
            // comparison above.
            form.setResetDepositPwd(resetPwdEdit.getText().toString());

            StaffDepositPasswordResetRequest request = new StaffDepositPasswordResetRequest(token, form);

            Call<StaffDepositPasswordResetResponse> call = staffService.resetDepositPassword(request);
            call.enqueue(new ServiceCallback<StaffDepositPasswordResetResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffDepositPasswordResetResponse response) {
                    // The deposit variants show their own success message rather than the login
                    // one.
                    Toast.makeText(context, R.string.deposit_menu_pwd_change_success_message, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }

    /**
     * Login reset for a shop; the flow and checks match the staff login reset, and only the
     * request types and the use of shopService differ.
     */
    private void requestShopPasswordReset() {
        final TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            String pwd = pwdEdit.getText().toString();
            String resetPwd = resetPwdEdit.getText().toString();
            String resetPwdConfirm = resetPwdConfirmEdit.getText().toString();

            if (!resetPwd.equals(resetPwdConfirm)) {
                String message = getString(R.string.reset_password_confirm_mismatch);
                ServiceCallback.toastCallback(getContext(), false, message, null);
            } else {
                ShopPasswordResetRequest.Form form = new ShopPasswordResetRequest.Form();
                form.setNo(no);
                form.setPwd(pwd);
                form.setResetPwd(resetPwd);

                ShopPasswordResetRequest request = new ShopPasswordResetRequest(token, form);

                Call<ShopPasswordResetResponse> call = shopService.resetPassword(request);
                call.enqueue(new ServiceCallback<ShopPasswordResetResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(ShopPasswordResetResponse response) {
                        Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Deposit reset for a shop, with the same 8-character minimum and confirm comparison as the
     * staff deposit variant.
     */
    private void requestShopDepositPasswordReset() {
        // The validation order is the same as in the staff deposit variant: length, then match,
        // then session.
        if (resetPwdEdit.getText().toString().length() <= 7) {
            Toast.makeText(context, context.getString(R.string.reset_deposit_password_minimum_length), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!resetPwdEdit.getText().toString().equals(resetPwdConfirmEdit.getText().toString())) {
            ServiceCallback.toastCallback(getContext(), false, getString(R.string.reset_password_confirm_mismatch), null);
            return;
        }

        final TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            ShopDepositPasswordResetRequest.Form form = new ShopDepositPasswordResetRequest.Form();
            form.setNo(no);
            form.setPwd(pwdEdit.getText().toString());
            form.setResetDepositPwd(resetPwdEdit.getText().toString());

            ShopDepositPasswordResetRequest request = new ShopDepositPasswordResetRequest(token, form);

            Call<ShopDepositPasswordResetResponse> call = shopService.resetDepositPassword(request);
            call.enqueue(new ServiceCallback<ShopDepositPasswordResetResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopDepositPasswordResetResponse response) {
                    Toast.makeText(context, R.string.deposit_menu_pwd_change_success_message, Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }

    /**
     * Runs on every reset tap or done action. A null passwordType matches no branch, so the tap
     * then does nothing.
     */
    private void changePassword() {
        if (passwordType == PasswordType.DeliverLogin) {
            requestStaffPasswordReset();
        } else if (passwordType == PasswordType.DeliverDeposit) {
            requestStaffDepositPasswordReset();
        } else if (passwordType == PasswordType.ShopLogin) {
            requestShopPasswordReset();
        } else if (passwordType == PasswordType.ShopDeposit) {
            requestShopDepositPasswordReset();
        }
    }
}
