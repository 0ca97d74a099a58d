/*
 * Lets staff edit one company region: its name, fee, reject flag and a company fee that is either
 * a fixed amount or a percentage. newInstance stores the region in the arguments. onCreateDialog
 * reads it back, gets the region service and the listener, then rootView binds the widgets and
 * fills them from the region. The unit checkbox switches the unit label through onCheckedChanged
 * and setFeeUnitCheck. The modify button runs requestCompanyRegionsEdit, which checks the company
 * fee and sends the edit; on success it hands the returned region to the listener and closes the
 * dialog.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyRegionService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyRegionEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanyRegionEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/** 지역 수정 */
public class CompanyRegionsEditDialogFragment
        extends BaseDialogFragment
        implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateDialog; toasts, string lookups, the unit label and the service callback
     * all use it.
     */
    private Context               context;
    private CompanyRegionService  companyRegionService;
    /**
     * Region being edited; its number and points are sent back unchanged with every edit.
     */
    private CompanyRegionDto      companyRegion;

    private EditText    nameEdit;
    private EditText    feeEdit;
    private CheckBox    regionsRejectCheck;
    private TextView    feeUnitText;
    private EditText    companyFeeEdit;
    private CheckBox    companyFeeUnitCheck;
    private Button      closeButton;
    private Button      modifyButton;

    /**
     * Gets the region returned after a successful edit; set by newInstance or, after recreation,
     * in onCreateDialog.
     */
    private CompanyRegionEditDialogListener listener;

    /**
     * Callback for whoever shows the list of regions; it receives the region carried in the edit
     * response.
     */
    public interface CompanyRegionEditDialogListener {
        void updateCompanyRegion(CompanyRegionDto companyRegion);
    }

    /**
     * The listener is held only in a field; the region being edited is also kept in the arguments
     * for a recreated dialog.
     */
    public static CompanyRegionsEditDialogFragment newInstance(CompanyRegionEditDialogListener listener
            , CompanyRegionDto companyRegion) {
        Bundle bundle = new Bundle();

        CompanyRegionsEditDialogFragment fragment = new CompanyRegionsEditDialogFragment();
        fragment.listener = listener;
        fragment.companyRegion = companyRegion;
        bundle.putSerializable("ARG_COMPANY_REGION", companyRegion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_company_regions_edit, null);

        context = getContext();
        ServiceUtils serviceUtils =  ServiceUtils.getInstance();
        companyRegionService = serviceUtils.getService(CompanyRegionService.class);

        // The arguments are read even when newInstance set the field, because after recreation the
        // field starts null and only the arguments still hold the region.
        companyRegion = (CompanyRegionDto) getArguments().getSerializable("ARG_COMPANY_REGION");
        if (listener == null) {
            // After recreation the region list beside this dialog takes the result.
            listener = openerBeside(this, CompanyRegionEditDialogListener.class);
        }

        // Must follow the assignments above: rootView reads companyRegion, and setFeeUnitCheck
        // reads context.
        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == modifyButton) {
            requestCompanyRegionsEdit();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == companyFeeUnitCheck) {
            // A checked box means percent, so the label gets the negated state: checked shows the
            // percent string, unchecked the won string.
            setFeeUnitCheck(!isChecked);
        }
    }

    /* ****************************************************************************************** */
    //  API Service
    /* ****************************************************************************************** */

    /**
     * 지역 편집 요청
     */
    private void requestCompanyRegionsEdit() {
        // Without a session the button does nothing and shows no message.
        TokenInfo session   = getSession();
        if (session != null) {
            String token       = session.getToken();
            int companyNo      = session.getCompanyNo();
            String name        = nameEdit.getText().toString();
            double fee         = FormatUtils.string2double(feeEdit.getText().toString());
            boolean isReject   = regionsRejectCheck.isChecked();
            // The checkbox alone decides the unit: checked sends P, unchecked sends F.
            DomainType.FeeUnit companyFeeUnit
                               = companyFeeUnitCheck.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F;
            double companyFee  = FormatUtils.string2double(companyFeeEdit.getText().toString());

            if (companyFeeUnit == DomainType.FeeUnit.P) {
                // A percentage is typed as a whole number and sent as a fraction: typing 15 sends
                // 0.15, the inverse of the scaling in rootView.
                companyFee /= 100;
            }

            // && binds tighter than ||, so two cases are rejected: a percent above 100 (typing 120
            // gives 1.2) or a fixed company fee above the region fee (fee 3000, company fee 3500).
            // Exactly 100 percent, or a company fee equal to the fee, passes.
            if (companyFeeUnit == DomainType.FeeUnit.P && companyFee > 1
                    || companyFeeUnit == DomainType.FeeUnit.F && companyFee > fee) {
                Toast.makeText(context
                        , context.getString(R.string.company_regions_edit_fail_message1)
                        , Toast.LENGTH_SHORT).show();
            } else {
                CompanyRegionEditRequest.Form form  = new CompanyRegionEditRequest.Form();
                form.setCompanyNo(companyNo);
                // Number and points cannot be edited here, so they come from the loaded region to
                // keep the edit on that same region.
                form.setNo(companyRegion.getNo());
                form.setPoints(companyRegion.getPoints());
                form.setName(name);
                form.setFee(fee);
                form.setReject(isReject);
                form.setOrderDeliverCompanyFeeUnit(companyFeeUnit);
                form.setOrderDeliverCompanyFee(companyFee);

                CompanyRegionEditRequest request    = new CompanyRegionEditRequest(token, form);
                Call<CompanyRegionEditResponse> call
                        = companyRegionService.edit(request);
                call.enqueue(new ServiceCallback<CompanyRegionEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(CompanyRegionEditResponse response) {
                        // The listener is called before dismiss, so the caller gets the updated
                        // region while this dialog still exists.
                        listener.updateCompanyRegion(response.getBody());
                        dismiss();
                    }
                });
            }
        }
    }

    /* ****************************************************************************************** */
    //  UI Helper
    /* ****************************************************************************************** */

    /**
     * rootView
     * @param rootView view
     */
    private void rootView(View rootView) {
        nameEdit                = (EditText) rootView.findViewById(R.id.edit_name);
        feeEdit                 = (EditText) rootView.findViewById(R.id.edit_fee);
        companyFeeEdit          = (EditText) rootView.findViewById(R.id.edit_company_fee);
        // Both fee fields get the same watcher, and on submit their text is read back through
        // FormatUtils.string2double.
        NumberFormatWatcher.of(feeEdit);
        NumberFormatWatcher.of(companyFeeEdit);

        regionsRejectCheck      = (CheckBox) rootView.findViewById(R.id.check_regions_reject);
        companyFeeUnitCheck     = (CheckBox) rootView.findViewById(R.id.check_company_fee_unit);
        // The listener is attached before setChecked below, so setting the initial state updates
        // the label whenever that changes the box.
        companyFeeUnitCheck.setOnCheckedChangeListener(this);
        feeUnitText             = (TextView) rootView.findViewById(R.id.text_fee_unit);

        closeButton             = (Button) rootView.findViewById(R.id.button_close);
        modifyButton            = (Button) rootView.findViewById(R.id.button_modify);
        closeButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);

        nameEdit.setText(companyRegion.getName());
        // Both fees are shown as int. Fixed amounts are truncated, and a percentage fraction is
        // scaled back and rounded to a whole number, so 0.15 shows as 15.
        int fee             = (int) companyRegion.getFee();
        int companyFee      = companyRegion.getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.P
                        ? (int) Math.round(companyRegion.getOrderDeliverCompanyFee() * 100) : (int) companyRegion.getOrderDeliverCompanyFee();
        // A zero fee leaves the field empty instead of showing 0; the same goes for the company
        // fee.
        feeEdit.setText(fee == 0 ? "" : String.valueOf(fee));
        companyFeeEdit.setText(companyFee == 0 ? "" : String.valueOf(companyFee));

        boolean isReject    = companyRegion.isReject();
        // A missing unit counts as fixed, so the box starts unchecked and a later edit sends F.
        boolean isFeeUnit   = companyRegion.getOrderDeliverCompanyFeeUnit() == null
                        || companyRegion.getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.F;

        regionsRejectCheck.setChecked(isReject);
        // setChecked fires the listener only when the state changes, so the next line sets the
        // label directly for a box that was already in that state.
        companyFeeUnitCheck.setChecked(!isFeeUnit);
        setFeeUnitCheck(isFeeUnit);
    }

    /**
     * 할증 금액 단위 표시 설정
     * @param isFeeUnit 원 단위 여부
     */
    private void setFeeUnitCheck(boolean isFeeUnit) {
        // true shows the common_won string, false the common_percent string.
        feeUnitText.setText(isFeeUnit ? context.getString(R.string.common_won)
                : context.getString(R.string.common_percent));
    }
}
