/*
 * Lets a company user change the company's deposit password by entering the login password, the
 * current deposit password and a new one. Pressing modify opens a confirmation dialog in the child
 * manager. Its callback, matched by the data string, starts the checks and the reset request.
 * Three local checks run before anything is sent, and each failure shows a toast and stops. When
 * all checks pass the request is queued: success shows a toast and closes the dialog, while
 * failure shows a toast and keeps it open for another try.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyDepositPasswordResetRequest;
import kr.co.galvazo.app.common.packet.response.CompanyDepositPasswordResetResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class PwdChangeCompanyDialogFragment extends BaseDialogFragment implements View.OnClickListener, ConfirmDialogFragment.ConfirmDialogListener {

    private Context context;
    private CompanyService companyService;

    private EditText etLoginPwd;
    private EditText etNowDepositPwd;
    private EditText etResetDepositPwd;
    private Button btnModify;
    private Button btnClose;

    public static PwdChangeCompanyDialogFragment newInstance() {
        Bundle arguments = new Bundle();
        PwdChangeCompanyDialogFragment fragment = new PwdChangeCompanyDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pwd_change_company, null);
        context = getContext();

        createRootView(rootView);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companyService = serviceUtils.getService(CompanyService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * deposit password modify confirm
     */
    private void confirmDepositPwdChange() {
        // The same string serves as both title and data tag; the callback compares data against it
        // to tell which confirmation answered.
        String data = getString(R.string.deposit_password_modify);
        String title = getString(R.string.deposit_password_modify);
        String message = getString(R.string.deposit_password_modify_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
        // Shown in the child manager so the confirmation belongs to this dialog; the keyboard is
        // hidden once it is up.
        confirmDialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // A No answer, or any other data value, does nothing.
        if(isOk) {
            if(data.equals(getString(R.string.deposit_password_modify))) {
                requestCompanyDepositPasswordReset();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnModify) {
            confirmDepositPwdChange();
        } else if(v == btnClose) {
            this.dismiss();
        }
    }

    /**
     * Request reset company deposit password
     */
    private void requestCompanyDepositPasswordReset() {
        TokenInfo session = getSession();
        if(session == null) {
            return;
        }

        final String token = session.getToken();
        // The company number comes from the session, not from user input.
        final int companyNo = session.getCompanyNo();
        final String pwd = etLoginPwd.getText().toString();
        final String depositPwd = etNowDepositPwd.getText().toString();
        // These three values are read once and used only for the checks below.
        final String resetDepositPwd = etResetDepositPwd.getText().toString();

        // The form is filled from the same fields again, so it carries the raw, untrimmed text.
        CompanyDepositPasswordResetRequest.Form form = new CompanyDepositPasswordResetRequest.Form();
        form.setNo(companyNo);
        form.setPwd(etLoginPwd.getText().toString());
        form.setDepositPwd(etNowDepositPwd.getText().toString());
        form.setResetDepositPwd(etResetDepositPwd.getText().toString());

        // Refuses the case where the login password equals the current deposit password.
        if(pwd.equals(depositPwd)) {
            String message = getString(R.string.reset_deposit_password_real_password_same);
            ServiceCallback.toastCallback(getContext(), false, message, null);
        } else if(resetDepositPwd.trim().length() <= 7) {
            String message = getString(R.string.reset_deposit_password_minimum_length);
            ServiceCallback.toastCallback(getContext(), false, message, null);
        } else if(pwd.equals(resetDepositPwd.trim())) {
            String message = getString(R.string.reset_deposit_password_real_change_password_same);
            ServiceCallback.toastCallback(getContext(), false, message, null);
        } else {
            // A request is built and sent only after all three checks pass.
            CompanyDepositPasswordResetRequest request = new CompanyDepositPasswordResetRequest(token, form);
            Call<CompanyDepositPasswordResetResponse> call = companyService.resetDepositPassword(request);
            call.enqueue(new ServiceCallback<CompanyDepositPasswordResetResponse>(this.context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyDepositPasswordResetResponse response) {
                    successToast();
                }

                @Override
                public void onFailure(Call<CompanyDepositPasswordResetResponse> call, Throwable throwable) {
                    // Calling super keeps ServiceCallback's shared failure handling before the
                    // local toast.
                    super.onFailure(call, throwable);
                    failureToast();
                }
            });
        }
    }

    /**
     * Success toast
     */
    private void successToast() {
        Toast.makeText(context, getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
        // The dialog closes only after a successful reset.
        this.dismiss();
    }

    /**
     * Failure toast
     */
    private void failureToast() {
        Toast.makeText(context, getString(R.string.reset_password_failure), Toast.LENGTH_SHORT).show();
    }

    private void createRootView(View rootView) {
        etLoginPwd = (EditText) rootView.findViewById(R.id.et_login_pwd);
        etNowDepositPwd = (EditText) rootView.findViewById(R.id.et_now_deposit_pwd);
        etResetDepositPwd = (EditText) rootView.findViewById(R.id.et_reset_deposit_pwd);
        btnModify = (Button) rootView.findViewById(R.id.btn_modify);
        btnClose = (Button) rootView.findViewById(R.id.btn_close);

        // Only the modify and close buttons are wired; the three fields are read when the request
        // is prepared.
        btnModify.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

}
