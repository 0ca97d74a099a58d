/*
 * Dialog that lets a shop or staff actor change either its login password or its deposit password,
 * one form at a time. Both forms share one layout: btnPwdChange and btnPwdDepositChange switch
 * which form is visible, and btnModify acts on whichever form is showing. A modify tap first opens
 * a ConfirmDialogFragment tagged with a resource string. The confirm callback matches that tag to
 * run the login or deposit validation, which picks the shop or staff service by actorType and
 * enqueues a reset request carrying the session token. A success toast dismisses the dialog, while
 * a failure toast leaves it open for another try.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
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

/**
 * ConfirmDialogListener is implemented so the child confirm dialog, created with this as its
 * listener, reports the yes/no answer back here.
 */
public class PwdChangeDialogFragment extends BaseDialogFragment implements View.OnClickListener, ConfirmDialogFragment.ConfirmDialogListener {

    private PwdDialogListener listener;
    private Button btnPwdDepositChange;
    private Button btnPwdChange;
    private Button btnModify;
    private Button btnClose;
    private LinearLayout llPwdChange;
    private LinearLayout llPwdDepositChange;
    private EditText etLoginPwdPwdChange;
    private EditText etLoginPwdResetDeposit;
    private EditText etPwd;
    private EditText etPwd2;
    private EditText etResetDepositPwd;

    private TextView tvTitle;

    private Context context;
    /**
     * Selects the backend: S sends through shopService and F through staffService. Any other value
     * makes both reset paths do nothing after validation passes.
     */
    private DomainType.ActorType actorType;

    /**
     * Identifier put into every reset form as its no field. onCreateDialog reads it from the
     * arguments.
     */
    private int no;
    private StaffService staffService;
    private ShopService shopService;

    public interface PwdDialogListener {

    }

    /**
     * no and actorType are set on the instance and kept in the arguments, so a recreated dialog
     * still has them.
     */
    public static PwdChangeDialogFragment newInstance(int no, DomainType.ActorType type) {

        Bundle bundle = new Bundle();

        PwdChangeDialogFragment fragment = new PwdChangeDialogFragment();
        fragment.setArguments(bundle);
        fragment.no = no;
        fragment.actorType = type;
        bundle.putInt("ARG_NO", no);
        bundle.putSerializable("ARG_ACTOR_TYPE", type);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_pwd_change, null);
        context = getContext();
        // getArguments() is non-null here because newInstance always sets a bundle. Creating this
        // fragment any other way would throw on this line.
        no = getArguments().getInt("ARG_NO");
        actorType = (DomainType.ActorType) getArguments().getSerializable("ARG_ACTOR_TYPE");
        createRootView(rootView);

