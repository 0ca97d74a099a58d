/*
 * Shows a dialog that cannot be cancelled, for viewing and editing a company's order-dispatch
 * timing settings, which are loaded and saved through CompanySettingService. onCreateDialog
 * inflates the layout and binds the nine number fields and two buttons through rootView;
 * onActivityCreated then fetches the current setting for the session's company.
 * responseCompanySettingInfo keeps the result in companySetting and fills the fields, except after
 * a recreation. The modify button builds an edit request from the field text, taking the company
 * number from companySetting, and a successful save closes the dialog. Two fields are shown in
 * minutes and sent in seconds, while the other seven are passed through as parsed.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanySettingService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanySettingEditRequest;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanySettingEditResponse;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class CompanyOrderSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {
        /* View */

    private EditText exposeBeforeSecondsEdit, exposeOutsideBeforesecondsEdit, exposeUnassignSecondsEdit, deliverAssignForUnassignSecondsEdit, maxDeliverAssignEdit, exposeCallDelaySecondsEdit, deliverTouchLockSecondsEdit, deliverAssignCancelSecondsEdit, deliverAssignDelaySecondsEdit;
    private Button closeButton, modifyButton;

        /* Resource */

    private Context context;
    private CompanySettingService companySettingService;
    /**
     * Null until the info request succeeds; requestCompanySettingEdit does nothing while it is
     * null, so modify has no effect before the first load.
     */
    private CompanySettingDto companySetting;
    /**
     * True when the dialog was recreated from saved state; it stops the loaded values from
     * replacing field text that the system restored.
     */
    private boolean restored;

    /**
     * No arguments are needed, because the company comes from the session at fetch time.
     */
    public static CompanyOrderSettingDialogFragment newInstance() {
        Bundle args = new Bundle();
        CompanyOrderSettingDialogFragment fragment = new CompanyOrderSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_company_order_setting, null);
        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companySettingService = serviceUtils.getService(CompanySettingService.class);

        // Binds views and click listeners before the dialog is built; the fields must exist before
        // responseCompanySettingInfo writes into them.
        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);
        // The builder and the fragment are both made non-cancelable, so only the close button or a
        // successful save closes the dialog.
        builder.setCancelable(false);
        setCancelable(false);
        return builder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch runs on every creation. On a recreated dialog it only reloads companySetting,
        // so restored field text is not overwritten.
        restored = savedInstanceState != null;
        requestCompanySettingInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == modifyButton) {
            requestCompanySettingEdit();
        }
    }

    private void requestCompanySettingInfo() {
        final TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            // The fetch uses the session's company number, while the edit later uses the one from
            // the loaded setting.
            int companyNo = session.getCompanyNo();

            CompanySettingInfoRequest.Form form = new CompanySettingInfoRequest.Form();
            form.setCompanyNo(companyNo);

            CompanySettingInfoRequest request = new CompanySettingInfoRequest(token, form);

            Call<CompanySettingInfoResponse> call = companySettingService.info(request);
            // Results arrive asynchronously, and companySetting is set only from onSuccess, so on
            // any other outcome the fields stay unfilled and modify does nothing.
            call.enqueue(new ServiceCallback<CompanySettingInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanySettingInfoResponse response) {
                    responseCompanySettingInfo(response.getBody());
                }
            });
        }
    }

    private void requestCompanySettingEdit() {
        // Both guards fail silently: with no loaded setting or no session, no request is sent and
        // no message is shown.
        if (companySetting != null) {
            final TokenInfo session = getSession();
            if (session != null) {
                String token = session.getToken();

                CompanySettingEditRequest.Form form = new CompanySettingEditRequest.Form();
                form.setCompanyNo(companySetting.getCompanyNo());

                // The two expose-before fields are edited in minutes and converted back to
                // seconds, so "5" is sent as 300.
                int exposeBeforeSeconds = FormatUtils.string2int(exposeBeforeSecondsEdit.getText().toString()) * 60;
                int exposeOutsideBeforeseconds = FormatUtils.string2int(exposeOutsideBeforesecondsEdit.getText().toString()) * 60;
                // The remaining seven values are sent exactly as parsed, with no scaling or range
                // check here.
                int exposeUnassignSeconds = FormatUtils.string2int(exposeUnassignSecondsEdit.getText().toString());
                int deliverAssignForUnassignSeconds = FormatUtils.string2int(deliverAssignForUnassignSecondsEdit.getText().toString());
                int maxDeliverAssign = FormatUtils.string2int(maxDeliverAssignEdit.getText().toString());
                int exposeCallDelaySeconds = FormatUtils.string2int(exposeCallDelaySecondsEdit.getText().toString());
                int deliverTouchLockSeconds = FormatUtils.string2int(deliverTouchLockSecondsEdit.getText().toString());
                int deliverAssignCancelSeconds = FormatUtils.string2int(deliverAssignCancelSecondsEdit.getText().toString());
                int deliverAssignDelaySeconds = FormatUtils.string2int(deliverAssignDelaySecondsEdit.getText().toString());

                form.setExposeBeforeSeconds(exposeBeforeSeconds);
                form.setExposeOutsideBeforeSeconds(exposeOutsideBeforeseconds);
                form.setExposeUnassignSeconds(exposeUnassignSeconds);
                form.setDeliverAssignForUnassignSeconds(deliverAssignForUnassignSeconds);
                form.setMaxDeliverAssign(maxDeliverAssign);
                form.setExposeCallDelaySeconds(exposeCallDelaySeconds);
                form.setDeliverTouchLockSeconds(deliverTouchLockSeconds);
                form.setDeliverAssignCancelSeconds(deliverAssignCancelSeconds);
                form.setDeliverAssignDelaySeconds(deliverAssignDelaySeconds);

                CompanySettingEditRequest request = new CompanySettingEditRequest(token, form);

                Call<CompanySettingEditResponse> call = companySettingService.edit(request);
                call.enqueue(new ServiceCallback<CompanySettingEditResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(CompanySettingEditResponse response) {
                        // A success toast, then dismiss; the fields are not reloaded.
                        Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Stores the loaded setting for later edits and, unless the dialog was restored, fills every
     * field from it.
     */
    private void responseCompanySettingInfo(CompanySettingDto companySetting) {
        this.companySetting = companySetting;
        if (restored)
            return;

        // Seconds are shown as whole minutes, and integer division drops any remainder: 330
        // seconds shows as 5, which a save would send back as 300.
        int exposeBeforeMinutes = companySetting.getExposeBeforeSeconds() / 60;
        int exposeOutsideBeforeMinutes = companySetting.getExposeOutsideBeforeSeconds() / 60;
        int exposeUnassignSeconds = companySetting.getExposeUnassignSeconds();
        int deliverAssignForUnassignSeconds = companySetting.getDeliverAssignForUnassignSeconds();
        int maxDeliverAssign = companySetting.getMaxDeliverAssign();
        int exposeCallDelaySeconds = companySetting.getExposeCallDelaySeconds();
        int deliverTouchLockSeconds = companySetting.getDeliverTouchLockSeconds();
        int deliverAssignCancelSeconds = companySetting.getDeliverAssignCancelSeconds();
        int deliverAssignDelaySeconds = companySetting.getDeliverAssignDelaySeconds();

        // Appending "" turns each int into its decimal text for the field.
        exposeBeforeSecondsEdit.setText(exposeBeforeMinutes + "");
        exposeOutsideBeforesecondsEdit.setText(exposeOutsideBeforeMinutes + "");
        exposeUnassignSecondsEdit.setText(exposeUnassignSeconds + "");
        deliverAssignForUnassignSecondsEdit.setText(deliverAssignForUnassignSeconds + "");
        maxDeliverAssignEdit.setText(maxDeliverAssign + "");
        exposeCallDelaySecondsEdit.setText(exposeCallDelaySeconds + "");
        deliverTouchLockSecondsEdit.setText(deliverTouchLockSeconds + "");
        deliverAssignCancelSecondsEdit.setText(deliverAssignCancelSeconds + "");
        deliverAssignDelaySecondsEdit.setText(deliverAssignDelaySeconds + "");
    }

    /**
     * Binds all nine number fields and both buttons from the inflated layout and routes their
     * clicks to onClick; it must run before any field is read or written.
     */
    private void rootView(View rootView) {
        exposeBeforeSecondsEdit = (EditText) rootView.findViewById(R.id.edit_expose_before_seconds);
        exposeOutsideBeforesecondsEdit = (EditText) rootView.findViewById(R.id.edit_expose_outside_beforeseconds);
        exposeUnassignSecondsEdit = (EditText) rootView.findViewById(R.id.edit_expose_unassign_seconds);
        deliverAssignForUnassignSecondsEdit = (EditText) rootView.findViewById(R.id.edit_deliver_assign_for_unassign_seconds);
        maxDeliverAssignEdit = (EditText) rootView.findViewById(R.id.edit_max_deliver_assign);
        exposeCallDelaySecondsEdit = (EditText) rootView.findViewById(R.id.edit_expose_call_delay_seconds);
        deliverTouchLockSecondsEdit = (EditText) rootView.findViewById(R.id.edit_deliver_touch_lock_seconds);
        deliverAssignCancelSecondsEdit = (EditText) rootView.findViewById(R.id.edit_deliver_assign_cancel_seconds);
        deliverAssignDelaySecondsEdit = (EditText) rootView.findViewById(R.id.edit_deliver_assign_delay_seconds);

        closeButton = (Button) rootView.findViewById(R.id.button_close);
        modifyButton = (Button) rootView.findViewById(R.id.button_modify);

        closeButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }
}
