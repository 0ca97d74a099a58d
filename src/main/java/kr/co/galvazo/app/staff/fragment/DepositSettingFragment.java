/*
 * Shows the staff member's deposit settings: an incoming virtual account (bank, account number,
 * owner, minimum amount) and an outgoing account (bank, account number, owner). onCreateView binds
 * the views through createRootView with the content hidden, and onActivityCreated then calls
 * responseStaff, which copies the staff record held by AppController into the views and only then
 * reveals the content. The two buttons open dialogs, and the bank edit dialog reports back through
 * onChangeBack, which rewrites the outgoing-account views and the stored bank code. Bank names are
 * resolved from codes by CodeUtils using the context saved in onCreateView, so every lookup
 * depends on onCreateView having run first.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.VbankDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PwdChangeCompanyDialogFragment;

/**
 * 입금 설정 화면
 */

public class DepositSettingFragment extends BaseFragment implements View.OnClickListener, BankEditDialogFragment.bankEditDialogListener {

    private View contentLayout;
    private TextView inBankNameText, inBankAccountNo, inBankAccountOwner, inBankMinAmount;
    private TextView outBankNameText, outBankAccountNo, outBankAccountOwner;

    private Button outBankEditButton, passwordResetButton;

    /**
     * Saved in onCreateView and used for every bank-name lookup; it is null until then.
     */
    private Context context;
    /**
     * The views show only the resolved bank name, so the raw code is kept here to pass to the edit
     * dialog; it is set from the staff record in responseStaff and replaced in onChangeBack.
     */
    private String bankCode;

    public DepositSettingFragment() {
    }

    public static DepositSettingFragment newInstance() {
        DepositSettingFragment fragment = new DepositSettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_deposit_setting, container, false);

        createRootView(rootView);

        setTitle(R.string.deposit_menu_setting);
        // This must be set before responseStaff runs from onActivityCreated, because the bank-name
        // lookups there read this field.
        context = getContext();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills the views on every creation: restored views start with the content hidden.
        responseStaff();
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    @Override
    public void onChangeBack(String bankCode, String accountNo, String accountOwner) {
        CharSequence outBankName = CodeUtils.getBankName(context, bankCode);

        this.bankCode = bankCode;
        outBankNameText.setText(outBankName);
        outBankAccountNo.setText(accountNo);
        outBankAccountOwner.setText(accountOwner);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields bound in createRootView; clicks from
        // any other view fall through both checks and do nothing.
        if (v == outBankEditButton) {
            changeVbankDialog();

        } else if (v == passwordResetButton) {
            changeDepositPasswordDialog();
        }
    }

    private void createRootView(View rootView) {
        contentLayout = rootView.findViewById(R.id.layout_content);
        inBankNameText = (TextView) rootView.findViewById(R.id.text_in_bank_name);
        inBankAccountNo = (TextView) rootView.findViewById(R.id.text_in_bank_account_no);
        inBankAccountOwner = (TextView) rootView.findViewById(R.id.text_in_bank_account_owner);
        inBankMinAmount = (TextView) rootView.findViewById(R.id.text_in_bank_min_amount);
        outBankNameText = (TextView) rootView.findViewById(R.id.text_out_bank_name);
        outBankAccountNo = (TextView) rootView.findViewById(R.id.text_out_bank_account_no);
        outBankAccountOwner = (TextView) rootView.findViewById(R.id.text_out_bank_account_owner);
        outBankEditButton = (Button) rootView.findViewById(R.id.button_out_bank_edit);
        passwordResetButton = (Button) rootView.findViewById(R.id.button_password_reset);

        outBankEditButton.setOnClickListener(this);
        passwordResetButton.setOnClickListener(this);

        // The content stays hidden until responseStaff finds a staff record; the edit button
        // starts hidden as well.
        contentLayout.setVisibility(View.GONE);
        outBankEditButton.setVisibility(View.GONE);
    }

    private void changeDepositPasswordDialog() {
        PwdChangeCompanyDialogFragment dialog = PwdChangeCompanyDialogFragment.newInstance();
        // Shown through the child fragment manager, so the dialog is tied to this fragment; the
        // keyboard is hidden once the dialog is up.
        dialog.show(getChildFragmentManager(), PwdChangeCompanyDialogFragment.class.getName());

        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void changeVbankDialog() {
        // The session supplies the company number, while the account number and owner are read
        // back from the views, so they include any change already applied through onChangeBack.
        TokenInfo session = getSession();

        BankEditDialogFragment editBankDialogFragment = BankEditDialogFragment.newInstance(session.getCompanyNo(),
                bankCode,
                outBankAccountNo.getText().toString(),
                outBankAccountOwner.getText().toString(),
                DomainType.ActorType.C, this);

        // This dialog goes on the fragment manager this fragment belongs to, not the child
        // manager; it still reports back here because this fragment was passed to it as the
        // listener.
        editBankDialogFragment.show(getFragmentManager(), BankEditDialogFragment.class.getName());

        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Reads the cached staff record and fills both account sections; when there is no record,
     * nothing is written and the content stays hidden.
     */
    public void responseStaff() {
        StaffDetailDto staff = AppController.getInstance().getStaff();

        if (staff != null) {
            bankCode = staff.getBankCode();

            if (staff != null) {
                VbankDto vbank = staff.getVbank();

                // Without a virtual account the incoming fields are blanked so no earlier values
                // remain, while the outgoing section below is still filled.
                if (vbank != null) {
                    CharSequence inBankName = CodeUtils.getBankName(context, vbank.getVbankCode());

                    inBankNameText.setText(inBankName);
                    inBankAccountNo.setText(vbank.getVbankAccountNo());
                    inBankAccountOwner.setText(vbank.getVbankAccountOwner());
                    // The minimum amount is formatted by CodeUtils.price before display rather
                    // than shown as the raw number.
                    inBankMinAmount.setText(CodeUtils.price(vbank.getMinAmount()));
                } else {
                    inBankNameText.setText("");
                    inBankAccountNo.setText("");
                    inBankAccountOwner.setText("");
                    inBankMinAmount.setText("");
                }

                CharSequence outBankName = CodeUtils.getBankName(context, staff.getBankCode());

                outBankNameText.setText(outBankName);
                outBankAccountNo.setText(staff.getBankAccountNo());
                outBankAccountOwner.setText(staff.getBankAccountOwner());

                // Revealed only after both sections are written, so a partly filled screen is not
                // shown.
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
