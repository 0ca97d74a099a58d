/*
 * Edits a staff member's per-partner delivery fee settings. It lists the existing settings for
 * staffNo, lets the user load one into the form, and saves or removes settings through the
 * service. onCreateDialog fills two parallel lists, names for the spinner and codes for requests,
 * so a spinner position maps to a partner code, and onActivityCreated loads the current settings.
 * Edit and remove replies are merged into a copy of the adapter's items, the form is reset, and
 * updateAdapter refreshes the list and passes the whole new list to the listener. Percent fees are
 * entered as 0 to 100 but sent and stored as fractions, so 15 travels as 0.15.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffPartnerSettingService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffPartnerSettingDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingRemoveRequest;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingsInfoRequest;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingRemoveResponse;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingsInfoResponse;
import kr.co.galvazo.app.common.service.base.BasePartnerCode;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffPartnerSettingRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogStaffPartnerSettingBinding;

import retrofit2.Call;

/**
 * Listens to the fee-unit checkbox to relabel the unit, and to the adapter to load a clicked
 * setting into the form.
 */
public class StaffPartnerSettingDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener, StaffPartnerSettingRecyclerAdapter.StaffPartnerSettingRecyclerAdapterListener {

    public interface StaffPartnerSettingDialogListener {

        void onChangeStaffPartnerSetting(List<StaffPartnerSettingDto> staffPartnerSettings);
    }

    private DialogStaffPartnerSettingBinding binding;

    private Context context;

    private StaffPartnerSettingDialogListener listener;

    /* 직원번호 */
    private int staffNo;
    /* 선택 직원배송사 정보 */
    private StaffPartnerSettingDto staffPartnerSetting;

    private StaffPartnerSettingRecyclerAdapter staffPartnerSettingRecyclerAdapter;

    /**
     * The Bundle stays empty. A staffNo of 0 makes every request method return without calling the
     * service.
     */
    public static StaffPartnerSettingDialogFragment newInstance(int staffNo, StaffPartnerSettingDialogListener listener) {

        Bundle b = new Bundle();

        StaffPartnerSettingDialogFragment fragment = new StaffPartnerSettingDialogFragment();
        fragment.setArguments(b);
        fragment.staffNo = staffNo;
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_staff_partner_setting, null, false);

        /* 데이타바인딩 설정 */
        binding = DialogStaffPartnerSettingBinding.bind(view);
        binding.setDialog(this);

