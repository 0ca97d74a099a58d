/*
 * Lets the user change the bank account held for a staff member, shop or company. newInstance
 * takes the record number, the current bank values, the actor type and a listener. onCreateDialog
 * then fetches the three service proxies, binds the views and fills the spinner and text fields.
 * On OK, onClick copies the inputs back into the fields and sends one edit request chosen by actor
 * type. On success the dialog closes, a toast appears and the listener receives the new bank code,
 * account number and owner. Cancel just hides the keyboard and dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.BankType;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanyEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class BankEditDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Values are kept only in fields, not in an arguments bundle. The listener is required to be
     * non-null because success calls it without a check.
     */
    public static BankEditDialogFragment newInstance(int no, String bankCode, String accountNo, String accountOwner, DomainType.ActorType actorType, @NonNull bankEditDialogListener listener) {
        BankEditDialogFragment fragment = new BankEditDialogFragment();
        fragment.no = no;
        fragment.bankCode = bankCode;
        fragment.accountNo = accountNo;
        fragment.accountOwner = accountOwner;
        fragment.actorType = actorType;
        fragment.listener = listener;
        return fragment;
    }

    private bankEditDialogListener listener;
    private Context context;
    private StaffService staffService;
    private ShopService shopService;
    private CompanyService companyService;

    private Spinner outBankSpin;
    private EditText outBankAccountNoEdit;
    private EditText outBankAccountOwnerEdit;
    private EditText outBankPwdEdit;
    private Button cancelButton;
    private Button okButton;

    private int no;
    private String bankCode;
    private String accountNo;
    private String accountOwner;
    /**
     * Filled only from the password field when OK is pressed, then sent as pwd or depositPwd
     * depending on the actor and record.
     */
    private String accountPwd;
    private DomainType.ActorType actorType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_bank, null);
        context = getContext();

        //리소스관리자
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);
        shopService = serviceUtils.getService(ShopService.class);
        companyService = serviceUtils.getService(CompanyService.class);

        //화면정의
        createRootView(view);

        // Runs after createRootView has bound the views; the spinner selection was already applied
        // there from bankCode.
        outBankAccountNoEdit.setText(accountNo);
        outBankAccountOwnerEdit.setText(accountOwner);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bankCodes() {
        List<String> bankNames = new ArrayList<>();
        // Names are built in BANK_CODES order, so a spinner position maps straight back to a code
        // by index, as onClick and success rely on.
        for (String bankCode : BankType.BANK_CODES) {
            CharSequence bankName = CodeUtils.getBankName(context, bankCode);
            bankNames.add(bankName.toString());
        }

        ArrayAdapter bankCodeAdapter = new ArrayAdapter(context, R.layout.item_spinner_setting, bankNames);
        bankCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        outBankSpin.setAdapter(bankCodeAdapter);

        // indexOf gives -1 when bankCode is null or absent from BANK_CODES; the third code in the
        // array, for example, gives position 2.
        int bankIndex = Arrays.asList(BankType.BANK_CODES).indexOf(this.bankCode);
        // Passing false skips the selection animation.
        outBankSpin.setSelection(bankIndex, false);
    }

    private void requestStaffBankEdit() {
        TokenInfo session = getSession();
        // Without a session nothing is sent and the dialog stays open.
        if (session != null) {
            String token = session.getToken();

            StaffEditRequest.Form form = new StaffEditRequest.Form();
            form.setNo(no);
            form.setBankCode(bankCode);
            form.setBankAccountNo(accountNo);
            form.setBankAccountOwner(accountOwner);

            // A staff member editing their own record sends the password as depositPwd, and
            // editing another staff record sends it as pwd. For example, a session number of 7
            // with no 7 selects depositPwd.
            if (no == session.getNo()) {
                form.setDepositPwd(accountPwd);
            } else {
                form.setPwd(accountPwd);
            }

            StaffEditRequest request = new StaffEditRequest(token, form);
            Call<StaffEditResponse> call = staffService.edit(request);
            // Only onSuccess is overridden here, so this code closes the dialog only after a
            // successful edit.
            call.enqueue(new ServiceCallback<StaffEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffEditResponse response) {
                    // close runs before success, so the keyboard and dialog are gone before the
                    // toast and the listener call.
                    close();
                    success();
                }
            });
        }
    }

    private void requestShopBankEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            ShopEditRequest.Form form = new ShopEditRequest.Form();
            form.setNo(no);
            form.setBankCode(bankCode);
            form.setBankAccountNo(accountNo);
            form.setBankAccountOwner(accountOwner);
            // Shop edits always send the password as pwd.
            form.setPwd(accountPwd);

            ShopEditRequest request = new ShopEditRequest(token, form);
            Call<ShopEditResponse> call = shopService.edit(request);
            call.enqueue(new ServiceCallback<ShopEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopEditResponse response) {
                    close();
                    success();
                }
            });
        }
    }

    private void requestCompanyBankEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            CompanyEditRequest.Form form = new CompanyEditRequest.Form();
            form.setNo(no);
            form.setBankCode(bankCode);
            form.setBankAccountNo(accountNo);
            form.setBankAccountOwner(accountOwner);
            // Company edits always send the password as depositPwd.
            form.setDepositPwd(accountPwd);

            CompanyEditRequest request = new CompanyEditRequest(token, form);
            Call<CompanyEditResponse> call = companyService.edit(request);
            call.enqueue(new ServiceCallback<CompanyEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyEditResponse response) {
                    close();
                    success();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            close();
        } else if (v == okButton) {
            // The selected spinner position indexes BANK_CODES directly, relying on bankCodes
            // having built the list in the same order.
            bankCode = BankType.BANK_CODES[outBankSpin.getSelectedItemPosition()];
            accountNo = outBankAccountNoEdit.getText().toString();
            accountOwner = outBankAccountOwnerEdit.getText().toString();
            accountPwd = outBankPwdEdit.getText().toString();

            // An actor type other than F, S or C sends nothing and leaves the dialog open.
            if (actorType == DomainType.ActorType.F) {
                requestStaffBankEdit();
            } else if (actorType == DomainType.ActorType.S) {
                requestShopBankEdit();
            } else if (actorType == DomainType.ActorType.C) {
                requestCompanyBankEdit();
            }
        }
    }

    private void success() {
        Toast.makeText(context, getString(R.string.bank_out_success), Toast.LENGTH_SHORT).show();
        // The bank code is read again from the spinner rather than the bankCode field. Both hold
        // the same value unless the selection changed while the request was in flight.
        listener.onChangeBack(BankType.BANK_CODES[outBankSpin.getSelectedItemPosition()], accountNo, accountOwner);
    }

    private void close() {
        // Used by both cancel and successful saves to hide the keyboard from the edit fields
        // before dismissing.
        UiUtils.hideKeyboard(getBaseActivity());

        dismiss();
    }

    private void createRootView(View view) {
        outBankSpin = (Spinner) view.findViewById(R.id.spin_out_bank);
        outBankAccountNoEdit = (EditText) view.findViewById(R.id.edit_out_bank_account_no);
        outBankAccountOwnerEdit = (EditText) view.findViewById(R.id.edit_out_bank_account_owner);
        outBankPwdEdit = (EditText) view.findViewById(R.id.edit_out_bank_pwd);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        okButton = (Button) view.findViewById(R.id.button_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Runs after outBankSpin is bound, since bankCodes sets its adapter and selection.
        bankCodes();
    }

    /**
     * Callback to the caller after a saved edit, passing the new bank code, account number and
     * owner.
     */
    public interface bankEditDialogListener{
        void onChangeBack(String bank, String accountno, String accountowner);
    }
}
