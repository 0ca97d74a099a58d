/*
 * Shows a dialog of five checkboxes, each tied to a deposit-out day number read from a string
 * resource, and reports the checked day numbers back to a listener. The creator gives the
 * initially checked days, a staff number and the listener through newInstance, which stores them
 * on fields; the argument bundle stays empty. On OK, a nonzero staff number first sends the
 * selection to the staff setting service and reports it only after a successful response. A zero
 * staff number reports the selection straight away. Reporting shows a toast, dismisses, then calls
 * the listener.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class DepositOutDatesDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Day numbers to pre-check when the view is built; null means none are pre-checked.
     */
    private Set<Integer> dates;
    /**
     * Zero selects the local-only path in onClick; any other value is sent as the staff member to
     * update.
     */
    private int staffNo;
    private depositOutDatesListener listener;


    /**
     * Maps each day number to its checkbox. It is filled in createRootView and read by
     * checkDepositOutDates, so its keys are the parsed resource values.
     */
    private Map<Integer, CheckBox> cbMap;
    private CheckBox cb1, cb2, cb3, cb4, cb5;
    private Button btnCancel, btnOk;

    public static DepositOutDatesDialogFragment newInstance(Set<Integer> dates, int staffNo, @NonNull depositOutDatesListener listener) {
        Bundle args = new Bundle();

        DepositOutDatesDialogFragment fragment = new DepositOutDatesDialogFragment();
        fragment.setArguments(args);
        fragment.dates = dates;
        fragment.staffNo = staffNo;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Receives the checked day numbers, possibly an empty set, after dismiss has already been
     * called.
     */
    public interface depositOutDatesListener {
        void changeDepositOutDates(Set<Integer> depositOutDates);
    }


    private Context context;

    // retrofit
    private StaffSettingService staffSettingService;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view is handed to the AlertDialog builder rather
        // than attached here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_deposit_out_dates, null);

        context = getContext();

        ServiceUtils retrofit = ServiceUtils.getInstance();
        staffSettingService = retrofit.getService(StaffSettingService.class);

        createRootView(view);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnOk) {
            if (staffNo != 0) {     // 기존 직원에 대한 수수료 정산일 설정 변경인 경우...
               requestStaffSettingEdit();
            } else {
                // With no staff number nothing is sent; the selection goes straight to the
                // listener.
                Set<Integer> depositOutDates = checkDepositOutDates();
                success(depositOutDates);
            }
        }
    }

    private void requestStaffSettingEdit() {
        // With no session nothing is sent, and the dialog stays open with its selection unchanged.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            StaffSettingEditRequest.Form form = new StaffSettingEditRequest.Form();
            form.setStaffNo(staffNo);
            // The selection is captured once here, so the listener later receives exactly what was
            // sent, even if boxes change while the call is pending.
            Set<Integer> depositOutDates = checkDepositOutDates();
            form.setDepositOutDates(depositOutDates);

            StaffSettingEditRequest request = new StaffSettingEditRequest(token, form);
            Call<StaffSettingEditResponse> call = staffSettingService.edit(request);
            // enqueue runs the call asynchronously; success, and with it the listener, is reached
            // only from onSuccess.
            call.enqueue(new ServiceCallback<StaffSettingEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSettingEditResponse response) {
                    success(depositOutDates);
                }
            });
        }
    }

    /**
     * Keeps the keys of the checked boxes. For example, if the boxes for days 10 and 25 are
     * checked, the result is {10, 25} in no particular order; with none checked it is an empty
     * set.
     */
    private Set<Integer> checkDepositOutDates() {
        Set<Integer> depositOutDates = new HashSet<>();
        for (Map.Entry<Integer, CheckBox> map : cbMap.entrySet()) {
            if (map.getValue().isChecked()) {
                depositOutDates.add(map.getKey());
            }
        }

        return depositOutDates;
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing; the toast
     * uses the context captured in onCreateDialog.
     */
    private void success(Set<Integer> depositOutDates) {
        Toast.makeText(context, getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
        dismiss();
        listener.changeDepositOutDates(depositOutDates);
    }


    private void createRootView(final View view) {
        cb1 = (CheckBox) view.findViewById(R.id.cb1);
        cb2 = (CheckBox) view.findViewById(R.id.cb2);
        cb3 = (CheckBox) view.findViewById(R.id.cb3);
        cb4 = (CheckBox) view.findViewById(R.id.cb4);
        cb5 = (CheckBox) view.findViewById(R.id.cb5);

        cbMap = new HashMap<>();

        // Integer.parseInt throws NumberFormatException if a resource is not a plain integer. If
        // two resources parse to the same number, only the later checkbox stays in the map.
        cbMap.put(Integer.parseInt(getString(R.string.deposit_out_date_1)), cb1);
        cbMap.put(Integer.parseInt(getString(R.string.deposit_out_date_2)), cb2);
        cbMap.put(Integer.parseInt(getString(R.string.deposit_out_date_3)), cb3);
        cbMap.put(Integer.parseInt(getString(R.string.deposit_out_date_4)), cb4);
        cbMap.put(Integer.parseInt(getString(R.string.deposit_out_date_5)), cb5);


        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnOk = (Button) view.findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);


        // Every value in dates must be one of the five mapped day numbers; any other makes
        // cbMap.get return null and setChecked throw.
        if (dates != null) {
            for (int key : dates) {
                cbMap.get(key).setChecked(true);
            }
        }
    }


}