        /* 컨텍스트 */
        context = getContext();
        /* 서비스 설정하기 */
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // Must be assigned before any request method runs.
        staffPartnerSettingService = serviceUtils.getService(StaffPartnerSettingService.class);
        /* 비용 체크박스 리스너 설정 */
        binding.checkFeeUnit.setOnCheckedChangeListener(this);
        /* 직원 배송사 설정 어탭터 생성하기 */
        staffPartnerSettingRecyclerAdapter = new StaffPartnerSettingRecyclerAdapter(context, this);
        binding.listStaffPartnerSetting.setAdapter(staffPartnerSettingRecyclerAdapter);
        /* 스피너 배송사 지정하기 */
        Set<String> setPartnerCodes = BasePartnerCode.STAFF_PARTNER_SETTING_PARTNER_CODES;
        partnerCodeNames = new ArrayList<>();
        partnerCodes = new ArrayList<>();
        // Both lists are filled in the same pass, so index i in partnerCodeNames and partnerCodes
        // refers to the same partner. The spinner order follows the set's iteration order.
        for (String partnerCode : setPartnerCodes) {

            CharSequence partnerName = CodeUtils.getOrderPartner(context, partnerCode);

            partnerCodeNames.add(partnerName.toString());
            partnerCodes.add(partnerCode);
        }
        ArrayAdapter partnerCodeAdapter = new ArrayAdapter(context, R.layout.item_spinner_setting, partnerCodeNames);
        partnerCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinPartnerCodes.setAdapter(partnerCodeAdapter);
        /* 삭제 버튼 감추기 */
        binding.buttonRemove.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        /* 뷰가 생성되는 과정에서는 더 이상 처리하지 않는다. */
        if (savedInstanceState == null) {

            /* 직원가맹사용 설정 정보 얻기 */
            requestStaffPartnerSettingsInfo();
        }
    }

    public void onClickView(View v) {

        if (v == binding.buttonClose) { /* 상단 닫기 버튼 */

            dismiss();

        } else if (v == binding.buttonRemove) { /* 삭제 버튼 */

            requestStaffPartnerSettingRemove();

        } else if (v == binding.buttonOk) { /* 하단 확인 버튼 */

            requestStaffPartnerSettingEdit();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Changes only the unit label. The checked state itself is read again when the form is
        // saved.
        if (buttonView == binding.checkFeeUnit) {

            String feeUnitText = getFeeUnitText(isChecked);

            binding.textFeeUnit.setText(feeUnitText);
        }
    }

    @Override
    public void onStaffPartnerSettingItemClick(StaffPartnerSettingDto staffPartnerSetting) {

        // A null item leaves the form and the current selection untouched.
        if (staffPartnerSetting == null) {

            return;
        }

        // Kept for requestStaffPartnerSettingRemove. With unit P, the stored fraction is
        // multiplied by 100 and trailing zeros are stripped, so 0.15 shows as "15" and 0.125 as
        // "12.5". Otherwise the fee is cast to int, which drops any fraction before formatting.
        this.staffPartnerSetting = staffPartnerSetting;
        /* 삭제 버튼 보이기 */
        binding.buttonRemove.setVisibility(View.VISIBLE);

        /* 배송비 단위 */
        boolean percent = staffPartnerSetting.getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.P;
        /* 배송비 퍼센트 */
        String percentText = BigDecimal.valueOf(staffPartnerSetting.getOrderDeliverCompanyFee()).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString();
        /* 배송비 정수 */
        String wonText = FormatUtils.int2string((int) staffPartnerSetting.getOrderDeliverCompanyFee());
        /* 배송비 */
        binding.editOrderDeliverCompanyFee.setText(!percent ? wonText : percentText);
        /* 배송비 단위 */
        binding.textFeeUnit.setText(getFeeUnitText(percent));
        /* 비용 단위 체크 */
        binding.checkFeeUnit.setChecked(percent);
        /* 배송 상위 설정 */
        String value = CodeUtils.getOrderPartner(context, staffPartnerSetting.getPartnerCode()).toString();
        /* 정한 값이랑 같은 값이 있는지 찾기 */
        for (int index = 0; index < partnerCodeNames.size(); index++) {

            // Matches by display name, not by code. If no name matches, the spinner keeps its
            // current selection.
            if (value.equals(partnerCodeNames.get(index))) {

                binding.spinPartnerCodes.setSelection(index);
                return;
            }
        }
    }

    // ============================================= //
    // >> Service - 직원가맹사용 설정 정보
    // ============================================= //

    private StaffPartnerSettingService staffPartnerSettingService;

    private List<String> partnerCodeNames;
    private List<String> partnerCodes;

    /* 직원가맹사용 설정 정보 얻기 */
    private void requestStaffPartnerSettingsInfo() {

        if (staffNo == 0) {

            return;
        }

        TokenInfo session = getSession();

        if (session == null) {

            return;
        }

        String token = session.getToken();

        StaffPartnerSettingsInfoRequest.Form form = new StaffPartnerSettingsInfoRequest.Form();

        form.setStaffNo(staffNo);

        StaffPartnerSettingsInfoRequest request = new StaffPartnerSettingsInfoRequest(token, form);

        Call<StaffPartnerSettingsInfoResponse> call = staffPartnerSettingService.info(request);

        call.enqueue(new ServiceCallback<StaffPartnerSettingsInfoResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(StaffPartnerSettingsInfoResponse response) {

                // The list goes straight to updateAdapter, so the listener also fires for this
                // initial load.
                List<StaffPartnerSettingDto> staffPartnerSettings = response.getBody().getList();

                responseStaffPartnerSettingsInfo(staffPartnerSettings);
            }
        });
    }

    // ============================================= //
    // >> Service - 직원가맹사용 설정 삭제
    // ============================================= //

    /* 직원가맹사용 설정 삭제 */
    private void requestStaffPartnerSettingRemove() {

        if (staffNo == 0) {

            return;
        }

        TokenInfo session = getSession();

        if (session == null) {

            return;
        }

        String token = session.getToken();

        // Removal needs an item chosen from the list. Without one, the button does nothing.
        if (staffPartnerSetting == null) {

            return;
        }

        StaffPartnerSettingRemoveRequest.Form form = new StaffPartnerSettingRemoveRequest.Form();

        form.setStaffNo(staffNo);
        // A setting is identified by staff number plus partner code, and the reply is matched back
        // by partner code.
        form.setPartnerCode(staffPartnerSetting.getPartnerCode());

        StaffPartnerSettingRemoveRequest request = new StaffPartnerSettingRemoveRequest(token, form);

        Call<StaffPartnerSettingRemoveResponse> call = staffPartnerSettingService.remove(request);

        call.enqueue(new ServiceCallback<StaffPartnerSettingRemoveResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(StaffPartnerSettingRemoveResponse response) {

                StaffPartnerSettingDto staffPartnerSetting = response.getBody();

                responseStaffPartnerSettingRemove(staffPartnerSetting);

                // The keyboard is hidden only after a successful reply.
                hideKeyboard();
            }
        });
    }

    // ============================================= //
    // >> Service - 직원가맹사용 설정 수정 (또는 등록)
    // ============================================= //

    /* 직원가맹사용 설정 수정 (또는 등록) */
    private void requestStaffPartnerSettingEdit() {

        if (staffNo == 0) {

            return;
        }

        TokenInfo session = getSession();

        if (session == null) {

            return;
        }

        /* 토큰 정보 */
        String token = session.getToken();
        /* 진원 배송비 */
        double orderDeliverCompanyFee = FormatUtils.string2double(binding.editOrderDeliverCompanyFee.getText().toString());
        /* 비용 단위 */
        DomainType.FeeUnit feeUnit;
        /* 진원 비용 단위 설정 */
        if (binding.checkFeeUnit.isChecked()) {

            // A checked box means percent (P). Unchecked means a fixed amount (F).
            feeUnit = DomainType.FeeUnit.P;

        } else {

            feeUnit = DomainType.FeeUnit.F;
        }

        /* 직원 배송사 정보 얻기 */
        int position = binding.spinPartnerCodes.getSelectedItemPosition();

        // Rejects a spinner position past the end of partnerCodes and shows a generic error.
        if (partnerCodes.size() - 1 < position) {

            Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        // The code comes from the spinner, so the save targets whichever partner is selected, not
        // necessarily the item loaded from the list.
        String partnerCode = partnerCodes.get(position);

        /* 퍼센트 금액 오류 체크 */
        if (feeUnit == DomainType.FeeUnit.P && orderDeliverCompanyFee > 100) {

            // A percent value above 100 is refused, while exactly 100 is allowed.
            Toast.makeText(context, context.getString(R.string.common_max_percent_message), Toast.LENGTH_SHORT).show();
            return;
        }

        /* 퍼센트 금액 */
        if (feeUnit == DomainType.FeeUnit.P) {

            // Converts a percent to a fraction, so 15 becomes 0.15. This mirrors the ×100 used
            // when an item is loaded into the form.
            orderDeliverCompanyFee = orderDeliverCompanyFee / 100d;
        }

        /* 직원가맹사용 등록 또는 수정 */
        StaffPartnerSettingEditRequest.Form form = new StaffPartnerSettingEditRequest.Form();

        form.setStaffNo(staffNo);
        form.setPartnerCode(partnerCode);
        form.setOrderDeliverCompanyFee(orderDeliverCompanyFee);
        form.setOrderDeliverCompanyFeeUnit(feeUnit);

        StaffPartnerSettingEditRequest request = new StaffPartnerSettingEditRequest(token, form);

        Call<StaffPartnerSettingEditResponse> call = staffPartnerSettingService.edit(request);

        call.enqueue(new ServiceCallback<StaffPartnerSettingEditResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(StaffPartnerSettingEditResponse response) {

                StaffPartnerSettingDto staffPartnerSetting = response.getBody();

                responseStaffPartnerSettingEdit(staffPartnerSetting);

                hideKeyboard();
            }
        });
    }

    /**
     * The server list replaces the adapter's items as it stands.
     */
    private void responseStaffPartnerSettingsInfo(List<StaffPartnerSettingDto> staffPartnerSettings) {

        updateAdapter(staffPartnerSettings);
    }

    private void responseStaffPartnerSettingRemove(StaffPartnerSettingDto staffPartnerSetting) {

        /* 데이터 기본으로 초기화 */
        resetData();

        /* 업데이트 리스트 */
        List<StaffPartnerSettingDto> list = staffPartnerSettingRecyclerAdapter.getItems();
        // Works on a copy of the adapter's items. Only the first entry with the same partner code
        // is removed. With no match, neither the adapter nor the listener is updated.
        List<StaffPartnerSettingDto> staffPartnerSettings = new ArrayList<>();
        staffPartnerSettings.addAll(list);
        /* 업데이트 처리 */
        for (int index = 0; index < staffPartnerSettings.size(); index++) {

            // TextUtils.equals treats two null codes as equal and a single null as unequal.
            if (TextUtils.equals(staffPartnerSettings.get(index).getPartnerCode(), staffPartnerSetting.getPartnerCode())) {

                staffPartnerSettings.remove(index);
                updateAdapter(staffPartnerSettings);
                return;
            }
        }
    }

    private void responseStaffPartnerSettingEdit(StaffPartnerSettingDto staffPartnerSetting) {

        /* 데이터 기본으로 초기화 */
        resetData();

        /* 업데이트 리스트 */
        List<StaffPartnerSettingDto> list = staffPartnerSettingRecyclerAdapter.getItems();
        List<StaffPartnerSettingDto> staffPartnerSettings = new ArrayList<>();
        staffPartnerSettings.addAll(list);
        /* 업데이트 처리 */
        for (int index = 0; index < staffPartnerSettings.size(); index++) {

            // An existing entry with the same partner code is replaced in place. Otherwise the
            // setting is appended at the end.
            if (TextUtils.equals(staffPartnerSettings.get(index).getPartnerCode(), staffPartnerSetting.getPartnerCode())) {

                staffPartnerSettings.set(index, staffPartnerSetting);
                updateAdapter(staffPartnerSettings);
                return;
            }
        }
        /* 업데이트 처리 */
        staffPartnerSettings.add(staffPartnerSetting);
        updateAdapter(staffPartnerSettings);
    }

    /**
     * Clears the selection and the fee field but leaves the spinner where it is.
     */
    private void resetData() {

        /* 설정 정보 초기화 */
        staffPartnerSetting = null;
        /* 삭제 버튼 감추기 */
        binding.buttonRemove.setVisibility(View.GONE);
        /* 설정정보 초기화 */
        binding.editOrderDeliverCompanyFee.setText("");
        // If the box was checked, this fires onCheckedChanged and the label switches back to won.
        binding.checkFeeUnit.setChecked(false);
    }

    private void updateAdapter(List<StaffPartnerSettingDto> staffPartnerSettings) {

        staffPartnerSettingRecyclerAdapter.updateItems(staffPartnerSettings);
        // The empty warning shows when the list is null or has no items.
        binding.textWarnEmpty.setVisibility(staffPartnerSettings == null || staffPartnerSettings.size() == 0 ? View.VISIBLE : View.GONE);

        // The listener gets the full list after every change, not just the changed item.
        if (listener != null) {

            listener.onChangeStaffPartnerSetting(staffPartnerSettings);
        }
    }

    private void hideKeyboard() {

        if (getActivity() == null) {

            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the fee field's window token to close the soft keyboard.
        imm.hideSoftInputFromWindow(binding.editOrderDeliverCompanyFee.getWindowToken(), 0);
    }

    private String getFeeUnitText(boolean percent) {

        // true selects the percent label and false the won label. This is used by both the
        // checkbox listener and item loading.
        return percent ? context.getString(R.string.common_percent) : context.getString(R.string.common_won);
    }
}