        // The services are assigned only here, so every request method depends on onCreateDialog
        // having run first.
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        staffService = serviceUtils.getService(StaffService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        // Tapping outside does not dismiss the dialog, so typed passwords are not lost by a stray
        // touch.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void confirmPwdChange() {
        // data doubles as the routing key: onConfirmDialogCallback compares it with this same
        // resource string to know the login-password flow was confirmed.
        String data = getString(R.string.pwd_change_modify);

        String title = getString(R.string.pwd_change_modify);
        String message = getString(R.string.pwd_change_modify_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                false, title, message, no, yes, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());

        // Hiding the keyboard after show() keeps the soft keyboard from the password fields from
        // staying up over the confirm dialog.
        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void confirmDepositPwdChange() {
        // The deposit-password resource string is the routing key that sends a confirmed answer to
        // depositChangeBtnChk.
        String data = getString(R.string.deposit_password_modify);

        String title = getString(R.string.deposit_password_modify);
        String message = getString(R.string.deposit_password_modify_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                false, title, message, no, yes, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());

        UiUtils.hideKeyboard(getBaseActivity());
    }

    @Override
    public void onConfirmDialogCallback(boolean confirm, String data) {

        // A "no" answer does nothing and keeps the typed values. A data string matching neither
        // resource is also ignored.
        if (confirm) {

            if(data.equals(getString(R.string.pwd_change_modify))) {
                changeBtnChk();
            } else if(data.equals(getString(R.string.deposit_password_modify))) {
                depositChangeBtnChk();
            }
        }

    }

    @Override
    public void onClick(View v) {

        if (v == btnModify) {
            // The visible form decides the action. If the login form is visible, the
            // login-password flow runs; otherwise the deposit form is shown and the deposit flow
            // runs.
            if (llPwdChange.getVisibility() == View.VISIBLE) {
                confirmPwdChange();
            } else {
                confirmDepositPwdChange();
            }
        } else if (v == btnClose) {
            dismiss();
        } else if (v == btnPwdChange) {
            visibleLinear(true);
        } else if (v == btnPwdDepositChange) {
            visibleLinear(false);
        }
    }

    /**
     * Shows exactly one of the two forms and sets the matching title. Passing true selects the
     * login-password form.
     */
    private void visibleLinear(boolean pwd) {
        llPwdChange.setVisibility(pwd ? View.VISIBLE : View.GONE);
        llPwdDepositChange.setVisibility(pwd ? View.GONE : View.VISIBLE);

        tvTitle.setText(pwd ? getString(R.string.pwd_change) : getString(R.string.pwd_deposit_change));
    }

    private void changeBtnChk() {

        // The checks run in order and stop at the first failure with a toast: an empty current
        // login password, then an empty new or repeat field, then a mismatch. Example: current
        // filled, new "abc1" and repeat "abc2" give the different-password toast and no request is
        // sent.
        if (etLoginPwdPwdChange.getText().toString().equals("")) {
            Toast.makeText(context, "로그인 비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
        } else if (etPwd.getText().toString().equals("") || etPwd2.getText().toString().equals("")) {
            Toast.makeText(context, getString(R.string.require_reset_password), Toast.LENGTH_SHORT).show();
        } else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
            Toast.makeText(context, getString(R.string.different_password), Toast.LENGTH_SHORT).show();
        } else if(DomainType.ActorType.S == actorType) {
            requestShopPwdReset();
        } else if(DomainType.ActorType.F == actorType) {
            requestStaffPwdReset();
        }
    }

    private void requestShopPwdReset() {
        TokenInfo session = getSession();
        // Without a session no request is built and no toast is shown, so the dialog stays open
        // unchanged.
        if(session == null) {
            return;
        }

        String token = session.getToken();

        ShopPasswordResetRequest.Form form = new ShopPasswordResetRequest.Form();

        form.setNo(no);
        // pwd carries the current login password for the server to check, and resetPwd carries the
        // new one. etPwd2 is used only for the match check.
        form.setPwd(etLoginPwdPwdChange.getText().toString());
        form.setResetPwd(etPwd.getText().toString());
        ShopPasswordResetRequest request = new ShopPasswordResetRequest(token, form);

        Call<ShopPasswordResetResponse> call = shopService.resetPassword(request);

        // onFailure calls super first so ServiceCallback's shared failure handling still runs
        // before the failure toast. Only onSuccess and onFailure are overridden.
        call.enqueue(new ServiceCallback<ShopPasswordResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(ShopPasswordResetResponse shopPasswordResetResponse) {
                successToast();
            }

            @Override
            public void onFailure(Call<ShopPasswordResetResponse> call, Throwable t) {
                super.onFailure(call, t);
                failureToast();
            }
        });
    }

