/*
 * Drives a two-stage screen that registers a new shop: the first stage collects login, owner,
 * address, group and virtual-account data, and the second collects contract and fee settings.
 * onCreateView binds the views and services, then onFragmentSession fills in defaults and loads
 * four lookup lists into spinners. Each register button opens a confirm dialog whose tag, "base"
 * or "other", is routed back through onConfirmDialogCallback. Stage one creates the shop, then
 * enqueues a virtual-account create and a settings save that reveals the stage-two sections. Stage
 * two saves the settings again under the stored shopNo and calls the host's finish callback.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyDistanceService;
import kr.co.galvazo.app.common.api.service.CompanyManageAccService;
import kr.co.galvazo.app.common.api.service.CompanyManageCallService;
import kr.co.galvazo.app.common.api.service.ShopAmountService;
import kr.co.galvazo.app.common.api.service.ShopGroupService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.ShopSettingService;
import kr.co.galvazo.app.common.api.service.VbankService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.AmountDto;
import kr.co.galvazo.app.common.model.dto.CompanyDistanceDto;
import kr.co.galvazo.app.common.model.dto.CompanyManageAccDto;
import kr.co.galvazo.app.common.model.dto.CompanyManageCallDto;
import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyDistancesInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyManageAccsInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyManageCallsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopAmountsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopCreateRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopIdDuplicatedRequest;
import kr.co.galvazo.app.common.packet.request.ShopSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.VbankCreateRequest;
import kr.co.galvazo.app.common.packet.response.CompanyDistancesInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyManageAccsInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyManageCallsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopAmountsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopCreateResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopIdDuplicatedResponse;
import kr.co.galvazo.app.common.packet.response.ShopSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.VbankCreateResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopAmountsRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PartnerFindDialogFragment;

import retrofit2.Call;

/**
 * 기타업체등록 페이지
 */
