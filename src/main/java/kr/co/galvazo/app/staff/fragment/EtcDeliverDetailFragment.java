/*
 * Shows one staff member's record as an editable form, loads it from the staff service, and sends
 * edits, status changes and deposit transfers back through the app's service interfaces. Loading
 * starts when a session arrives and ends in responseStaffInfo, which fills every field and keeps
 * the loaded record for later requests. A save sends three separate edit requests, and their
 * success flags are joined in isEditResponseSuccess before the host is told to finish. Status
 * changes and money transfers go through ConfirmDialogFragment, whose callback picks the action by
 * its type string. A panel hidden inside the same layout moves deposit money between the company
 * and this staff member.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.api.service.VbankService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.BankType;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.DepositMoveRequest;
import kr.co.galvazo.app.common.packet.request.StaffDeviceResetRequest;
import kr.co.galvazo.app.common.packet.request.StaffEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.VbankCreateRequest;
import kr.co.galvazo.app.common.packet.request.VbankEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.DepositMoveResponse;
import kr.co.galvazo.app.common.packet.response.StaffDeviceResetResponse;
import kr.co.galvazo.app.common.packet.response.StaffEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.VbankCreateResponse;
import kr.co.galvazo.app.common.packet.response.VbankEditResponse;
import kr.co.galvazo.app.common.service.base.BaseRole;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositOutDatesDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeviceResetDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ModifyPasswordDialogFragment;

import retrofit2.Call;

/**
 * Serves as the click, editor-action and text listener for its own views and as the result
 * listener for the address, confirm, bank-edit and out-dates dialogs, so every dialog result comes
 * back to this instance.
 */