    /**
     * Same steps as requestShopPwdReset, but the form is built as a staff request and sent through
     * staffService.
     */
    private void requestStaffPwdReset() {
        TokenInfo session = getSession();
        if(session == null) {
            return;
        }

        String token = session.getToken();

        StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
        form.setNo(no);
        form.setPwd(etLoginPwdPwdChange.getText().toString());
        form.setResetPwd(etPwd.getText().toString());

        StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);

        Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);

        call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffPasswordResetResponse staffPasswordResetResponse) {
                successToast();
            }

            @Override
            public void onFailure(Call<StaffPasswordResetResponse> call, Throwable t) {
                super.onFailure(call, t);
                failureToast();
            }
        });
    }

    private void depositChangeBtnChk() {
        // Both the current login password and the new deposit password must be non-empty.
        // Otherwise a fixed toast is shown and nothing is sent.
        if (etLoginPwdResetDeposit.getText().toString().equals("")
                || etResetDepositPwd.getText().toString().equals("")) {
            Toast.makeText(context, "모두 입력하세요.", Toast.LENGTH_SHORT).show();
        } else if(DomainType.ActorType.S == actorType) {
            requestShopDepositPasswordReset();
        } else if(DomainType.ActorType.F == actorType) {
            requestStaffDepositPasswordReset();
        }
    }

    private void requestShopDepositPasswordReset() {
        // A length of 7 or less is rejected, so the deposit password needs at least 8 characters:
        // "1234567" gets the minimum-length toast, while "12345678" passes. This check runs before
        // the session lookup.
        if(etResetDepositPwd.getText().toString().length() <= 7) {
            Toast.makeText(context, context.getString(R.string.reset_deposit_password_minimum_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        TokenInfo session = getSession();
        if(session == null) {
            return;
        }

        String token = session.getToken();

        ShopDepositPasswordResetRequest.Form form = new ShopDepositPasswordResetRequest.Form();
        form.setNo(no);
        // The current login password, not an old deposit password, is what accompanies the
        // deposit-password change.
        form.setPwd(etLoginPwdResetDeposit.getText().toString());
        form.setResetDepositPwd(etResetDepositPwd.getText().toString());

        ShopDepositPasswordResetRequest request = new ShopDepositPasswordResetRequest(token, form);

        Call<ShopDepositPasswordResetResponse> call = shopService.resetDepositPassword(request);

        call.enqueue(new ServiceCallback<ShopDepositPasswordResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(ShopDepositPasswordResetResponse shopDepositPasswordResetResponse) {
                successToast();
            }

            @Override
            public void onFailure(Call<ShopDepositPasswordResetResponse> call, Throwable t) {
                super.onFailure(call, t);
                failureToast();
            }
        });
    }

    /**
     * Mirrors requestShopDepositPasswordReset, with the same 8-character minimum, but sends a
     * staff request through staffService.
     */
    private void requestStaffDepositPasswordReset() {
        if(etResetDepositPwd.getText().toString().length() <= 7) {
            Toast.makeText(context, context.getString(R.string.reset_deposit_password_minimum_length),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        TokenInfo session = getSession();
        if(session == null) {
            return;
        }

        String token = session.getToken();

        StaffDepositPasswordResetRequest.Form form = new StaffDepositPasswordResetRequest.Form();
        form.setNo(no);
        form.setPwd(etLoginPwdResetDeposit.getText().toString());
        form.setResetDepositPwd(etResetDepositPwd.getText().toString());

        StaffDepositPasswordResetRequest request = new StaffDepositPasswordResetRequest(token, form);

        Call<StaffDepositPasswordResetResponse> call = staffService.resetDepositPassword(request);

        call.enqueue(new ServiceCallback<StaffDepositPasswordResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffDepositPasswordResetResponse staffDepositPasswordResetResponse) {
                successToast();
            }

            @Override
            public void onFailure(Call<StaffDepositPasswordResetResponse> call, Throwable t) {
                super.onFailure(call, t);
                failureToast();
            }
        });
    }

    /**
     * Shared by all four request paths as their success handler.
     */
    private void successToast() {
        Toast.makeText(context, context.getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
        // A dialog left while the request ran is no longer in its manager and cannot dismiss.
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Leaves the dialog open with the typed values so the user can retry.
     */
    private void failureToast() {
        Toast.makeText(context, context.getString(R.string.reset_password_failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * Must run before any click can arrive, because onClick compares v against these fields by
     * identity.
     */
    private void createRootView(View view) {
        llPwdDepositChange = view.findViewById(R.id.ll_pwd_deposit_change);
        llPwdChange = view.findViewById(R.id.ll_pwd_change);

        tvTitle = view.findViewById(R.id.tv_title);

        etLoginPwdPwdChange = view.findViewById(R.id.et_login_pwd_pwd_change);
        etPwd = view.findViewById(R.id.et_pwd);
        etPwd2 = view.findViewById(R.id.et_pwd2);
        etLoginPwdResetDeposit = view.findViewById(R.id.et_login_pwd_reset_deposit);
        etResetDepositPwd = view.findViewById(R.id.et_reset_deposit_pwd);
        btnPwdDepositChange = view.findViewById(R.id.btn_pwd_deposit_change);
        btnPwdChange = view.findViewById(R.id.btn_pwd_change);
        btnModify = view.findViewById(R.id.btn_modify);
        btnClose = view.findViewById(R.id.btn_close);

        btnModify.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnPwdDepositChange.setOnClickListener(this);
        btnPwdChange.setOnClickListener(this);

        // Only the deposit form is hidden here, so the dialog opens in login-password mode with
        // the title the layout provides.
        llPwdDepositChange.setVisibility(View.GONE);
    }
}
