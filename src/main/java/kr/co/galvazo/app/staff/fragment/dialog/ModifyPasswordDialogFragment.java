/*
 * A dialog that cannot be cancelled and makes the staff member either keep the current password or
 * set a new one. newInstance stores the session, the service callback listener and the dialog
 * listener in fields, not in the argument bundle; if the framework recreates the fragment, those
 * fields start null and both request methods return without doing anything. The keep path sends
 * the current password as both old and new, then calls continueUsingPassword. The reset path
 * checks the new password against its confirmation, sends it, and clears the password-change flag
 * in PreferenceHelper. Both paths dismiss the dialog only from their success callback.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import kr.co.galvazo.app.common.packet.request.StaffPasswordResetRequest;
import kr.co.galvazo.app.common.packet.response.StaffPasswordResetResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * 임직원 비밀번호 변경 다이얼로그
 **/
public class ModifyPasswordDialogFragment extends BaseDialogFragment
        implements
        TextView.OnEditorActionListener,
        View.OnClickListener {

    /**
     * Only the keep-current-password path calls this, after the server has accepted the request.
     */
    public interface ModifyPasswordDialogListener {
        /**
         * 기존 패스워드 사용 버튼 클릭 이벤트를 전달
         **/
        void continueUsingPassword();
    }

    /**
     * 다이얼로그 컨텍스트
     **/
    private Context context;
    /**
     * 서비스
     **/
    private StaffService staffService;
    /**
     * 다이얼로그 이벤트 리스너
     **/
    private ModifyPasswordDialogListener listener;
    /**
     * 서비스 구동 콜백 정보
     **/
    private ServiceCallback.ServiceCallbackListener serviceCallbackListener;
    /**
     * 토큰 정보
     **/
    private TokenInfo session;

    /**
     * 기존 패스워드
     **/
    private EditText pwdEdit;
    /**
     * 새 패스워드
     **/
    private EditText resetPwdEdit;
    /**
     * 새 패스워드 확인
     **/
    private EditText resetPwdConfirmEdit;
    /**
     * 기존 패스워드 사용 버튼
     **/
    private Button continueButton;
    /**
     * 새 패스워드 재설정 버튼
     **/
    private Button resetButton;

    /**
     * 인스턴스 생성
     * @return 화면 정보를 구성할 정보를 추가한 비밀번호 변경 다이얼로그
     **/
    public static ModifyPasswordDialogFragment newInstance(ServiceCallback.ServiceCallbackListener serviceCallbackListener, TokenInfo session, ModifyPasswordDialogListener listener) {
        Bundle args = new Bundle();
        ModifyPasswordDialogFragment fragment = new ModifyPasswordDialogFragment();

        fragment.serviceCallbackListener = serviceCallbackListener;
        fragment.session = session;
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_modify_password, null);
        pwdEdit = rootView.findViewById(R.id.edit_pwd);
        resetPwdEdit = rootView.findViewById(R.id.edit_reset_pwd);
        resetPwdConfirmEdit = rootView.findViewById(R.id.edit_reset_pwd_confirm);
        continueButton = rootView.findViewById(R.id.button_continue);
        resetButton = rootView.findViewById(R.id.button_reset);

        resetPwdConfirmEdit.setOnEditorActionListener(this);
        continueButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        // Cancelable is turned off on both the builder and the fragment; the dialog then closes
        // only through a successful request.
        builder.setCancelable(false);
        setCancelable(false);
        builder.setView(rootView);

        return builder.create();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (UiUtils.isEditActionDone(actionId, event)) {
            // Pressing done in the confirm field does the same as the reset button.
            requestResetPassword();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            // The keep path uses only the current-password field; anything typed in the
            // new-password fields is ignored.
            String pwd =  pwdEdit.getText().toString();
            requestResetPassword(pwd);
        } else if (v == resetButton) {
            requestResetPassword();
        }
    }

    /**
     * 기존 패스워드 사용 버튼 클릭시 패스워드를 입력했는지 확인
     * @param pwd 기존 패스워드
     **/
    private void requestResetPassword(String pwd) {
        if (session == null) {
            return;
        }

        // An empty current password blocks the request: a toast asks for it, focus moves to that
        // field and the soft keyboard is toggled.
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(context, context.getString(R.string.require_now_password), Toast.LENGTH_SHORT).show();
            pwdEdit.requestFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
           return;
        }

        //세션 정보를 조회해 패스워드를 변경한다.
        String token = session.getToken();
        int staffNo = session.getNo();

        StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
        form.setNo(staffNo);
        form.setPwd(pwd);
        // The current password is sent as the new one too, so the stored password stays the same
        // while the request still goes through the reset call.
        form.setResetPwd(pwd);

        StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);

        Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);
        call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, serviceCallbackListener) {
            @Override
            public void onSuccess(StaffPasswordResetResponse response) {
                //성공 메시지를 출력하며, 화면을 닫는다.
                Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();

                // The listener is optional; when it is null the dialog still closes.
                if (ModifyPasswordDialogFragment.this.listener != null) {
                    ModifyPasswordDialogFragment.this.listener.continueUsingPassword();
                }
                ModifyPasswordDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * 새 패스워드 재설정 버튼 클릭시 패스워드를 입력했는지 확인
     **/
    private void requestResetPassword() {
        if (session == null) {
            return;
        }

        //세션 정보를 조회해 패스워드를 변경한다.
        String token = session.getToken();
        int staffNo = session.getNo();

        String pwd = pwdEdit.getText().toString();
        String resetPwd = resetPwdEdit.getText().toString();
        String resetPwdConfirm = resetPwdConfirmEdit.getText().toString();

        // An empty new password is reported as a failure toast, focus moves to that field and
        // nothing is sent.
        if (TextUtils.isEmpty(resetPwd)) {
            ServiceCallback.toastCallback(getContext(), false, getString(R.string.require_reset_password), null);
            resetPwdEdit.requestFocus();
            return;
        }

        // For example, "abc123" against "abc124" shows the mismatch toast and sends nothing; focus
        // stays where it was.
        if (!resetPwd.equals(resetPwdConfirm)) {
            String message = getString(R.string.reset_password_confirm_mismatch);
            ServiceCallback.toastCallback(getContext(), false, message, null);
            return;
        }

        StaffPasswordResetRequest.Form form = new StaffPasswordResetRequest.Form();
        form.setNo(staffNo);
        form.setPwd(pwd);
        form.setResetPwd(resetPwd);

        StaffPasswordResetRequest request = new StaffPasswordResetRequest(token, form);

        Call<StaffPasswordResetResponse> call = staffService.resetPassword(request);
        call.enqueue(new ServiceCallback<StaffPasswordResetResponse>(context, serviceCallbackListener) {
            @Override
            public void onSuccess(StaffPasswordResetResponse response) {
                //성공 메시지를 출력하며, 화면을 닫는다.
                Toast.makeText(context, R.string.reset_password_success, Toast.LENGTH_SHORT).show();

                PreferenceHelper helper = PreferenceHelper.getInstance(context);
                // Clearing the flag here records that the password was changed; the keep path does
                // not touch this flag.
                helper.setPwdChange(false);
                ModifyPasswordDialogFragment.this.dismiss();
            }
        });
    }
}