public class EtcDeliverDetailFragment extends BaseFragment
        implements View.OnClickListener,
        AddressFindDialogFragment.AddressFindDialogListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        TextView.OnEditorActionListener,
        TextWatcher, BankEditDialogFragment.bankEditDialogListener,
        DepositOutDatesDialogFragment.depositOutDatesListener{

    /**
     * Host callback, called after a status change or a completed save, that tells the host it may
     * close this screen.
     */
    public interface EtcDeliverDetailListener {
        void onEtcDeliverDetailFinish();
    }

    /**
     * Argument key under which newInstance stores the staff number as a long.
     */
    private static final String ARG_STAFF_NO = "ARG_STAFF_NO";

    /**
     * Set from getContext in onCreateView and used afterwards for toasts, string lookups and
     * service callbacks, including callbacks that arrive after the request was sent.
     */
    private Context context;
    /**
     * Narrowed from the long argument and used as the staff number in every request about this
     * staff member.
     */
    private int staffNo;
    private EtcDeliverDetailListener listener;

    private TextView tvDepositTotalPrice;
    private Button btnDepositMove;
    private TextView tvVbank;
    private TextView tvBankOut;
    private TextView tvDepositOutDates;
    private View vBanckCreateLayout;
    private Button btnVbankCreate;
    private EditText etId;
    private EditText etName;

    private EditText etTelNo;
    private EditText etCellNo;
    private EditText etAddress;
    private EditText etAddressBunji;
    private EditText etAddressDetail;
    private EditText etMinDepositMoney;
    private EditText etVbankDepositOwner;
    private EditText etMinPrice;
    private EditText etDeliverFee;
    private EditText etDeliverTax;

    private Button btnIdChk;
    private Button btnPwdChange;
    private Button btnPwdDepositChange;
    private Button btnDeviceReset;
    private Button btnBackOutChange;
    private Button btnDepositOutDates;
    private Button btnWorkFromTime;
    private Button btnWorkToTime;
    private ImageButton ibtnSearchAddress;

    private CheckBox cbStaff;
    private CheckBox cbDeliver;
    private LinearLayout llStaffRoles;
    private CheckBox cbManagerRole;
    private CheckBox cbManagerCompany;
    private CheckBox cbManagerStaff;
    private CheckBox cbManagerShop;
    private CheckBox cbManagerDeposit;

    private Spinner spVbank;

    private Button btnDelete;
    private Button btnStop;
    private Button btnStart;
    private Button btnModify;
    private Button btnRegister;
    private StaffService staffService;
    private VbankService vbankService;
    private StaffSettingService staffSettingService;

    /**
     * One flag for each of the three save requests. Each flag is set only by its own request's
     * success callback, and all three are cleared together once the save is reported.
     */
    private boolean isStaffService = false;
    private boolean isVbankService = false;
    private boolean isStaffSettingService =false;

    /**
     * Record from the last staff info load. It stays null until that response arrives, and the
     * status change, update and device reset paths read the name, roles, settings and number from
     * it.
     */
    private StaffDetailDto staff;

    private DepositService depositService;
    private CompanyService companyService;

    private View depositMoveLayout;

    private RadioButton fromCompanyRadio;
    private RadioButton toCompanyRadio;
    private TextView fromCompanyText;
    private TextView toCompanyText;

    private TextView depositMoveCompanyTotalPriceText;
    private TextView depositMoveTotalPriceTitleText;
    private TextView depositMoveTotalPriceText;
    private TextView depositMoveReadyOutPriceText;
    private TextView depositMoveReadyOutFeeText;

    private EditText depositPasswordPriceEdit;
    private EditText depositMovePriceEdit;
    private Button depositMoveCancelButton;
    private Button depositMoveOkButton;

    /**
     * Company deposit figures from the last company info load, shown in the transfer panel.
     */
    private DepositDto comPanyDepositDto;

    /**
     * Maps each transfer label to its radio button, so a tap on the label text checks the matching
     * radio.
     */
    private Map<TextView, RadioButton> depositRadioMap;

    /**
     * Display names built in BANK_CODES order, so an index found in BANK_CODES also indexes this
     * list.
     */
    private List<String> bankNames;
    /**
     * Out dates currently on screen. They are taken from the loaded settings, and each pick in the
     * out-dates dialog replaces them.
     */
    private Set<Integer> depositOutDates;

    /**
     * Stores the staff number in the arguments bundle rather than in a field, so it survives
     * recreation of the fragment. A value of 0 makes createRootView show the register button and
     * hide the modify button.
     */
    public static EtcDeliverDetailFragment newInstance(long staffNo) {

        EtcDeliverDetailFragment f = new EtcDeliverDetailFragment();

        Bundle args = new Bundle();

        args.putLong(ARG_STAFF_NO, staffNo);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The host is cast once here. Later success handlers call listener without a null check,
        // so a host that does not implement EtcDeliverDetailListener is rejected at attach time
        // with its own name in the message.
        try {

            listener = (EtcDeliverDetailListener) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString() + " must implement " + EtcDeliverDetailListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters. context must be set before createDepositMoveView, which reads strings
        // through it, and the services must exist before any click can send a request.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_etc_deliver_detail, container, false);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();

        staffService = serviceUtils.getService(StaffService.class);
        vbankService = serviceUtils.getService(VbankService.class);
        staffSettingService = serviceUtils.getService(StaffSettingService.class);

        companyService = serviceUtils.getService(CompanyService.class);
        depositService = serviceUtils.getService(DepositService.class);

        setTitle(R.string.etc_deliver_detail);

        createRootView(rootView);
        createDepositMoveView(rootView);

        // The long argument is cast to int. A number above Integer.MAX_VALUE would wrap to a
        // different value.
        staffNo = (int) getArguments().getLong(EtcDeliverDetailFragment.ARG_STAFF_NO);

        return rootView;
    }

    /**
     * Loads the staff record once a session is supplied. No form field holds record data until
     * this response is handled.
     */
    @Override
    public void onFragmentSession(TokenInfo session) {

        requestStaffInfo();
    }

    /**
     * The TextWatcher and editor-action methods are registered on the transfer amount field but
     * add no behaviour. Number formatting of that field comes from NumberFormatWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning false leaves the editor action to the default handling.
        return false;
    }

    @Override
    public void changeDepositOutDates(Set<Integer> depositOutDates) {
        // Callback from the out-dates dialog. The chosen set replaces the field, so the next save
        // sends it, and the label is rebuilt from it. For example, the set {5, 20} gives
        // "5일,20일,", and the last comma is then cut to give "5일,20일". The order follows the set's
        // iteration order.
        String dates ="";
        this.depositOutDates =depositOutDates;
        for (int date: depositOutDates) {
            dates +=date+"일,";
        }
        // The check is needed because substring(0, -1) on an empty string would throw. An empty
        // set leaves the label empty.
        if(!dates.equals("")){
            dates =dates.substring(0, dates.length()-1);
        }
        tvDepositOutDates.setText(dates);
    }


    private void requestStaffInfo() {

        TokenInfo session = getSession();

        // Without a session no request is sent and the form stays empty. On success the response
        // body goes to responseStaffInfo.
        if (session != null) {

            String token = session.getToken();
            StaffInfoRequest.Form form = new StaffInfoRequest.Form();

            form.setNo(staffNo);

            StaffInfoRequest request = new StaffInfoRequest(token, form);
            Call<StaffInfoResponse> call = staffService.info(request);

            call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(StaffInfoResponse response) {

                    responseStaffInfo(response.getBody());
                }
            });
        }
    }

    /**
     * Changes only the status, but the edit form also carries the name and roles, so these are
     * copied from the loaded record. Nothing is sent until both the session and the record exist.
     */
    public void requestStaffState(final DomainType.StaffStatus status) {

        TokenInfo session = getSession();

        if (session != null && staff != null) {

            String token = session.getToken();
            StaffEditRequest.Form form = new StaffEditRequest.Form();

            form.setNo(staffNo);
            form.setStatusCode(status);

            form.setName(staff.getName());
            form.setRoles(staff.getRoles());


            StaffEditRequest request = new StaffEditRequest(token , form );
            Call<StaffEditResponse> call = staffService.edit(request);

            call.enqueue(new ServiceCallback<StaffEditResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(StaffEditResponse data) {
                    super.onSuccess(data);


                    // Status Y shows the start message and N shows the stop message. Every other
                    // status, such as D from the delete confirm, shows the delete message. The
                    // host is told to finish only on success.
                    if(status == DomainType.StaffStatus.Y){
                        Toast.makeText(context, getString(R.string.etc_deliver_status_start), Toast.LENGTH_SHORT).show();
                    }else if(status== DomainType.StaffStatus.N){
                        Toast.makeText(context, getString(R.string.etc_deliver_status_stop), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, getString(R.string.etc_deliver_status_delete), Toast.LENGTH_SHORT).show();
                    }
                    listener.onEtcDeliverDetailFinish();
                }

                @Override
                public void onFailure(Call<StaffEditResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    if(status == DomainType.StaffStatus.Y){
                        Toast.makeText(context, getString(R.string.etc_deliver_status_start_failure), Toast.LENGTH_SHORT).show();
                    }else if(status== DomainType.StaffStatus.N){
                        Toast.makeText(context, getString(R.string.etc_deliver_status_stop_failure), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, getString(R.string.etc_deliver_status_delete_failure), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Sends the three edit requests one after another without waiting for any of them. They may
     * answer in any order, and isEditResponseSuccess decides when all three have succeeded.
     */
    public void requestStaffUpdate(){
        TokenInfo session = getSession();
        if (session != null && staff != null) {
            String token = session.getToken();

            requestStaffEdit(token);
            requestVbankEdit(token);
            requestStaffSettingEdit(token);
        }
    }

    /**
     * The token comes from requestStaffUpdate, which has already checked the session and the
     * loaded record.
     */
    private void requestStaffEdit(String token){

            StaffEditRequest.Form form = new StaffEditRequest.Form();

            form.setNo(staffNo);
            form.setStatusCode(staff.getStatusCode());

            // MANAGER comes from cbStaff and DELIVER from cbDeliver. The sub-manager roles are
            // added only while cbStaff is checked, so unticking cbStaff drops them even if their
            // boxes are still ticked. For example, cbStaff off, cbDeliver on and cbManagerShop on
            // gives {DELIVER}.
            Set<DomainType.Role> set = new HashSet<>();

            if(cbStaff.isChecked()){
                set.add(DomainType.Role.MANAGER);
            }

            if(cbDeliver.isChecked()){
                set.add(DomainType.Role.DELIVER);
            }

            // When both role boxes are unchecked, a toast is shown and no staff edit is sent.
            // isStaffService then stays false, so this save never reaches the success toast.
            if(!cbStaff.isChecked() &&!cbDeliver.isChecked() ){
                Toast.makeText(context, getString(R.string.etc_deliver_or_staff_chk), Toast.LENGTH_SHORT).show();
            }else {

                boolean auth = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_ROLE);

                if(cbStaff.isChecked()){
                    if(cbManagerRole.isChecked())
                        set.add(DomainType.Role.MANAGER_ROLE);
                    if(cbManagerCompany.isChecked())
                        set.add(DomainType.Role.MANAGER_COMPANY);
                    if(cbManagerStaff.isChecked())
                        set.add(DomainType.Role.MANAGER_STAFF);
                    if(cbManagerShop.isChecked())
                        set.add(DomainType.Role.MANAGER_SHOP);
                    if(cbManagerDeposit.isChecked())
                        set.add(DomainType.Role.MANAGER_DEPOSIT);
                }

                // The role set is rebuilt from the checkboxes and fully replaces the roles in the
                // edit form.
                form.setRoles(set);

                form.setName(etName.getText().toString());
                form.setCellNo(etCellNo.getText().toString());
                form.setTelNo(etTelNo.getText().toString());
                form.setAddress(etAddress.getText().toString());
                form.setAddressBunji(etAddressBunji.getText().toString());
                form.setAddressDetail(etAddressDetail.getText().toString());

                // The kind codes are always the single value F, whatever the record held before.
                Set<DomainType.KindCode> set2 = new HashSet<>();
                set2.add(DomainType.KindCode.F);
                form.setKindCodes(set2);

                StaffEditRequest request = new StaffEditRequest(token , form );
                Call<StaffEditResponse> call = staffService.edit(request);

                call.enqueue(new ServiceCallback<StaffEditResponse>(context, getBaseActivity()) {

                    @Override
                    public void onSuccess(StaffEditResponse data) {
                        super.onSuccess(data);
                        isStaffService = true;
                        isEditResponseSuccess();
                    }

                    @Override
                    public void onFailure(Call<StaffEditResponse> call, Throwable t) {
                        super.onFailure(call, t);

                        Toast.makeText(context, getString(R.string.etc_deliver_edit_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }


    }

    /**
     * Creates a virtual account with a fixed bank code. An empty minimum-amount field is sent as
     * 0, and any other text is parsed by StaffCodeUtils.returnLong. Nothing is sent without a
     * session.
     */
    private void requestVbankCreate(){

        TokenInfo session = getSession();

        if (session != null) {

            String token = session.getToken();
            VbankCreateRequest.Form form = new VbankCreateRequest.Form();

            form.setStaffNo(staffNo);
            form.setVbankCode(StaffDomainType.BankCode.bank_020.value());
            form.setMinAmount(etMinDepositMoney.getText().toString().equals("") ? 0L : StaffCodeUtils.returnLong(etMinDepositMoney.getText().toString()));
            form.setVbankAccountOwner(etVbankDepositOwner.getText().toString());

            VbankCreateRequest request = new VbankCreateRequest(token , form);
            Call<VbankCreateResponse> call = vbankService.create(request);

            call.enqueue(new ServiceCallback<VbankCreateResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(VbankCreateResponse data) {
                    super.onSuccess(data);

                    // After a successful create, the create section is hidden and the new account
                    // number is shown, as responseStaffInfo would show it for an existing account.
                    vBanckCreateLayout.setVisibility(View.GONE);
                    tvVbank.setText(data.getBody().getVbankAccountNo());
                }

                @Override
                public void onFailure(Call<VbankCreateResponse> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }

    }

    /**
     * Sends the minimum amount and the account owner for this staff member's virtual account. The
     * minimum amount is parsed by StaffCodeUtils.returnLong directly, and success feeds the shared
     * save flags.
     */
    private void requestVbankEdit(String token){


            VbankEditRequest.Form form = new VbankEditRequest.Form();

            form.setStaffNo(staffNo);
            form.setMinAmount(StaffCodeUtils.returnLong(etMinDepositMoney.getText().toString()));
            form.setVbankAccountOwner(etVbankDepositOwner.getText().toString());

            VbankEditRequest request = new VbankEditRequest(token , form);
            Call<VbankEditResponse> call = vbankService.edit(request);

            call.enqueue(new ServiceCallback<VbankEditResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(VbankEditResponse data) {
                    super.onSuccess(data);
                    isVbankService = true;
                    isEditResponseSuccess();
                }

                @Override
                public void onFailure(Call<VbankEditResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, getString(R.string.etc_deliver_edit_failure), Toast.LENGTH_SHORT).show();
                }
            });

    }

    public void requestStaffSettingEdit(String token){

        // The limits are checked with FormatUtils.string2double, and the fee is checked first. A
        // fee of 3500 is blocked while 3000 passes, and a tax of 30.5 is blocked while 30 passes.
        // When the check fails, no request is sent and isStaffSettingService stays false.
        double tempDeliverFee =  FormatUtils.string2double(etDeliverFee.getText().toString());
        double tempDeliverTax =  FormatUtils.string2double(etDeliverTax.getText().toString());

        if(tempDeliverFee > 3000.0){
            Toast.makeText(context, "배달원 수수료는 최대 3000원입니다.", Toast.LENGTH_SHORT).show();
        }else if(tempDeliverTax> 30.0 ){
            Toast.makeText(context, "배달원 세금은 최대 30%입니다.", Toast.LENGTH_SHORT).show();
        }else{
            StaffSettingEditRequest.Form form = new StaffSettingEditRequest.Form();

            form.setStaffNo(staffNo);
            // The values sent are parsed again with the StaffCodeUtils helpers, separately from
            // the parse used for the limit check. The tax goes through returnTax, which pairs with
            // the tax helper used to display it.
            form.setMinDepositPrice(StaffCodeUtils.returnDouble(etMinPrice.getText().toString()));
            form.setOrderDeliverCompanyFee(StaffCodeUtils.returnDouble(etDeliverFee.getText().toString()));
            form.setOrderDeliverCompanyTax(StaffCodeUtils.returnTax(etDeliverTax.getText().toString()));

            // Work times are read back from the button labels, which responseStaffInfo and
            // searchTime write.
            form.setWorkFromTime(StaffCodeUtils.returnTime(btnWorkFromTime.getText().toString()));
            form.setWorkToTime(StaffCodeUtils.returnTime(btnWorkToTime.getText().toString()));

            // Settings that this screen does not edit are copied from the loaded record, so the
            // edit sends them back as loaded. When the record has no settings, they are left unset
            // on the form.
            if (staff.getSetting() != null) {
                form.setManageDayFee(staff.getSetting().getManageDayFee());
                form.setManageBaseFee(staff.getSetting().getManageBaseFee());
                form.setContractDate(staff.getSetting().getContractDate());
                form.setManageFeeDates(staff.getSetting().getManageFeeDates());
                form.setDeviceKindCode(staff.getSetting().getDeviceKindCode());
                form.setMinExposeShopDistance(staff.getSetting().getMinExposeShopDistance());
                form.setMaxDeliverAssign(staff.getSetting().getMaxDeliverAssign());
            }

            // The out dates sent here are the set most recently picked in the out-dates dialog,
            // or the loaded set when none was picked.
            form.setDepositOutDates(depositOutDates);

            StaffSettingEditRequest request = new StaffSettingEditRequest(token , form);
            Call<StaffSettingEditResponse> call = staffSettingService.edit(request);

            call.enqueue(new ServiceCallback<StaffSettingEditResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(StaffSettingEditResponse data) {
                    super.onSuccess(data);
                    isStaffSettingService = true;
                    isEditResponseSuccess();
                }

                @Override
                public void onFailure(Call<StaffSettingEditResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, getString(R.string.etc_deliver_edit_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Resets the device for the number of the record passed in, not staffNo. Success only shows a
     * toast, and failures are left to ServiceCallback's default handling.
     */
    private void requestResetDevice(StaffSummaryDto staff) {
        TokenInfo session = getSession();
        String token = session.getToken();
        StaffDeviceResetRequest.Form form = new StaffDeviceResetRequest.Form();
        form.setNo(staff.getNo());
        StaffDeviceResetRequest request = new StaffDeviceResetRequest(token, form);
        Call<StaffDeviceResetResponse> call = staffService.resetDevice(request);
        call.enqueue(new ServiceCallback<StaffDeviceResetResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(StaffDeviceResetResponse response) {
                Toast.makeText(context, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by each of the three save success callbacks. Only the one that arrives when all three
     * flags are set shows the success toast and notifies the host, and it then clears the flags
     * for the next save.
     */
    public  void isEditResponseSuccess(){
        if(isStaffService && isVbankService && isStaffSettingService){
            Toast.makeText(context, getString(R.string.etc_deliver_edit_success), Toast.LENGTH_SHORT).show();
            listener.onEtcDeliverDetailFinish();
            isStaffService = false;
            isVbankService = false;
            isStaffSettingService = false;
        }
    }

    public void responseStaffInfo(StaffDetailDto staff) {

        // The record is stored before any field is filled, so later requests and button checks see
        // it even if filling the form is interrupted.
        this.staff = staff;

        // The balance is shown both on the main screen and in the transfer panel. When the record
        // has no deposit, both keep their previous text.
        if(staff.getDeposit() != null){
            depositMoveTotalPriceText.setText(StaffCodeUtils.price(staff.getDeposit().getTotalPrice()));
            tvDepositTotalPrice.setText(StaffCodeUtils.price(staff.getDeposit().getTotalPrice()));
        }

        // The status is matched by substring of its text. A record whose status contains Y shows
        // only the stop button, and one containing N shows only the start button. Both start out
        // hidden in createRootView until this decides.
        btnStart.setVisibility(staff.getStatusCode().toString().contains("Y") ? View.GONE : View.VISIBLE);
        btnStop.setVisibility(staff.getStatusCode().toString().contains("N") ? View.GONE : View.VISIBLE);

        if(staff.getVbank() != null){
            tvVbank.setText(staff.getVbank().getVbankAccountNo());
            etMinDepositMoney.setText(StaffCodeUtils.returnString(staff.getVbank().getMinAmount()));
            etVbankDepositOwner.setText(staff.getVbank().getVbankAccountOwner());
        }

        // The create-account section is shown only when the record has no virtual account, which
        // matches the null check just above.
        vBanckCreateLayout.setVisibility(staff.getVbank() == null ? View.VISIBLE : View.GONE);

        etId.setText(staff.getId());
        etName.setText(staff.getName());
        etTelNo.setText(staff.getTelNo());
        etCellNo.setText(staff.getCellNo());
        etAddress.setText(staff.getAddress());
        etAddressBunji.setText(staff.getAddressBunji());
        etAddressDetail.setText(staff.getAddressDetail());

        if(staff.getSetting() != null) {
            etMinPrice.setText(StaffCodeUtils.returnString(staff.getSetting().getMinDepositPrice()));
            etDeliverFee.setText(StaffCodeUtils.returnString(staff.getSetting().getOrderDeliverCompanyFee()));
            etDeliverTax.setText(StaffCodeUtils.tax(staff.getSetting().getOrderDeliverCompanyTax()));

            btnWorkFromTime.setText(StaffCodeUtils.timeReturnString(staff.getSetting().getWorkFromTime()));
            btnWorkToTime.setText(StaffCodeUtils.timeReturnString(staff.getSetting().getWorkToTime()));
        }

        // The two main checkboxes mirror the MANAGER and DELIVER roles, and the sub-role panel is
        // shown only when MANAGER is present, as the cbStaff click does.
        boolean manager = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER);
        boolean deliver = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.DELIVER);

        cbStaff.setChecked(manager);
        cbDeliver.setChecked(deliver);

        llStaffRoles.setVisibility(cbStaff.isChecked() ? View.VISIBLE : View.GONE);

        boolean m1 = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_ROLE);
        boolean m2 = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_COMPANY);
        boolean m3 = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_STAFF);
        boolean m4 = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_SHOP);
        boolean m5 = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER_DEPOSIT);

        cbManagerRole.setChecked(m1);
        cbManagerCompany.setChecked(m2);
        cbManagerStaff.setChecked(m3);
        cbManagerShop.setChecked(m4);
        cbManagerDeposit.setChecked(m5);

        // bankNames is rebuilt on every load in BANK_CODES order, so the index found below also
        // selects the right name. An unknown code gives -1 and leaves tvBankOut unchanged.
        bankNames = new ArrayList<>();

        for (String bankCode : BankType.BANK_CODES) {
            CharSequence bankName = CodeUtils.getBankName(context, bankCode);
            bankNames.add(bankName.toString());
        }
        String bankCode =staff.getBankCode();
        int position = Arrays.asList(BankType.BANK_CODES).indexOf(bankCode);
        if(position >= 0){
            tvBankOut.setText(bankNames.get(position)+" "+staff.getBankAccountNo());
        }

        //출금일
        String dates ="";
        // The loaded set becomes the current out dates, and the label is built the same way as in
        // changeDepositOutDates. Without settings, the label becomes empty.
        if (staff.getSetting() != null) {
            depositOutDates = staff.getSetting().getDepositOutDates();
            for (int date: staff.getSetting().getDepositOutDates()) {
                dates +=date+"일,";
            }
        }
        if(!dates.equals("")){
            dates =dates.substring(0, dates.length()-1);
        }
        tvDepositOutDates.setText(dates);

        // Spinner entries follow VBANK_CODES order, so the index of the account's code selects its
        // name. The false argument sets the selection without animation.
        List<String> vBankNames = new ArrayList<>();

        for (String vBankCode : BankType.VBANK_CODES) {
            CharSequence vBankName = CodeUtils.getVbankName(context, vBankCode);
            vBankNames.add(vBankName.toString());
        }

        ArrayAdapter<String> bankCodeAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting,  vBankNames);
        bankCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVbank.setAdapter(bankCodeAdapter);

        if(staff.getVbank() != null) {
            String VBankCode = staff.getVbank().getVbankCode();
            int pp = Arrays.asList(BankType.VBANK_CODES).indexOf(VBankCode);
            spVbank.setSelection(pp, false);
        }

    }

    /**
     * Asks the user to confirm saving the form. The type is the same text as the title, and
     * onConfirmDialogCallback matches it to call requestStaffUpdate.
     */
    private void confirmDeliverCreate() {

        String type = getString(R.string.etc_deliver_dialog_modify);
        String title = getString(R.string.etc_deliver_dialog_modify);
        String message = getString(R.string.etc_deliver_dialog_modify_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Asks the user to confirm the deposit transfer. The type text is matched in
     * onConfirmDialogCallback to call requestDepositMove.
     */
    private void confirmDepositMove() {

        String type = getString(R.string.deposit_move);
        String title = getString(R.string.deposit_move);
        String message = getString(R.string.deposit_move_confirm);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Asks the user to confirm a device reset, with cancel and save labels. Its type text calls
     * requestResetDevice with the loaded record.
     */
    private void deviceResetConfirm() {

        String type = getString(R.string.etc_deliver_device_reset_title);
        String title = getString(R.string.etc_deliver_device_reset_title);
        String message = getString(R.string.etc_deliver_device_reset_content);
        String no = getString(R.string.cancel);
        String yes = getString(R.string.save);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Asks the user to confirm starting the staff member. A yes calls requestStaffState with
     * status Y.
     */
    private void confirmDeliverStart() {

        String type = getString(R.string.etc_deliver_start);
        String title = getString(R.string.etc_deliver_start);
        String message = getString(R.string.etc_deliver_start_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Asks the user to confirm stopping the staff member. A yes calls requestStaffState with
     * status N.
     */
    private void confirmDeliverStop() {

        String type = getString(R.string.etc_deliver_stop);
        String title = getString(R.string.etc_deliver_stop);
        String message = getString(R.string.etc_deliver_stop_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Asks the user to confirm deleting the staff member. A yes calls requestStaffState with
     * status D.
     */
    private void confirmDeliverDelete() {

        String type = getString(R.string.etc_deliver_delete);
        String title = getString(R.string.etc_deliver_delete);
        String message = getString(R.string.etc_deliver_delete_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, no, yes, type, this);

        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    @Override
    public void onConfirmDialogCallback(boolean isOk, String type) {

        // A "no" answer does nothing. Each branch compares the type with the same string resource
        // that its confirm method passed in, so a type text must stay unique: if two resources had
        // the same text, the first matching branch would always win.
        if (isOk) {

            if (type.equals(getString(R.string.etc_deliver_dialog_modify))) {

                requestStaffUpdate();
            }
            else if(type.equals(getString(R.string.deposit_move))){

                requestDepositMove();
            }
            else if(type.equals(getString(R.string.etc_deliver_start))){

                requestStaffState(DomainType.StaffStatus.Y);
            }
            else if(type.equals(getString(R.string.etc_deliver_stop))){

                requestStaffState(DomainType.StaffStatus.N);
            }
            else if(type.equals(getString(R.string.etc_deliver_delete))){

                requestStaffState(DomainType.StaffStatus.D);
            }
            else if(type.equals(getString(R.string.etc_deliver_device_reset_title))){

                requestResetDevice(staff);
            }
        }
    }

    @Override
    public void onChangeBack(String bankCode,String accountNo,String accountOwner ) {
        // Bank-edit dialog result. It shows the bank name and account number, looked up in
        // bankNames, which exists only after responseStaffInfo has run.
        int position = Arrays.asList(BankType.BANK_CODES).indexOf(bankCode);
        tvBankOut.setText(bankNames.get(position)+" "+accountNo);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity. Label texts reach the map branch, while the radio buttons
        // themselves are not map keys, match no branch, and rely on their own checked-state
        // handling.
        if (v == btnDepositMove) {

            depositMoveVisible();
        }
        else if (depositRadioMap.containsKey(v)) {

            RadioButton radioButton = depositRadioMap.get(v);
            radioButton.setChecked(true);
        }
        else if (v == depositMoveCancelButton) {
            // Cancel reuses the back handling, which hides the transfer panel.
            onFragmentBackPressed();
        }
        else if (v == depositMoveOkButton) {
            confirmDepositMove();
        }
        else if (v == btnPwdChange) {
            // Both password buttons open the same dialog with a different PasswordType for the
            // login password or the deposit password. Both buttons are shown only for logged-in
            // staff with the matching roles.
            ChangePasswordDialogFragment dialog = ChangePasswordDialogFragment.newInstance(staffNo, ChangePasswordDialogFragment.PasswordType.DeliverLogin);
            dialog.show(getFragmentManager(), ModifyPasswordDialogFragment.class.getName());
        }
        else if (v == btnPwdDepositChange) {
            ChangePasswordDialogFragment dialog = ChangePasswordDialogFragment.newInstance(staffNo, ChangePasswordDialogFragment.PasswordType.DeliverDeposit);
            dialog.show(getFragmentManager(), ChangePasswordDialogFragment.class.getName());
        }
        else if (v == btnDeviceReset) {
            // The reset dialog needs the record's number, so the button does nothing until the
            // record has loaded.
            if(staff != null){
                DeviceResetDialogFragment dialog = DeviceResetDialogFragment.newInstance(staff.getNo());
                dialog.show(getFragmentManager(), DeviceResetDialogFragment.class.getName());
            }
        }
        else if (v == btnVbankCreate) {
            requestVbankCreate();
        }
        else if (v == btnBackOutChange) {
            // This button only shows a message, and the bank account is not changed here.
            Toast.makeText(context,context.getString(R.string.etc_deposit_change_message), Toast.LENGTH_SHORT).show();
        }
        else if (v == btnDepositOutDates) {
            // Passes the current out dates and this fragment as listener, so the dialog's result
            // comes back through changeDepositOutDates.
            DepositOutDatesDialogFragment depositOutDatesDialogFragment = DepositOutDatesDialogFragment.newInstance(depositOutDates, staffNo, this);
            depositOutDatesDialogFragment.show(getFragmentManager(), DepositOutDatesDialogFragment.class.getName());
        }
        else if (v == ibtnSearchAddress) {

            AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(etAddress.getText().toString(), etAddressBunji.getText().toString(), etAddressDetail.getText().toString(), this);
            dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
        }
        else if (v == btnWorkFromTime || v == btnWorkToTime) {
            // The tapped button is passed on, so the chosen time is written to that same button.
            Button btn = (Button) v;
            searchTime(btn);
        }
        else if (v == btnModify) {

            confirmDeliverCreate();
        }
        else if (v == btnDelete) {

            confirmDeliverDelete();
        }
        else if (v == btnStop) {

            confirmDeliverStop();
        }
        else if (v == btnStart) {

            confirmDeliverStart();
        }
        else if (v == cbStaff) {

            // Keeps the sub-role panel in step with cbStaff. This only changes what is shown,
            // while requestStaffEdit reads cbStaff again when saving.
            llStaffRoles.setVisibility(cbStaff.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the panel right away while the company figures load. The figures and cleared inputs
     * appear when the company response arrives.
     */
    private void depositMoveVisible() {

        requestComapnySearch();

        depositMoveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the deposit of the company in the session. The company number comes from the session,
     * not from the staff record.
     */
    public void requestComapnySearch() {

        TokenInfo session = getSession();

        if (session != null) {

            int companyNo = session.getCompanyNo();

            String token = session.getToken();
            CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();

            form.setNo(companyNo);
            CompanyInfoRequest request = new CompanyInfoRequest(token, form);
            Call<CompanyInfoResponse> call = companyService.info(request);

            call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(CompanyInfoResponse response) {

                    comPanyDepositDto =  response.getBody().getDeposit();
                    responseCompanySearch();
                }
            });
        }
    }

    /**
     * The password and amount fields are cleared on each load, so every time the panel is opened
     * it starts with empty inputs and fresh company figures.
     */
    private void responseCompanySearch() {
        depositPasswordPriceEdit.setText("");
        depositMovePriceEdit.setText("");
        depositMoveCompanyTotalPriceText.setText(StaffCodeUtils.price(comPanyDepositDto.getTotalPrice()));
        depositMoveReadyOutPriceText.setText(StaffCodeUtils.price(comPanyDepositDto.getReadyOutPrice()));
        depositMoveReadyOutFeeText.setText(StaffCodeUtils.price(comPanyDepositDto.getReadyOutFee()));
    }

    /**
     * The direction comes from the radios: "from company" sends company to staff, and "to company"
     * sends staff to company. fromCompanyRadio is checked at creation, so the first transfer
     * defaults to company to staff.
     */
    private void requestDepositMove() {

        TokenInfo session = getSession();

        if(session != null) {

            int companyNo = session.getCompanyNo();

            String token = session.getToken();
            DepositMoveRequest.Form form = new DepositMoveRequest.Form();

            if (fromCompanyRadio.isChecked()) {

                form.setFromCompanyNo(companyNo);
                form.setToStaffNo(staffNo);
            }
            if (toCompanyRadio.isChecked()) {

                form.setFromStaffNo(staffNo);
                form.setToCompanyNo(companyNo);
            }

            // The deposit password and amount are sent as typed, with the amount parsed by
            // StaffCodeUtils.returnDouble after NumberFormatWatcher has formatted the field.
            form.setDepositPwd(depositPasswordPriceEdit.getText().toString());
            form.setPrice(StaffCodeUtils.returnDouble(depositMovePriceEdit.getText().toString()));

            DepositMoveRequest request = new DepositMoveRequest(token, form);
            Call<DepositMoveResponse> call = depositService.move(request);

            call.enqueue(new ServiceCallback<DepositMoveResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(DepositMoveResponse response) {

                    responseDepositMove();
                }
            });
        }
    }

    /**
     * After a successful transfer, the inputs are cleared and the panel is hidden. The balances
     * shown are not reloaded here.
     */
    private void responseDepositMove() {

        depositPasswordPriceEdit.setText("");
        depositMovePriceEdit.setText("");
        depositMoveLayout.setVisibility(View.GONE);

        Toast.makeText(context, getString(R.string.deposit_move_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the same staff info request as requestStaffInfo, but only the deposit totals are taken
     * from the answer.
     */
    public void requestStaffDepositInfo() {

        TokenInfo session = getSession();

        if (session != null) {

            String token = session.getToken();
            StaffInfoRequest.Form form = new StaffInfoRequest.Form();

            form.setNo(staffNo);
            StaffInfoRequest request = new StaffInfoRequest(token, form);
            Call<StaffInfoResponse> call = staffService.info(request);

            call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(StaffInfoResponse response) {

                    responseStaffDepositInfo(response.getBody());
                }
            });
        }
    }

    /**
     * Updates only the two balance labels, so unsaved edits in the rest of the form are kept.
     */
    public void responseStaffDepositInfo(StaffDetailDto staff) {

        depositMoveTotalPriceText.setText(StaffCodeUtils.price(staff.getDeposit().getTotalPrice()));
        tvDepositTotalPrice.setText(StaffCodeUtils.price(staff.getDeposit().getTotalPrice()));
    }

    private void searchTime(Button btn){

        // The time picker shows with this fragment as its host, and its result goes straight into
        // the button label.
        ControlUtils.dialogTime(this, new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {

                // Hours and minutes are not zero-padded. For example, 9 and 5 give "9:5:00", and
                // this text is what requestStaffSettingEdit later parses.
                btn.setText(hour + ":" + minute + ":" + "00");
            }
        });
    }

    @Override
    public void onAddressFindDialogSelected(AddressDto Address) {
        // All three address fields are replaced by the dialog's choice, including the detail part.
        etAddress.setText(Address.getAddress());
        etAddressBunji.setText(Address.getAddressBunji());
        etAddressDetail.setText(Address.getAddressDetail());
    }

    @Override
    public boolean onFragmentBackPressed() {

        // Returns true when it closed the transfer panel, so the host does not handle this back
        // press. When the panel is hidden and back_flag is false, it returns false and the host
        // handles back as usual.
        boolean result = false;
        if(depositMoveLayout.getVisibility() == View.VISIBLE || back_flag) {
            back_flag = false;
            depositMoveLayout.setVisibility(View.GONE);
            result = true;
        }

        return result;
    }

    /**
     * When set, the next back press is consumed even if the panel is hidden, and the flag is
     * cleared.
     */
    boolean back_flag = false;
    /**
     * Looks up the form views, registers this fragment as their click listener, and sets the
     * visibility that holds before any record has loaded.
     */
    private void createRootView(View rootView){
        tvDepositTotalPrice = rootView.findViewById(R.id.tv_deposit_total_price);
        btnDepositMove = rootView.findViewById(R.id.btn_deposit_move);
        tvVbank = rootView.findViewById(R.id.tv_vbank);
        tvBankOut = rootView.findViewById(R.id.tv_bank_out);
        tvDepositOutDates = rootView.findViewById(R.id.tv_deposit_out_dates);
        vBanckCreateLayout = rootView.findViewById(R.id.layout_vbank_create);
        btnVbankCreate = rootView.findViewById(R.id.btn_vbank_create);
        etId = rootView.findViewById(R.id.et_id);
        etName = rootView.findViewById(R.id.et_name);

        etTelNo = rootView.findViewById(R.id.et_tel_no);
        etCellNo = rootView.findViewById(R.id.et_cell_no);
        etAddress= rootView. findViewById(R.id.et_address);
        etAddressBunji = rootView.findViewById(R.id.et_addressBunji);
        etAddressDetail = rootView.findViewById(R.id.et_addressDetail);
        etMinDepositMoney = rootView.findViewById(R.id.et_min_deposit_money);
        etVbankDepositOwner = rootView.findViewById(R.id.et_vbank_deposit_owner);
        etMinPrice = rootView.findViewById(R.id.et_min_price);
        etDeliverFee = rootView.findViewById(R.id.et_deliver_fee);
        etDeliverTax = rootView.findViewById(R.id.et_deliver_tax);

        btnIdChk = rootView.findViewById(R.id.btn_id_chk);
        btnPwdChange = rootView.findViewById(R.id.btn_pwd_change);
        btnPwdDepositChange = rootView.findViewById(R.id.btn_pwd_deposit_change);
        btnDeviceReset = rootView.findViewById(R.id.btn_device_reset);
        btnBackOutChange = rootView.findViewById(R.id.btn_back_out_change);
        btnDepositOutDates = rootView.findViewById(R.id.btn_deposit_out_dates);
        btnWorkFromTime = rootView.findViewById(R.id.btn_work_from_time);
        btnWorkToTime = rootView.findViewById(R.id.btn_work_to_time);
        ibtnSearchAddress = rootView.findViewById(R.id.ibtn_search_address);

        cbStaff = rootView.findViewById(R.id.cb_staff);
        cbDeliver = rootView.findViewById(R.id.cb_deliver);
        llStaffRoles = rootView.findViewById(R.id.ll_staff_roles);
        cbManagerRole = rootView.findViewById(R.id.cb_manager_role);
        cbManagerCompany = rootView.findViewById(R.id.cb_manager_company);
        cbManagerStaff = rootView.findViewById(R.id.cb_manager_staff);
        cbManagerShop = rootView.findViewById(R.id.cb_manager_shop);
        cbManagerDeposit = rootView.findViewById(R.id.cb_manager_deposit);

        spVbank = rootView.findViewById(R.id.sp_vbank);

        btnDelete = rootView.findViewById(R.id.btn_delete);
        btnStop = rootView.findViewById(R.id.btn_stop);
        btnStart = rootView.findViewById(R.id.btn_start);
        btnModify = rootView.findViewById(R.id.btn_modify);
        btnRegister = rootView.findViewById(R.id.btn_register);

        btnDepositMove.setOnClickListener(this);
        ibtnSearchAddress.setOnClickListener(this);
        btnPwdChange.setOnClickListener(this);
        btnPwdDepositChange.setOnClickListener(this);
        btnDeviceReset.setOnClickListener(this);
        btnVbankCreate.setOnClickListener(this);
        btnBackOutChange.setOnClickListener(this);
        btnDepositOutDates.setOnClickListener(this);
        btnWorkFromTime.setOnClickListener(this);
        btnWorkToTime.setOnClickListener(this);

        btnDelete.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        cbStaff.setOnClickListener(this);

        btnIdChk.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        // With argument 0, modify is hidden and register is shown; with any other number, such as
        // 12, modify is shown and register is hidden.
        btnModify.setVisibility(getArguments().getLong(EtcDeliverDetailFragment.ARG_STAFF_NO) == 0 ? View.GONE : View.VISIBLE);
        btnRegister.setVisibility(getArguments().getLong(EtcDeliverDetailFragment.ARG_STAFF_NO) == 0 ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.ll_pwd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_pwd2).setVisibility(View.GONE);

        llStaffRoles.setVisibility(View.GONE);

        // The ID field is shown but cannot be focused or clicked, so it cannot be edited here.
        etId.setFocusable(false);
        etId.setClickable(false);

        // The amount fields get number formatting as the user types, but the tax field does not.
        NumberFormatWatcher.of(etMinDepositMoney);
        NumberFormatWatcher.of(etMinPrice);
        NumberFormatWatcher.of(etDeliverFee);

        // Each role-gated button is shown only when the logged-in staff member's roles contain
        // every role in the required set. With no logged-in staff, or no roles, all of these
        // buttons stay hidden.
        StaffDetailDto myStaff = AppController.getInstance().getStaff();

        Set<DomainType.Role> myRoles = myStaff == null ? null : myStaff.getRoles();
        Set<DomainType.Role> deviceResetRole = BaseRole.ROLE_DEVICE_RESET_CODES;
        boolean isDeviceReset = myRoles != null && myRoles.containsAll(deviceResetRole);
        btnDeviceReset.setVisibility(isDeviceReset ? View.VISIBLE : View.GONE);

        Set<DomainType.Role> loginPasswordResetRole = BaseRole.ROLE_STAFF_PASSWORD_RESET_CODES;
        boolean isLoginPasswordReset = myRoles != null && myRoles.containsAll(loginPasswordResetRole);
        btnPwdChange.setVisibility(isLoginPasswordReset ? View.VISIBLE : View.GONE);

        // The same deposit role set controls both the deposit password button and the bank-change
        // message button.
        Set<DomainType.Role> depositResetRole = BaseRole.ROLE_STAFF_DEPOSIT_CODES;
        boolean isDepositReset = myRoles != null && myRoles.containsAll(depositResetRole);
        btnPwdDepositChange.setVisibility(isDepositReset ? View.VISIBLE : View.GONE);
        btnBackOutChange.setVisibility(isDepositReset ? View.VISIBLE : View.GONE);
    }

    /**
     * The password, amount and panel buttons are looked up inside the transfer panel. The radios,
     * labels and price texts are looked up from the root view.
     */
    private void createDepositMoveView(View rootView){
        depositMoveLayout = rootView.findViewById(R.id.layout_deposit_move);

        fromCompanyRadio = (RadioButton) rootView.findViewById(R.id.radio_from_company);
        toCompanyRadio = (RadioButton) rootView.findViewById(R.id.radio_to_company);
        fromCompanyText = (TextView) rootView.findViewById(R.id.text_from_company);
        toCompanyText = (TextView) rootView.findViewById(R.id.text_to_company);

        depositMoveCompanyTotalPriceText = (TextView) rootView.findViewById(R.id.text_deposit_move_company_total_price);
        depositMoveTotalPriceTitleText = (TextView) rootView.findViewById(R.id.text_deposit_move_total_price_title);
        depositMoveTotalPriceText = (TextView) rootView.findViewById(R.id.text_deposit_move_total_price);
        depositMoveReadyOutPriceText = (TextView) rootView.findViewById(R.id.text_deposit_move_ready_out_price);
        depositMoveReadyOutFeeText = (TextView) rootView.findViewById(R.id.text_deposit_move_ready_out_fee);

        depositPasswordPriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_password);
        depositMovePriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_move_price);
        depositMoveCancelButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_cancel);
        depositMoveOkButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_ok);

        depositMovePriceEdit.addTextChangedListener(this);
        depositMovePriceEdit.setOnEditorActionListener(this);
        depositMoveCancelButton.setOnClickListener(this);
        depositMoveOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(depositMovePriceEdit);

        // Reads strings through context, which is why onCreateView must set context before calling
        // this method.
        depositMoveTotalPriceTitleText.setText(context.getString(R.string.deposit_deliver_total_price));

        fromCompanyRadio.setChecked(true);

        fromCompanyText.setText(context.getString(R.string.deposit_move_from_company_to_deliver));
        toCompanyText.setText(context.getString(R.string.deposit_move_from_deliver_to_company));

        // Each label is paired with the radio it selects, for the lookup in onClick.
        depositRadioMap = new HashMap<>();
        depositRadioMap.put(fromCompanyText, fromCompanyRadio);
        depositRadioMap.put(toCompanyText, toCompanyRadio);

        fromCompanyRadio.setOnClickListener(this);
        fromCompanyText.setOnClickListener(this);
        toCompanyRadio.setOnClickListener(this);
        toCompanyText.setOnClickListener(this);

    }
}
