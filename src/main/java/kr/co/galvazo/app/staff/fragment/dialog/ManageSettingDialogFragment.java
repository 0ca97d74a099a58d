/*
 * Lets staff view and change company-wide settings: five on/off switches and two notice texts. On
 * first creation it fetches the company's current settings with the session token and copies them
 * into the views. OK sends every switch and both notices back in one edit request and dismisses
 * after a successful response. Both requests use the company number from the session and do
 * nothing when there is no session. The views must be bound in onCreateDialog before the fetch's
 * response is applied, since the response handler writes to them directly.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanySettingService;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyStatusEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class ManageSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Carries no arguments; everything shown is loaded from the server.
     */
    public static ManageSettingDialogFragment newInstance() {
        Bundle args = new Bundle();

        ManageSettingDialogFragment fragment = new ManageSettingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound in createRootView, filled by responseSettingCompanyInfo and read back by
     * requestCompnayStatusEdit.
     */
    private CheckBox cbDeliverAssign, cbRainFee, cbSnowFee, cbHolidayFee, cbExposeShare;
    private EditText etShopNotice, etDeliverNotice;
    private Button btnCancel, btnOk;



    private Context context;

    // retrofit
    private CompanySettingService companySettingService;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_manage_setting, null);

        context = getContext();

        ServiceUtils retrofit = ServiceUtils.getInstance();
        companySettingService = retrofit.getService(CompanySettingService.class);

        // Binding happens here, ahead of onActivityCreated, so the fields are set before the fetch
        // starts.
        createRootView(view);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch runs only on first creation. After a recreation it is skipped, so restored
        // view state is not overwritten with server values.
        if (savedInstanceState == null) {
            requestCompanySettingInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnOk) {
            requestCompnayStatusEdit();
        }
    }

    private void requestCompanySettingInfo() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            CompanySettingInfoRequest.Form form = new CompanySettingInfoRequest.Form();
            form.setCompanyNo(session.getCompanyNo());
            CompanySettingInfoRequest request = new CompanySettingInfoRequest(token, form);
            Call<CompanySettingInfoResponse> call = companySettingService.info(request);
            // The call runs asynchronously; the views are updated only from onSuccess.
            call.enqueue(new ServiceCallback<CompanySettingInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanySettingInfoResponse response) {
                    responseSettingCompanyInfo(response);
                }
            });
        }
    }


    /**
     * Sends the whole current state rather than only changes, so the request carries every
     * setting, changed or not.
     */
    private void requestCompnayStatusEdit() {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            // Values are read from the views when OK is pressed; if the fetch has not answered
            // yet, they are whatever the layout started with.
            boolean isDeliverAssign = cbDeliverAssign.isChecked();
            boolean isRain = cbRainFee.isChecked();
            boolean isSnow = cbSnowFee.isChecked();
            boolean isHoliday = cbHolidayFee.isChecked();
            boolean isExposeShare = cbExposeShare.isChecked();
            String deliverNotice = etDeliverNotice.getText().toString();
            String shopNotice = etShopNotice.getText().toString();

            CompanyStatusEditRequest.Form form = new CompanyStatusEditRequest.Form();
            form.setCompanyNo(session.getCompanyNo());
            form.setDeliverAssignYn(isDeliverAssign);
            form.setRainYn(isRain);
            form.setSnowYn(isSnow);
            form.setHolidayYn(isHoliday);
            form.setExposeShareYn(isExposeShare);
            form.setDeliverNotice(deliverNotice);
            form.setShopNotice(shopNotice);

            CompanyStatusEditRequest request = new CompanyStatusEditRequest(token, form);
            Call<CompanyStatusEditResponse> call = companySettingService.editStatus(request);
            // The dialog is dismissed only through onSuccess, and the response body is not used.
            call.enqueue(new ServiceCallback<CompanyStatusEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyStatusEditResponse response) {
                    responseCompanyStatusEdit(response);
                }
            });
        }
    }

    private void responseCompanyStatusEdit(CompanyStatusEditResponse response) {
        Toast.makeText(context, R.string.setting_apply, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Copies each body field into its view, replacing anything typed before the response arrived;
     * the delivery and shop notices go to their own fields.
     */
    private void responseSettingCompanyInfo(CompanySettingInfoResponse response) {
        boolean isDeliverAssign = response.getBody().isDeliverAssignYn();
        boolean isRain = response.getBody().isRainYn();
        boolean isSnow = response.getBody().isSnowYn();
        boolean isHoliday = response.getBody().isHolidayYn();
        boolean isExposeShare = response.getBody().isExposeShareYn();
        String deliverNotice = response.getBody().getDeliverNotice();
        String shopNotice = response.getBody().getShopNotice();

        cbDeliverAssign.setChecked(isDeliverAssign);
        cbRainFee.setChecked(isRain);
        cbSnowFee.setChecked(isSnow);
        cbHolidayFee.setChecked(isHoliday);
        cbExposeShare.setChecked(isExposeShare);
        etDeliverNotice.setText(deliverNotice);
        etShopNotice.setText(shopNotice);
    }

    /**
     * Looks up the views and attaches the click listener; it loads no values itself.
     */
    private void createRootView(final View view) {
        cbDeliverAssign = (CheckBox) view.findViewById(R.id.cb_deliver_assign);
        cbRainFee = (CheckBox) view.findViewById(R.id.cb_rain_fee);
        cbSnowFee = (CheckBox) view.findViewById(R.id.cb_snow_fee);
        cbHolidayFee = (CheckBox) view.findViewById(R.id.cb_holiday_fee);
        cbExposeShare = (CheckBox) view.findViewById(R.id.cb_expose_share);

        etShopNotice = (EditText) view.findViewById(R.id.et_shop_notice);
        etDeliverNotice = (EditText) view.findViewById(R.id.et_deliver_notice);


        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

    }


}
