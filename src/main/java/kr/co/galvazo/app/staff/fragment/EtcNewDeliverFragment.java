/*
 * Registers a new staff member or deliverer. The screen gathers account, contact, address, role,
 * fee, work-time and virtual-account inputs, checks them, and sends three requests in a chain. The
 * ID must first pass the availability check in idOverlapChk, which clears isDuplicated and locks
 * the ID field. The Register button opens a confirm dialog. Its callback runs requestStaffCreate,
 * whose success calls requestVbankCreate with the new staff number. That success calls
 * requestStaffSettingEdit, whose success notifies the host through EtcNewDeliverListener. The
 * address, date and time dialogs call back into this fragment, which writes their results into the
 * views and the depositOutDates field that the final request reads.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.util.HashSet;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.api.service.VbankService;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffCreateRequest;
import kr.co.galvazo.app.common.packet.request.StaffIdDuplicatedRequest;
import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.VbankCreateRequest;
import kr.co.galvazo.app.common.packet.response.StaffCreateResponse;
import kr.co.galvazo.app.common.packet.response.StaffIdDuplicatedResponse;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.VbankCreateResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositOutDatesDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;

import retrofit2.Call;

/**
 * Implements the dialog listener interfaces so the address, confirm and deposit-date dialogs can
 * pass their results straight back to this fragment; onClick dispatches every clickable view wired
 * up in createRootView.
 */
public class EtcNewDeliverFragment extends BaseFragment implements View.OnClickListener, AddressFindDialogFragment.AddressFindDialogListener, ConfirmDialogFragment.ConfirmDialogListener, DepositOutDatesDialogFragment.depositOutDatesListener {

    /**
     * Set from getContext in onCreateView and used afterwards for toasts, request callbacks and
     * the bank spinner adapter.
     */
    private Context context;
    /**
     * Host activity, cast in onAttach; called only once the whole create, virtual-account and
     * settings chain has succeeded.
     */
    private EtcNewDeliverListener listener;

    private StaffService staffService;
    private StaffSettingService staffSettingService;
    private VbankService vbankService;

    /**
     * Starts true so registration is refused until an availability check reports the ID as free;
     * each check response overwrites it.
     */
    boolean isDuplicated = true; // 아이디 중복체크

    private static final String ARG_STAFF_NO = "ARG_STAFF_NO";

    /**
     * Parallel arrays filled by vBankCodes: the spinner shows vBankNames and its selected position
     * indexes vBankKeys, so both must keep the same length and order.
     */
    String vBankKeys[];
    String vBankNames[];

    private EditText etId, etPwd, etPwd2, etName, etTelNo, etCellNo, etAddress, etAddressBunji, etAddressDetail, etDeliverFee,
            etDeliverTax, etMinPrice, etVbankDepositOwner, etMinDepositMoney;
    private CheckBox cbManagerRole, cbManagerCompany, cbManagerStaff, cbManagerShop, cbManagerDeposit;
    private TextView tvVbank, tvDepositOutDates;
    private Button btnRegister, btnIdChk, btnPwdChange, btnPwdDepositChange, btnDeviceReset,
            btnDepositOutDates, btnWorkFromTime, btnWorkToTime, btnStart, btnStop, btnModify, btnDelete;
    private Spinner spVbank;
    private ImageButton ibtnSearchAddress;
    private CheckBox cbStaff, cbDeliver;
    private LinearLayout llStaffRoles;

    /**
     * Stays null until the deposit-date dialog reports a selection; requestStaffSettingEdit sends
     * dates only when this is non-null.
     */
    private Set<Integer> depositOutDates;

    public EtcNewDeliverFragment() {
        // Required empty public constructor
    }

    /**
     * 배달원 추가
     *
     * @return A new instance of fragment EtcNewDeliverFragment.
     */
    public static EtcNewDeliverFragment newInstance() {
        EtcNewDeliverFragment fragment = new EtcNewDeliverFragment();
        // The bundle carries no arguments; the fragment always starts with an empty form.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement EtcNewDeliverListener; if it does not, attaching
            // fails at once with a ClassCastException naming the activity, rather than failing
            // later when registration finishes.
            listener = (EtcNewDeliverListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + EtcNewDeliverListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_etc_deliver_detail, container, false);

        // Must be assigned before createRootView, because vBankCodes and the spinner adapter in
        // that method both use context.
        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);
        staffSettingService = serviceUtils.getService(StaffSettingService.class);
        vbankService = serviceUtils.getService(VbankService.class);