public class EtcNewShopFragment extends BaseFragment
                                implements  View.OnClickListener,
                                            AddressFindDialogFragment.AddressFindDialogListener,
                                            CompoundButton.OnCheckedChangeListener,
                                            PartnerFindDialogFragment.PartnerFindDialogListener,
                                            ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Assigned from getContext() in onCreateView before any view binding, because the spinner,
     * code and toast helpers all read it; it is null before that point.
     */
    private Context context;

    // 기본설정 저장 리스너
    public interface EtcNewShopListener {
        /**
         * Called only when the second-stage settings save succeeds (finish == true); onAttach
         * guarantees the host activity implements this interface.
         */
        void onEtcNewShopDetailFinish();
    }

    // 기본 라인, 기타설정 라인, 설정 wrap, 배달수단 wrap, 수단 wrap, (기본 등록 후 기타설정 visible)
    private LinearLayout llBaseSetting, llOtherSetting, llOtherFeeSetting, llAmounts, llBaseFee;
    /**
     * Password-change section; createBaseRootView hides it because registration uses the two fresh
     * password fields etPwd and etPwd2 instead.
     */
    private LinearLayout llPwdChange; // 비밀번호 변경 wrap
    // 기본정보 수정, 기본정보 설정, 기타설정 모드 전환,
    private Button btnBaseSetting, btnBaseModify, btnBaseRegister, btnOtherSetting, btnOtherModify, btnOtherRegister, btnIdChk;
    // 기타설정 콤보박스 배열 데이터
    String[] vanCodeNames, vBankNames,cashPaymentNames;
    /**
     * Parallel to vanCodeNames: VanCodes fills both arrays with the same single entry, so spinner
     * position i maps to vanCodeKeys[i].
     */
    DomainType.VanCode[] vanCodeKeys;
    /**
     * Indexed by spVbank's selected position in requestVbankCreate; vBankCodes fills it with one
     * bank code that lines up with vBankNames.
     */
    String[] vBankKeys;
    /**
     * Two entries, filled by paymentCashTypeCodes in the same order as cashPaymentNames, so
     * spCashPayment position 0 or 1 picks the code sent as paymentCashTypeCode.
     */
    DomainType.PaymentCashTypeCode[] cashPaymentKeys;
    /**
     * Text inputs whose contents are read only at submit time; values are taken as strings and
     * numbers go through StaffCodeUtils parsers, so nothing is validated as it is typed.
     */
    private EditText etShopId, etPwd, etPwd2, etName, etBossName, etShopRegistrationNo, etTelNo, etCellNo, etAddress,
                     etAddressBunji, etAddressDetail,etAddressStreet, etAddressBuilding,
                     etVanStore, etVbank,
                     etMinDepositMoney, etVbankDepositOwner, etMinPrice;
    /**
     * cbRegionFeeInclude and the three exclude boxes are copied directly into the settings form as
     * booleans; cbNightFeeHolidayExclude feeds the nightFeeExcludeWeekend flag.
     */
    private CheckBox cbTelChk, cbAddressChk, cbRegionFeeInclude,
                     cbBundleFeeExcludeWeekend, cbFreeTimeFeeExcludeWeekend,
                     cbWeatherFeeExcludeRegion, cbNightFeeHolidayExclude;
    // 기타 정보 계약일자, 계약구분, 정산주기, 최대배달거리(M), 최대거리도달건 배달비, rain, snow, saturday, sunday, holiday, busy_time, night, 묶음, 파티
    private EditText etManageBaseFee, etManageDayFee, etDeliverMaxDistance, etDeliveryFeeMaxFrice,etRequestPickupSeconds,
    etCompanyFee, etRainFee, etSnowFee, etSaturdayFee, etSundayFee, etHolidayFee, etBusyTimeFee, etNightFee,
    etBundleFee, etFreeTimeFee, etPartnerShop;
    /**
     * Date and time pickers keep their chosen value only as button text; requestShopSettingCreate
     * parses that text back, so the text format set by searchCalendar, searchTime and initialValue
     * must stay parseable.
     */
    private Button btnContractDate, btnFromBlockTime, btnToBlockTime, btnFromBusyTimeFee, btnToBusyTimeFee,
                   btnFromNightFee, btnToNightFee , btnFromFreeTimeFee, btnToFreeTimeFee,
    btnPartnerShop,btnDelete, btnStop, btnStart;

    /**
     * Gets its adapter only after the first-stage settings save succeeds, because the amount list
     * is fetched by the newly created shopNo.
     */
    private RecyclerView listAmounts;

    private RadioGroup rgContractDate, rgManageType;
    /**
     * rbContractDateS maps to FeeTypeCode.S and anything else to F; onClick also toggles the pair
     * by hand. The manage-type buttons choose A, C or D and control whether etManageDayFee is
     * editable.
     */
    private RadioButton rbContractDateS, rbContractDateF,rbManageTypeAcc, rbManageTypeCall, rbManageTypeDay;

    /**
     * Each checked box sends FeeUnit.P for its fee and each unchecked box sends FeeUnit.F;
     * toggling one also switches the unit label in the matching tv* view.
     */
    private CheckBox cbCompanyFee,cbRainFee,cbSnowFee,cbSaturdayFee,cbSundayFee,cbHolidayFee,
                     cbBusyTimeFee,cbNightFee,cbBundleFee,cbFreeTimeFee;

    /**
     * Unit labels paired one-to-one with the cb*Fee boxes, switched between the percent and won
     * strings by fee_won_percent_chk.
     */
    private TextView tvCompanyFee,tvRainFee,tvSnowFee,tvSaturdayFee,tvSundayFee,
                     tvHolidayFee,tvBusyTimeFee,tvNightFee,tvBundleFee,tvFreeTimeFee;

    /**
     * Amount-over inputs, parsed as doubles at submit, with the amount type fixed to
     * AmountTypeCode.P.
     */
    private EditText etAmountOverFee, etAmountOverFeePer;


    /**
     * Set only by onAddressFindDialogSelected; if the user never picks an address they stay at the
     * Java default 0.0 and are sent that way in the create request.
     */
    private double shopLat, shopLng, shopX, shopY;

    private Spinner spVanStore, spVbank,spShopGroup;
    /**
     * The acc, call and distance spinners are filled asynchronously by the lookup responses;
     * partner and cash-payment spinners are filled synchronously in createOtherRootView.
     */
    private Spinner spManageTypeAcc, spManageTypeCall,spPartnerShop, spDistanceFee, spCashPayment;



    /**
     * Retrofit-style service proxies obtained from ServiceUtils in onCreateView; every request
     * method here enqueues its call, and results arrive later in ServiceCallback.onSuccess or
     * onFailure.
     */
    private CompanyManageAccService companyManageAccService;
    private CompanyManageCallService companyManageCallService;
    private CompanyDistanceService companyDistanceService;
    /**
     * Key lists aligned with the spinner name lists; index 0 holds the sentinel -1 paired with the
     * prompt entry. They stay null until each lookup response arrives.
     */
    List<Long> companyManageAccKeys;
    List<Long> companyManageCallsKeys;
    List<Long> companyDistanceKeys;

    /**
     * Display names shown in the spinners; each list is rebuilt from scratch on every response,
     * with a prompt label at index 0.
     */
    List<String> companyManageAccNames;
    List<String> companyManageCalssNames;
    List<String> companyDistanceNames;

    private ShopGroupService shopGroupService;
    /**
     * Index 0 is a synthetic ShopGroupDto with no 0 paired with the "no group" label, so spinner
     * position p maps to groupList.get(p) for the create request.
     */
    private List<ShopGroupDto> groupList;
    private List<String> groupStringList;

    /**
     * Zero until the first-stage shop create succeeds and requestShopSettingCreate stores the
     * returned number; the amounts request and the stage-two save both reuse it.
     */
    int shopNo;

    /**
     * Replaced with a new adapter on every amounts response rather than updated in place.
     */
    private EtcShopAmountsRecyclerAdapter etcShopAmountsRecyclerAdapter;
    private ShopAmountService shopAmountService;

    // 기본설정 저장 리스너 선언
    private EtcNewShopListener listener;

    // 기본 정보 insert, update
    private String[] update = {"base", "other"};
    // 주소 검색 open
    private ImageButton ibtnSearchAddress;
    // 서비스 선언
    private ShopService shopService;
    private VbankService vbankService;
    private ShopSettingService shopSettingService;

    // ID 중복 여부 확인시 컨트럤 기능 (default = true)
    boolean isDuplicated = true;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments, and all data comes from
     * the session and the service calls.
     */
    public static EtcNewShopFragment newInstance() {
        EtcNewShopFragment fragment = new EtcNewShopFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Casts the host to EtcNewShopListener and rethrows a ClassCastException naming the required
     * interface, so a wrong host fails on attach and not later at finish.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 상위 액티비티 위임
        try {
            listener = (EtcNewShopListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + EtcNewShopListener.class.getSimpleName());
        }
    }

    /**
     * Fetches services and sets context before binding views, because createBaseRootView and
     * createOtherRootView call spinnerAdapter and the code-name helpers, which need context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_etc_shop_datail, container, false);

        context = getContext();
        // 기본 + 기타셋팅 등록 서비스 선언
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        vbankService = serviceUtils.getService(VbankService.class);
        shopSettingService = serviceUtils.getService(ShopSettingService.class);
        companyManageAccService = serviceUtils.getService(CompanyManageAccService.class);
        companyManageCallService = serviceUtils.getService(CompanyManageCallService.class);
        companyDistanceService = serviceUtils.getService(CompanyDistanceService.class);;
        shopGroupService = serviceUtils.getService(ShopGroupService.class);;
        shopAmountService = serviceUtils.getService(ShopAmountService.class);;

        setTitle(R.string.etc_new_shop);

        // Base views are bound before the others, but each method wires only its own listeners,
        // and the second-stage sections start hidden inside createBaseRootView.
        createBaseRootView(rootView);
        createOtherRootView(rootView);

        return rootView;
    }


    /**
     * Runs once a session is available. initialValue checks rbManageTypeAcc, and the listener
     * registered in createOtherRootView fires and disables etManageDayFee. The four lookups then
     * run in parallel and may complete in any order.
     */
    @Override
    public void onFragmentSession(TokenInfo session) {
        // 기본 값 세팅
        initialValue();

        // 여러서비스 List Data Call
        requestCompanyManageAccsInfo();
        // Each lookup fills its own spinner independently; until a response arrives that spinner
        // has no adapter and its key list is null.
        requestCompanyManageCallsInfo();
        requestCompanyDistanceInfo();
        requestShopGroupsInfo();
    }


    /**
     * Dispatches by view identity; every view here had this fragment set as its click listener
     * during view binding.
     */
    @Override
    public void onClick(View v) {
        // ID 중복확인 여부 확인
        if (v == this.btnIdChk) {
            // 중복 확인 요청
            idOverlapChk();
        }
        // 주소 찾기 창 호출
        else if (v == this.ibtnSearchAddress) {
            // Prefills the dialog with the current road, bunji and detail text; the chosen result
            // comes back through onAddressFindDialogSelected.
            AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(etAddress.getText().toString(),etAddressBunji.getText().toString(),  etAddressDetail.getText().toString(), this);
            dialog.show(getFragmentManager(), MessageDialogFragment.class.getName());
        }
        // 계약일자 타입(과금, 정액) 변경
        else if (v == rbContractDateS || v == rbContractDateF) {
            // Keeps the two contract-type buttons mutually exclusive by hand: clicking F sets S
            // false and F true, which decides the fee type later sent as S or F.
            rbContractDateS.setChecked((v == rbContractDateS) ? true : false);
            rbContractDateF.setChecked((v == rbContractDateF) ? true : false);
        }
        // 날짜 선택
        else if (v == btnContractDate) {
            searchCalendar();
        }
        // 시작시간 btn 선택 (공통)
        else if (v == btnFromBlockTime ||
                 v == btnToBlockTime ||
                 v == btnFromBusyTimeFee ||
                 v == btnToBusyTimeFee ||
                 v == btnFromNightFee ||
                 v == btnToNightFee ||
                 v == btnFromFreeTimeFee ||
                 v == btnToFreeTimeFee) {
            // All eight time buttons share one picker; the clicked button is passed so the chosen
            // time is written back onto that same button's text.
            searchTime((Button) v);
        }
        // 기본정보 등록
        else if (v == btnBaseRegister) {
            // 등록 확인 창 호출
            confirmShopCreate(update[0]);
        }
        // 기타 설정 등록
        else if (v == btnOtherRegister) {
            // 등록 확인 창 호출
            confirmShopCreate(update[1]);
        }
        // 파트너사 조회 dialog 열기
        else if (v == btnPartnerShop) {
            partnerDialogOpen();
        }
    }
    // CheckBox onClick Event
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Radio buttons act only on becoming checked: the day type enables etManageDayFee, and the
        // acc and call types disable it. The checkboxes update their unit label in both
        // directions.
        if (v == rbManageTypeAcc && isChecked) {
            manageTypeDayRock(false);
        }
        else if (v == rbManageTypeCall && isChecked) {
            manageTypeDayRock(false);
        }
        else if (v == rbManageTypeDay && isChecked) {
            manageTypeDayRock(true);
        }
        else if (v == cbCompanyFee) {
            // Checked shows the percent label and unchecked shows won, matching the FeeUnit.P or
            // FeeUnit.F sent for that fee.
            fee_won_percent_chk(tvCompanyFee, isChecked);
        }
        else if (v == cbRainFee) {
            fee_won_percent_chk(tvRainFee, isChecked);
        }
        else if (v == cbSnowFee) {
            fee_won_percent_chk(tvSnowFee, isChecked);
        }
        else if (v == cbSaturdayFee) {
            fee_won_percent_chk(tvSaturdayFee, isChecked);
        }
        else if (v == cbSundayFee) {
            fee_won_percent_chk(tvSundayFee, isChecked);
        }
        else if (v == cbHolidayFee) {
            fee_won_percent_chk(tvHolidayFee, isChecked);
        }
        else if (v == cbBusyTimeFee) {
            fee_won_percent_chk(tvBusyTimeFee, isChecked);
        }
        else if (v == cbNightFee) {
            fee_won_percent_chk(tvNightFee, isChecked);
        }
        else if (v == cbBundleFee) {
            fee_won_percent_chk(tvBundleFee, isChecked);
        }
        else if (v == cbFreeTimeFee) {
            fee_won_percent_chk(tvFreeTimeFee, isChecked);
        }
    }

    /**
     * Address Find Dialog callback
     * @param address Address 객체 dto
     */
    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        // 주소 반영
        this.etAddress.setText(address.getAddress());
        // Overwrites all five address fields with the dialog's result, including street and
        // building, which the user did not see as dialog input.
        this.etAddressBunji.setText(address.getAddressBunji());
        this.etAddressDetail.setText(address.getAddressDetail());
        this.etAddressStreet.setText(address.getAddressStreet());
        this.etAddressBuilding.setText(address.getAddressBuilding());
        // Coordinates are kept only in fields and sent with the create request as lat, lng, x and
        // y.
        this.shopLat = address.getLat();
        this.shopLng = address.getLng();
        this.shopX = address.getX();
        this.shopY = address.getY();
        this.shopLat = address.getLat();
    }

    // 파트너사 dialog 창 callBack
    @Override
    public void onPartnerFindDialogSelected(String code) {
        // Writes the code picked in the partner dialog into etPartnerShop, which is sent as
        // partnerShopCode in the settings save.
        this.etPartnerShop.setText(code);
    }


    /******************** 각 기능별 method */

    // 파트너 조회 창 열기
    public void partnerDialogOpen() {
        // The partner dialog reports back through onPartnerFindDialogSelected on this fragment.
        PartnerFindDialogFragment dialog = PartnerFindDialogFragment.newInstance(this);
        dialog.show(getFragmentManager(), PartnerFindDialogFragment.class.getName());
    }

    // 아이디 중복체크
    public void idOverlapChk() {
        // Does nothing without a session. A blank or whitespace-only ID shows a toast and sends no
        // request; otherwise the trimmed ID is checked on the server.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            // 0. Validation
            if(this.etShopId.getText().toString().trim().equals("")) {
                Toast.makeText(context, getString(R.string.require_user_id), Toast.LENGTH_SHORT).show();
            } else {
                // 1. 폼 객체
                ShopIdDuplicatedRequest.Form form = new ShopIdDuplicatedRequest.Form();
                // Sends the trimmed ID, the same value requestShopCreate later submits, so the
                // checked ID and the registered ID match.
                form.setId(this.etShopId.getText().toString().trim());
                // 2. 요청 객체
                ShopIdDuplicatedRequest request = new ShopIdDuplicatedRequest(token, form);
                // 3. 서비스 요청
                Call<ShopIdDuplicatedResponse> call = shopService.duplicatedId(request);
                call.enqueue(new ServiceCallback<ShopIdDuplicatedResponse>(context, getBaseActivity()) {

                    @Override
                    public void onSuccess(ShopIdDuplicatedResponse data) {
                        super.onSuccess(data);
                        // 중복여부  변수 라인
                        isDuplicated = data.getBody().isDuplicated();

                        // isDuplicated takes the server answer. On false the ID field is disabled
                        // so the checked ID cannot be edited; on true it stays editable and
                        // requestShopCreate keeps refusing.
                        if(data.getBody().isDuplicated()) {
                            Toast.makeText(context, getString(R.string.overlap_failure), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getString(R.string.overlap_success), Toast.LENGTH_SHORT).show();
                            // ID 설정 방지
                            etShopId.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopIdDuplicatedResponse> call, Throwable throwable) {
                        super.onFailure(call, throwable);
                        // A failed check leaves isDuplicated unchanged, true by default, so
                        // registration stays blocked until a successful check.
                        Toast.makeText(context, getString(R.string.overlap_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    // 기본 정보 setting 저장
    public void requestBaseInsert()
    {
        // Entry point for the "base" confirm tag; it delegates directly to requestShopCreate.
        this.requestShopCreate();
    }
    // 기본 정보 setting 저장
    public void requestShopCreate() {
        // Validates in order: ID checked, both passwords filled, passwords equal, ID and name
        // present. For example, with a checked ID, "abc" and "abd" stop at the mismatch toast and
        // nothing is sent.
        TokenInfo session = getSession();
        if (session != null) {

            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 0. Validation
            if(isDuplicated) {
                // isDuplicated starts true, so registering before any successful ID check always
                // stops here.
                Toast.makeText(context, getString(R.string.id_overlap_chk), Toast.LENGTH_SHORT).show();
                return;
            } else if(this.etPwd.getText().toString().equals("") || this.etPwd2.getText().toString().equals("")) {
                Toast.makeText(context, getString(R.string.require_reset_password), Toast.LENGTH_SHORT).show();
                return;
            } else if(!this.etPwd.getText().toString().equals(this.etPwd2.getText().toString())) {
                Toast.makeText(context, getString(R.string.different_password), Toast.LENGTH_SHORT).show();
                return;
            } else if(this.etShopId.getText().toString().trim().equals("")
                    || this.etPwd.getText().toString().equals("")
                    || this.etName.getText().toString().trim().equals("")){
                // Blank ID or blank name after trimming stops registration here with the
                // required-field toast.
                Toast.makeText(context, getString(R.string.etc_shop_create_must_id), Toast.LENGTH_SHORT).show();
                return;
            }

            // 1. 폼
            ShopCreateRequest.Form form = new ShopCreateRequest.Form();
            // 기본정보
            form.setCompanyNo(companyNo);
            // New shops are always created with status Y.
            form.setStatusCode(DomainType.ShopStatus.Y);
            form.setId(this.etShopId.getText().toString().trim());
            form.setPwd(this.etPwd.getText().toString());
            form.setName(this.etName.getText().toString());
            form.setBusinessName(this.etBossName.getText().toString());
            form.setBossName(this.etBossName.getText().toString());
            form.setRegistrationNo(this.etShopRegistrationNo.getText().toString());
            form.setCellNo(this.etCellNo.getText().toString());
            form.setTelNo(this.etTelNo.getText().toString());
            // 주소설정
            form.setAddress(this.etAddress.getText().toString());
            form.setAddressBunji(this.etAddressBunji.getText().toString());
            form.setAddressDetail(this.etAddressDetail.getText().toString());
            form.setAddressStreet(this.etAddressStreet.getText().toString());
            form.setAddressBuilding(this.etAddressBuilding.getText().toString());
            // Precondition: responseShopGroupsInfo must already have filled groupList. Position 0
            // sends group no 0 for "no group", and position p above 0 sends list element p-1's no.
            form.setGroupNo(groupList.get((int)spShopGroup.getSelectedItemPosition()).getNo());
            form.setLat(this.shopLat);
            form.setLng(this.shopLng);
            form.setX(this.shopX);
            form.setY(this.shopY);

            // 2. 요청객체
            ShopCreateRequest request = new ShopCreateRequest(token, form);

            // 3. 서비스요청
            Call<ShopCreateResponse> call = shopService.create(request);
            // On success both follow-up requests are enqueued back to back with the returned shop
            // number; neither waits for the other, so a virtual-account failure does not stop the
            // settings save.
            call.enqueue(new ServiceCallback<ShopCreateResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopCreateResponse data) {
                    super.onSuccess(data);
                    // 가상계좌 정보 insert
                    requestVbankCreate(token, data.getBody().getNo());

                    // shopSetting API 통신
                    requestShopSettingCreate(data.getBody().getNo(), false);

                }

                @Override
                public void onFailure(Call<ShopCreateResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // On failure nothing else is sent, and the base section stays visible so the
                    // user can retry.
                    Toast.makeText(context, getString(R.string.etc_shop_create_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    // 기본 설정시 가상계좌 생성
    public void requestVbankCreate(String token, int shopNo) {
        //  1. 폼
        VbankCreateRequest.Form form = new VbankCreateRequest.Form();
        // Reuses the token from the create call. The bank code comes from vBankKeys at spVbank's
        // position, and the minimum amount is parsed from the comma-formatted deposit field by
        // StaffCodeUtils.returnLong.
        form.setShopNo(shopNo);
        form.setVbankCode(this.vBankKeys[spVbank.getSelectedItemPosition()]);
        form.setMinAmount(StaffCodeUtils.returnLong(this.etMinDepositMoney.getText().toString()));
        form.setVbankAccountOwner(this.etVbankDepositOwner.getText().toString());

        //  2. 요청객체
        VbankCreateRequest request = new VbankCreateRequest(token, form);
        //  3. 서비스요청
        Call<VbankCreateResponse> call = vbankService.create(request);
        // Success adds nothing beyond ServiceCallback's default; only a failure shows a toast, and
        // the flow continues regardless.
        call.enqueue(new ServiceCallback<VbankCreateResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(VbankCreateResponse data) {
                super.onSuccess(data);
            }

            @Override
            public void onFailure(Call<VbankCreateResponse> call, Throwable throwable) {
                super.onFailure(call, throwable);
                Toast.makeText(context, getString(R.string.etc_shop_create_failure), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /********************    기타 설정 부분 API 통신  */
    // 기타 설정  정보 insert and List
    public void requestShopSettingCreate(int shopNo, boolean finish)
    {
        // Builds the full settings form from the current widget values; it is called with
        // finish=false after the shop create and with finish=true from the stage-two confirm.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();




            // 1. 폼
            ShopSettingEditRequest.Form form = new ShopSettingEditRequest.Form();
            // 계약정보.
            this.shopNo = shopNo;
            // Stores the shop number for the amounts request and the stage-two save; the stage-two
            // call passes this same field back in.
            form.setShopNo(shopNo);
            // Spinner position 0 is the prompt, whose key is null, so no partner code is sent
            // unless a real partner is picked.
            form.setPartnerCode(partnerKeys[spPartnerShop.getSelectedItemPosition()]);
            form.setPartnerShopCode(this.etPartnerShop.getText().toString());
            form.setMinDepositPrice(StaffCodeUtils.returnDouble(this.etMinDepositMoney.getText().toString()));
            // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text and throws
            // IllegalArgumentException otherwise; initialValue writes yyyy-MM-dd, and
            // searchCalendar writes whatever FormatUtils.date2string produces.
            Date date = Date.valueOf(this.btnContractDate.getText().toString());
            form.setContractDate(date);
            form.setFromBlockTime(StaffCodeUtils.returnTime(this.btnFromBlockTime.getText().toString()));
            form.setToBlockTime(StaffCodeUtils.returnTime(this.btnToBlockTime.getText().toString()));
            // The manual toggle in onClick keeps exactly one of S and F checked, so this yields S
            // or F.
            form.setFeeTypeCode(rbContractDateS.isChecked() ? DomainType.FeeTypeCode.S : DomainType.FeeTypeCode.F);
            // 정산주기
            DomainType.ManageType type = null;
            // Stays null only if no manage-type radio is checked; initialValue checks the acc
            // type, so the default is A.
            if(this.rbManageTypeAcc.isChecked()) {
                type = DomainType.ManageType.A;
            } else if(this.rbManageTypeCall.isChecked()) {
                type = DomainType.ManageType.C;
            } else if(this.rbManageTypeDay.isChecked()) {
                type = DomainType.ManageType.D;
            }

            form.setManageTypeCode(type);
            // Position 0, the prompt, sends 0 instead of the -1 sentinel stored at that index.
            // Position 2 sends companyManageAccKeys.get(2), the second server item's no. The
            // call-fee spinner below works the same way.
            form.setManageAccNo((spManageTypeAcc.getSelectedItemPosition() == 0) ? 0l :companyManageAccKeys.get(spManageTypeAcc.getSelectedItemPosition()));
            form.setManageCallNo((spManageTypeCall.getSelectedItemPosition() == 0) ? 0l :companyManageCallsKeys.get(spManageTypeCall.getSelectedItemPosition()));
            // ArrayAdapter reports each item's id as its position, so getSelectedItemId() == 0
            // means the prompt entry is selected; otherwise the position indexes
            // companyDistanceKeys.
            form.setDistanceNo((spDistanceFee.getSelectedItemId() == 0) ? 0 :companyDistanceKeys.get(spDistanceFee.getSelectedItemPosition()));
            form.setManageBaseFee(StaffCodeUtils.returnDouble(this.etManageBaseFee.getText().toString()));
            form.setManageDayFee(StaffCodeUtils.returnDouble(this.etManageDayFee.getText().toString()));
            // Position 0 or 1 of spCashPayment picks PaymentCashTypeCode T or D from
            // cashPaymentKeys.
            form.setPaymentCashTypeCode(this.cashPaymentKeys[spCashPayment.getSelectedItemPosition()]);

            // 거리
            form.setMaxFee(StaffCodeUtils.returnDouble(this.etDeliveryFeeMaxFrice.getText().toString()));
            form.setMaxDistance(StaffCodeUtils.returnInt(this.etDeliverMaxDistance.getText().toString()));
            // The pickup field is converted by StaffCodeUtils.minuteReturnSecond before being sent
            // as requestPickupSeconds.
            form.setRequestPickupSeconds(StaffCodeUtils.minuteReturnSecond(this.etRequestPickupSeconds.getText().toString()));
            // 사용자부담 유형
            form.setOrderDeliverCompanyFeeUnit( (cbCompanyFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setOrderDeliverCompanyFee(StaffCodeUtils.returnDouble(this.etCompanyFee.getText().toString()));
            form.setRainFeeUnit( (cbRainFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setRainFee(StaffCodeUtils.returnDouble(this.etRainFee.getText().toString()));
            form.setSnowFeeUnit( (cbSnowFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setSnowFee(StaffCodeUtils.returnDouble(this.etSnowFee.getText().toString()));
            form.setWeatherFeeExcludeRegion(this.cbWeatherFeeExcludeRegion.isChecked());
            form.setSaturdayFeeUnit( (cbSaturdayFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setSaturdayFee(StaffCodeUtils.returnDouble(this.etSaturdayFee.getText().toString()));
            form.setSundayFeeUnit( (cbSundayFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setSundayFee(StaffCodeUtils.returnDouble(this.etSundayFee.getText().toString()));
            form.setHolidayFeeUnit( (cbHolidayFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setHolidayFee(StaffCodeUtils.returnDouble(this.etHolidayFee.getText().toString()));
            // 희망시간부터 희망시간까지
            form.setBusyTimeFeeFromTime(StaffCodeUtils.returnTime(this.btnFromBusyTimeFee.getText().toString()));
            form.setBusyTimeFeeToTime(StaffCodeUtils.returnTime(this.btnToBusyTimeFee.getText().toString()));
            form.setBusyTimeFeeUnit( (cbBusyTimeFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setBusyTimeFee(StaffCodeUtils.returnDouble(this.etBusyTimeFee.getText().toString()));
            // 야간
            form.setNightFeeFromTime(StaffCodeUtils.returnTime(this.btnFromNightFee.getText().toString()));
            form.setNightFeeToTime(StaffCodeUtils.returnTime(this.btnToNightFee.getText().toString()));
            form.setNightFeeUnit( (cbNightFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setNightFee(StaffCodeUtils.returnDouble(this.etNightFee.getText().toString()));
            // The night exclude flag is taken from the checkbox bound to
            // cb_night_fee_holiday_exclude.
            form.setNightFeeExcludeWeekend(this.cbNightFeeHolidayExclude.isChecked());
            form.setRegionFeeInclude(this.cbRegionFeeInclude.isChecked());
            // 묶음배달
            form.setBundleFeeUnit( (cbBundleFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setBundleFee(StaffCodeUtils.returnDouble(this.etBundleFee.getText().toString()));
            form.setBundleFeeExcludeWeekend(this.cbBundleFeeExcludeWeekend.isChecked());
            // 프리
            form.setFreeTimeFeeFromTime(StaffCodeUtils.returnTime(this.btnFromFreeTimeFee.getText().toString()));
            form.setFreeTimeFeeToTime(StaffCodeUtils.returnTime(this.btnToFreeTimeFee.getText().toString()));
            form.setFreeTimeFeeUnit( (cbFreeTimeFee.isChecked()) ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
            form.setFreeTimeFee(StaffCodeUtils.returnDouble(this.etFreeTimeFee.getText().toString()));
            form.setFreeTimeFeeExcludeWeekend(this.cbFreeTimeFeeExcludeWeekend.isChecked());
            // 매출 기준
            form.setAmountOverFeePer(StaffCodeUtils.returnDouble(this.etAmountOverFeePer.getText().toString()));
            form.setAmountOverFee(StaffCodeUtils.returnDouble(this.etAmountOverFee.getText().toString()));
            // The amount type is always P; only the two over-fee values come from the user.
            form.setAmountTypeCode(DomainType.AmountTypeCode.P);

            // 2. 요청객체
            ShopSettingEditRequest request = new ShopSettingEditRequest(token, form);

            // 3. 서비스요청
            Call<ShopSettingEditResponse> call = shopSettingService.edit(request);
            call.enqueue(new ServiceCallback<ShopSettingEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSettingEditResponse data) {
                    super.onSuccess(data);

                    // finish=true ends the screen through the host listener; finish=false switches
                    // the view from stage one to stage two.
                    if (finish) {
                        Toast.makeText(context, getString(R.string.etc_shop_create_success), Toast.LENGTH_SHORT).show();
                        listener.onEtcNewShopDetailFinish();
                    }
                    else
                    {
                        // Loads the sales-range amounts for the new shopNo, hides the base section
                        // and shows the four stage-two sections, where the user edits and presses
                        // btnOtherRegister.
                        requestShopAmountsInfo();
                        llBaseSetting.setVisibility(View.GONE);
                        llOtherSetting.setVisibility(View.VISIBLE);
                        llOtherFeeSetting.setVisibility(View.VISIBLE);
                        llAmounts.setVisibility(View.VISIBLE);
                        llBaseFee.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ShopSettingEditResponse> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // A failed save keeps the current section; after a stage-one failure the shop
                    // itself already exists.
                    Toast.makeText(context, getString(R.string.etc_shop_create_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    // 기본값 세팅
    private void initialValue() {
        // Defaults shown in both stages; stage one also submits the stage-two defaults through
        // requestShopSettingCreate(finish=false).
        etMinDepositMoney.setText("10000");
        etMinPrice.setText("10000");
        // Uses yyyy-MM-dd so the text parses with java.sql.Date.valueOf at submit.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format (new java.util.Date());
        btnContractDate.setText(currentDate);
        // Each time button starts with the string form of whatever StaffCodeUtils.returnTime
        // returns for empty input.
        btnFromBlockTime.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnToBlockTime.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnFromBusyTimeFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnToBusyTimeFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnFromNightFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnToNightFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnFromFreeTimeFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        btnToFreeTimeFee.setText(String.valueOf(StaffCodeUtils.returnTime("")));
        // Numeric defaults pass through StaffCodeUtils.returnString before display in the
        // formatted fields.
        etManageBaseFee.setText(StaffCodeUtils.returnString(50000.0));
        etManageDayFee.setText(StaffCodeUtils.returnString(0.0));
        etDeliverMaxDistance.setText(StaffCodeUtils.returnString(15000.0));
        etDeliveryFeeMaxFrice.setText(StaffCodeUtils.returnString(10000.0));
        etCompanyFee.setText("0");
        etRainFee.setText("0");
        etSnowFee.setText("0");
        etSaturdayFee.setText("0");
        etSundayFee.setText("0");
        etHolidayFee.setText("0");
        etBusyTimeFee.setText("0");
        etNightFee.setText("0");
        etBundleFee.setText("0");
        etFreeTimeFee.setText("0");
        // Checked directly because the contract-type buttons have no checked-change listener; only
        // onClick toggles them.
        rbContractDateS.setChecked(true);
        // Fires onCheckedChanged, which disables etManageDayFee because the acc type is not the
        // day type.
        rbManageTypeAcc.setChecked(true);
    }
    // 누적관리비 List Call
    private void requestCompanyManageAccsInfo() {
        // Only onSuccess is overridden, so a failure gets ServiceCallback's default handling and
        // the acc spinner stays empty.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 1. 폼
            CompanyManageAccsInfoRequest.Form form = new CompanyManageAccsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            // 2. 요청객체
            CompanyManageAccsInfoRequest request = new CompanyManageAccsInfoRequest(token, form);

            // 3. 서비스요청
            Call<CompanyManageAccsInfoResponse> call = companyManageAccService.info(request);
            call.enqueue(new ServiceCallback<CompanyManageAccsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyManageAccsInfoResponse data) {
                    // Skips super.onSuccess and passes the list straight to the spinner builder.
                    responseCompanyManageAccInfo(data.getBody().getManageAccs());

                }
            });
        }
    }
    // 건댱관리비 List Call
    private void requestCompanyManageCallsInfo() {
        // Same pattern as the acc lookup, for the per-call fee list bound to spManageTypeCall.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 1. 폼
            CompanyManageCallsInfoRequest.Form form = new CompanyManageCallsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            // 2. 요청객체
            CompanyManageCallsInfoRequest request = new CompanyManageCallsInfoRequest(token, form);

            // 3. 서비스요청
            Call<CompanyManageCallsInfoResponse> call = companyManageCallService.info(request);
            call.enqueue(new ServiceCallback<CompanyManageCallsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyManageCallsInfoResponse data) {
                    responseCompanyManageCallsInfo(data.getBody().getManageCalls());

                }
            });
        }
    }
    // 거리요금제 list Call
    private void requestCompanyDistanceInfo() {
        // Same pattern, for the distance fee list bound to spDistanceFee.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 1. 폼
            CompanyDistancesInfoRequest.Form form = new CompanyDistancesInfoRequest.Form();
            form.setCompanyNo(companyNo);

            // 2. 요청객체
            CompanyDistancesInfoRequest request = new CompanyDistancesInfoRequest(token, form);

            // 3. 서비스요청
            Call<CompanyDistancesInfoResponse> call = companyDistanceService.info(request);
            call.enqueue(new ServiceCallback<CompanyDistancesInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyDistancesInfoResponse data) {
                    responseCompanyDistanceInfo(data.getBody().getDistances());

                }
            });
        }
    }
    // 업체 그룹 List
    private void requestShopGroupsInfo() {

        // Fills groupList, which requestShopCreate needs to resolve the selected group number.
        TokenInfo session = getSession();
        if (session != null) {

            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 1. 폼
            ShopGroupsInfoRequest.Form form = new ShopGroupsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            // 2. 요청객체
            ShopGroupsInfoRequest request = new ShopGroupsInfoRequest(token, form);

            // 3. 서비스요청
            Call<ShopGroupsInfoResponse> call = shopGroupService.info(request);
            call.enqueue(new ServiceCallback<ShopGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopGroupsInfoResponse data) {
                    // 데이터 싣기
                    responseShopGroupsInfo(data.getBody().getGroups());

                }
            });
        }
    }
    /**
     * 업체 매출구간 금액 정보 출력
     */
    private void requestShopAmountsInfo() {

        // Called only from the stage-one settings success, after shopNo has been stored; it sends
        // that shopNo.
        TokenInfo session = getSession();
        if (session != null) {

            String token = session.getToken();

            // 1. 폼
            ShopAmountsInfoRequest.Form form = new ShopAmountsInfoRequest.Form();
            form.setShopNo(this.shopNo);

            // 2. 요청객체
            ShopAmountsInfoRequest request = new ShopAmountsInfoRequest(token, form);

            // 3. 서비스요청
            Call<ShopAmountsInfoResponse> call = shopAmountService.info(request);
            call.enqueue(new ServiceCallback<ShopAmountsInfoResponse>(context, getBaseActivity()) {

                @Override
                public void onSuccess(ShopAmountsInfoResponse data) {

                    // The returned list is handed to a new adapter as is, with no prompt entry
                    // added.
                    List<AmountDto> list = data.getBody().getAmounts();
                    etcShopAmountsRecyclerAdapter = new EtcShopAmountsRecyclerAdapter(list);
                    listAmounts.setAdapter(etcShopAmountsRecyclerAdapter);
                }
            });
        }
    }

    /******************** 기타 정보 spinner setting  */
    // 누적관리비 명칭 setting
    private void responseCompanyManageAccInfo(List<CompanyManageAccDto> list){
        // Builds parallel names and keys with a prompt at index 0. For two items A and B: names
        // [prompt, A, B], keys [-1, noA, noB], so selecting B at position 2 resolves to noB.
        companyManageAccNames = new ArrayList<>();
        companyManageAccKeys = new ArrayList<>();
        companyManageAccNames.add("누적관리비 선택");
        companyManageAccKeys.add(-1l);
        for (int i = 0; i < list.size(); i++){
            companyManageAccNames.add(list.get(i).getName());
            companyManageAccKeys.add(list.get(i).getNo());
        }
        String names[] = companyManageAccNames.toArray(new String[companyManageAccNames.size()]);
        spinnerAdapter(names, spManageTypeAcc);
    }
    // 건당관리비 명칭 setting
    private void responseCompanyManageCallsInfo(List<CompanyManageCallDto> list){
        // Same parallel-list construction for the per-call fee spinner.
        companyManageCalssNames = new ArrayList<>();
        companyManageCallsKeys = new ArrayList<>();
        companyManageCalssNames.add("건당관리비 선택");
        companyManageCallsKeys.add(-1l);
        for (int i = 0; i < list.size(); i++){
            companyManageCalssNames.add(list.get(i).getName());
            companyManageCallsKeys.add(list.get(i).getNo());
        }
        String names[] = companyManageCalssNames.toArray(new String[companyManageCalssNames.size()]);
        spinnerAdapter(names, spManageTypeCall);
    }
    // 거리요금 명칭 setting
    private void responseCompanyDistanceInfo(List<CompanyDistanceDto> list){
        // Same parallel-list construction for the distance fee spinner.
        companyDistanceNames = new ArrayList<>();
        companyDistanceKeys = new ArrayList<>();
        companyDistanceNames.add("거리요금제 선택");
        companyDistanceKeys.add(-1l);
        for (int i = 0; i < list.size(); i++){
            companyDistanceNames.add(list.get(i).getName());
            companyDistanceKeys.add(list.get(i).getNo());
        }
        String names[] = companyDistanceNames.toArray(new String[companyDistanceNames.size()]);
        spinnerAdapter(names, spDistanceFee);
    }
    // 그룹정보 명칭 setting
    private void responseShopGroupsInfo(List<ShopGroupDto> list){
        // Unlike the other lookups, the whole DTO list is kept, with a synthetic entry of no 0
        // prepended to match the "no group" label.
        groupList = new ArrayList<>();
        ShopGroupDto dto = new ShopGroupDto();
        dto.setNo(0l);
        groupList.add(dto);
        groupList.addAll(list);
        groupStringList = new ArrayList<>();

        groupStringList.add("그룹없음");
        for (int i = 0 ; i < list.size(); i ++) {
            groupStringList.add(list.get(i).getName());
        }
        // Uses the same layouts as spinnerAdapter, built inline because the names come from a
        // List, not an array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, groupStringList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShopGroup.setAdapter(adapter);
    }


    /******************** 업체  update or insert method   */
    // 업체 정보 등록 최종승인 팝업
    private void confirmShopCreate(String data) {
        // The data argument ("base" or "other") is carried through the dialog and handed back
        // unchanged to onConfirmDialogCallback.
        String title = getString(R.string.etc_shop_dialog_create);
        String message = getString(R.string.etc_shop_dialog_create_message);
        String btnResourceOk = getString(R.string.no);
        String btnResourceCancel = getString(R.string.yes);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, btnResourceOk, btnResourceCancel, data, this);
        // Shown in the child fragment manager, and the keyboard is hidden so the dialog is not
        // covered.
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }
    // 각 수정 기능별 업데이터 형식 선언
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // A negative answer does nothing. "base" runs the shop create; "other" saves the settings
        // under the stored shopNo with finish=true.
        if(isOk) {
            if(data.equals(update[0])) requestBaseInsert();
            else if(data.equals(update[1])) {requestShopSettingCreate(shopNo,  true);}

        }
    }


    /******************** UI 부분 Event setting */

    // spinner Adapter 공통
    private void spinnerAdapter(String[] data, Spinner spinnerView){
        // Shared spinner binding: a custom item layout for the closed state and the platform
        // dropdown layout for the list.
        ArrayAdapter<String> vBankAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_setting, data);
        vBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerView.setAdapter(vBankAdapter);
    }
    // Calendar 선택 화면
    private void searchCalendar() {
        // The picker receives a null from-date and today as to-date; the chosen date is formatted
        // by FormatUtils.date2string into btnContractDate.
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();

        ControlUtils.dialogCalendar(this, null, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                java.util.Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);
                btnContractDate.setText(dateName);
            }
        });
    }
    // 시간 선택
    private void searchTime(final Button btn){
        // Writes the time without zero padding: 9 hours 5 minutes becomes "9:5:00", and
        // StaffCodeUtils.returnTime must parse that form at submit.
        ControlUtils.dialogTime(this,  new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                btn.setText(hourOfDay + ":" + minute + ":00");
            }
        });
    }
    // 관리비 erp(Day) 항목 변경 event
    private void manageTypeDayRock(boolean isRock) {
        // true enables etManageDayFee; only the day manage type passes true.
        this.etManageDayFee.setEnabled(isRock);
    }
    // 사용자 부담 유형 won -> percent
    private void fee_won_percent_chk(TextView tv, boolean isChecked) {
        // Only the label changes; the value in the matching fee field is left as it is.
        tv.setText((isChecked) ? getString(R.string.common_percent) : getString(R.string.common_won));
    }
    // van사 key & name setting
    private void VanCodes(){
        // One VAN entry, so spVanStore has a single choice; its selection is not read by the
        // submit methods.
        this.vanCodeKeys = new DomainType.VanCode[]{DomainType.VanCode.S};
        this.vanCodeNames = new String[]{StaffDomainType.getVanCodeName(context, StaffDomainType.VanCode.S)};
    }
    // 가상계좌 은행 key & name setting
    private void vBankCodes() {
        // One bank entry; requestVbankCreate reads vBankKeys[0] whenever this spinner is bound.
        this.vBankKeys = new String[]{StaffDomainType.BankCode.bank_020.value()};
        this.vBankNames = new String[]{StaffDomainType.getBankCodeName(context, StaffDomainType.BankCode.bank_020)};
    }
    // 현장 결제 수단 key & name setting
    private void paymentCashTypeCodes() {
        // Order T, D matches cashPaymentNames, so spinner position and key index agree.
        this.cashPaymentKeys = new DomainType.PaymentCashTypeCode[]{DomainType.PaymentCashTypeCode.T, DomainType.PaymentCashTypeCode.D};
        this.cashPaymentNames = new String[]{StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.T), StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.D)};

    }
    // 파트너 제휴
    String[] partnerKeys, partnerNames;
    private void partnerCodes() {
        // Index 0 is null to match the prompt label; indexes 1 and 2 send the two partner codes
        // whose display names come from CodeUtils.getOrderPartner.
        this.partnerKeys = new String[]{null, "SPC", "FOODTECH"};
        this.partnerNames = new String[]{context.getString(R.string.etc_shop_partner_spinner),
                                         (String)CodeUtils.getOrderPartner(context, "SPC"),
                                         (String)CodeUtils.getOrderPartner(context, "FOODTECH")};
    }

    /**
     * Binds the stage-one views, hides the controls that are not used on a new registration, and
     * hides the stage-two sections until the first save succeeds.
     */
    private void createBaseRootView(View rootView) {
        // 기본라인, 기타설정 라인, 기타설정 wrap, 배달수단 wrap, 수단 wrap, 비밀번호 수정 wrap, 버튼 라인
        llBaseSetting = (LinearLayout)rootView.findViewById(R.id.ll_base_setting);
        llOtherSetting = (LinearLayout)rootView.findViewById(R.id.ll_other_setting);
        llOtherFeeSetting = (LinearLayout)rootView.findViewById(R.id.ll_other_fee_setting);
        llAmounts = (LinearLayout)rootView.findViewById(R.id.ll_amounts);
        llBaseFee = (LinearLayout)rootView.findViewById(R.id.ll_base_fee);
        llPwdChange = (LinearLayout)rootView.findViewById(R.id.ll_pwd_change);
        // 모드 전환 버튼
        btnBaseSetting = (Button)rootView.findViewById(R.id.btn_base_setting);
        btnOtherSetting = (Button)rootView.findViewById(R.id.btn_other_setting);
        // 버튼
        btnIdChk = (Button)rootView.findViewById(R.id.btn_id_chk);
        // 등록은 비밀번호 2개 생성, 수정은 비밀번호 변경
        etShopId = (EditText)rootView.findViewById(R.id.et_shop_id);
        etPwd = (EditText)rootView.findViewById(R.id.et_pwd);
        etPwd2 = (EditText)rootView.findViewById(R.id.et_pwd2);
        etBossName = (EditText)rootView.findViewById(R.id.et_boss_name);
        etName = (EditText)rootView.findViewById(R.id.et_name);
        etShopRegistrationNo = (EditText)rootView.findViewById(R.id.et_shop_registration_no);
        etTelNo = (EditText)rootView.findViewById(R.id.et_tel_no);
        etCellNo = (EditText)rootView.findViewById(R.id.et_cell_no);
        etAddress = (EditText)rootView.findViewById(R.id.et_address);
        etAddressBunji = (EditText)rootView.findViewById(R.id.et_address_bunji);
        etAddressDetail = (EditText)rootView.findViewById(R.id.et_address_detail);
        etAddressStreet = (EditText)rootView.findViewById(R.id.et_address_street);
        etAddressBuilding = (EditText)rootView.findViewById(R.id.et_address_building);
        // 스피너 설정
        etVanStore = (EditText)rootView.findViewById(R.id.et_van_store);
        etVbank = (EditText)rootView.findViewById(R.id.et_vbank);
        // 그룹 선택 spinner
        spShopGroup = (Spinner)rootView.findViewById(R.id.sp_shop_group);
        // 예치금 관련 라인
        etMinDepositMoney = (EditText)rootView.findViewById(R.id.et_min_deposit_money);
        etVbankDepositOwner = (EditText)rootView.findViewById(R.id.et_vbank_deposit_owner);
        // 최소 금액
        etMinPrice = (EditText)rootView.findViewById(R.id.et_min_price);
        // 삭제 중지 시작 버튼
        btnDelete = (Button)rootView.findViewById(R.id.btn_delete);
        btnStop = (Button)rootView.findViewById(R.id.btn_stop);
        btnStart = (Button)rootView.findViewById(R.id.btn_start);
        // 버튼 라인
        btnBaseModify =(Button)rootView.findViewById(R.id.btn_base_modify);
        btnBaseRegister = (Button)rootView.findViewById(R.id.btn_base_register);
        ibtnSearchAddress = (ImageButton)rootView.findViewById(R.id.ibtn_search_address);
        // 체크 박스
        cbTelChk = (CheckBox)rootView.findViewById(R.id.cb_tel_chk);
        cbAddressChk = (CheckBox)rootView.findViewById(R.id.cb_address_chk);
        spVanStore = (Spinner)rootView.findViewById(R.id.sp_van_store);
        spVbank = (Spinner)rootView.findViewById(R.id.sp_vbank);

        // 등록 화면에서 쓰지 않는 라인 숨김
        btnStart.setVisibility(View.GONE);
        btnStop.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_regions).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_bank_out).setVisibility(View.GONE);

        // Only these three base views click through onClick; the other base controls have no
        // listener here.
        btnIdChk.setOnClickListener(this);
        ibtnSearchAddress.setOnClickListener(this);
        btnBaseRegister.setOnClickListener(this);
        // Must run before spinnerAdapter below, which would otherwise receive null name arrays.
        VanCodes();
        vBankCodes();
        // spinner adapter
        spinnerAdapter(vanCodeNames, spVanStore);
        spinnerAdapter(vBankNames, spVbank);
        // 기타설정 정의에 따라 가변 보이기
        etVbank.setVisibility(View.GONE);
        btnBaseSetting.setVisibility(View.GONE);
        btnOtherSetting.setVisibility(View.GONE);
        llPwdChange.setVisibility(View.GONE);
        btnBaseModify.setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_deposit).setVisibility(View.GONE);

        // Revealed only by requestShopSettingCreate's finish=false success path.
        llOtherSetting.setVisibility(View.GONE);
        llOtherFeeSetting.setVisibility(View.GONE);
        llAmounts.setVisibility(View.GONE);
        llBaseFee.setVisibility(View.GONE);


        // edittext 3자리수 ,
        NumberFormatWatcher.of(etMinDepositMoney);
        // These fields display grouped digits, so their text is parsed back through StaffCodeUtils
        // rather than used as is.
        NumberFormatWatcher.of(etMinPrice);
    }
    // 기타 설정 view binding
    private void createOtherRootView(View rootView) {
        // 계약일
        btnContractDate = (Button)rootView.findViewById(R.id.btn_contract_date);
        // Block-time buttons share searchTime with the other time buttons.
        btnFromBlockTime = (Button)rootView.findViewById(R.id.btn_from_block_time);
        btnToBlockTime = (Button)rootView.findViewById(R.id.btn_to_block_time);
        rgContractDate = (RadioGroup)rootView.findViewById(R.id.rg_contract_date);
        // 계약유형 ( 과금 : rbContractDateS, 정액 :rbContractDateF)
        rbContractDateS = (RadioButton)rootView.findViewById(R.id.rb_contract_date_s);
        rbContractDateF = (RadioButton)rootView.findViewById(R.id.rb_contract_date_f);
        // 정산주기 라인
        rgManageType = (RadioGroup)rootView.findViewById(R.id.rg_manage_type);
        rbManageTypeAcc = (RadioButton)rootView.findViewById(R.id.rb_manage_type_acc);
        rbManageTypeCall = (RadioButton)rootView.findViewById(R.id.rb_manage_type_call);
        rbManageTypeDay = (RadioButton)rootView.findViewById(R.id.rb_manage_type_day);
        etManageBaseFee = (EditText)rootView.findViewById(R.id.et_manage_base_fee);
        etManageDayFee = (EditText)rootView.findViewById(R.id.et_manage_day_fee);
        etDeliverMaxDistance = (EditText)rootView.findViewById(R.id.et_deliver_max_distance);
        etDeliveryFeeMaxFrice = (EditText)rootView.findViewById(R.id.et_delivery_fee_max_frice);
        spManageTypeAcc = (Spinner)rootView.findViewById(R.id.sp_manage_type_acc);
        spManageTypeCall = (Spinner)rootView.findViewById(R.id.sp_manage_type_call);
        spDistanceFee = (Spinner)rootView.findViewById(R.id.sp_distance_fee);
        spCashPayment = (Spinner)rootView.findViewById(R.id.sp_cash_payment);
        // 버튼 라인
        btnOtherModify =(Button)rootView.findViewById(R.id.btn_other_modify);
        btnOtherRegister = (Button)rootView.findViewById(R.id.btn_other_register);
        // 배달 수단 공통
        etRequestPickupSeconds  = (EditText)rootView.findViewById(R.id.et_request_pickup_seconds);
        cbCompanyFee = (CheckBox)rootView.findViewById(R.id.cb_company_fee);
        cbRainFee = (CheckBox)rootView.findViewById(R.id.cb_rain_fee);
        cbSnowFee = (CheckBox)rootView.findViewById(R.id.cb_snow_fee);
        cbSaturdayFee = (CheckBox)rootView.findViewById(R.id.cb_saturday_fee);
        cbSundayFee = (CheckBox)rootView.findViewById(R.id.cb_sunday_fee);
        cbHolidayFee = (CheckBox)rootView.findViewById(R.id.cb_holiday_fee);
        cbBusyTimeFee = (CheckBox)rootView.findViewById(R.id.cb_busy_time_fee);
        cbNightFee = (CheckBox)rootView.findViewById(R.id.cb_night_fee);
        // 묶음배달 라인 숨김
        rootView.findViewById(R.id.ll_bundle_fee).setVisibility(View.GONE);
        // The bundle line is hidden, yet its checkbox and field are still bound and sent with
        // their defaults.
        cbBundleFee = (CheckBox)rootView.findViewById(R.id.cb_bundle_fee);
        cbFreeTimeFee = (CheckBox)rootView.findViewById(R.id.cb_free_time_fee);

        cbWeatherFeeExcludeRegion = (CheckBox)rootView.findViewById(R.id.cb_weather_fee_exclude_region);
        cbNightFeeHolidayExclude = (CheckBox)rootView.findViewById(R.id.cb_night_fee_holiday_exclude);
        cbRegionFeeInclude = (CheckBox)rootView.findViewById(R.id.cb_region_fee_include);
        cbBundleFeeExcludeWeekend = (CheckBox)rootView.findViewById(R.id.cb_bundle_fee_exclude_weekend);
        cbFreeTimeFeeExcludeWeekend = (CheckBox)rootView.findViewById(R.id.cb_free_time_fee_exclude_weekend);


        etCompanyFee = (EditText)rootView.findViewById(R.id.et_company_fee);
        etRainFee = (EditText)rootView.findViewById(R.id.et_rain_fee);
        etSnowFee = (EditText)rootView.findViewById(R.id.et_snow_fee);
        etSaturdayFee = (EditText)rootView.findViewById(R.id.et_saturday_fee);
        etSundayFee = (EditText)rootView.findViewById(R.id.et_sunday_fee);
        etHolidayFee = (EditText)rootView.findViewById(R.id.et_holiday_fee);
        etBusyTimeFee = (EditText)rootView.findViewById(R.id.et_busy_time_fee);
        etNightFee = (EditText)rootView.findViewById(R.id.et_night_fee);
        etBundleFee = (EditText)rootView.findViewById(R.id.et_bundle_fee);
        etFreeTimeFee = (EditText)rootView.findViewById(R.id.et_free_time_fee);
        // won -> percent 표시
        tvCompanyFee = (TextView)rootView.findViewById(R.id.tv_company_fee);
        tvRainFee = (TextView)rootView.findViewById(R.id.tv_rain_fee);
        tvSnowFee = (TextView)rootView.findViewById(R.id.tv_snow_fee);
        tvSaturdayFee = (TextView)rootView.findViewById(R.id.tv_saturday_fee);
        tvSundayFee = (TextView)rootView.findViewById(R.id.tv_sunday_fee);
        tvHolidayFee = (TextView)rootView.findViewById(R.id.tv_holiday_fee);
        tvBusyTimeFee = (TextView)rootView.findViewById(R.id.tv_busy_time_fee);
        tvNightFee = (TextView)rootView.findViewById(R.id.tv_night_fee);
        tvBundleFee = (TextView)rootView.findViewById(R.id.tv_bundle_fee);
        tvFreeTimeFee = (TextView)rootView.findViewById(R.id.tv_free_time_fee);
        // 시작~ 희망시간전
        btnFromBusyTimeFee = (Button)rootView.findViewById(R.id.btn_from_busy_time_fee);
        btnToBusyTimeFee = (Button)rootView.findViewById(R.id.btn_to_busy_time_fee);
        // 야간 시작 ~ 끝
        btnFromNightFee = (Button)rootView.findViewById(R.id.btn_from_night_fee);
        btnToNightFee = (Button)rootView.findViewById(R.id.btn_to_night_fee);
        // 프리 시작 ~ 끝
        btnFromFreeTimeFee = (Button)rootView.findViewById(R.id.btn_from_free_time_fee);
        btnToFreeTimeFee = (Button)rootView.findViewById(R.id.btn_to_free_time_fee);
        // 파트너 제휴 설정 ( SPC , FOODTECH )
        spPartnerShop  = (Spinner)rootView.findViewById(R.id.sp_partner_shop);
        etPartnerShop = (EditText)rootView.findViewById(R.id.et_partner_shop);
        btnPartnerShop = (Button)rootView.findViewById(R.id.btn_partner_shop);
        // 매출구간 기준에 따른 정산 방식
        listAmounts = (RecyclerView)rootView.findViewById(R.id.list_amounts);
        etAmountOverFeePer = (EditText)rootView.findViewById(R.id.et_amount_over_fee_per);
        etAmountOverFee = (EditText)rootView.findViewById(R.id.et_amount_over_fee);

        // 버튼에 따른 처리
        btnContractDate.setOnClickListener(this);
        // Every date and time button routes through onClick to searchCalendar or searchTime.
        btnFromBlockTime.setOnClickListener(this);
        btnToBlockTime.setOnClickListener(this);
        btnFromBusyTimeFee.setOnClickListener(this);
        btnToBusyTimeFee.setOnClickListener(this);
        btnFromNightFee.setOnClickListener(this);
        btnToNightFee.setOnClickListener(this);
        btnFromFreeTimeFee.setOnClickListener(this);
        btnToFreeTimeFee.setOnClickListener(this);
        btnOtherRegister.setOnClickListener(this);
        // Registration uses only btnOtherRegister; the modify button stays hidden.
        btnOtherModify.setVisibility(View.GONE);
        // 관리비 버튼에 따른 처리
        rbManageTypeAcc.setOnCheckedChangeListener(this);
        // Registered before onFragmentSession runs, so initialValue's checks fire these callbacks.
        rbManageTypeCall.setOnCheckedChangeListener(this);
        rbManageTypeDay.setOnCheckedChangeListener(this);

        // 금액단위 변경 처리
        cbCompanyFee.setOnCheckedChangeListener(this);
        // Ten checkboxes share onCheckedChanged, each mapped to its own unit label.
        cbRainFee.setOnCheckedChangeListener(this);
        cbSnowFee.setOnCheckedChangeListener(this);
        cbSaturdayFee.setOnCheckedChangeListener(this);
        cbSundayFee.setOnCheckedChangeListener(this);
        cbHolidayFee.setOnCheckedChangeListener(this);
        cbBusyTimeFee.setOnCheckedChangeListener(this);
        cbNightFee.setOnCheckedChangeListener(this);
        cbBundleFee.setOnCheckedChangeListener(this);
        cbFreeTimeFee.setOnCheckedChangeListener(this);

        btnPartnerShop.setOnClickListener(this);

        // 현장결제 수단 spinner
        paymentCashTypeCodes();
        // paymentCashTypeCodes must run first to fill cashPaymentNames.
        spinnerAdapter(cashPaymentNames, spCashPayment);

        // 파트너 제휴
        partnerCodes();
        // The partner arrays come from partnerCodes just above, so position 0 is the prompt whose
        // key is null.
        spinnerAdapter(partnerNames, spPartnerShop);

        // edittext 3자리수 ,
        NumberFormatWatcher.of(etManageBaseFee);
        // Formats the stage-two numeric fields the same way as the stage-one deposit fields.
        NumberFormatWatcher.of(etManageDayFee);
        NumberFormatWatcher.of(etDeliverMaxDistance);
        NumberFormatWatcher.of(etDeliveryFeeMaxFrice);
        NumberFormatWatcher.of(etRequestPickupSeconds);

        NumberFormatWatcher.of(etAmountOverFeePer);
        NumberFormatWatcher.of(etAmountOverFee);
    }


}
