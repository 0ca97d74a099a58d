/*
 * Shows and edits one shop's details for staff. The base tab covers identity, address, virtual
 * account, minimum price and group. The other tab covers contract date, settlement type, fee
 * plans, surcharges, dispatch partner, amount ranges and regions. An overlay moves deposit money
 * between the company and the shop. Once a session exists, onFragmentSession fires seven
 * independent lookups whose callbacks fill spinners and fields in whatever order they return, and
 * the select helpers re-apply the shop's saved choices once both the shop and the matching list
 * are present. Every write first passes through a ConfirmDialogFragment whose data string
 * onConfirmDialogCallback routes to the matching request; the base-tab save sends three requests
 * and finishes through the host listener only after all three succeed.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyDistanceService;
import kr.co.galvazo.app.common.api.service.CompanyManageAccService;
import kr.co.galvazo.app.common.api.service.CompanyManageCallService;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.ShopAmountService;
import kr.co.galvazo.app.common.api.service.ShopGroupService;
import kr.co.galvazo.app.common.api.service.ShopRegionService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.ShopSettingService;
import kr.co.galvazo.app.common.api.service.VbankService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.BankType;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.AmountDto;
import kr.co.galvazo.app.common.model.dto.CompanyDistanceDto;
import kr.co.galvazo.app.common.model.dto.CompanyManageAccDto;
import kr.co.galvazo.app.common.model.dto.CompanyManageCallDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopGroupDto;
import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyDistancesInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyManageAccsInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanyManageCallsInfoRequest;
import kr.co.galvazo.app.common.packet.request.DepositMoveRequest;
import kr.co.galvazo.app.common.packet.request.ShopAmountsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.VbankEditRequest;
import kr.co.galvazo.app.common.packet.response.CompanyDistancesInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyManageAccsInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanyManageCallsInfoResponse;
import kr.co.galvazo.app.common.packet.response.DepositMoveResponse;
import kr.co.galvazo.app.common.packet.response.ShopAmountsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.VbankEditResponse;
import kr.co.galvazo.app.common.service.base.BaseRole;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopAmountsRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopRegionsRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.StaffCodeUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.PartnerFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopRegionsSettingDialogFragment;

import retrofit2.Call;

// 기타 > 가맹점 > 상세
public class EtcShopDetailFragment extends BaseFragment implements View.OnClickListener, AddressFindDialogFragment.AddressFindDialogListener
        , CompoundButton.OnCheckedChangeListener, PartnerFindDialogFragment.PartnerFindDialogListener, ShopRegionsSettingDialogFragment.ShopRegionsSettingDialogListener
        , TextView.OnEditorActionListener, TextWatcher, ConfirmDialogFragment.ConfirmDialogListener, BankEditDialogFragment.bankEditDialogListener {
    /**
     * Callback the host must implement, enforced in onAttach. It is invoked after a successful
     * status change, after an other-settings save, or once all three base-tab save requests have
     * succeeded, so the host can close this screen.
     */
    public interface EtcShopDetailListener {
        public void onEtcShopDetailFinish();
    }
    /**
     * Set in onAttach from the host context, which throws if the host does not implement the
     * interface, so the success callbacks can call it without a null check.
     */
    private EtcShopDetailListener listener;

    /**
     * Bundle key under which newInstance stores the shop number as a long; onCreateView reads it
     * back.
     */
    private static final String ARG_SHOP_NO = "ARG_SHOP_NO";
    /**
     * Captured in onCreateView and used later by asynchronous callbacks for toasts, string lookups
     * and spinner adapters.
     */
    private Context context;
    /**
     * Tags passed as the confirm dialog's data: index 0 marks a base-tab save and index 1 an
     * other-tab save. onConfirmDialogCallback compares against these same entries, so the only
     * rule is that they differ from the resource strings used as data by the other dialogs.
     */
    private String[] update = {"base", "other"};

    /**
     * Last shop detail loaded by requestShopInfo; null until that response arrives. Status
     * changes, the base-tab settings copy, the delete check and the select helpers all read it, so
     * those paths depend on the load having finished.
     */
    private ShopDetailDto shop;

    /**
     * Filled by VanCodes with a single entry; vanCodeNames holds the matching display name at the
     * same index for spVanStore.
     */
    private DomainType.VanCode[] vanCodeKeys;
    private String[] vanCodeNames;

    /**
     * Bank display names kept index for index with BankType.BANK_CODES, so a code's position in
     * that array is also its name's position here. Built in responseShopBaseInfo and read by
     * onChangeBack.
     */
    private List<String> bankNames;

    /**
     * Cash payment keys whose positions match cashPaymentNames; cashPaymentMNames holds only the
     * first name, so under the flat fee type spinner position 0 maps back to the first key.
     */
    private DomainType.PaymentCashTypeCode[] cashPaymentKeys;
    private String[] cashPaymentNames;
    private String[] cashPaymentMNames;

    /**
     * Parallel lists behind spManageTypeAcc: position 0 holds a placeholder label with key -1,
     * followed by each server entry in order, so spinner position p maps to key p.
     */
    private List<Long> companyManageAccKeys;
    private List<String> companyManageAccNames;
    private List<Long> companyManageCallsKeys;
    /**
     * Names for spManageTypeCall, parallel to companyManageCallsKeys with the same placeholder at
     * position 0.
     */
    private List<String> companyManageCalssNames;
    /**
     * Keys and names behind spDistanceFee, built the same way with a -1 placeholder first.
     */
    private List<Long> companyDistanceKeys;
    private List<String> companyDistanceNames;

    /**
     * Group entries aligned with groupStringList and the spShopGroup positions; index 0 is a
     * placeholder group whose number is 0, standing for "no group".
     */
    private List<ShopGroupDto> groupList;
    private List<String> groupStringList;

    /**
     * Stores the shop number as a long in the arguments so it survives fragment re-creation;
     * onCreateView narrows it to int.
     */
    public static EtcShopDetailFragment newInstance(long shopNo) {
        EtcShopDetailFragment fragment = new EtcShopDetailFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_SHOP_NO, shopNo);
        fragment.setArguments(args);

        return fragment;
    }

    public EtcShopDetailFragment() {
        // Required empty public constructor
    }

    private TextView tvDepositTotalPrice;   // TotalPrice
    private Button btnDepositMove;   // 입금이체 버튼
    private Button btnBaseSetting;  // 기본설정 버튼
    private Button btnOtherSetting; // 기타설정 버튼
    private LinearLayout llBaseSetting; // 기본설정 레이아웃
    private LinearLayout llOtherSetting;    // 기타설정 레이아웃
    private LinearLayout llOtherFeeSetting; // 기타설정에 있는 요금설정 레이아웃
    private LinearLayout llAmounts; // 금액구간 레이아웃
    private LinearLayout llBaseFee;
    private TextView tvBankOut; // 출금은행

    private EditText etShopId, etBossName, etName, etShopRegistrationNo, etTelNo, etCellNo,
            etAddress, etAddressBunji, etAddressDetail, etAddressStreet, etAddressBuilding;
    private EditText etMinPrice;
    private EditText etVanStore; // 밴코드
    private EditText etVbank; // 가상계좌
    private EditText etMinDepositMoney; //최소입금액
    private EditText etVbankDepositOwner; //입금자명

    private Button btnPwdChange; // 로그인 비밀번호 변경
    private Button btnPwdDepositChange; // 결제 비밀번호 변경
    private Button btnBankOutChange; // 출금계좌 변경
    private Button btnDelete; // 삭제
    private Button btnStop; // 영업중지
    private Button btnStart; // 영업재개
    private Button btnBaseModify; // 기본정보 수정
    private Button btnBaseRegister; // 기본정보 등록
    private Button btnOtherModify;
    private Button btnOtherRegister;

    private ImageButton ibtnSearchAddress; // 주소찾기

    private CheckBox cbTelChk; // 전화번호
    private CheckBox cbAddressChk; // 주소

    private Spinner spVanStore; // 밴코드
    private Spinner spVbank; // 가상계좌
    private Spinner spShopGroup; // 가맹점 그룹

    private Button btnPartnerShop; // 파트너
    private Button btnRegionsRejectSetting; // 지역 설정 -> 승인/거부 설정
    private Button btnContractDate; // 월계약일
    private Button btnFromBlockTime, btnToBlockTime; // 금지시간대
    private RadioGroup rgContractDate; // 요금타입 라디오
    private RadioButton rbContractDateS; // 요금타입 기본요금제
    private RadioButton rbContractDateF; // 요금타입 정액제
    private RadioGroup rgManageType; // 정산타입
    private RadioButton rbManageTypeAcc; // 정산타입(누적관리비)
    private RadioButton rbManageTypeCall; // 정산타입(건당관리비)
    private RadioButton rbManageTypeDay; // 정산타입(당일정산)
    private EditText etManageBaseFee, etManageDayFee; // 정산타입
    private EditText etDeliverMaxDistance, etDeliveryFeeMaxFrice;
    private EditText etRequestPickupSeconds;    // 접수시 픽업 대기시간
    private EditText etAmountOverFeePer; // 건당 추가요금(%)
    private EditText etAmountOverFee;    // 건당 추가요금(원)
    private Spinner spManageTypeAcc, spManageTypeCall , spDistanceFee; // 누적관리비, 건당관리비, 거리요금제
    private Spinner spCashPayment, spPartnerShop; // 현금결제, 파트너
    private EditText etPartnerShop; // 가맹점코드
    private CheckBox cbCompanyFee, cbRainFee, cbSnowFee, cbSaturdayFee, cbSundayFee, cbHolidayFee, cbBusyTimeFee, cbNightFee, cbBundleFee, cbFreeTimeFee;
    private EditText etCompanyFee, etRainFee, etSnowFee, etSaturdayFee, etSundayFee, etHolidayFee, etBusyTimeFee, etNightFee, etBundleFee, etFreeTimeFee;
    private TextView tvCompanyFee, tvRainFee, tvSnowFee, tvSaturdayFee, tvSundayFee, tvHolidayFee, tvBusyTimeFee, tvNightFee, tvBundleFee, tvFreeTimeFee;
    private Button btnFromBusyTimeFee, btnToBusyTimeFee, btnFromNightFee, btnToNightFee, btnFromFreeTimeFee, btnToFreeTimeFee;
    private RecyclerView listAmounts;   // 금액구간 RecyclerView
    private EtcShopAmountsRecyclerAdapter etcShopAmountsRecyclerAdapter;   // 금액구간 RecyclerAdapter
    private RecyclerView listRegions;   // 지역설정 RecyclerView
    private EtcShopRegionsRecyclerAdapter etcShopRegionsRecyclerAdapter;   // 지역설정 RecyclerAdapter
    private CheckBox cbWeatherFeeExcludeRegion, cbNightFeeHolidayExclude, cbRegionFeeInclude, cbBundleFeeExcludeWeekend, cbFreeTimeFeeExcludeWeekend;

    /**
     * Shop number read from the arguments with an int cast; used as the key in every shop,
     * setting, amount, region and deposit request.
     */
    private int shopNo;

    private ShopService shopService;
    private VbankService vbankService;
    private ShopSettingService shopSettingService;
    private ShopGroupService shopGroupService;
    private CompanyManageAccService companyManageAccService;
    private CompanyManageCallService companyManageCallService;
    private CompanyDistanceService companyDistanceService;
    private ShopAmountService shopAmountService;
    private ShopRegionService shopRegionService;
    private CompanyService companyService;
    private DepositService depositService;

    /**
     * Dispatch partner display names from CodeUtils.getPartnerCodeArray; spPartnerShop positions
     * index this array, and CodeUtils.convertPartnerCode turns a name back into its code.
     */
    private String[] partnerNames;  // 배차 파트너명

    private View depositMoveLayout;
    private RadioButton fromCompanyRadio;
    private RadioButton toCompanyRadio;
    private TextView fromCompanyText;
    private TextView toCompanyText;
    /**
     * Maps each direction label to its radio button, so tapping the label in onClick checks the
     * radio just as tapping the radio would.
     */
    private Map<TextView, RadioButton> depositRadioMap;
    private TextView depositMoveTotalPriceTitleText;
    private TextView depositMoveTotalPriceText;
    private TextView depositMoveCompanyTotalPriceText;
    private TextView depositMoveReadyOutPriceText;
    private TextView depositMoveReadyOutFeeText;
    private EditText depositPasswordPriceEdit;
    private EditText depositMovePriceEdit;
    private Button depositMoveCancelButton;
    private Button depositMoveOkButton;

    /**
     * Company deposit from the last requestComapnySearch response; responseCompanySearch reads it
     * to fill the overlay's company totals.
     */
    private DepositDto comPanyDepositDto;

    /**
     * Coordinates stay 0 until the address dialog returns. requestShopEdit sends them only when
     * non-zero, so the server keeps the stored position unless an address search ran.
     */
    private double shopLat; // 주소찾기시 위도
    private double shopLng; // 주소찾기시 경도

    /**
     * Completion flags for the three base-tab save requests. Each success callback sets its own
     * flag; isEditResponseSuccess finishes only when all three are true and then clears them.
     */
    private boolean isShopService = false,
            isVbankService = false,
            isShopSettingService = false;

    @Override
    public void onAttach(Context context) {
        // Lets the base class attach first; the host must implement EtcShopDetailListener or a
        // ClassCastException is thrown right away, instead of failing later on a save.
        super.onAttach(context);
        if (context instanceof EtcShopDetailListener) {
            listener = (EtcShopDetailListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement " + EtcShopDetailListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gets the API services before inflating, because the view builders only wire widgets and
        // the requests start later, from onFragmentSession.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_etc_shop_datail, container, false);

        // Must be assigned before the create*View calls, because createDepositMoveView calls
        // context.getString.
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);
        vbankService = serviceUtils.getService(VbankService.class);
        shopSettingService = serviceUtils.getService(ShopSettingService.class);
        shopGroupService = serviceUtils.getService(ShopGroupService.class);
        companyManageAccService = serviceUtils.getService(CompanyManageAccService.class);
        companyManageCallService = serviceUtils.getService(CompanyManageCallService.class);
        companyDistanceService = serviceUtils.getService(CompanyDistanceService.class);
        shopAmountService = serviceUtils.getService(ShopAmountService.class);
        shopRegionService = serviceUtils.getService(ShopRegionService.class);
        companyService = serviceUtils.getService(CompanyService.class);
        depositService = serviceUtils.getService(DepositService.class);

        setTitle(R.string.etc_shop_detail);
        // The long argument is narrowed to int here; the form setters below receive this int.
        shopNo = (int) getArguments().getLong(ARG_SHOP_NO);

        // Builds the base tab, the other tab and the deposit overlay in that order; all widget
        // fields must exist before any network callback writes into them.
        createBaseRootView(rootView);
        createOtherRootView(rootView);
        createDepositMoveView(rootView);

        return rootView;
    }

    /**
     * Empty TextWatcher methods: the fragment registers itself on depositMovePriceEdit, but number
     * formatting comes from NumberFormatWatcher, which is attached separately.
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

    /**
     * Returning false leaves the keyboard action to the default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    // 출금계좌 변경
    @Override
    public void onChangeBack(String bankCode, String accountNo, String accountOwner) {
        // Turns the bank code into a display name through bankNames. This needs
        // responseShopBaseInfo to have built that list and the code to be present in BANK_CODES;
        // otherwise indexOf gives -1 and get fails.
        int index = Arrays.asList(BankType.BANK_CODES).indexOf(bankCode);
        tvBankOut.setText(bankNames.get(index) +" "+ accountNo);
    }

    // 클릭 처리
    @Override
    public void onClick(View v) {
        // Dispatches by view identity. Label TextViews are keys of depositRadioMap but the radios
        // are not, so a tap on a radio matches no branch and the radio simply checks itself.
        if (v == btnBaseSetting) { // 기본정보 설정 클릭
            visibleSetting(true);
        }else if (v == btnOtherSetting) { // 기타 설정 클릭
            visibleSetting(false);
        }else if (v == btnDepositMove) {    // 입금이체
            depositMoveVisible();
        }else if (depositRadioMap.containsKey(v))   {
            depositRadioMap.get(v).setChecked(true);
        }else if (v == depositMoveCancelButton) {
            // Cancel reuses the back handling, which hides the deposit overlay when it is visible.
            onFragmentBackPressed();
        }else if (v == depositMoveOkButton) {   // 입금확인
            confirmDepositMove();
        }else if (v == btnPwdChange) {  // 로그인비밀번호 변경
            // Both password buttons open the same dialog for the loaded shop's number and differ
            // only in the password type; shop must already be loaded.
            ChangePasswordDialogFragment dialog = ChangePasswordDialogFragment.newInstance(shop.getNo(), ChangePasswordDialogFragment.PasswordType.ShopLogin);
            dialog.show(getFragmentManager(), ChangePasswordDialogFragment.class.getName());
        }else if (v == btnPwdDepositChange) {   // 결제비밀번호 변경
            ChangePasswordDialogFragment dialog = ChangePasswordDialogFragment.newInstance(shop.getNo(), ChangePasswordDialogFragment.PasswordType.ShopDeposit);
            dialog.show(getFragmentManager(), ChangePasswordDialogFragment.class.getName());
        }else if (v == btnBankOutChange) {  // 출금계좌 변경
            // Changing the withdrawal account here only shows an informational message; tvBankOut
            // changes only through onChangeBack.
            Toast.makeText(context, context.getString(R.string.etc_deposit_change_message)
                    , Toast.LENGTH_SHORT).show();
        }else if( v == ibtnSearchAddress) { // 주소 찾기
            // Prefills the address dialog with the current lot-number and detail fields; the
            // chosen address comes back through onAddressFindDialogSelected.
            AddressFindDialogFragment addressFindDialogFragment = AddressFindDialogFragment.newInstance(etAddress.getText().toString()
                    , etAddressBunji.getText().toString(), etAddressDetail.getText().toString(), this);
            addressFindDialogFragment.show(getFragmentManager(), MessageDialogFragment.class.getName());
        }else if( v == rbContractDateS || v == rbContractDateF) {   // 요금타입 라디오
            // Switching fee type rebuilds the cash payment list. The flat fee type offers only the
            // first option and the base type offers all three. Both radios are set explicitly so
            // exactly one ends up checked.
            if(v == rbContractDateF) spinnerAdapter(cashPaymentMNames, spCashPayment);
            else spinnerAdapter(cashPaymentNames, spCashPayment);
            rbContractDateS.setChecked(v==rbContractDateS);
            rbContractDateF.setChecked(v==rbContractDateF);
        }else if( v == btnDelete)  { // 삭제
            // Delete, stop and start each open a confirm dialog first; the request runs only when
            // onConfirmDialogCallback receives a yes.
            confirmDeliverDelete();
        }else if( v == btnStop)  { // 영업중지
            confirmDeliverStop();
        }else if( v == btnStart)  { // 영업재개
            confirmDeliverStart();
        }else if( v == btnBaseModify) { // 기본정보 수정
            requestBaseUpdate();
        }else if( v == btnContractDate || v == btnFromBlockTime || v == btnToBlockTime) {
            // The contract date opens a calendar picker; the two block-time buttons open a time
            // picker that writes into the button that was tapped.
            if(v == btnContractDate) searchCalendar();  // 일자 설정
            else searchTime((Button) v);    // 시간 설정
        }else if(v == btnFromBusyTimeFee || v == btnToBusyTimeFee || v == btnFromNightFee || v == btnToNightFee || v == btnFromFreeTimeFee || v == btnToFreeTimeFee) {
            // Each surcharge period button opens the same time picker and receives the chosen time
            // as its own text.
            searchTime((Button) v);    // 시간 설정
        }else if( v == btnOtherModify) { // 기타정보 수정
            requestOtherUpdate();
        }else if( v == btnPartnerShop) { // 파트너 찾기
            partnerDialogOpen();
        }else if( v == btnRegionsRejectSetting) { // 승인/거부 설정
            shopRegionsSettingDialogOpen();
        }
    }

    // 라디오 버튼, 체크박스
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Settlement radios act only when they become checked, so the uncheck event of the
        // previously selected radio changes nothing. Daily settlement enables the daily fee field;
        // the other two types disable it. Each fee checkbox relabels its unit text.
        if(v == rbManageTypeAcc && isChecked) manageTypeDayRock(false);
        else if(v == rbManageTypeCall && isChecked) manageTypeDayRock(false);
        else if(v == rbManageTypeDay && isChecked) manageTypeDayRock(true);

        else if(v == cbCompanyFee) fee_won_percent_chk(tvCompanyFee, isChecked);
        else if(v == cbRainFee) fee_won_percent_chk(tvRainFee, isChecked);
        else if(v == cbSnowFee) fee_won_percent_chk(tvSnowFee, isChecked);
        else if(v == cbSaturdayFee) fee_won_percent_chk(tvSaturdayFee, isChecked);
        else if(v == cbSundayFee) fee_won_percent_chk(tvSundayFee, isChecked);
        else if(v == cbHolidayFee) fee_won_percent_chk(tvHolidayFee, isChecked);
        else if(v == cbBusyTimeFee) fee_won_percent_chk(tvBusyTimeFee, isChecked);
        else if(v == cbNightFee) fee_won_percent_chk(tvNightFee, isChecked);
        else if(v == cbBundleFee) fee_won_percent_chk(tvBundleFee, isChecked);
        else if(v == cbFreeTimeFee) fee_won_percent_chk(tvFreeTimeFee, isChecked);
    }

    /**
     * Checked shows the percent label and unchecked shows the won label, matching the P and F
     * units that requestShopOtherSettingEdit sends for the same checkbox.
     */
    private void fee_won_percent_chk(TextView tv, boolean isChecked) {
        tv.setText(isChecked ? getString(R.string.common_percent) : getString(R.string.common_won));
    }

    // 당일 추가 관리비 입력 가능 여부
    private void manageTypeDayRock(boolean isRock) {
        // true enables the daily extra fee field; false disables it without clearing the value,
        // which is still sent on save.
        etManageDayFee.setEnabled(isRock);
    }

    // 계약 일자 선택
    private void searchCalendar() {
        final Calendar fromCal = null;
        // Passes a null start calendar and the current time to ControlUtils.dialogCalendar as its
        // two calendar arguments.
        final Calendar toCal = Calendar.getInstance();
        ControlUtils.dialogCalendar(this, null, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // Days after the 28th are clamped to 28 with a toast, so the monthly contract day
                // exists in every month. For example, picking the 31st stores the 28th of that
                // month.
                if(dayOfMonth > 28) {
                    dayOfMonth = 28;
                    Toast.makeText(context, context.getString(R.string.etc_shop_contract_date_maximum)
                            , Toast.LENGTH_SHORT).show();
                }
                // The date is formatted into the button text, which requestShopOtherSettingEdit
                // later parses with java.sql.Date.valueOf, so the two formats must stay
                // compatible.
                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);
                btnContractDate.setText(dateName);
            }
        });
    }

    // 시간 선택
    private void searchTime(final Button btn) {
        ControlUtils.dialogTime(this, new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                // Builds the text without zero padding: hour 9 and minute 5 give "9:5:00".
                // StaffCodeUtils.returnTime parses this text back when the other tab is saved.
                btn.setText(hourOfDay + ":" + minute + ":00");
            }
        });
    }

    // 가맹점 상태 변경
    public void requestShopState(final DomainType.ShopStatus status) {
        // Sends only the shop number, the new status and the loaded name. Success shows a toast
        // matching the status (Y resume, N stop, anything else delete) and closes through the
        // listener; failure shows the matching failure toast and stays on the screen.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            // Reads shop.getName(), so this path needs the shop detail to have loaded.
            ShopEditRequest.Form form = new ShopEditRequest.Form();
            form.setNo(shopNo);
            form.setStatusCode(status);
            form.setName(shop.getName());

            ShopEditRequest request = new ShopEditRequest(token, form);
            Call<ShopEditResponse> call = shopService.edit(request);
            call.enqueue(new ServiceCallback<ShopEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopEditResponse data) {
                    super.onSuccess(data);
                    if(status == DomainType.ShopStatus.Y) Toast.makeText(context
                            , getString(R.string.etc_shop_status_start), Toast.LENGTH_SHORT).show();
                    else if(status == DomainType.ShopStatus.N) Toast.makeText(context
                            , getString(R.string.etc_shop_status_stop), Toast.LENGTH_SHORT).show();
                    else Toast.makeText(context
                            , getString(R.string.etc_shop_status_delete), Toast.LENGTH_SHORT).show();
                    listener.onEtcShopDetailFinish();
                }

                @Override
                public void onFailure(Call<ShopEditResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    if(status == DomainType.ShopStatus.Y) Toast.makeText(context
                            , getString(R.string.etc_shop_status_start_failure), Toast.LENGTH_SHORT).show();
                    else if(status == DomainType.ShopStatus.N) Toast.makeText(context
                            , getString(R.string.etc_shop_status_stop_failure), Toast.LENGTH_SHORT).show();
                    else Toast.makeText(context
                            , getString(R.string.etc_shop_status_delete_failure), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 기본설정 / 기타설정 화면 전환
    private void visibleSetting(boolean isBaseSetting) {
        // The base tab shows only llBaseSetting. The other tab shows the other settings, fee
        // settings, amount ranges and llBaseFee. The active tab's button takes the theme
        // background with black text, and the inactive one takes the default drawable with white
        // text.
        llBaseSetting.setVisibility(isBaseSetting ? View.VISIBLE : View.GONE);
        llOtherSetting.setVisibility(!isBaseSetting ? View.VISIBLE : View.GONE);
        llOtherFeeSetting.setVisibility(!isBaseSetting ? View.VISIBLE : View.GONE);
        llAmounts.setVisibility(!isBaseSetting ? View.VISIBLE : View.GONE);
        llBaseFee.setVisibility(isBaseSetting ? View.GONE : View.VISIBLE);
        if(isBaseSetting) {
            btnBaseSetting.setBackgroundColor(getResources().getColor(R.color.themecolor_bgThird));
            btnBaseSetting.setTextColor(Color.parseColor("#000000"));
            btnOtherSetting.setBackground(getResources().getDrawable(R.drawable.button_background_def));
            btnOtherSetting.setTextColor(Color.parseColor("#ffffff"));
        } else {
            btnBaseSetting.setBackground(getResources().getDrawable(R.drawable.button_background_def));
            btnBaseSetting.setTextColor(Color.parseColor("#ffffff"));
            btnOtherSetting.setBackgroundColor(getResources().getColor(R.color.themecolor_bgThird));
            btnOtherSetting.setTextColor(Color.parseColor("#000000"));
        }
    }

    // 입금이체 visible
    private void depositMoveVisible() {
        // Starts the company deposit lookup and shows the overlay immediately; its inputs are
        // cleared and the company totals filled when the response arrives.
        requestComapnySearch();
        depositMoveLayout.setVisibility(View.VISIBLE);
    }

    // 회사 조회
    public void requestComapnySearch() {
        // Looks up the session's company, which is the other party in every deposit move from this
        // screen; without a session nothing is requested.
        TokenInfo session = getSession();
        if(session != null) {
            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
            form.setNo(companyNo);
            CompanyInfoRequest request = new CompanyInfoRequest(token, form);
            Call<CompanyInfoResponse> call = companyService.info(request);
            call.enqueue(new ServiceCallback<CompanyInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyInfoResponse response) {
                    // Keeps the deposit object for responseCompanySearch, which reads it right
                    // away to fill the company figures.
                    comPanyDepositDto = response.getBody().getDeposit();
                    responseCompanySearch();
                }
            });
        }
    }

    // 회사 예치금 조회
    private void responseCompanySearch() {
        // Clears the password and amount each time the overlay's company data arrives, so earlier
        // input is not reused for a new transfer.
        depositPasswordPriceEdit.setText("");   // 비밀번호
        depositMovePriceEdit.setText("");   // 이체 금액
        depositMoveCompanyTotalPriceText.setText(StaffCodeUtils.price(comPanyDepositDto.getTotalPrice()));
        depositMoveReadyOutPriceText.setText(StaffCodeUtils.price(comPanyDepositDto.getReadyOutPrice()));
        depositMoveReadyOutFeeText.setText(StaffCodeUtils.price(comPanyDepositDto.getReadyOutFee()));
    }

    // 입금이체
    private void requestDepositMove() {
        // Sets the direction from the radios: from-company sends session company to this shop, and
        // to-company sends this shop to the session company. The typed amount goes through
        // StaffCodeUtils.returnDouble, because NumberFormatWatcher puts display formatting into
        // the field.
        TokenInfo session = getSession();
        if(session != null) {
            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            DepositMoveRequest.Form form = new DepositMoveRequest.Form();
            // 회사에서 -> 가맹점으로
            if(fromCompanyRadio.isChecked()) {
                form.setFromCompanyNo(companyNo);
                form.setToShopNo(shopNo);
            }

            // 가맹점에서 -> 회사로
            if(toCompanyRadio.isChecked()) {
                form.setFromShopNo(shopNo);
                form.setToCompanyNo(companyNo);
            }

            // The payment password is sent as typed; the server validates it, and this code has no
            // local check.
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

    // 입금이체 완료 후
    private void responseDepositMove() {
        // After a successful move, clears both inputs and hides the overlay; the displayed deposit
        // totals are not fetched again here.
        depositPasswordPriceEdit.setText("");   // 비밀번호
        depositMovePriceEdit.setText("");   // 이체 금액
        depositMoveLayout.setVisibility(View.GONE);
        Toast.makeText(context, getString(R.string.deposit_move_success), Toast.LENGTH_SHORT).show();
    }

    // 가맹점 예치금 조회
    public void requestShopDepositInfo() {
        // Fetches the shop again but uses only its deposit total, writing it to the overlay and to
        // the main total text through responseShopDepositInfo.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();

            ShopInfoRequest.Form form = new ShopInfoRequest.Form();
            form.setNo(shopNo);

            ShopInfoRequest request = new ShopInfoRequest(token, form);
            Call<ShopInfoResponse> call = shopService.info(request);
            call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopInfoResponse response) {
                    responseShopDepositInfo(response.getBody());
                }
            });
        }
    }

    // 가맹점 예치금 조회 - 결과
    public void responseShopDepositInfo(ShopDetailDto shop) {
        // Writes the same total to both the overlay's shop amount and the main screen amount.
        depositMoveTotalPriceText.setText(StaffCodeUtils.price(shop.getDeposit().getTotalPrice()));
        tvDepositTotalPrice.setText(StaffCodeUtils.price(shop.getDeposit().getTotalPrice())); // 메인 금액
    }

    // 기본정보 수정 버튼
    public void requestBaseUpdate() {
        // Opens the confirm dialog tagged "base"; the three save requests start only after the
        // user confirms.
        confirmShopCreate(update[0]);
    }

    // 기본정보 - 가맹점 수정
    public void requestShopEdit(String token) {
        // Builds the base shop edit from the tab's fields. The status code is kept from the loaded
        // shop, so saving never changes the status, and the confirmation checkboxes map directly
        // to booleans.
        ShopEditRequest.Form form = new ShopEditRequest.Form();
        form.setNo(shop.getNo());
        form.setStatusCode(shop.getStatusCode());
        form.setName(etName.getText().toString());
        form.setTelNoConfirm(cbTelChk.isChecked());
        form.setAddressConfirm(cbAddressChk.isChecked());
        form.setBossName(etBossName.getText().toString());
        form.setRegistrationNo(etShopRegistrationNo.getText().toString());
        form.setCellNo(etCellNo.getText().toString());
        form.setTelNo(etTelNo.getText().toString());
        form.setAddress(etAddress.getText().toString()); // 본번
        form.setAddressBunji(etAddressBunji.getText().toString()); // 부번
        form.setAddressDetail(etAddressDetail.getText().toString());
        form.setAddressStreet(etAddressStreet.getText().toString());
        form.setAddressBuilding(etAddressBuilding.getText().toString());
        // Coordinates go out only when non-zero, which happens only after an address search; typed
        // address edits alone do not move the stored position.
        if(shopLat != 0) form.setLat(shopLat);
        if(shopLng != 0) form.setLng(shopLng);
        // Maps the group spinner position into groupList. Position 0 is the placeholder, so "no
        // group" sends number 0; this requires responseShopGroupsInfo to have built groupList.
        form.setGroupNo(groupList.get(spShopGroup.getSelectedItemPosition()).getNo());

        ShopEditRequest request = new ShopEditRequest(token, form);
        Call<ShopEditResponse> call = shopService.edit(request);
        call.enqueue(new ServiceCallback<ShopEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(ShopEditResponse data) {
                super.onSuccess(data);
                // Marks this request done and checks whether the other two base-tab requests have
                // also finished.
                isShopService = true;
                isEditResponseSuccess();
            }

            @Override
            public void onFailure(Call<ShopEditResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(context, getString(R.string.etc_shop_edit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 기본정보 - Vbank 수정
    public void requestVbankEdit(String token) {
        // Sends the virtual account's minimum amount, parsed from the formatted text with
        // returnLong, and the depositor name; the account number field is read-only and not sent.
        VbankEditRequest.Form form = new VbankEditRequest.Form();
        form.setShopNo(shopNo);
        form.setMinAmount(StaffCodeUtils.returnLong(etMinDepositMoney.getText().toString()));
        form.setVbankAccountOwner(etVbankDepositOwner.getText().toString());

        VbankEditRequest request = new VbankEditRequest(token, form);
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
                Toast.makeText(context, getString(R.string.etc_shop_edit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 기본정보 - 첫번째 Tab 설정
    public void requestShopSettingEdit(String token) {
        // Saves the base tab's minimum deposit price and settlement plan choices. Most remaining
        // settings are copied from the loaded shop so this request leaves the other tab's stored
        // values as they were, but it needs shop.getSetting() to be present.
        ShopSettingEditRequest.Form form = new ShopSettingEditRequest.Form();
        form.setShopNo(shopNo);
        form.setMinDepositPrice(StaffCodeUtils.returnDouble(etMinPrice.getText().toString())); // 최소가격

        DomainType.ManageType manageTypeCode = null;
        if(rbManageTypeAcc.isChecked()) manageTypeCode = DomainType.ManageType.A;
        else if(rbManageTypeCall.isChecked()) manageTypeCode = DomainType.ManageType.C;
        else if(rbManageTypeDay.isChecked()) manageTypeCode = DomainType.ManageType.D;
        form.setManageTypeCode(manageTypeCode); // 정산타입
        // Spinner position 0 is the placeholder and sends 0; any other position sends the key at
        // the same index, for example position 2 of keys [-1, 5, 9] sends 9.
        form.setManageAccNo(spManageTypeAcc.getSelectedItemPosition() == 0 ? 0 : companyManageAccKeys.get(spManageTypeAcc.getSelectedItemPosition())); // 누적관리비
        form.setManageCallNo(spManageTypeCall.getSelectedItemPosition() == 0 ? 0 : companyManageCallsKeys.get(spManageTypeCall.getSelectedItemPosition())); // 건당관리비
        // ArrayAdapter uses the position as the item id, so getSelectedItemId equals the selected
        // position and this is the same placeholder test as the two lines above.
        form.setDistanceNo(spDistanceFee.getSelectedItemId() == 0 ? 0 : companyDistanceKeys.get(spDistanceFee.getSelectedItemPosition())); // 거리요금제
        // The loaded settlement code then replaces the value taken from the radios above, so this
        // request sends the stored code.
        form.setManageTypeCode(shop.getSetting().getManageTypeCode());  // 정산타입
        // Contract date, block times and pickup seconds are copied unchanged; only
        // requestShopOtherSettingEdit takes these from the widgets.
        form.setContractDate(shop.getSetting().getContractDate());  // 월계약일
        form.setFromBlockTime(shop.getSetting().getFromBlockTime());
        form.setToBlockTime(shop.getSetting().getToBlockTime());
        form.setRequestPickupSeconds(shop.getSetting().getRequestPickupSeconds());
        form.setMaxFee(shop.getSetting().getMaxFee());
        form.setMaxDistance(shop.getSetting().getMaxDistance());
        form.setAmountOverFeePer(shop.getSetting().getAmountOverFeePer());
        form.setAmountOverFee(shop.getSetting().getAmountOverFee());
        form.setManageBaseFee(shop.getSetting().getManageBaseFee());
        form.setManageDayFee(shop.getSetting().getManageDayFee());
        form.setFreeTimeFeeExcludeWeekend(shop.getSetting().isFreeTimeFeeExcludeWeekend());
        form.setRegionFeeInclude(shop.getSetting().isRegionFeeInclude());
        form.setSaturdayFeeUnit(shop.getSetting().getSaturdayFeeUnit());
        form.setSaturdayFee(shop.getSetting().getSaturdayFee());
        form.setSundayFeeUnit(shop.getSetting().getSundayFeeUnit());
        form.setSundayFee(shop.getSetting().getSundayFee());
        form.setHolidayFeeUnit(shop.getSetting().getHolidayFeeUnit());
        form.setHolidayFee(shop.getSetting().getHolidayFee());
        form.setOrderDeliverCompanyFeeUnit(shop.getSetting().getOrderDeliverCompanyFeeUnit());
        form.setOrderDeliverCompanyFee(shop.getSetting().getOrderDeliverCompanyFee());
        form.setRainFeeUnit(shop.getSetting().getRainFeeUnit());
        form.setRainFee(shop.getSetting().getRainFee());
        form.setSnowFeeUnit(shop.getSetting().getSnowFeeUnit());
        form.setSnowFee(shop.getSetting().getSnowFee());
        form.setWeatherFeeExcludeRegion(shop.getSetting().isWeatherFeeExcludeRegion());
        form.setNightFeeUnit(shop.getSetting().getNightFeeUnit());
        form.setNightFee(shop.getSetting().getNightFee());
        form.setNightFeeFromTime(shop.getSetting().getNightFeeFromTime());
        form.setNightFeeToTime(shop.getSetting().getNightFeeToTime());
        form.setNightFeeExcludeWeekend(shop.getSetting().isNightFeeExcludeWeekend());
        form.setBusyTimeFeeUnit(shop.getSetting().getBusyTimeFeeUnit());
        form.setBusyTimeFee(shop.getSetting().getBusyTimeFee());
        form.setBusyTimeFeeFromTime(shop.getSetting().getBusyTimeFeeFromTime());
        form.setBusyTimeFeeToTime(shop.getSetting().getBusyTimeFeeToTime());
        form.setBundleFeeUnit(shop.getSetting().getBundleFeeUnit());
        form.setBundleFee(shop.getSetting().getBundleFee());
        form.setBundleFeeExcludeWeekend(shop.getSetting().isBundleFeeExcludeWeekend());
        form.setFreeTimeFeeUnit(shop.getSetting().getFreeTimeFeeUnit());
        form.setFreeTimeFee(shop.getSetting().getFreeTimeFee());
        form.setFreeTimeFeeFromTime(shop.getSetting().getFreeTimeFeeFromTime());
        form.setFreeTimeFeeToTime(shop.getSetting().getFreeTimeFeeToTime());
        form.setFeeTypeCode(shop.getSetting().getFeeTypeCode());
        form.setAmountTypeCode(shop.getSetting().getAmountTypeCode());
        form.setPaymentCashTypeCode(shop.getSetting().getPaymentCashTypeCode());
        // When the shop already has a distance plan, its stored number replaces the spinner choice
        // set earlier in this method.
        if(shop.getSetting().getDistance() != null) form.setDistanceNo(shop.getSetting().getDistance().getNo());

        ShopSettingEditRequest request = new ShopSettingEditRequest(token, form);
        Call<ShopSettingEditResponse> call = shopSettingService.edit(request);
        call.enqueue(new ServiceCallback<ShopSettingEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(ShopSettingEditResponse data) {
                super.onSuccess(data);
                // Sets the settings flag; isEditResponseSuccess finishes only when the shop and
                // vbank flags are also set.
                isShopSettingService = true;
                isEditResponseSuccess();
            }

            @Override
            public void onFailure(Call<ShopSettingEditResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(context, getString(R.string.etc_shop_edit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 기타정보 수정 버튼
    public void requestOtherUpdate() {
        // Opens the confirm dialog tagged "other"; requestShopOtherSettingEdit runs after the user
        // confirms.
        confirmShopCreate(update[1]);
    }

    // 기타설정정보 수정
    public void requestShopOtherSettingEdit(String token) {
        // Builds the full settings form from the other tab's widgets. Minimum deposit price and
        // amount type are taken from the loaded shop because this tab does not edit them.
        ShopSettingEditRequest.Form form = new ShopSettingEditRequest.Form();
        form.setShopNo(shopNo);
        // Turns the selected partner name back into its code; partnerNames must already hold the
        // same array the spinner shows.
        String partnerCode = CodeUtils.convertPartnerCode(context, partnerNames[spPartnerShop.getSelectedItemPosition()]);
        form.setPartnerCode(partnerCode);
        form.setPartnerShopCode(etPartnerShop.getText().toString()); // 배차 파트너 가맹점코드
        form.setMinDepositPrice(shop.getSetting().getMinDepositPrice()); // 최소가격
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text and throws
        // IllegalArgumentException otherwise, so the contract date button must hold text in that
        // form.
        java.sql.Date date = java.sql.Date.valueOf(btnContractDate.getText().toString());
        form.setContractDate(date);// 월계약일
        // Block times are parsed from the button texts written by responseShopOtherInfo or
        // searchTime.
        form.setFromBlockTime(StaffCodeUtils.returnTime(btnFromBlockTime.getText().toString())); // 금지시간대 시작
        form.setToBlockTime(StaffCodeUtils.returnTime(btnToBlockTime.getText().toString())); // 금지시간대 끝
        // Base fee type when the S radio is checked; anything else, including neither checked,
        // sends the flat type.
        form.setFeeTypeCode(rbContractDateS.isChecked() ? DomainType.FeeTypeCode.S : DomainType.FeeTypeCode.F); // 요금타입 F정액제 / S기본요금제

        // Here the radios decide the settlement code, unlike the base-tab request, which sends the
        // stored code.
        DomainType.ManageType manageTypeCode = null;
        // 정산타입
        if(rbManageTypeAcc.isChecked()) manageTypeCode = DomainType.ManageType.A;
        else if(rbManageTypeCall.isChecked()) manageTypeCode = DomainType.ManageType.C;
        else if(rbManageTypeDay.isChecked()) manageTypeCode = DomainType.ManageType.D;
        form.setManageTypeCode(manageTypeCode);
        form.setManageAccNo(spManageTypeAcc.getSelectedItemPosition() == 0 ? 0 : companyManageAccKeys.get(spManageTypeAcc.getSelectedItemPosition()));
        form.setManageCallNo(spManageTypeCall.getSelectedItemPosition() == 0 ? 0 : companyManageCallsKeys.get(spManageTypeCall.getSelectedItemPosition()));
        form.setDistanceNo(spDistanceFee.getSelectedItemId() == 0 ? 0 : companyDistanceKeys.get(spDistanceFee.getSelectedItemPosition()));
        form.setManageBaseFee(StaffCodeUtils.returnDouble(etManageBaseFee.getText().toString()));
        form.setManageDayFee(StaffCodeUtils.returnDouble(etManageDayFee.getText().toString()));
        // The cash spinner position indexes cashPaymentKeys. Under the flat type the list has one
        // entry, so position 0 sends the first key.
        form.setPaymentCashTypeCode(cashPaymentKeys[spCashPayment.getSelectedItemPosition()]);
        form.setMaxFee(StaffCodeUtils.returnDouble(etDeliveryFeeMaxFrice.getText().toString()));
        form.setMaxDistance(StaffCodeUtils.returnInt(etDeliverMaxDistance.getText().toString()));
        // The field shows minutes; minuteReturnSecond converts them back to seconds, the reverse
        // of the secondReturnMinute used when loading.
        form.setRequestPickupSeconds(StaffCodeUtils.minuteReturnSecond(etRequestPickupSeconds.getText().toString()));
        // A checked box sends unit P, shown with the percent label; unchecked sends F, shown with
        // the won label. For example, rain checked with 10 sends rain unit P and rain fee 10.0.
        form.setOrderDeliverCompanyFeeUnit(cbCompanyFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setOrderDeliverCompanyFee(StaffCodeUtils.returnDouble(etCompanyFee.getText().toString()));
        form.setRainFeeUnit(cbRainFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setRainFee(StaffCodeUtils.returnDouble(etRainFee.getText().toString()));
        form.setSnowFeeUnit(cbSnowFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setSnowFee(StaffCodeUtils.returnDouble(etSnowFee.getText().toString()));
        form.setWeatherFeeExcludeRegion(cbWeatherFeeExcludeRegion.isChecked());
        form.setSaturdayFeeUnit(cbSaturdayFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setSaturdayFee(StaffCodeUtils.returnDouble(etSaturdayFee.getText().toString()));
        form.setSundayFeeUnit(cbSundayFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setSundayFee(StaffCodeUtils.returnDouble(etSundayFee.getText().toString()));
        form.setHolidayFeeUnit(cbHolidayFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setHolidayFee(StaffCodeUtils.returnDouble(etHolidayFee.getText().toString()));
        // Each surcharge period is parsed from its From and To button texts, whatever form
        // searchTime or the loader left there.
        form.setBusyTimeFeeFromTime(StaffCodeUtils.returnTime(btnFromBusyTimeFee.getText().toString()));
        form.setBusyTimeFeeToTime(StaffCodeUtils.returnTime(btnToBusyTimeFee.getText().toString()));
        form.setBusyTimeFeeUnit(cbBusyTimeFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setBusyTimeFee(StaffCodeUtils.returnDouble(etBusyTimeFee.getText().toString()));
        form.setNightFeeFromTime(StaffCodeUtils.returnTime(btnFromNightFee.getText().toString()));
        form.setNightFeeToTime(StaffCodeUtils.returnTime(btnToNightFee.getText().toString()));
        form.setNightFeeUnit(cbNightFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setNightFee(StaffCodeUtils.returnDouble(etNightFee.getText().toString()));
        form.setNightFeeExcludeWeekend(cbNightFeeHolidayExclude.isChecked());
        form.setRegionFeeInclude(cbRegionFeeInclude.isChecked());
        form.setBundleFeeUnit(cbBundleFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setBundleFee(StaffCodeUtils.returnDouble(etBundleFee.getText().toString()));
        form.setBundleFeeExcludeWeekend(cbBundleFeeExcludeWeekend.isChecked());
        form.setFreeTimeFeeFromTime(StaffCodeUtils.returnTime(btnFromFreeTimeFee.getText().toString()));
        form.setFreeTimeFeeToTime(StaffCodeUtils.returnTime(btnToFreeTimeFee.getText().toString()));
        form.setFreeTimeFeeUnit(cbFreeTimeFee.isChecked() ? DomainType.FeeUnit.P : DomainType.FeeUnit.F);
        form.setFreeTimeFee(StaffCodeUtils.returnDouble(etFreeTimeFee.getText().toString()));
        form.setFreeTimeFeeExcludeWeekend(cbFreeTimeFeeExcludeWeekend.isChecked());
        form.setAmountOverFeePer(StaffCodeUtils.returnDouble(etAmountOverFeePer.getText().toString())); // 건당 추가요금(%)
        form.setAmountOverFee(StaffCodeUtils.returnDouble(etAmountOverFee.getText().toString()));  // 건당 추가 요금(원)
        form.setAmountTypeCode(shop.getSetting().getAmountTypeCode()); // 금액구간설정타입

        ShopSettingEditRequest request = new ShopSettingEditRequest(token, form);
        Call<ShopSettingEditResponse> call = shopSettingService.edit(request);
        call.enqueue(new ServiceCallback<ShopSettingEditResponse>(context, getBaseActivity()) {
            @Override
            public void onSuccess(ShopSettingEditResponse data) {
                super.onSuccess(data);
                Toast.makeText(context, getString(R.string.etc_shop_edit_success), Toast.LENGTH_SHORT).show();
                // Unlike the base tab, this single request finishes the screen directly, without
                // completion flags.
                listener.onEtcShopDetailFinish();
            }

            @Override
            public void onFailure(Call<ShopSettingEditResponse> call, Throwable t) {
                super.onFailure(call, t);
                Toast.makeText(context, getString(R.string.etc_shop_edit_failure), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by each of the three base-tab success callbacks; only the arrival that finds all
     * flags true shows the toast, closes the screen and clears the flags. A failing request shows
     * its own toast, and the other flags stay as they were.
     */
    public void isEditResponseSuccess() { // 기본정보 수정 요청 3건 모두 성공 시 완료 처리
        if(isShopService == true && isVbankService == true && isShopSettingService == true) {
            Toast.makeText(context, getString(R.string.etc_shop_edit_success), Toast.LENGTH_SHORT).show();
            listener.onEtcShopDetailFinish();
            isShopService = false;
            isVbankService = false;
            isShopSettingService = false;
        }
    }

    // 배차 파트너 찾기
    public void partnerDialogOpen() {
        // Opens the partner search; the chosen code arrives in onPartnerFindDialogSelected and
        // fills etPartnerShop.
        PartnerFindDialogFragment dialog = PartnerFindDialogFragment.newInstance(this);
        dialog.show(getFragmentManager(), PartnerFindDialogFragment.class.getName());
    }

    // 지역설정
    public void shopRegionsSettingDialogOpen() {
        // Passes this shop number so the dialog edits this shop's regions; it calls back through
        // resetRequestShopRegions to reload the list.
        ShopRegionsSettingDialogFragment dialog = ShopRegionsSettingDialogFragment.newInstance(this, shopNo);
        dialog.show(getFragmentManager(), ShopRegionsSettingDialogFragment.class.getName());
    }

    // ADAPTER refresh
    @Override
    public void resetRequestShopRegions() {
        // Reloads the region list so the RecyclerView shows the changes made in the dialog.
        requestRegionsInfo();
    }

    // 주소 콜백
    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        // Copies every part of the chosen address into the base tab; nothing is saved until the
        // base tab is confirmed.
        etAddress.setText(address.getAddress());    // 본번
        etAddressBunji.setText(address.getAddressBunji());  // 부번
        etAddressDetail.setText(address.getAddressDetail());    // 동이름
        etAddressStreet.setText(address.getAddressStreet());    // 도로명
        etAddressBuilding.setText(address.getAddressBuilding());    // 빌딩
        // 위도와 경도의 설정은 주소를 찾을 경우에만 변경하도록 한다.
        shopLat = address.getLat();
        shopLng = address.getLng();
    }

    // 파트너 콜백
    @Override
    public void onPartnerFindDialogSelected(String code) {
        // Fills only the partner shop code; the partner spinner keeps its current selection.
        etPartnerShop.setText(code);
    }

    // 세션에 따른 서비스 요청
    @Override
    public void onFragmentSession(final TokenInfo session) {
        // 누적관리비 조회
        requestCompanyManageAccsInfo();
        // 건당관리비 조회
        requestCompanyManageCallsInfo();
        // 거리별 요금 조회
        requestCompanyDistanceInfo();
        // 금액구간 조회
        requestShopAmountsInfo();
        // 지역조회
        requestRegionsInfo();
        // 가맹점 그룹 조회
        requestShopGroupsInfo();
        // 가맹점 조회
        requestShopInfo();
    }

    // 가맹점 조회(기본정보)
    private void requestShopInfo() {
        // One shop response fills both tabs. The base handler runs first because it stores
        // this.shop, which the select helpers called from responseShopOtherInfo read.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();

            ShopInfoRequest.Form form = new ShopInfoRequest.Form();
            form.setNo(shopNo);
            ShopInfoRequest request = new ShopInfoRequest(token, form);
            Call<ShopInfoResponse> call = shopService.info(request);
            call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopInfoResponse response) {
                    responseShopBaseInfo(response.getBody());
                    responseShopOtherInfo(response.getBody());
                }
            });
        }
    }

    // 가맹점 그룹 조회
    private void requestShopGroupsInfo() {
        // Loads the company's shop groups for the group spinner; the callback also selects the
        // shop's group when the shop has already loaded.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int no = session.getCompanyNo();

            ShopGroupsInfoRequest.Form form = new ShopGroupsInfoRequest.Form();
            form.setCompanyNo(no);
            ShopGroupsInfoRequest request = new ShopGroupsInfoRequest(token, form);
            Call<ShopGroupsInfoResponse> call = shopGroupService.info(request);
            call.enqueue(new ServiceCallback<ShopGroupsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopGroupsInfoResponse response) {
                    responseShopGroupsInfo(response.getBody().getGroups());
                }
            });
        }
    }

    // 누적관리비 조회
    private void requestCompanyManageAccsInfo() {
        // Loads the company's accumulated fee plans; the callback rebuilds the spinner and
        // re-applies the shop's choice if the shop is already known.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int no = session.getCompanyNo();

            CompanyManageAccsInfoRequest.Form form = new CompanyManageAccsInfoRequest.Form();
            form.setCompanyNo(no);
            CompanyManageAccsInfoRequest request = new CompanyManageAccsInfoRequest(token, form);
            Call<CompanyManageAccsInfoResponse> call = companyManageAccService.info(request);
            call.enqueue(new ServiceCallback<CompanyManageAccsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyManageAccsInfoResponse response) {
                    responseCompanyManageAccInfo(response.getBody().getManageAccs());
                }
            });
        }
    }

    // 건당관리비
    private void requestCompanyManageCallsInfo() {
        // Loads the company's per-call fee plans in the same way, for spManageTypeCall.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int no = session.getCompanyNo();

            CompanyManageCallsInfoRequest.Form form = new CompanyManageCallsInfoRequest.Form();
            form.setCompanyNo(no);
            CompanyManageCallsInfoRequest request = new CompanyManageCallsInfoRequest(token, form);
            Call<CompanyManageCallsInfoResponse> call = companyManageCallService.info(request);
            call.enqueue(new ServiceCallback<CompanyManageCallsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyManageCallsInfoResponse response) {
                    responseCompanyManageCallsInfo(response.getBody().getManageCalls());
                }
            });
        }
    }

    // 거리별 요금
    private void requestCompanyDistanceInfo() {
        // Loads the company's distance fee plans for spDistanceFee, with the same placeholder and
        // selection handling.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();
            int no = session.getCompanyNo();

            CompanyDistancesInfoRequest.Form form = new CompanyDistancesInfoRequest.Form();
            form.setCompanyNo(no);
            CompanyDistancesInfoRequest request = new CompanyDistancesInfoRequest(token, form);
            Call<CompanyDistancesInfoResponse> call = companyDistanceService.info(request);
            call.enqueue(new ServiceCallback<CompanyDistancesInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyDistancesInfoResponse response) {
                    responseCompanyDistanceInfo(response.getBody().getDistances());
                }
            });
        }
    }

    // 금액구간 조회
    private void requestShopAmountsInfo() {
        // Loads this shop's amount ranges; each response replaces the adapter with a new one over
        // the returned list.
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();

            ShopAmountsInfoRequest.Form form = new ShopAmountsInfoRequest.Form();
            form.setShopNo(shopNo);
            ShopAmountsInfoRequest request = new ShopAmountsInfoRequest(token, form);
            Call<ShopAmountsInfoResponse> call = shopAmountService.info(request);
            call.enqueue(new ServiceCallback<ShopAmountsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopAmountsInfoResponse response) {
                    List<AmountDto> list = response.getBody().getAmounts();
                    etcShopAmountsRecyclerAdapter = new EtcShopAmountsRecyclerAdapter(list);
                    listAmounts.setAdapter(etcShopAmountsRecyclerAdapter);
                }
            });
        }
    }

    /**
     * Last region list returned for this shop; kept as the list behind the current region adapter.
     */
    private List<ShopRegionDto> shopRegionList;
    /**
     * Loads the shop's regions at session start and again after the regions dialog; each success
     * replaces the RecyclerView adapter.
     */
    private void requestRegionsInfo() {
        TokenInfo session = getSession();
        if(session != null) {
            String token = session.getToken();

            ShopRegionsInfoRequest.Form form = new ShopRegionsInfoRequest.Form();
            form.setShopNo(shopNo);
            ShopRegionsInfoRequest request = new ShopRegionsInfoRequest(token, form);
            Call<ShopRegionsInfoResponse> call = shopRegionService.info(request);
            call.enqueue(new ServiceCallback<ShopRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopRegionsInfoResponse response) {
                    shopRegionList = response.getBody().getRegions();
                    etcShopRegionsRecyclerAdapter = new EtcShopRegionsRecyclerAdapter(shopRegionList);
                    listRegions.setAdapter(etcShopRegionsRecyclerAdapter);
                }

                @Override
                public void onFailure(Call<ShopRegionsInfoResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(context, "실패6", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 가맹점 조회 콜백 처리 - 기본정보
    public void responseShopBaseInfo(ShopDetailDto shop) {
        // Stores the shop before anything else, so later callbacks and the select helpers can see
        // it even if a field below fails.
        this.shop = shop;
        if(shop != null) {
            // The status text decides which buttons show: Y hides resume and shows stop, N hides
            // stop and shows resume, and any other status shows both.
            btnStart.setVisibility(shop.getStatusCode().toString().contains("Y") ? View.GONE : View.VISIBLE); // 영업재개
            btnStop.setVisibility(shop.getStatusCode().toString().contains("N") ? View.GONE : View.VISIBLE); // 영업중지
            depositMoveTotalPriceText.setText(StaffCodeUtils.price(shop.getDeposit().getTotalPrice()));
            tvDepositTotalPrice.setText(StaffCodeUtils.price(shop.getDeposit().getTotalPrice())); // 메인 금액
            etShopId.setText(shop.getId());
            etBossName.setText(shop.getBossName());
            etName.setText(shop.getName());
            etShopRegistrationNo.setText(shop.getRegistrationNo());
            etTelNo.setText(shop.getTelNo());
            etCellNo.setText(shop.getCellNo());
            etAddress.setText(shop.getAddress());
            etAddressBunji.setText(shop.getAddressBunji());
            etAddressDetail.setText(shop.getAddressDetail());
            etAddressStreet.setText(shop.getAddressStreet());
            etAddressBuilding.setText(shop.getAddressBuilding());
            cbTelChk.setChecked(shop.isTelNoConfirm());
            cbAddressChk.setChecked(shop.isAddressConfirm());
            // Selects the shop's group only if the group list already arrived; otherwise
            // responseShopGroupsInfo makes the same selection when it lands. With no break, the
            // last matching index wins.
            if(groupList != null && shop.getGroup() != null) {
                for(int i=0; i<groupList.size(); i++) {
                    if(groupList.get(i).getNo() == shop.getGroup().getNo()) {
                        spShopGroup.setSelection(i);
                    }
                }
            }
        }
        // Virtual account fields are filled only when the shop has one; otherwise they keep their
        // earlier text.
        if(shop.getVbank() != null) {
            etVanStore.setText(shop.getVanStoreCode());
            etVbank.setText(shop.getVbank().getVbankAccountNo());
            etMinDepositMoney.setText(StaffCodeUtils.returnString(shop.getVbank().getMinAmount()));
            etVbankDepositOwner.setText(shop.getVbank().getVbankAccountOwner());
        }
        if(shop.getSetting() != null) {
            etMinPrice.setText(StaffCodeUtils.returnString(shop.getSetting().getMinDepositPrice()));
        }
        // Van and partner arrays are built here; responseShopOtherInfo, which runs right after in
        // the same callback, needs partnerNames for its spinner.
        VanCodes(); // 밴코드

        partnerCodes(); // 배차파트너

        spinnerAdapter(vanCodeNames, spVanStore); // 밴코드 spinnAdapter

        // Rebuilt on each load in BANK_CODES order, so indexOf on the code array gives the name's
        // index in this list.
        bankNames = new ArrayList<>();
        for (String bankCode : BankType.BANK_CODES) {
            CharSequence bankName = CodeUtils.getBankName(context, bankCode);
            bankNames.add(bankName.toString());
        }
        String bankCode = shop.getBankCode();
        int index = Arrays.asList(BankType.BANK_CODES).indexOf(bankCode);
        // Shows the withdrawal bank and account only when the shop's bank code is known; otherwise
        // the text stays unchanged.
        if(index >= 0) tvBankOut.setText(bankNames.get(index) +" "+ shop.getBankAccountNo());

        // 가상계좌 은행명
        List<String> vBankNames = new ArrayList<String>();
        // Virtual bank names in VBANK_CODES order, so a code's index there is also its spinner
        // position.
        for (String vBankCode : BankType.VBANK_CODES) {
            CharSequence vBankName = CodeUtils.getVbankName(context, vBankCode);
            vBankNames.add(vBankName.toString());
        }
        ArrayAdapter<String> vBankCodeAdapter = new ArrayAdapter<String>(context
                , R.layout.item_spinner_setting, vBankNames);
        vBankCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVbank.setAdapter(vBankCodeAdapter);
        if(shop.getVbank() != null) {
            String VBankCode = shop.getVbank().getVbankCode();
            index = Arrays.asList(BankType.VBANK_CODES).indexOf(VBankCode);
            // Selects the shop's virtual bank by position without animation; an unknown code
            // leaves the first entry selected.
            if(index >= 0) spVbank.setSelection(index, false);
        }
    }

    // 가맹점 조회 콜백 처리 - 기타 설정
    public void responseShopOtherInfo(ShopDetailDto shop) {
        // Every line reads shop.getSetting(), so this handler needs the settings object to be
        // present in the response.
        btnContractDate.setText(String.valueOf(shop.getSetting().getContractDate())); // 계약일자
        btnFromBlockTime.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getFromBlockTime())); // 금지시간대
        btnToBlockTime.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getToBlockTime()));
        // Checks each radio by comparing against the stored codes; a code that matches none leaves
        // every radio in the group unchecked.
        rbContractDateS.setChecked(DomainType.FeeTypeCode.S == shop.getSetting().getFeeTypeCode() ? true : false);
        rbContractDateF.setChecked(DomainType.FeeTypeCode.F == shop.getSetting().getFeeTypeCode() ? true : false);
        rbManageTypeAcc.setChecked(DomainType.ManageType.A == shop.getSetting().getManageTypeCode() ? true : false);
        rbManageTypeCall.setChecked(DomainType.ManageType.C == shop.getSetting().getManageTypeCode() ? true : false);
        rbManageTypeDay.setChecked(DomainType.ManageType.D == shop.getSetting().getManageTypeCode() ? true : false);
        // Re-applies the three plan selections, which succeed only for lists that have already
        // arrived; the list callbacks cover the other order.
        selectManageAcc();
        selectManageCall();
        selectDistance();
        // Sets the daily fee field's enabled state from the loaded radios, since setting a radio
        // that is already checked fires no change event.
        if (rbManageTypeAcc.isChecked() || rbManageTypeCall.isChecked()) manageTypeDayRock(false);
        else if (rbManageTypeDay.isChecked()) manageTypeDayRock(true);
        etManageBaseFee.setText(StaffCodeUtils.returnString(shop.getSetting().getManageBaseFee())); // 기본 관리비
        etManageDayFee.setText(StaffCodeUtils.returnString(shop.getSetting().getManageDayFee())); // 당일 추가 관리비
        etDeliverMaxDistance.setText(StaffCodeUtils.returnString(shop.getSetting().getMaxDistance()));
        etDeliveryFeeMaxFrice.setText(StaffCodeUtils.returnString(shop.getSetting().getMaxFee()));
        // Stored seconds are shown as minutes; saving converts them back with minuteReturnSecond.
        etRequestPickupSeconds.setText(StaffCodeUtils.returnString(StaffCodeUtils.secondReturnMinute(shop.getSetting().getRequestPickupSeconds()))); // 접수시 픽업 대기시간
        // A stored unit of P checks the box. setChecked notifies onCheckedChanged only when the
        // state actually changes, and that updates the unit label.
        cbCompanyFee.setChecked(shop.getSetting().getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbRainFee.setChecked(shop.getSetting().getRainFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbSnowFee.setChecked(shop.getSetting().getSnowFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbSaturdayFee.setChecked(shop.getSetting().getSaturdayFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbSundayFee.setChecked(shop.getSetting().getSundayFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbHolidayFee.setChecked(shop.getSetting().getHolidayFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbBusyTimeFee.setChecked(shop.getSetting().getBusyTimeFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbNightFee.setChecked(shop.getSetting().getNightFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbBundleFee.setChecked(shop.getSetting().getBundleFeeUnit() == DomainType.FeeUnit.P ? true : false);
        cbFreeTimeFee.setChecked(shop.getSetting().getFreeTimeFeeUnit() == DomainType.FeeUnit.P ? true : false);
        etCompanyFee.setText(StaffCodeUtils.returnString(shop.getSetting().getOrderDeliverCompanyFee()));
        etRainFee.setText(StaffCodeUtils.returnString(shop.getSetting().getRainFee()));
        etSnowFee.setText(StaffCodeUtils.returnString(shop.getSetting().getSnowFee()));
        etSaturdayFee.setText(StaffCodeUtils.returnString(shop.getSetting().getSaturdayFee()));
        etSundayFee.setText(StaffCodeUtils.returnString(shop.getSetting().getSundayFee()));
        etHolidayFee.setText(StaffCodeUtils.returnString(shop.getSetting().getHolidayFee()));
        etBusyTimeFee.setText(StaffCodeUtils.returnString(shop.getSetting().getBusyTimeFee()));
        etNightFee.setText(StaffCodeUtils.returnString(shop.getSetting().getNightFee()));
        etBundleFee.setText(StaffCodeUtils.returnString(shop.getSetting().getBundleFee()));
        etFreeTimeFee.setText(StaffCodeUtils.returnString(shop.getSetting().getFreeTimeFee()));
        btnFromBusyTimeFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getBusyTimeFeeFromTime()));
        btnToBusyTimeFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getBusyTimeFeeToTime()));
        btnFromNightFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getNightFeeFromTime()));
        btnToNightFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getNightFeeToTime()));
        btnFromFreeTimeFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getFreeTimeFeeFromTime()));
        btnToFreeTimeFee.setText(StaffCodeUtils.timeReturnString(shop.getSetting().getFreeTimeFeeToTime()));
        // These exclusion and inclusion flags are sent back as they are shown when the other tab
        // is saved.
        cbWeatherFeeExcludeRegion.setChecked(shop.getSetting().isWeatherFeeExcludeRegion());    // 기상요금 지역요금 제외
        cbNightFeeHolidayExclude.setChecked(shop.getSetting().isNightFeeExcludeWeekend());  // 야간요금 휴일일시 제외
        cbRegionFeeInclude.setChecked(shop.getSetting().isRegionFeeInclude());  // 지역요금 포함
        cbBundleFeeExcludeWeekend.setChecked(shop.getSetting().isBundleFeeExcludeWeekend());    // 묶음요금 휴일일시 제외
        cbFreeTimeFeeExcludeWeekend.setChecked(shop.getSetting().isFreeTimeFeeExcludeWeekend());    // 자유시간 요금 휴일일시 제외

        // Fills the cash payment arrays, then chooses the list by fee type: the base type shows
        // all three options and the flat type shows only the first.
        paymentCashTypeCodes(); // 현금결제 스피너
        if(DomainType.FeeTypeCode.S == shop.getSetting().getFeeTypeCode()) spinnerAdapter(cashPaymentNames, spCashPayment);
        else spinnerAdapter(cashPaymentMNames, spCashPayment);
        // Under the flat type, position 0 is always selected. Otherwise the position whose key
        // equals the stored code is selected; with no match the default first entry stays.
        for (int i = 0; i < cashPaymentKeys.length; i++) {
            if(DomainType.FeeTypeCode.F == shop.getSetting().getFeeTypeCode()) {
                spCashPayment.setSelection(0);
            } else {
                if (cashPaymentKeys[i].equals(shop.getSetting().getPaymentCashTypeCode())) spCashPayment.setSelection(i);
            }
        }

        spinnerAdapter(partnerNames, spPartnerShop);    // 배차업체
        for(int i=0; i<partnerNames.length; i++) {
            // With no stored partner code the loop exits at once and the spinner keeps its first
            // entry.
            if(shop.getSetting().getPartnerCode() == null) break; // 배차 업체가 null이면 나간다.
            String partnerCode = CodeUtils.convertPartnerCode(context, partnerNames[i]);
            // Each display name is converted back to a code and compared with the stored one; the
            // matching position is selected.
            if(partnerCode != null && partnerCode.equals(shop.getSetting().getPartnerCode())) {
                spPartnerShop.setSelection(i);
            }
        }
        etPartnerShop.setText(shop.getSetting().getPartnerShopCode());    // 배차가맹점 코드 (파트너 가맹점코드)

        etAmountOverFeePer.setText(StaffCodeUtils.returnString(shop.getSetting().getAmountOverFeePer()));   // 건당 추가요금(%)
        etAmountOverFee.setText(StaffCodeUtils.returnString(shop.getSetting().getAmountOverFee()));  // 건당 추가 요금(원)
    }

    // 누적 관리비 조회 콜백처리
    private void responseCompanyManageAccInfo(List<CompanyManageAccDto> list) {
        // Rebuilds the list with a placeholder first. For example, plans numbered 5 and 9 give
        // keys [-1, 5, 9] and three names, so choosing position 2 sends 9.
        companyManageAccNames = new ArrayList<>();
        companyManageAccKeys = new ArrayList<>();
        companyManageAccNames.add("누적관리비 선택");
        companyManageAccKeys.add((long) -1);
        for (int i=0; i<list.size(); i++) {
            companyManageAccNames.add(list.get(i).getName());
            companyManageAccKeys.add(list.get(i).getNo());
        }
        String[] result = companyManageAccNames.toArray(new String[companyManageAccNames.size()]);

        // Setting a new adapter resets the selection, so selectManageAcc must run afterwards to
        // restore the shop's choice.
        spinnerAdapter(result, spManageTypeAcc);
        selectManageAcc();
    }

    // 건당 관리비 조회 콜백처리
    private void responseCompanyManageCallsInfo(List<CompanyManageCallDto> list) {
        // Same placeholder layout for per-call plans: the label first with key -1, then one entry
        // per plan in response order.
        companyManageCalssNames = new ArrayList<>();
        companyManageCallsKeys = new ArrayList<>();
        companyManageCalssNames.add("건당관리비 선택");
        companyManageCallsKeys.add((long) -1);
        for (int i=0; i<list.size(); i++) {
            companyManageCalssNames.add(list.get(i).getName());
            companyManageCallsKeys.add(list.get(i).getNo());
        }
        String[] result = companyManageCalssNames.toArray(new String[companyManageCalssNames.size()]);

        spinnerAdapter(result, spManageTypeCall);
        selectManageCall();
    }

    // The shop's fee plans are selected once both the shop and that plan's list have arrived,
    // whichever comes last.
    private void selectManageAcc() {
        // Stored plan number 0 selects the placeholder; otherwise its index in the key list is
        // used. For example, number 9 in [-1, 5, 9] selects position 2.
        if(shop != null && shop.getSetting() != null && shop.getSetting().getManageAcc() != null && companyManageAccKeys != null)
            spManageTypeAcc.setSelection(shop.getSetting().getManageAcc().getNo() == 0 ? 0 : companyManageAccKeys.indexOf(shop.getSetting().getManageAcc().getNo())); // 누적관리비
    }

    /**
     * Same rule for the per-call plan, applied when both the shop settings and
     * companyManageCallsKeys exist.
     */
    private void selectManageCall() {
        if(shop != null && shop.getSetting() != null && shop.getSetting().getManageCall() != null && companyManageCallsKeys != null)
            spManageTypeCall.setSelection(shop.getSetting().getManageCall().getNo() == 0 ? 0 : companyManageCallsKeys.indexOf(shop.getSetting().getManageCall().getNo())); // 건당관리비
    }

    /**
     * Same rule for the distance plan, applied when both the shop settings and companyDistanceKeys
     * exist.
     */
    private void selectDistance() {
        if(shop != null && shop.getSetting() != null && shop.getSetting().getDistance() != null && companyDistanceKeys != null)
            spDistanceFee.setSelection(shop.getSetting().getDistance().getNo() == 0 ? 0 : companyDistanceKeys.indexOf(shop.getSetting().getDistance().getNo())); // 거리요금제
    }

    // 거리별 요금 제 조회
    private void responseCompanyDistanceInfo(List<CompanyDistanceDto> list) {
        // Distance plans get the same placeholder at position 0, so the save code can treat
        // position 0 as "none".
        companyDistanceNames = new ArrayList<>();
        companyDistanceKeys = new ArrayList<>();
        companyDistanceNames.add("거리요금제 선택");
        companyDistanceKeys.add((long) -1);
        for (int i=0; i<list.size(); i++) {
            companyDistanceNames.add(list.get(i).getName());
            companyDistanceKeys.add(list.get(i).getNo());
        }
        String[] result = companyDistanceNames.toArray(new String[companyDistanceNames.size()]);

        spinnerAdapter(result, spDistanceFee);
        selectDistance();
    }

    // 가맹점 그룹 조회 콜백처리
    private void responseShopGroupsInfo(List<ShopGroupDto> groups) {
        // Puts a placeholder group numbered 0 in front of the server groups, keeping groupList and
        // groupStringList at equal length and index for index with the spinner.
        groupList = new ArrayList<>();
        ShopGroupDto shopGroupDto = new ShopGroupDto();
        shopGroupDto.setNo(0);
        groupList.add(shopGroupDto);
        groupList.addAll(groups);
        groupStringList = new ArrayList<String>();
        groupStringList.add("그룹없음");
        for(int i=0; i<groups.size(); i++) {
            groupStringList.add(groups.get(i).getName());
        }
        ArrayAdapter<String> groupAdapter = new ArrayAdapter<String>(context
                , R.layout.item_spinner_setting, groupStringList);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShopGroup.setAdapter(groupAdapter);
        // Restores the shop's group if the shop arrived first; responseShopBaseInfo makes the same
        // selection for the opposite order.
        if(shop != null && shop.getGroup() != null) {
            for(int i=0; i<groupList.size(); i++) {
                if(groupList.get(i).getNo() == shop.getGroup().getNo()) {
                    spShopGroup.setSelection(i);
                }
            }
        }
    }

    // 가맹점 수정 다이얼로그
    private void confirmShopCreate(String data) {
        // The caller's tag travels as the dialog data and comes back unchanged in
        // onConfirmDialogCallback. The dialog goes to the child fragment manager, and the keyboard
        // is hidden so it does not cover the dialog.
        String title = getString(R.string.etc_shop_dialog_modify);
        String message = getString(R.string.etc_shop_dialog_modify_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,  title, message, no, yes, data, this);
        dialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 입금이체 확인 다이얼로그
    private void confirmDepositMove() {
        // The data is the same resource string the callback compares against, which routes a yes
        // to requestDepositMove.
        String data = getString(R.string.deposit_move);
        String title = getString(R.string.deposit_move);
        String message = getString(R.string.deposit_move_confirm);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,  title, message, no, yes, data, this);
        dialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 영업재개 다이얼로그
    private void confirmDeliverStart() {
        // Tagged with the resume string, which onConfirmDialogCallback maps to status Y.
        String data = getString(R.string.etc_shop_start);
        String title = getString(R.string.etc_shop_start);
        String message = getString(R.string.etc_shop_start_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,  title, message, no, yes, data, this);
        dialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 영업중지 다이얼로그
    private void confirmDeliverStop() {
        // Tagged with the stop string, which onConfirmDialogCallback maps to status N.
        String data = getString(R.string.etc_shop_stop);
        String title = getString(R.string.etc_shop_stop);
        String message = getString(R.string.etc_shop_stop_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,  title, message, no, yes, data, this);
        dialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 삭제 다이얼로그
    private void confirmDeliverDelete() {
        // Tagged with the delete string; a yes still passes through the van store code check
        // before status D is sent.
        String data = getString(R.string.etc_shop_delete);
        String title = getString(R.string.etc_shop_delete);
        String message = getString(R.string.etc_shop_delete_message);
        String no = getString(R.string.no);
        String yes = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,  title, message, no, yes, data, this);
        dialogFragment.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 확인 Dialog 콜백
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        // Acts only on a yes and with a session. The tag picks the action: "base" sends three save
        // requests at once, "other" sends one, and the resource-string tags run the deposit move
        // or a status change.
        if(isOk == true) {
            TokenInfo session = getSession();
            if(session != null) {
                String token = session.getToken();
                // The three requests run in parallel; isEditResponseSuccess waits for all three
                // successes before finishing.
                if(data.equals(update[0])) {
                    requestShopEdit(token); // 기본정보 수정
                    requestVbankEdit(token); // Vbank수정
                    requestShopSettingEdit(token); // 첫번째 설정 수정
                }else if(data.equals(update[1])) {
                    requestShopOtherSettingEdit(token);    // 기타 설정 수정
                }else if(data.equals(getString(R.string.deposit_move))){
                    requestDepositMove();
                }else if(data.equals(getString(R.string.etc_shop_start))) { // 영업재개
                    requestShopState(DomainType.ShopStatus.Y);
                }else if(data.equals(getString(R.string.etc_shop_stop))) { // 영업중지
                    requestShopState(DomainType.ShopStatus.N);
                }else if(data.equals(getString(R.string.etc_shop_delete))) { // 삭제
                    // Deletion is refused with a long toast while the shop has a van store code;
                    // only an empty code lets status D be sent.
                    if (!TextUtils.isEmpty(shop.getVanStoreCode())) {
                        Toast.makeText(context, context.getString(R.string.etc_shop_van_store_code_null_message)
                                , Toast.LENGTH_LONG).show();
                    } else {
                        requestShopState(DomainType.ShopStatus.D);
                    }
                }
            }
        }
    }

    // spinner Adapter 설정
    private void spinnerAdapter(String[] data,Spinner spinner) {
        // Creates a fresh adapter each time, which resets the spinner's selection, so callers
        // re-select afterwards where the saved choice matters.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context
                , R.layout.item_spinner_setting, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // 밴코드 설정
    private void VanCodes() {
        // Exactly one van code is offered; vanCodeNames holds its display name at the same index.
        vanCodeKeys = new DomainType.VanCode[] {
                DomainType.VanCode.S
        };

        vanCodeNames = new String[] {
                StaffDomainType.getVanCodeName(context, StaffDomainType.VanCode.S)
        };
    }

    // 현금결제
    private void paymentCashTypeCodes() {
        // Three cash payment keys whose order must match cashPaymentNames, because spinner
        // positions index straight into this array when saving.
        cashPaymentKeys = new DomainType.PaymentCashTypeCode[] {
                DomainType.PaymentCashTypeCode.M
                , DomainType.PaymentCashTypeCode.T
                , DomainType.PaymentCashTypeCode.D
        };

        cashPaymentNames = new String[] {
                StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.M)
                , StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.T)
                , StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.D)
        };

        // Single-entry list used under the flat fee type; its only name is the first key's, so
        // position 0 still maps correctly.
        cashPaymentMNames = new String[] {
                StaffDomainType.getPaymentCashTypeName(context, DomainType.PaymentCashTypeCode.M)
        };
    }

    // 배차업체명 설정
    private void partnerCodes() {
        // Reloads partner names from CodeUtils each time the shop loads.
        partnerNames = CodeUtils.getPartnerCodeArray(context);
    }

    /**
     * Also forces the back handling to consume the event and hide the overlay; it is cleared each
     * time it is used.
     */
    boolean back_flag = false;

    @Override
    public boolean onFragmentBackPressed() {
        // Returns true, consuming the back press, only when the deposit overlay was showing or
        // back_flag was set; otherwise false so the caller handles it.
        boolean flag = false;

        if(depositMoveLayout.getVisibility() == View.VISIBLE || back_flag == true) {
            back_flag = false;
            depositMoveLayout.setVisibility(View.GONE);
            flag = true;
        }

        return flag;
    }

    /**
     * Binds the base tab widgets and wires clicks. It also sets the start state: base tab visible,
     * status buttons hidden until the shop loads, ID and virtual account read-only,
     * registration-only views hidden.
     */
    private void createBaseRootView(View rootView) {
        tvDepositTotalPrice = (TextView) rootView.findViewById(R.id.tv_deposit_total_price); // 전체금액
        btnDepositMove = (Button) rootView.findViewById(R.id.btn_deposit_move); // 입금이체 버튼
        btnBaseSetting = (Button) rootView.findViewById(R.id.btn_base_setting); // 기본설정 버튼
        btnOtherSetting = (Button) rootView.findViewById(R.id.btn_other_setting); // 기타설정 버튼
        llBaseSetting = (LinearLayout) rootView.findViewById(R.id.ll_base_setting); // 기본설정 레이아웃
        llOtherSetting = (LinearLayout) rootView.findViewById(R.id.ll_other_setting); // 기타설정 레이아웃
        llOtherFeeSetting = (LinearLayout) rootView.findViewById(R.id.ll_other_fee_setting); // 요금 설정 레이아웃
        llAmounts = (LinearLayout) rootView.findViewById(R.id.ll_amounts); // 금액구간 레이아웃
        llBaseFee = (LinearLayout) rootView.findViewById(R.id.ll_base_fee);

        tvBankOut = (TextView) rootView.findViewById(R.id.tv_bank_out); // 출금은행

        etShopId = (EditText) rootView.findViewById(R.id.et_shop_id); // 아이디
        etBossName = (EditText) rootView.findViewById(R.id.et_boss_name); // 대표명
        etName = (EditText) rootView.findViewById(R.id.et_name); // 이름
        etShopRegistrationNo = (EditText) rootView.findViewById(R.id.et_shop_registration_no); // 사업자등록번호
        etTelNo = (EditText) rootView.findViewById(R.id.et_tel_no); // 전화번호
        etCellNo = (EditText) rootView.findViewById(R.id.et_cell_no); // 휴대폰번호
        etAddress = (EditText) rootView.findViewById(R.id.et_address); // 본번
        etAddressBunji = (EditText) rootView.findViewById(R.id.et_address_bunji); // 부번
        etAddressDetail = (EditText) rootView.findViewById(R.id.et_address_detail); // 동
        etAddressStreet = (EditText) rootView.findViewById(R.id.et_address_street); // 도로명
        etAddressBuilding = (EditText) rootView.findViewById(R.id.et_address_building); // 건물명

        etVanStore = (EditText) rootView.findViewById(R.id.et_van_store); // 밴코드
        etVbank = (EditText) rootView.findViewById(R.id.et_vbank); // 가상계좌
        etMinDepositMoney = (EditText) rootView.findViewById(R.id.et_min_deposit_money);    // 최소입금액
        etVbankDepositOwner = (EditText) rootView.findViewById(R.id.et_vbank_deposit_owner);    // 입금자명

        etMinPrice = (EditText) rootView.findViewById(R.id.et_min_price); // 최소금액

        btnPwdChange = (Button) rootView.findViewById(R.id.btn_pwd_change); // 로그인 비밀번호 변경
        btnPwdDepositChange = (Button) rootView.findViewById(R.id.btn_pwd_deposit_change); // 결제 비밀번호 변경
        btnBankOutChange = (Button) rootView.findViewById(R.id.btn_bank_out_change); // 출금계좌 변경
        btnDelete = (Button) rootView.findViewById(R.id.btn_delete); // 삭제
        btnStop = (Button) rootView.findViewById(R.id.btn_stop); // 영업중지
        btnStart = (Button) rootView.findViewById(R.id.btn_start); // 영업재개
        btnBaseModify = (Button) rootView.findViewById(R.id.btn_base_modify); // 기본정보 수정
        btnBaseRegister = (Button) rootView.findViewById(R.id.btn_base_register); // 기본정보 등록

        ibtnSearchAddress = (ImageButton) rootView.findViewById(R.id.ibtn_search_address); // 주소찾기

        cbTelChk = (CheckBox) rootView.findViewById(R.id.cb_tel_chk); // 전화번호
        cbAddressChk = (CheckBox) rootView.findViewById(R.id.cb_address_chk); // 주소

        spVanStore = (Spinner) rootView.findViewById(R.id.sp_van_store); // 밴코드
        spVbank = (Spinner) rootView.findViewById(R.id.sp_vbank); // 가상계좌
        spShopGroup = (Spinner) rootView.findViewById(R.id.sp_shop_group); // 그룹

        btnDepositMove.setOnClickListener(this);
        btnBaseSetting.setOnClickListener(this);    // 기본설정
        btnOtherSetting.setOnClickListener(this);   // 기타설정

        // The other tab's sections start hidden, which matches visibleSetting(true) without
        // changing button colors.
        llOtherSetting.setVisibility(View.GONE);
        llOtherFeeSetting.setVisibility(View.GONE);
        llAmounts.setVisibility(View.GONE);
        llBaseFee.setVisibility(View.GONE);

        btnPwdChange.setOnClickListener(this);  // 로그인 비밀번호 변경
        btnPwdDepositChange.setOnClickListener(this);   // 결제 비밀번호 변경
        btnBankOutChange.setOnClickListener(this);  // 출금계좌 변경
        btnDelete.setOnClickListener(this); // 삭제
        btnStop.setOnClickListener(this);   // 영업중지
        btnStart.setOnClickListener(this);  // 영업재개
        btnBaseModify.setOnClickListener(this); // 기본정보 수정
        ibtnSearchAddress.setOnClickListener(this); // 주소찾기

        // Hidden until responseShopBaseInfo decides from the status which of the two to show.
        btnStop.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        btnBaseRegister.setVisibility(View.GONE);
        // The shop ID is shown but cannot be focused or clicked, so it cannot be edited here.
        etShopId.setFocusable(false);    // 아이디 에디트 포커스 불가
        etShopId.setClickable(false);    // 아이디 에디트 클릭 불가

        // Vbank수정 불가능
        etVbank.setFocusable(false);
        etVbank.setClickable(false);

        rootView.findViewById(R.id.btn_id_chk).setVisibility(View.GONE);    // 아이디 중복확인 버튼 안보임
        rootView.findViewById(R.id.ll_pwd).setVisibility(View.GONE); // 비밀번호 체크 안보임
        rootView.findViewById(R.id.ll_pwd2).setVisibility(View.GONE);   // 비밀번호확인 체크 안보임

        // Adds thousands-style formatting to the amount fields; saves parse the text with
        // StaffCodeUtils so the formatting does not reach the request.
        NumberFormatWatcher.of(etMinDepositMoney);  // 숫자 포맷
        NumberFormatWatcher.of(etMinPrice); // 숫자 포맷

        // 권한에 따른 View제어
        StaffDetailDto myDto = AppController.getInstance().getStaff();
        // With no staff object, roles stay null, and both checks below are false, so the
        // restricted buttons stay hidden.
        Set<DomainType.Role> roles = myDto == null ? null : myDto.getRoles();

        Set<DomainType.Role> shopPasswordResetRole = BaseRole.ROLE_SHOP_PASSWORD_RESET_CODES;
        // The staff must hold every role in the reset set, not just one, for the login password
        // button to appear.
        boolean isLoginPasswordReset = roles != null && roles.containsAll(shopPasswordResetRole);
        btnPwdChange.setVisibility(isLoginPasswordReset ? View.VISIBLE : View.GONE); // 로그인 비밀번호 변경

        Set<DomainType.Role> shopDespositRole = BaseRole.ROLE_SHOP_DEPOSIT_CODES;
        // The same deposit role set controls both the payment password button and the withdrawal
        // account button.
        boolean isDepositReset = roles != null && roles.containsAll(shopDespositRole);
        btnPwdDepositChange.setVisibility(isDepositReset ? View.VISIBLE : View.GONE);
        btnBankOutChange.setVisibility(isDepositReset ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the other tab's widgets, wires their click and check listeners and adds number
     * formatting. Listeners are attached here, before loading, so the first programmatic
     * setChecked calls in responseShopOtherInfo already update labels and the daily fee field.
     */
    private void createOtherRootView(View rootView) {
        btnContractDate = (Button) rootView.findViewById(R.id.btn_contract_date); // 계약일시
        btnFromBlockTime = (Button) rootView.findViewById(R.id.btn_from_block_time); // 금지시간대
        btnToBlockTime = (Button) rootView.findViewById(R.id.btn_to_block_time); // 금지시간대
        rgContractDate = (RadioGroup) rootView.findViewById(R.id.rg_contract_date);
        rbContractDateS = (RadioButton) rootView.findViewById(R.id.rb_contract_date_s); // 요금타입 S
        rbContractDateF = (RadioButton) rootView.findViewById(R.id.rb_contract_date_f); // 요금타입 F
        rgManageType = (RadioGroup) rootView.findViewById(R.id.rg_manage_type);
        rbManageTypeAcc = (RadioButton) rootView.findViewById(R.id.rb_manage_type_acc); // 누적관리비 A
        rbManageTypeCall = (RadioButton) rootView.findViewById(R.id.rb_manage_type_call); // 건당관리비 C
        rbManageTypeDay = (RadioButton) rootView.findViewById(R.id.rb_manage_type_day); // 당일 D
        etManageBaseFee = (EditText) rootView.findViewById(R.id.et_manage_base_fee); // 기본 관리비
        etManageDayFee = (EditText) rootView.findViewById(R.id.et_manage_day_fee); // 당일추가관리비
        etDeliverMaxDistance = (EditText) rootView.findViewById(R.id.et_deliver_max_distance); // 배차 최대 가능 거리
        etDeliveryFeeMaxFrice = (EditText) rootView.findViewById(R.id.et_delivery_fee_max_frice); // 최대 배차 가능 금액
        spManageTypeAcc = (Spinner) rootView.findViewById(R.id.sp_manage_type_acc); // 누적관리비
        spManageTypeCall = (Spinner) rootView.findViewById(R.id.sp_manage_type_call); // 건당관리비
        spDistanceFee = (Spinner) rootView.findViewById(R.id.sp_distance_fee); // 거리요금제
        spCashPayment = (Spinner) rootView.findViewById(R.id.sp_cash_payment); // 현금결제
        btnOtherModify = (Button) rootView.findViewById(R.id.btn_other_modify); // 기타설정 수정 버튼
        btnOtherRegister = (Button) rootView.findViewById(R.id.btn_other_register); // 기타설정 등록 버튼
        etRequestPickupSeconds = (EditText) rootView.findViewById(R.id.et_request_pickup_seconds);  // 접수시 픽업 대기시간
        cbCompanyFee = (CheckBox) rootView.findViewById(R.id.cb_company_fee);   // 회사 수수료
        cbRainFee = (CheckBox) rootView.findViewById(R.id.cb_rain_fee); // 비
        cbSnowFee = (CheckBox) rootView.findViewById(R.id.cb_snow_fee); // 눈
        cbSaturdayFee = (CheckBox) rootView.findViewById(R.id.cb_saturday_fee); // 토
        cbSundayFee = (CheckBox) rootView.findViewById(R.id.cb_sunday_fee); // 일
        cbHolidayFee = (CheckBox) rootView.findViewById(R.id.cb_holiday_fee); // 공휴일
        cbBusyTimeFee = (CheckBox) rootView.findViewById(R.id.cb_busy_time_fee); // 피크시간
        cbNightFee = (CheckBox) rootView.findViewById(R.id.cb_night_fee); // 야간배차
        // The bundle fee row is hidden, but its widgets are still loaded and their values sent on
        // save.
        rootView.findViewById(R.id.ll_bundle_fee).setVisibility(View.GONE);
        cbBundleFee = (CheckBox) rootView.findViewById(R.id.cb_bundle_fee); // 묶음요금
        cbFreeTimeFee = (CheckBox) rootView.findViewById(R.id.cb_free_time_fee); // 자유시간 요금
        cbWeatherFeeExcludeRegion = (CheckBox) rootView.findViewById(R.id.cb_weather_fee_exclude_region);
        cbNightFeeHolidayExclude = (CheckBox) rootView.findViewById(R.id.cb_night_fee_holiday_exclude);
        cbRegionFeeInclude = (CheckBox) rootView.findViewById(R.id.cb_region_fee_include);
        cbBundleFeeExcludeWeekend = (CheckBox) rootView.findViewById(R.id.cb_bundle_fee_exclude_weekend);
        cbFreeTimeFeeExcludeWeekend = (CheckBox) rootView.findViewById(R.id.cb_free_time_fee_exclude_weekend);
        etCompanyFee = (EditText) rootView.findViewById(R.id.et_company_fee);   // 콜수수료
        etRainFee = (EditText) rootView.findViewById(R.id.et_rain_fee); // 비
        etSnowFee = (EditText) rootView.findViewById(R.id.et_snow_fee); // 눈
        etSaturdayFee = (EditText) rootView.findViewById(R.id.et_saturday_fee); // 토
        etSundayFee = (EditText) rootView.findViewById(R.id.et_sunday_fee); // 일
        etHolidayFee = (EditText) rootView.findViewById(R.id.et_holiday_fee); // 공휴일
        etBusyTimeFee = (EditText) rootView.findViewById(R.id.et_busy_time_fee); // 피크시간
        etNightFee = (EditText) rootView.findViewById(R.id.et_night_fee); // 야간배차
        etBundleFee = (EditText) rootView.findViewById(R.id.et_bundle_fee); // 묶음요금
        etFreeTimeFee = (EditText) rootView.findViewById(R.id.et_free_time_fee); // 자유시간 요금
        tvCompanyFee = (TextView) rootView.findViewById(R.id.tv_company_fee);   // 회사 수수료(콜수수료)
        tvRainFee = (TextView) rootView.findViewById(R.id.tv_rain_fee); // 비
        tvSnowFee = (TextView) rootView.findViewById(R.id.tv_snow_fee); // 눈
        tvSaturdayFee = (TextView) rootView.findViewById(R.id.tv_saturday_fee); // 토
        tvSundayFee = (TextView) rootView.findViewById(R.id.tv_sunday_fee); // 일
        tvHolidayFee = (TextView) rootView.findViewById(R.id.tv_holiday_fee); // 공휴일
        tvBusyTimeFee = (TextView) rootView.findViewById(R.id.tv_busy_time_fee); // 피크시간
        tvNightFee = (TextView) rootView.findViewById(R.id.tv_night_fee); // 야간배차
        tvBundleFee = (TextView) rootView.findViewById(R.id.tv_bundle_fee); // 묶음요금
        tvFreeTimeFee = (TextView) rootView.findViewById(R.id.tv_free_time_fee); // 자유시간 요금
        btnFromBusyTimeFee = (Button) rootView.findViewById(R.id.btn_from_busy_time_fee);   // 피크시간 (From)
        btnToBusyTimeFee = (Button) rootView.findViewById(R.id.btn_to_busy_time_fee);   // 피크시간 (To)
        btnFromNightFee = (Button) rootView.findViewById(R.id.btn_from_night_fee);   // 야간배차 (From)
        btnToNightFee = (Button) rootView.findViewById(R.id.btn_to_night_fee);   // 야간배차 (To)
        btnFromFreeTimeFee = (Button) rootView.findViewById(R.id.btn_from_free_time_fee);   // 자유시간 요금 (From)
        btnToFreeTimeFee = (Button) rootView.findViewById(R.id.btn_to_free_time_fee);   // 자유시간 요금 (To)

        spPartnerShop = (Spinner) rootView.findViewById(R.id.sp_partner_shop);  // 배차파트너 업체명
        etPartnerShop = (EditText) rootView.findViewById(R.id.et_partner_shop); // 배차파트너 업체코드
        btnPartnerShop = (Button) rootView.findViewById(R.id.btn_partner_shop); // 배차파트너 업체검색버튼

        listAmounts = (RecyclerView) rootView.findViewById(R.id.list_amounts);  // 금액구간 설정 RecyclerView
        etAmountOverFeePer = (EditText) rootView.findViewById(R.id.et_amount_over_fee_per); // 건당 추가요금(%)
        etAmountOverFee = (EditText) rootView.findViewById(R.id.et_amount_over_fee); // 건당 추가 요금(원)

        listRegions = (RecyclerView) rootView.findViewById(R.id.list_regions);  // 지역설정(승인거부) RecyclerView
        btnRegionsRejectSetting = (Button) rootView.findViewById(R.id.btn_regions_reject_setting);  // 지역설정(승인거부) 설정 버튼

        btnContractDate.setOnClickListener(this); // 계약일자
        btnFromBlockTime.setOnClickListener(this); // 금지시간대
        btnToBlockTime.setOnClickListener(this); // 금지시간대
        rbContractDateS.setOnClickListener(this); // 요금타입
        rbContractDateF.setOnClickListener(this); // 요금타입
        btnFromBusyTimeFee.setOnClickListener(this); // 피크시간 (From)
        btnToBusyTimeFee.setOnClickListener(this); // 피크시간 (To)
        btnFromNightFee.setOnClickListener(this); // 야간배차 (From)
        btnToNightFee.setOnClickListener(this); // 야간배차 (To)
        btnFromFreeTimeFee.setOnClickListener(this); // 자유시간 요금 (From)
        btnToFreeTimeFee.setOnClickListener(this); // 자유시간 요금 (To)

        btnOtherModify.setOnClickListener(this); // 기타설정 수정
        btnOtherRegister.setOnClickListener(this); // 기타설정 등록

        btnOtherRegister.setVisibility(View.GONE);  // 기타설정 등록 버튼 안보임
        // Settlement radios use check events rather than clicks, so onCheckedChanged also handles
        // the checks made by the loader.
        rbManageTypeAcc.setOnCheckedChangeListener(this);   // 정산 타입
        rbManageTypeCall.setOnCheckedChangeListener(this);   // 정산 타입
        rbManageTypeDay.setOnCheckedChangeListener(this);   // 당일 타입
        cbCompanyFee.setOnCheckedChangeListener(this);  // 회사 수수료 체크
        cbRainFee.setOnCheckedChangeListener(this);  // 비 체크
        cbSnowFee.setOnCheckedChangeListener(this); // 눈 체크
        cbSaturdayFee.setOnCheckedChangeListener(this); // 토 체크
        cbSundayFee.setOnCheckedChangeListener(this); // 일 체크
        cbHolidayFee.setOnCheckedChangeListener(this); // 공휴일 체크
        cbBusyTimeFee.setOnCheckedChangeListener(this); // 피크시간 체크
        cbNightFee.setOnCheckedChangeListener(this); // 야간배차 체크
        cbBundleFee.setOnCheckedChangeListener(this); // 묶음요금 체크
        cbFreeTimeFee.setOnCheckedChangeListener(this); // 자유시간 요금 체크
        btnPartnerShop.setOnClickListener(this);
        btnRegionsRejectSetting.setOnClickListener(this);

        // 숫자 포맷
        NumberFormatWatcher.of(etManageBaseFee);
        // Fee, distance, pickup and surcharge fields get the same formatting, and saving parses
        // them back with returnDouble or returnInt.
        NumberFormatWatcher.of(etManageDayFee);
        NumberFormatWatcher.of(etDeliverMaxDistance);
        NumberFormatWatcher.of(etDeliveryFeeMaxFrice);
        NumberFormatWatcher.of(etRequestPickupSeconds);
        NumberFormatWatcher.of(etAmountOverFeePer);
        NumberFormatWatcher.of(etAmountOverFee);

    }

    // 입금 이체 레이아웃
    private void createDepositMoveView(View view) {
        // Binds the deposit overlay. Its inputs are looked up inside depositMoveLayout, and the
        // labels and radios are looked up in the whole root view.
        depositMoveLayout = view.findViewById(R.id.layout_deposit_move);

        fromCompanyRadio = (RadioButton) view.findViewById(R.id.radio_from_company);
        toCompanyRadio = (RadioButton) view.findViewById(R.id.radio_to_company);
        fromCompanyText = (TextView) view.findViewById(R.id.text_from_company);
        toCompanyText = (TextView) view.findViewById(R.id.text_to_company);
        depositMoveCompanyTotalPriceText = (TextView) view.findViewById(R.id.text_deposit_move_company_total_price); // 회사 예치금

        depositMoveTotalPriceTitleText = (TextView) view.findViewById(R.id.text_deposit_move_total_price_title);
        depositMoveTotalPriceText = (TextView) view.findViewById(R.id.text_deposit_move_total_price); // 가맹점 예치금
        depositMoveReadyOutPriceText = (TextView) view.findViewById(R.id.text_deposit_move_ready_out_price); // 출금요청금
        depositMoveReadyOutFeeText = (TextView) view.findViewById(R.id.text_deposit_move_ready_out_fee); // 출금요청수수료
        depositPasswordPriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_password); // 결제 비밀번호
        depositMovePriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_move_price); // 입금 이체 금액
        depositMoveCancelButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_cancel); // 취소
        depositMoveOkButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_ok);    // 확인

        // The fragment's own watcher does nothing; NumberFormatWatcher, attached below, formats
        // the amount.
        depositMovePriceEdit.addTextChangedListener(this);
        depositMovePriceEdit.setOnEditorActionListener(this);

        depositMoveCancelButton.setOnClickListener(this);
        depositMoveOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(depositMovePriceEdit);

        depositMoveTotalPriceTitleText.setText(context.getString(R.string.deposit_shop_total_price)); // 가맹점 예치금 TEXT 설정
        // Company to shop is the default direction every time the view is created.
        fromCompanyRadio.setChecked(true);
        fromCompanyText.setText(context.getString(R.string.deposit_move_from_company_to_shop));
        toCompanyText.setText(context.getString(R.string.deposit_move_from_shop_to_company));
        // Add to map
        depositRadioMap = new HashMap<TextView, RadioButton>();
        // Each label maps to its own radio so onClick can check the radio for a label tap.
        depositRadioMap.put(fromCompanyText, fromCompanyRadio);
        depositRadioMap.put(toCompanyText, toCompanyRadio);

        // The radios and labels both report to onClick; only the label taps are acted on there,
        // through depositRadioMap.
        fromCompanyRadio.setOnClickListener(this);
        fromCompanyText.setOnClickListener(this);
        toCompanyRadio.setOnClickListener(this);
        toCompanyText.setOnClickListener(this);
    }

}