        setTitle(R.string.etc_new_deliver);
        createRootView(rootView);

        return rootView;
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
    }


    /**
     * 버튼 클릭 리스너
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in createRootView, so only views
        // registered with setOnClickListener(this) there can reach these branches.
        if (v == btnIdChk) {
            // 아이디 중복 확인
            idOverlapChk();

        } else if (v == ibtnSearchAddress) {

            // The address dialog is pre-filled with the three current address fields; its choice
            // comes back through onAddressFindDialogSelected.
            AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(etAddress.getText().toString(), etAddressBunji.getText().toString(), etAddressDetail.getText().toString(), this);
            dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());

        } else if (v == btnRegister) {
            // 배달원 정보 등록
            confirmDeliverCreate();

        } else if (v == btnDepositOutDates) {
            // 디파짓 출금일 선택

            DepositOutDatesDialogFragment depositOutDatesDialogFragment = DepositOutDatesDialogFragment.newInstance(null, 0, this);
            // A new date dialog is created on each click; the chosen days arrive through
            // changeDepositOutDates.
            depositOutDatesDialogFragment.show(getFragmentManager(), DepositOutDatesDialogFragment.class.getName());

        } else if (v == btnWorkFromTime || v == btnWorkToTime) {
            // 근무 시간 선택
            searchTime((Button) v);

        } else if (v == cbStaff) {
            // 선택에 따른 레이아웃 관리
            llStaffRoles.setVisibility(cbStaff.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 선택한 날짜들
     *
     * @param depositOutDates integer set
     */
    @Override
    public void changeDepositOutDates(Set<Integer> depositOutDates) {

        String dates = "";
        // The set is kept as is for the later settings request; the loop below only builds the
        // label text.
        this.depositOutDates = depositOutDates;

        for (int date : depositOutDates) {
            // Each day gets the suffix and a trailing comma, so days 5 and 15 build "5일,15일,"
            // before trimming.
            dates += date + "일,";
        }

        // Drops the final comma only when at least one day was added; an empty set leaves the
        // label empty.
        if (!dates.equals("")) {
            dates = dates.substring(0, dates.length() - 1);
        }
        tvDepositOutDates.setText(dates);
    }

    /**
     * 아이디 중복 체크
     */
    public void idOverlapChk() {

        TokenInfo session = getSession();
        // Without a session the check does nothing and shows no message.
        if (null != session) {

            final String token = session.getToken();

            // An ID that is blank after trimming is rejected locally and never sent; the trimmed
            // text is also what the request carries.
            if (etId.getText().toString().trim().equals("")) {
                Toast.makeText(context, getString(R.string.require_user_id), Toast.LENGTH_SHORT).show();
            } else {

                StaffIdDuplicatedRequest.Form form = new StaffIdDuplicatedRequest.Form();
                form.setId(etId.getText().toString().trim());
                StaffIdDuplicatedRequest request = new StaffIdDuplicatedRequest(token, form);

                Call<StaffIdDuplicatedResponse> call = staffService.duplicatedId(request);

                call.enqueue(new ServiceCallback<StaffIdDuplicatedResponse>(context, getBaseActivity()) {
                    @Override
                    public void onSuccess(StaffIdDuplicatedResponse data) {
                        super.onSuccess(data);
                        // Stored from the response so requestStaffCreate can refuse a taken ID.
                        isDuplicated = data.getBody().isDuplicated();
                        if (data.getBody().isDuplicated()) {
                            Toast.makeText(context, getString(R.string.overlap_failure), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getString(R.string.overlap_success), Toast.LENGTH_SHORT).show();
                            // Disabling the field keeps the submitted ID identical to the one just
                            // confirmed as free, which is why isDuplicated is not reset on edits.
                            etId.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffIdDuplicatedResponse> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                        // A failed call leaves isDuplicated at its previous value, which is true
                        // unless an earlier check succeeded.
                        Toast.makeText(context, getString(R.string.overlap_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 주소찾기에서 선택한 주소 반환
     *
     * @param address 선택한 주소
     */
    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        // All three address fields are overwritten with the dialog's values, including any detail
        // the user had typed.
        etAddress.setText(address.getAddress());
        etAddressBunji.setText(address.getAddressBunji());
        etAddressDetail.setText(address.getAddressDetail());
    }

    /**
     * 등록 다이얼로그
     */
    private void confirmDeliverCreate() {

        // The data string is the same resource as the title and acts as the key that
        // onConfirmDialogCallback compares to decide which action to run.
        String data = getString(R.string.etc_deliver_dialog_create);
        String title = getString(R.string.etc_deliver_dialog_create);
        String message = getString(R.string.etc_deliver_dialog_create_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());

        // Hides the soft keyboard so it does not cover the confirm dialog.
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * 등록
     *
     * @param isOk true
     * @param data 내용
     */
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        if (isOk) {
            // Only a positive answer whose data matches the create key starts registration; any
            // other answer does nothing.
            if (data.equals(getString(R.string.etc_deliver_dialog_create))) {
                requestStaffCreate();
            }
        }
    }

    /**
     * 시간 설정
     *
     * @param btn 선택한 버튼
     */
    private void searchTime(final Button btn) {
        ControlUtils.dialogTime(this, new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                // Hour and minute are joined without zero padding, so 9 hours 5 minutes becomes
                // "9:5:00"; requestStaffSettingEdit later reads this button text back through
                // StaffCodeUtils.returnTime.
                btn.setText(hourOfDay + ":" + minute + ":00");
            }
        });
    }

    /**
     * 배달원 정보 등록하기 전 Form 유효성 검사
     */
    public void requestStaffCreate() {

        TokenInfo session = getSession();
        // A null session stops the whole registration silently.
        if (null != session) {

            final int companyNo = session.getCompanyNo();
            final String token = session.getToken();

            // The checks run in order: both passwords present, passwords equal, a role chosen,
            // then id, password and name present, then the id confirmed as available. The first
            // failing check shows its toast and nothing is sent.
            if (etPwd.getText().toString().equals("") || etPwd2.getText().toString().equals("")) {
                Toast.makeText(context, getString(R.string.require_reset_password), Toast.LENGTH_SHORT).show();
            } else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                // 원본비밀번호와 확인비밀번호 일치
                Toast.makeText(context, getString(R.string.different_password), Toast.LENGTH_SHORT).show();
            } else if (!cbStaff.isChecked() && !cbDeliver.isChecked()) {
                // 직원 또는 배달원 선택 체크
                Toast.makeText(context, getString(R.string.etc_deliver_or_staff_chk), Toast.LENGTH_SHORT).show();
            } else if (etId.getText().toString().trim().equals("") || etPwd.getText().toString().equals("") || etName.getText().toString().trim().equals("")) {
                // 아이디, 비밀번호, 이름 입력 필수
                Toast.makeText(context, getString(R.string.etc_deliver_create_must_id), Toast.LENGTH_SHORT).show();
            } else if (isDuplicated) {
                // 아이디 중복 확인 필수
                Toast.makeText(context, getString(R.string.id_overlap_chk), Toast.LENGTH_SHORT).show();
            } else {

                // Fee and tax are parsed here only for the upper-limit checks;
                // requestStaffSettingEdit parses the same fields again with StaffCodeUtils before
                // sending them.
                double orderDeliverCompanyFee = FormatUtils.string2double(etDeliverFee.getText().toString()); // 배달원 수수료
                double orderDeliverCompanyTax = FormatUtils.string2double(etDeliverTax.getText().toString()); // 배달원 세금

                // Limits apply only after the form checks pass: a fee of 3500 shows the fee toast,
                // and a fee of 3000 with tax 31 shows the tax toast; nothing is sent in either
                // case.
                if (orderDeliverCompanyFee > 3000) { // 배달원 수수료 최대 3000원
                    Toast.makeText(context, "배달원 수수료는 최대 3000원입니다.", Toast.LENGTH_SHORT).show();
                } else if (orderDeliverCompanyTax > 30) { // 배달원 세금 최대 30%
                    Toast.makeText(context, "배달원 세금은 최대 30%입니다.", Toast.LENGTH_SHORT).show();
                } else {

                    StaffCreateRequest.Form form = new StaffCreateRequest.Form();
                    form.setCompanyNo(companyNo);
                    // New accounts are always created with status Y.
                    form.setStatusCode(DomainType.StaffStatus.Y);
                    form.setId(etId.getText().toString().trim());
                    form.setPwd(etPwd.getText().toString());
                    form.setName(etName.getText().toString());

                    // 직원, 배달원 기본 선택
                    Set<DomainType.Role> set = new HashSet<>();
                    // The base roles follow the two top checkboxes; for example, with both checked
                    // and only the shop sub-role ticked, the set becomes MANAGER, DELIVER and
                    // MANAGER_SHOP.
                    if (cbStaff.isChecked()) {
                        set.add(DomainType.Role.MANAGER);
                    }
                    if (cbDeliver.isChecked()) {
                        set.add(DomainType.Role.DELIVER);
                    }

                    // 직원일때 추가 체크
                    if (cbStaff.isChecked()) {
                        // Sub-role boxes are read only while cbStaff is checked, matching the
                        // roles layout that onClick shows and hides with cbStaff; boxes left
                        // ticked while hidden are ignored.
                        if (cbManagerRole.isChecked()) {
                            set.add(DomainType.Role.MANAGER_ROLE);
                        }

                        if (cbManagerCompany.isChecked()) {
                            set.add(DomainType.Role.MANAGER_COMPANY);
                        }

                        if (cbManagerStaff.isChecked()) {
                            set.add(DomainType.Role.MANAGER_STAFF);
                        }

                        if (cbManagerShop.isChecked()) {
                            set.add(DomainType.Role.MANAGER_SHOP);
                        }

                        if (cbManagerDeposit.isChecked()) {
                            set.add(DomainType.Role.MANAGER_DEPOSIT);
                        }
                    }
                    form.setRoles(set);

                    form.setCellNo(etCellNo.getText().toString());
                    form.setTelNo(etTelNo.getText().toString());
                    form.setAddress(etAddress.getText().toString());
                    form.setAddressBunji(etAddressBunji.getText().toString());
                    form.setAddressDetail(etAddressDetail.getText().toString());

                    Set<DomainType.KindCode> kindSet = new HashSet<>(); // 직원 종류 코드
                    // The kind code is fixed to F, and the form offers no choice for it.
                    kindSet.add(DomainType.KindCode.F);
                    form.setKindCodes(kindSet);

                    StaffCreateRequest request = new StaffCreateRequest(token, form);
                    // The password is sent as typed, untrimmed, while the ID is trimmed; the name
                    // is sent untrimmed although the check above trims it.
                    Call<StaffCreateResponse> call = staffService.create(request);
                    call.enqueue(new ServiceCallback<StaffCreateResponse>(context, getBaseActivity()) {
                        @Override
                        public void onSuccess(StaffCreateResponse data) {
                            super.onSuccess(data);
                            // The virtual account and then the settings use the staff number from
                            // the create response, so they can only start after creation succeeds.
                            requestVbankCreate(token, data.getBody().getNo());
                        }

                        @Override
                        public void onFailure(Call<StaffCreateResponse> call, Throwable throwable) {
                            super.onFailure(call, throwable);
                            // If creation fails, the toast is shown and neither the
                            // virtual-account nor the settings request is sent.
                            Toast.makeText(context, getString(R.string.etc_edit_failure), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * 배달원 추가 설정 값 저장
     *
     * @param token   토큰
     * @param staffNo 회원번호
     */
    public void requestStaffSettingEdit(final String token, final int staffNo) {

        // An empty minimum-price or fee field is sent as null rather than zero, while tax always
        // goes through StaffCodeUtils.returnTax and the two work times through returnTime,
        // whatever the button text is.
        StaffSettingEditRequest.Form form = new StaffSettingEditRequest.Form();
        // 회원번호
        form.setStaffNo(staffNo);
        // 최소 디파짓 금액
        form.setMinDepositPrice(etMinPrice.getText().toString().equals("") ? null : StaffCodeUtils.returnDouble(etMinPrice.getText().toString()));
        // 배달원 수수료
        form.setOrderDeliverCompanyFee(etDeliverFee.getText().toString().equals("") ? null : StaffCodeUtils.returnDouble(etDeliverFee.getText().toString()));
        // 배달원 세금
        form.setOrderDeliverCompanyTax(StaffCodeUtils.returnTax(etDeliverTax.getText().toString()));
        // 근무 시작 시간
        form.setWorkFromTime(StaffCodeUtils.returnTime(btnWorkFromTime.getText().toString()));
        // 근무 종료 시간
        form.setWorkToTime(StaffCodeUtils.returnTime(btnWorkToTime.getText().toString()));

        // 디파짓 출금일
        if (depositOutDates != null) {
            // Without this guard the dates on the form stay unset when the user never opened the
            // date dialog.
            form.setDepositOutDates(depositOutDates);
        }

        StaffSettingEditRequest request = new StaffSettingEditRequest(token, form);
        Call<StaffSettingEditResponse> call = staffSettingService.edit(request);
        call.enqueue(new ServiceCallback<StaffSettingEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffSettingEditResponse data) {
                super.onSuccess(data);
                // This is the last step of the chain: only after the settings save succeeds is the
                // success toast shown and the host told to finish.
                Toast.makeText(context, getString(R.string.etc_edit_success), Toast.LENGTH_SHORT).show();
                listener.onEtcNewDeliverFinish();
            }

            @Override
            public void onFailure(Call<StaffSettingEditResponse> call, Throwable throwable) {
                // A failed settings save leaves the staff member and virtual account already
                // created and does not notify the host.
                super.onFailure(call, throwable);
            }
        });

    }

    /**
     * Runs second in the chain, using the staff number from the create response, and on success
     * hands the same token and number to requestStaffSettingEdit.
     */
    public void requestVbankCreate(final String token, final int staffNo) {

        // The bank code is taken from vBankKeys at the spinner position, and an empty
        // minimum-deposit field becomes 0 rather than null, unlike the settings fields.
        VbankCreateRequest.Form form = new VbankCreateRequest.Form();

        // 회원번호
        form.setStaffNo(staffNo);
        // vBankCode
        form.setVbankCode(vBankKeys[spVbank.getSelectedItemPosition()]);
        // 최소입금
        form.setMinAmount(etMinDepositMoney.getText().toString().equals("") ? 0L : StaffCodeUtils.returnLong(etMinDepositMoney.getText().toString()));
        // 예금주
        form.setVbankAccountOwner(etVbankDepositOwner.getText().toString());

        VbankCreateRequest request = new VbankCreateRequest(token, form);
        Call<VbankCreateResponse> call = vbankService.create(request);
        call.enqueue(new ServiceCallback<VbankCreateResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(VbankCreateResponse data) {
                super.onSuccess(data);
                // Settings are saved only after the virtual account exists, so the three requests
                // always run strictly one after another.
                requestStaffSettingEdit(token, staffNo);
            }

            @Override
            public void onFailure(Call<VbankCreateResponse> call, Throwable throwable) {
                // On failure the chain stops here: the settings request is not sent and the host
                // is not notified.
                super.onFailure(call, throwable);
            }
        });
    }

    /**
     * 컨트롤
     *
     * @param rootView
     */
    private void createRootView(View rootView) {

        // textView
        tvVbank = (TextView) rootView.findViewById(R.id.tv_vbank);
        tvDepositOutDates = (TextView) rootView.findViewById(R.id.tv_deposit_out_dates);
        // editText
        etId = (EditText) rootView.findViewById(R.id.et_id);
        etPwd = (EditText) rootView.findViewById(R.id.et_pwd);
        etPwd2 = (EditText) rootView.findViewById(R.id.et_pwd2);
        etName = (EditText) rootView.findViewById(R.id.et_name);
        etTelNo = (EditText) rootView.findViewById(R.id.et_tel_no);
        etCellNo = (EditText) rootView.findViewById(R.id.et_cell_no);

        etAddress = (EditText) rootView.findViewById(R.id.et_address);
        etAddressBunji = (EditText) rootView.findViewById(R.id.et_addressBunji);
        etAddressDetail = (EditText) rootView.findViewById(R.id.et_addressDetail);

        etMinDepositMoney = (EditText) rootView.findViewById(R.id.et_min_deposit_money);
        etVbankDepositOwner = (EditText) rootView.findViewById(R.id.et_vbank_deposit_owner);
        etMinPrice = (EditText) rootView.findViewById(R.id.et_min_price);
        etDeliverFee = (EditText) rootView.findViewById(R.id.et_deliver_fee);
        etDeliverTax = (EditText) rootView.findViewById(R.id.et_deliver_tax);

        // button
        btnIdChk = (Button) rootView.findViewById(R.id.btn_id_chk);
        btnPwdChange = (Button) rootView.findViewById(R.id.btn_pwd_change);
        btnPwdDepositChange = (Button) rootView.findViewById(R.id.btn_pwd_deposit_change);
        btnDeviceReset = (Button) rootView.findViewById(R.id.btn_device_reset);
        btnDepositOutDates = (Button) rootView.findViewById(R.id.btn_deposit_out_dates);
        btnWorkFromTime = (Button) rootView.findViewById(R.id.btn_work_from_time);
        btnWorkToTime = (Button) rootView.findViewById(R.id.btn_work_to_time);
        ibtnSearchAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_address);

        // checkBox
        cbStaff = (CheckBox) rootView.findViewById(R.id.cb_staff);
        cbDeliver = (CheckBox) rootView.findViewById(R.id.cb_deliver);

        llStaffRoles = (LinearLayout) rootView.findViewById(R.id.ll_staff_roles);
        cbManagerRole = (CheckBox) rootView.findViewById(R.id.cb_manager_role);
        cbManagerCompany = (CheckBox) rootView.findViewById(R.id.cb_manager_company);
        cbManagerStaff = (CheckBox) rootView.findViewById(R.id.cb_manager_staff);
        cbManagerShop = (CheckBox) rootView.findViewById(R.id.cb_manager_shop);
        cbManagerDeposit = (CheckBox) rootView.findViewById(R.id.cb_manager_deposit);

        spVbank = (Spinner) rootView.findViewById(R.id.sp_vbank);

        // 화면 하단 버튼
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete);
        btnStop = (Button) rootView.findViewById(R.id.btn_stop);
        btnStart = (Button) rootView.findViewById(R.id.btn_start);
        btnModify = (Button) rootView.findViewById(R.id.btn_modify);
        btnRegister = (Button) rootView.findViewById(R.id.btn_register);

        // Only these seven views route clicks to onClick; the hidden edit-mode buttons get no
        // listener.
        btnIdChk.setOnClickListener(this);
        ibtnSearchAddress.setOnClickListener(this);
        btnDepositOutDates.setOnClickListener(this);
        btnWorkFromTime.setOnClickListener(this);
        btnWorkToTime.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        cbStaff.setOnClickListener(this);

        // These buttons belong to editing an existing staff member; the same layout is reused
        // here, so they are hidden and only Register stays visible.
        btnPwdChange.setVisibility(View.GONE);
        btnPwdDepositChange.setVisibility(View.GONE);
        btnDeviceReset.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnModify.setVisibility(View.GONE);

        btnRegister.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the label's space in the layout while hiding it.
        tvVbank.setVisibility(View.INVISIBLE);

        // Deliverer is pre-checked, so the role check in requestStaffCreate passes unless the user
        // unticks it.
        cbDeliver.setChecked(true);

        // 가상 은행 코드 목록
        vBankCodes(); // vBankKeys, vBankNames

        // 배열 어댑터 객체 생성
        ArrayAdapter vBankCodeAdapter = new ArrayAdapter(context, R.layout.item_spinner_setting, vBankNames);

        // 배열 어댑터 지정
        vBankCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // vBankCodes must have run before this so vBankNames is filled when the adapter is built.
        spVbank.setAdapter(vBankCodeAdapter);

        // 사용하지 않는 영역 숨김
        rootView.findViewById(R.id.ll_deposit).setVisibility(View.GONE);
        // The sub-role panel starts hidden to match cbStaff starting unchecked; onClick toggles it
        // afterwards.
        llStaffRoles.setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_bank_out).setVisibility(View.GONE);

        // 숫자 포맷 적용
        NumberFormatWatcher.of(etMinDepositMoney);
        // Number formatting is attached to the minimum-price and fee fields but not to the tax
        // field.
        NumberFormatWatcher.of(etMinPrice);
        NumberFormatWatcher.of(etDeliverFee);
    }

    /*
     * Bank Code vBankKeys 020
     */
    private void vBankCodes() {
        // Only one bank is offered, so the spinner holds a single entry and requestVbankCreate
        // always reads index 0.
        vBankKeys = new String[]{StaffDomainType.BankCode.bank_020.value()};
        vBankNames = new String[]{StaffDomainType.getBankCodeName(context, StaffDomainType.BankCode.bank_020)};
    }

    /**
     * Implemented by the host activity and called once after the settings save succeeds.
     */
    public interface EtcNewDeliverListener {
        void onEtcNewDeliverFinish();
    }
}
