/*
 * Shows a full-screen dialog that loads the company's order-group exposure settings, which are a
 * block flag and a delay in seconds, and saves the user's changes back. onCreateDialog builds the
 * binding and the CompanySettingService client. On first creation, onActivityCreated then sends
 * the info request, and its success handler copies the returned values into the checkbox and the
 * text field. Tapping the select button reads those two views and sends an edit request for the
 * session's company; on success it shows a toast and closes the dialog.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanySettingService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyStatusEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogOrderGroupSettingBinding;

import retrofit2.Call;

public class OrderGroupSettingDialogFragment extends BaseDialogFragment {

    private DialogOrderGroupSettingBinding binding;
    /**
     * Captured in onCreateDialog and read later by the network callbacks and the toast.
     */
    private Context context;

    /**
     * Created in onCreateDialog, which the dialog fragment lifecycle runs before
     * onActivityCreated, so it is set by the time the first request is sent.
     */
    private CompanySettingService companySettingService;

    public static OrderGroupSettingDialogFragment newInstance() {
        Bundle args = new Bundle();

        OrderGroupSettingDialogFragment fragment = new OrderGroupSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent and not attached, because the AlertDialog builder below
        // becomes the view's container through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_group_setting, null, false);
        binding = DialogOrderGroupSettingBinding.bind(view);
        binding.setDialog(this);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companySettingService = serviceUtils.getService(CompanySettingService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the first creation fetches; after a restore from saved state no info request is
        // sent, so the fields are not overwritten with server values.
        if (null == savedInstanceState) {
            requestCompanySettingInfo();
        }
    }

    public void onClickView(View v) {
        if (v == binding.buttonClose) {
            dismiss();
        } else if (v == binding.buttonSelect) {
            requestCompanyStatusEdit();
        }
    }

    private void requestCompanySettingInfo() {

        // Without a session the method returns before building a request, leaving the fields at
        // their layout defaults.
        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();

        CompanySettingInfoRequest.Form form = new CompanySettingInfoRequest.Form();
        form.setCompanyNo(session.getCompanyNo());

        CompanySettingInfoRequest request = new CompanySettingInfoRequest(token, form);

        final Call<CompanySettingInfoResponse> call = companySettingService.info(request);
        // Only onSuccess is overridden here; any other outcome is left to ServiceCallback.
        call.enqueue(new ServiceCallback<CompanySettingInfoResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(CompanySettingInfoResponse response) {
                responseSettingCompanyInfo(response.getBody());
            }
        });
    }

    private void requestCompanyStatusEdit() {

        TokenInfo session = getSession();
        if (null == session) return;

        String token = session.getToken();

        // Both values are read at tap time, so what the user typed is sent, not the values last
        // loaded from the server.
        boolean isExposeOrderGroupBlockYn = binding.checkExposeOrderGroupBlockYn.isChecked();
        // The delay text is converted by FormatUtils.string2int with no range check in this
        // method.
        int exposeOrderGroupDelaySeconds = FormatUtils.string2int(binding.editExposeOrderGroupDelaySeconds.getText().toString());

        CompanyStatusEditRequest.Form form = new CompanyStatusEditRequest.Form();
        form.setCompanyNo(session.getCompanyNo());
        form.setExposeOrderGroupBlockYn(isExposeOrderGroupBlockYn);
        form.setExposeOrderGroupDelaySeconds(exposeOrderGroupDelaySeconds);

        CompanyStatusEditRequest request = new CompanyStatusEditRequest(token, form);

        final Call<CompanyStatusEditResponse> call = companySettingService.editStatus(request);
        call.enqueue(new ServiceCallback<CompanyStatusEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(CompanyStatusEditResponse response) {
                responseCompanyStatusEdit(response.getBody());
            }
        });
    }

    private void responseSettingCompanyInfo(CompanySettingDto companySetting) {

        // Overwrites any edits the user made before the info response arrived.
        binding.checkExposeOrderGroupBlockYn.setChecked(companySetting.isExposeOrderGroupBlockYn());
        binding.editExposeOrderGroupDelaySeconds.setText(FormatUtils.int2string(companySetting.getExposeOrderGroupDelaySeconds()));
    }

    private void responseCompanyStatusEdit(CompanySettingDto companySetting) {

        // Closing happens only on this success path; a failed edit does not reach this dismiss.
        Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
        dismiss();

    }
}
