/*
 * Shows one delivery order to a staff member and lets them move it through its process statuses,
 * take or cancel card payments, complete it, edit pickup, delivery or amount details, and move
 * deposit to the order's shop. The order number comes from the fragment arguments. Once a session
 * arrives the order is loaded, then its shop, and responseOrderInfo binds every view and closes
 * any open panel. User actions change editMode, which setEditMode turns into one visible panel,
 * while updateControls recomputes the visibility that depends on typed input. Server calls are
 * enqueued, and their callbacks update the shared order, shop and staff fields.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CardService;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.api.service.MessageService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.EnvironmentUtils;
import kr.co.galvazo.app.common.common.OrderUtils;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.common.VanUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.common.utils.NumberFormatWatcher;
import kr.co.galvazo.app.common.common.utils.PhoneUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType.CompleteStatusCode;
import kr.co.galvazo.app.common.domain.DomainType.FeeTypeCode;
import kr.co.galvazo.app.common.domain.DomainType.KindCode;
import kr.co.galvazo.app.common.domain.DomainType.PaymentCode;
import kr.co.galvazo.app.common.domain.DomainType.ProcessStatusCode;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.CardLogDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.OrderDetailDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.common.packet.request.DepositMoveRequest;
import kr.co.galvazo.app.common.packet.request.MessageSendRequest;
import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.request.OrderEditRequest;
import kr.co.galvazo.app.common.packet.request.OrderInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.response.DepositMoveResponse;
import kr.co.galvazo.app.common.packet.response.MessageSendResponse;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.common.packet.response.OrderEditResponse;
import kr.co.galvazo.app.common.packet.response.OrderInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.common.service.base.Payment;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.CardLogRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.OrderItemRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.DeliveryUtils;
import kr.co.galvazo.app.staff.common.MapViewUtils;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DelayDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.MessageCommonDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliveryRequestDtDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderDeliverySearchDialogFragment;

import retrofit2.Call;

/**
 * Implements Runnable so the countdown loop can post the fragment itself to the handler. The
 * listener interfaces route every click, text change, selection change and dialog result into this
 * one class, so each handler compares the source view or the dialog command to decide what to do.
 */
public class OrderDetailFragment extends BaseFragment implements Runnable,
        CardLogRecyclerAdapter.CardLogRecyclerListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener, TextWatcher, ConfirmDialogFragment.ConfirmDialogListener, AddressFindDialogFragment.AddressFindDialogListener,
        TextView.OnEditorActionListener, OrderDeliverySearchDialogFragment.OrderDeliverySearchListener {

    /**
     * Stores the order number in the arguments bundle. requestOrderInfo, requestOrderChange and
     * responseOrderInfo read it back, and responseOrderInfo ignores any order whose number differs
     * from it.
     */
    public static OrderDetailFragment newInstance(long orderNo) {
        OrderDetailFragment instance = new OrderDetailFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ORDER_NO, orderNo);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Selects which overlay panel setEditMode shows. Normal shows none, and each other value shows
     * exactly one panel: Payment, Complete, pickup edit, delivery edit, amount edit or deposit
     * move.
     */
    public enum EditMode {
        Normal, Payment, Complete, EditPickup, EditDelivery, EditAmount, DepositMovePickup
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces. onOrderDetailRequestStaff is
     * called with force false when a session arrives and with true after a deposit move.
     * onOrderDetailReplace receives 0 after certain status changes, or the order number carried by
     * a payment_dup confirmation.
     */
    public interface OrderDetailListener {
        StaffDetailDto onOrderDetailRequestStaff(boolean force);
        void onOrderDetailPayment(CardPaymentRequest.Form params);
        void onOrderDetailReplace(long orderNo);
    }

    /**
     * Bundle key for the order number passed to newInstance.
     */
    private static final String ARG_ORDER_NO = "ARG_ORDER_NO";

    /**
     * Keys under which the staff, shop and order objects are serialized in onSaveInstanceState and
     * read back in onCreateView.
     */
    private static final String KEY_STAFF = "KEY_STAFF";
    private static final String KEY_SHOP = "KEY_SHOP";
    private static final String KEY_ORDER = "KEY_ORDER";

    /**
     * Sentinel written by requestOrderChange. The delayed task in repeatDeliverAssignCancel checks
     * for it and then skips its automatic DR request.
     */
    private static final long DELIVER_ASSIGN_CANCEL_STOP = -9999L;
    /**
     * Tick length in milliseconds of the countdown loop, and also the delay before the automatic
     * DR request fires.
     */
    private static final long DELIVER_ASSIGN_CANCEL_INTERVAL = 500L;
    /**
     * Remaining countdown time in milliseconds. A positive value is reduced by 500 on each tick
     * and shown on the accept button. Zero or below only keeps the loop polling.
     */
    long deliverAssignCancelMillis = 0L;

    /**
     * Host activity, cast in onAttach and used for staff reloads, screen replacement and payment
     * hand-off.
     */
    private OrderDetailListener listener;

    // service
    private ShopService shopService;
    private OrderService orderService;
    private CardService cardService;
    private DepositService depositSerivce;
    private MessageService messageService;

    // offline
    private Context context;
    /**
     * Created in onCreateView, which runs on the main thread, so the posted countdown ticks run
     * there too and may touch views.
     */
    private Handler handler;
    private PreferenceHelper pref;

    // data
    private ShopDetailDto shop;
    /**
     * Set by responseStaff or by restored state. requestPayment and requestPaymentCancel show an
     * error toast while it is null.
     */
    private StaffDetailDto staff;
    /**
     * The order being shown. It is null until the first load, and setEditMode does nothing while
     * it is null.
     */
    private OrderSummaryDto order;
    /**
     * Current panel. It changes only through setEditMode and is read by the edit submit, the
     * address dialogs and updateControls to decide which fields they use.
     */
    private EditMode editMode = EditMode.Normal;

    /**
     * Coupon checkbox of the amount-edit panel. Tapping its row toggles it, and choosing advance
     * payment clears it.
     */
    private CheckBox cbCoupon;

    // layout
    private View contentLayout;
    private View itemLayout;
    private View memoLayout;
    private View staffInfoLayout;
    private View depositMoveLayout;
    private View cardLayout;
    private View serviceLayout;

    private Button assignCancelButton;
    private Button acceptCancelButton;
    private Button pickupCancelButton;
    private Button acceptButton;
    private Button beforePickupButton;
    private Button pickupButton;
    private Button paymentButton;
    private Button completeButton;
    private View pickupEditButton;
    private View pickupDepositMoveButton;
    private View shopCodebutton;
    private View shopMessageButton;
    private View shopTelButton;
    private View shopNaviButton;
    private View shopMapButton;
    private View delayButton;
    private View staffMessageButton;
    private View staffTelButton;
    private View deliveryEditButton;
    private View deliverySmsButton;
    private View deliveryTelButton;
    private View deliveryNaviButton;
    private View deliveryMapButton;
    private View deliveryRequestDtButton;
    private View amountEditButton;


    // header
    private TextView shopCodeText;
    private TextView shopNameText;
    private TextView orderNoText;
    private TextView shopTelText;
    private TextView shopAddressText;
    private TextView pickupRequestDtText;
    private TextView pickupCompleteDtText;
    private TextView staffNameText;
    private TextView staffTelText;
    private TextView deliveryNameText;
    private TextView deliveryTelText;
    private TextView deliveryAddressText;
    private TextView deliveryRequestDtText;
    private TextView deliveryCompleteDtText;
    private TextView statusText;
    private TextView feeTypeText;
    private TextView requestPaymentText;
    private TextView completePaymentText;
    private TextView deliveryFeeText;
    private TextView deliveryHeader;
    private TextView deliveryTelHeader;
    private TextView deliveryAddressHeader;
    private TextView deliveryRequestDtHeader;
    private TextView pickupHeader;
    private TextView shopTelHeader;
    private TextView shopAddressHeader;
    private TextView pickupRequestDtHeader;

    private View shopNameLayoutGroup;
    private View deliveryNameLayoutGroup;
    // middle
    private TextView amountText;
    private TextView distanceText;
    private TextView customerMemoText;

    // bottom
    private RecyclerView itemRecyclerView;
    private OrderItemRecyclerAdapter itemAdapter;

    private RecyclerView cardRecyclerView;
    private CardLogRecyclerAdapter cardAdapter;

    // payment
    private View paymentLayout;
    private TextView paymentAmountText;
    private TextView paymentCashText;
    private TextView paymentAdvanceText;
    private TextView paymentCouponText;
    private TextView paymentCardText;
    private EditText paymnetCardEdit;
    private Spinner paymentCardInstallmentSpin;
    private View paymentCashLayout;
    private View paymentCouponLayout;
    private View paymentCardLayout;
    private View paymentAdvanceLayout;
    private LinearLayout llCard;
    private LinearLayout llCoupon;
    private LinearLayout llCash;
    private LinearLayout llAdvancePayment;
    private RadioButton rbCard;
    private RadioButton rbCash;
    private RadioButton rbAdvancePayment;

    private Button paymentCloseButton;
    private Button paymentCancelButton;
    private Button paymentOkButton;

    private RecyclerView paymentCardRecyclerView;
    private CardLogRecyclerAdapter paymentCardAdapter;

    // complete
    private View completeLayout;
    private TextView completeAmountText;
    private TextView completeAdvanceText;
    private TextView completeCardText;
    private EditText completeCashEdit;
    private CheckBox completeCouponCheck;
    private Button completeCloseButton;
    private Button completeOkButton;

    //edit pickup
    private View editPickupLayout;
    private TextView editPickupTitleText;
    private View editPickupNameLayoutGroup;
    private TextView editPickupTelHeaderText;
    private EditText editPickupNameEdit;
    private EditText editPickupTelEdit;
    private TextView editPickupAddressText;
    private EditText editPickupAddressDetailEdit;
    private Button editPickupAddressButton;
    private Button editPickupCancelButton;
    private Button editPickupOkButton;
    // edit delivery
    private View editDeliveryLayout;
    private TextView editDeliveryTitleText;
    private View editDeliveryNameLayoutGroup;
    private TextView editDeliveryTelHeader;
    private EditText editDeliveryNameEdit;
    private EditText editDeliveryTelEdit;
    private EditText editDeliveryAddressDetail2Edit;
    private TextView editDeliveryAddressText;
    private EditText editDeliveryAddressDetailEdit;
    private Button editDeliveryAddressButton;
    private Button editDeliveryCancelButton;
    private Button editDeliveryOkButton;
    //edit amount
    private View editAmountLayout;
    private RadioButton rbAdd;
    private RadioButton rbDeducted;
    private EditText manualFeeEdit;
    private EditText editAmountEdit;
    private EditText editCustomerMemoEdit;
    private Button editAmountCancelButton;
    private Button editAmountOkButton;
    // deposit move
    private TextView depositMoveCompanyTotalPriceText;
    private TextView depositMoveReadyOutPriceText;
    private TextView depositMoveReadyOutFeeText;
    private EditText depositPasswordPriceEdit;
    private EditText depositMovePriceEdit;
    private Button depositMoveCancelButton;
    private Button depositMoveOkButton;

    /**
     * Address picked in a search dialog. It is cleared whenever the pickup or delivery panel
     * opens, so a null value at submit means the user kept the stored address.
     */
    private AddressDto address;
    /**
     * Straight-line distance in metres computed by distanceCal, truncated to int when sent with an
     * edited address.
     */
    private double distance;

    /**
     * Fails fast with a ClassCastException naming the host when the host does not implement
     * OrderDetailListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OrderDetailListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + OrderDetailListener.class.getSimpleName());
        }
    }

    /**
     * Creates services and views before anything else, so the panel views exist when restored
     * state is applied. Restored staff, shop and order only refresh visibility here;
     * onActivityCreated rebinds the order's texts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        // set offline
        context = getContext();

        // The handler drives the countdown loop that afterCreateView starts.
        handler = new Handler();
        pref = PreferenceHelper.getInstance(context);

        // set online
        ServiceUtils utils = ServiceUtils.getInstance();

        // Each service comes from the shared ServiceUtils instance. Requests built later are
        // enqueued on these.
        shopService = utils.getService(ShopService.class);
        orderService = utils.getService(OrderService.class);
        cardService = utils.getService(CardService.class);
        depositSerivce = utils.getService(DepositService.class);
        messageService = utils.getService(MessageService.class);

        setTitle(R.string.order_detial);

        // Each create method looks up one panel's views and registers this fragment as their
        // listener. The order matters only in that every view field must be set before
        // updateControls runs.
        createRootView(rootView);
        createPaymentView(rootView);
        createCompleteView(rootView);
        createEditPickupView(rootView);
        createEditDeliveryView(rootView);
        createEditAmountView(rootView);
        createDepositMoveView(rootView);

        if(savedInstanceState != null) {
            staff = (StaffDetailDto) savedInstanceState.getSerializable(KEY_STAFF);
            shop = (ShopDetailDto) savedInstanceState.getSerializable(KEY_SHOP);
            order = (OrderSummaryDto) savedInstanceState.getSerializable(KEY_ORDER);

            updateControls();
        }
        return rootView;
    }

    @Override
    public void afterCreateView(View view) {
        // Binds whatever state exists, then starts the countdown loop with its first tick one
        // interval later. The loop keeps rescheduling itself while the fragment is added.
        updateControls();

        repeatDeliverAssignCancel(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the three data objects are saved. The open panel is not saved, and rebinding the
        // order closes every panel anyway.
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_STAFF, staff);
        outState.putSerializable(KEY_SHOP, shop);
        outState.putSerializable(KEY_ORDER, order);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rebinds all order views from the restored order, which also closes any open panel. An
        // order that had not loaded yet comes with the session's request instead.
        if(savedInstanceState != null && order != null) {
            responseOrderInfo(order);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public boolean onFragmentBackPressed() {
        boolean backPressed = false;

        if (editMode != EditMode.Normal) {
            setEditMode(EditMode.Normal);
            backPressed = true;
        }

        return backPressed;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Normal;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Text;
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        listener.onOrderDetailRequestStaff(false);

        requestOrderInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == assignCancelButton) {
            // Assign cancel and accept cancel both request DR, each with its own label. Pickup
            // cancel requests DA.
            String processStatusNm = getString(R.string.order_assign_cancel);
            confirmOrderChange(ProcessStatusCode.DR, processStatusNm);
        } else if (v == acceptCancelButton) {
            String processStatusNm = getString(R.string.order_accept_cancel);
            confirmOrderChange(ProcessStatusCode.DR, processStatusNm);
        } else if (v == pickupCancelButton) {
            String processStatusNm = getString(R.string.order_pickup_cancel);
            confirmOrderChange(ProcessStatusCode.DA, processStatusNm);
        } else if (v == acceptButton) {
            // A null label makes confirmOrderChange fall back to the status name from CodeUtils.
            confirmOrderChange(ProcessStatusCode.DA, null);
        } else if (v == beforePickupButton) {
            confirmOrderChange(ProcessStatusCode.DB, null);
        } else if (v == pickupButton) {
            confirmOrderChange(ProcessStatusCode.DP, null);
        } else if (v == paymentButton) {
            setEditMode(EditMode.Payment);
        } else if (v == completeButton) {
            setEditMode(EditMode.Complete);
        } else if (v == pickupEditButton) {
            setEditMode(EditMode.EditPickup);
        } else if (v == pickupDepositMoveButton) {
           setEditMode(EditMode.DepositMovePickup);
        } else if (v == shopMessageButton) {
            // A shop message uses the order's shop number with no phone number; the staff and
            // customer variants below fill other arguments instead.
            requestMessageDialog(order.getShopNo(), null);
        } else if (v == shopTelButton) {
            LinkUtils.call(context, order.getPickupTelNo());
        } else if (v == shopNaviButton) {
            // The navigation helper takes the name, then longitude, then latitude.
            MapViewUtils.navi(context, order.getPickupName(), order.getPickupLng(), order.getPickupLat());
        } else if (v == shopMapButton) {
            // The map helper gets true from the shop button and false from the delivery button.
            MapViewUtils.map(context, order, true);
        } else if (v == delayButton) {
            requestDelayDialog();
        } else if (v == staffMessageButton) {
            requestStaffMessageDialog(order.getStaffNo(), null);
        } else if (v == staffTelButton) {
            LinkUtils.call(context, order.getStaffCellNo());
        } else if (v == deliveryEditButton) {
            setEditMode(EditMode.EditDelivery);
        } else if (v == deliverySmsButton) {
            // The customer SMS goes to the number from getDeliveryAnsimNo, the same number the
            // call button dials, with shop number 0.
            requestMessageDialog(0, order.getDeliveryAnsimNo());
        } else if (v == deliveryTelButton) {
            LinkUtils.call(context, order.getDeliveryAnsimNo());
        } else if (v == deliveryNaviButton) {
            MapViewUtils.navi(context, order.getDeliveryName(), order.getDeliveryLng(), order.getDeliveryLat());
        } else if (v == deliveryMapButton) {
            MapViewUtils.map(context, order, false);
        } else if (v == deliveryRequestDtButton) {
            // 팝업
            OrderDeliveryRequestDtDialogFragment dialog = OrderDeliveryRequestDtDialogFragment.newInstance(order);
            // Shown with the activity's fragment manager, like the delay and address dialogs,
            // whereas message and confirm dialogs use the child manager.
            dialog.show(getFragmentManager(), OrderDeliveryRequestDtDialogFragment.class.getName());
        } else if(v == amountEditButton) {
            setEditMode(EditMode.EditAmount);
        } else if (v == paymentCloseButton) {
            setEditMode(EditMode.Normal);
        } else if (v == paymentCancelButton) {
            requestPaymentCancel();
        } else if (v == paymentOkButton) {
            requestPayment();
        } else if (v == completeCloseButton) {
            setEditMode(EditMode.Normal);
        } else if (v == completeOkButton) {
            // Whether a confirmation appears first depends on confirmOrderChange. The request
            // itself reads the cash field and coupon box of the complete panel.
            String processStatusNm = getString(R.string.order_complete);
            confirmOrderChange(ProcessStatusCode.DD, processStatusNm);
        } else if (v == editPickupAddressButton) {
            requestAddressFind();
        } else if (v == editPickupCancelButton) {
            setEditMode(EditMode.Normal);
        } else if (v == editPickupOkButton) {
            // OK on the pickup panel first computes the distance; distanceCal then submits the
            // edit.
            distanceCal(EditMode.EditPickup);
        } else if (v == editDeliveryAddressButton) {
            requestAddressFind();
        } else if (v == editDeliveryCancelButton) {
            setEditMode(EditMode.Normal);
        } else if (v == editDeliveryOkButton) {
            distanceCal(EditMode.EditDelivery);
        } else if (v == rbCash || v == rbCard || v == rbAdvancePayment
                || v == llCash || v == llCard || v == llAdvancePayment) {
            paymentRadioButtonClick(v);
        } else if (v == llCoupon){
            // Tapping the coupon row flips its checkbox.
            cbCoupon.setChecked(cbCoupon.isChecked() ? false : true);
        }else if (v == editAmountCancelButton) {
            setEditMode(EditMode.Normal);
        } else if (v == editAmountOkButton) {
            // Amount edits skip distanceCal, so no distance is set in their request.
            requestOrderEdit();
        } else if (v == depositMoveCancelButton) {
            setEditMode(EditMode.Normal);
        } else if (v == depositMoveOkButton) {
            confirmDepositMove();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Only the complete panel's coupon box affects controls. Once it is ticked, the complete
        // OK button shows regardless of the amounts.
        if (v == completeCouponCheck) {
            updateControls();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateControls();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        updateControls();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void afterTextChanged(Editable editable) {
        updateControls();
    }

    @Override
    public void onCardLogRecyclerCheck(CardLogDto cardLog) {
        updateControls();
    }

    @Override
    public void onConfirmDialogCallback(boolean right, String data) {
        if(right) {
            // TextUtils.split treats its pattern as a regular expression, so the pipe has to be
            // escaped.
            String[] arr = TextUtils.split(data, "\\|");

            String cmd = arr[0];

            if("order_change".equals(cmd)) {
                ProcessStatusCode processStatusCode = ProcessStatusCode.valueOf(arr[1]);
                requestOrderChange(processStatusCode);
            } else if("payment_dup".equals(cmd)) {
                long orderNo = Long.parseLong(arr[1]);
                listener.onOrderDetailReplace(orderNo);
            } else if("deposit_move".equals(cmd)) {
                requestDepositMove();
            }
        }
    }

    @Override
    public void onAddressFindDialogSelected(AddressDto address) {
        this.address = address;

        String addressText = String.format("%s %s", address.getAddress(),
                address.getAddressBunji());
        String newAddressText = String.format("%s %s", address.getAddressStreet(),
                address.getAddressBuilding());
        // Html.fromHtml is used here to turn the <br/> into a line break in the shown text.
        Spanned fullAddressText = Html.fromHtml(String.format("%s<br/>%s", addressText, newAddressText));
        String addressDetailText = address.getAddressDetail();

        if (editMode == EditMode.EditPickup) {
            editPickupAddressText.setText(fullAddressText);
            editPickupAddressDetailEdit.setText(addressDetailText);
        } else if(editMode == EditMode.EditDelivery) {
            editDeliveryAddressText.setText(fullAddressText);
            editDeliveryAddressDetailEdit.setText(addressDetailText);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == depositMovePriceEdit) {
            if ( UiUtils.isEditActionDone(actionId, event) ) {
                confirmDepositMove();
            }
        }
        return false;
    }

    @Override
    public void onOrderDeliverySearchData(AddressDto address, String name, String telNo, OrderDeliverySearchDialogFragment.PositionType type) {
        this.address = address;

        String addressText = String.format("%s %s", address.getAddress(),
                address.getAddressBunji());
        String newAddressText = String.format("%s %s", address.getAddressStreet(),
                address.getAddressBuilding());
        Spanned fullAddressText = Html.fromHtml(String.format("%s<br/>%s", addressText, newAddressText));
        String addressDetailText = address.getAddressDetail();

        if(editMode == EditMode.EditDelivery) {
            editDeliveryAddressText.setText(fullAddressText);
            editDeliveryAddressDetailEdit.setText(addressDetailText);
        }
    }


    /**
     * Finds the main order views and sets click listeners on the action buttons. The header card
     * list is built with a null listener, while the payment panel's list reports selections back
     * to this fragment.
     */
    private void createRootView(View rootView) {
        // layout
        contentLayout = rootView.findViewById(R.id.layout_content);
        staffInfoLayout = rootView.findViewById(R.id.layout_staff_info);
        memoLayout = rootView.findViewById(R.id.layout_memo);
        itemLayout = rootView.findViewById(R.id.layout_item);
        cardLayout = rootView.findViewById(R.id.layout_card);
        serviceLayout = rootView.findViewById(R.id.layout_service);
        // button
        assignCancelButton = (Button) rootView.findViewById(R.id.button_assign_cancel);
        acceptCancelButton = (Button) rootView.findViewById(R.id.button_accept_cancel);
        pickupCancelButton = (Button) rootView.findViewById(R.id.button_pickup_cancel);
        acceptButton = (Button) rootView.findViewById(R.id.button_accept);
        beforePickupButton = (Button) rootView.findViewById(R.id.button_before_pickup);
        pickupButton = (Button) rootView.findViewById(R.id.button_pickup);
        paymentButton = (Button) rootView.findViewById(R.id.button_payment);
        completeButton = (Button) rootView.findViewById(R.id.button_complete);
        pickupEditButton = rootView.findViewById(R.id.button_pickup_edit);
        pickupDepositMoveButton = rootView.findViewById(R.id.button_pickup_deposit_move);
        shopCodebutton = rootView.findViewById(R.id.button_shop_code);
        shopMessageButton = rootView.findViewById(R.id.button_shop_message);
        shopTelButton = rootView.findViewById(R.id.button_shop_tel);
        shopNaviButton = rootView.findViewById(R.id.button_shop_navi);
        shopMapButton = rootView.findViewById(R.id.button_shop_map);
        delayButton = rootView.findViewById(R.id.button_delay);
        staffMessageButton = rootView.findViewById(R.id.button_staff_message);
        staffTelButton = rootView.findViewById(R.id.button_staff_tel);
        deliveryEditButton = rootView.findViewById(R.id.button_delivery_edit);
        deliverySmsButton = rootView.findViewById(R.id.button_delivery_sms);
        deliveryTelButton = rootView.findViewById(R.id.button_delivery_tel);
        deliveryNaviButton = rootView.findViewById(R.id.button_delivery_navi);
        deliveryMapButton = rootView.findViewById(R.id.button_delivery_map);
        deliveryRequestDtButton = rootView.findViewById(R.id.button_delivery_request_dt);
        amountEditButton = rootView.findViewById(R.id.button_amount_edit);
        // text
        shopCodeText = (TextView) rootView.findViewById(R.id.text_shop_code);
        shopNameText = (TextView) rootView.findViewById(R.id.text_shop_name);
        orderNoText = (TextView) rootView.findViewById(R.id.text_order_no);
        shopTelText = (TextView) rootView.findViewById(R.id.text_shop_tel);
        shopAddressText = (TextView) rootView.findViewById(R.id.text_shop_address);
        pickupRequestDtText = (TextView) rootView.findViewById(R.id.text_pickup_request_dt);
        pickupCompleteDtText = (TextView) rootView.findViewById(R.id.text_pickup_complete_dt);
        staffNameText = (TextView) rootView.findViewById(R.id.text_staff_name);
        staffTelText = (TextView) rootView.findViewById(R.id.text_staff_tel);
        deliveryNameText = (TextView) rootView.findViewById(R.id.text_delivery_name);
        deliveryTelText = (TextView) rootView.findViewById(R.id.text_delivery_tel);
        deliveryAddressText = (TextView) rootView.findViewById(R.id.text_delivery_address);
        deliveryRequestDtText = (TextView) rootView.findViewById(R.id.text_delivery_request_dt);
        deliveryCompleteDtText = (TextView) rootView.findViewById(R.id.text_delivery_complete_dt);
        statusText = (TextView) rootView.findViewById(R.id.text_status);
        feeTypeText = (TextView) rootView.findViewById(R.id.text_fee_type);
        requestPaymentText = (TextView) rootView.findViewById(R.id.text_request_payment);
        completePaymentText = (TextView) rootView.findViewById(R.id.text_complete_payment);
        amountText = (TextView) rootView.findViewById(R.id.text_amount);
        deliveryFeeText = (TextView) rootView.findViewById(R.id.text_delivery_fee);
        distanceText = (TextView) rootView.findViewById(R.id.text_distance);
        customerMemoText = (TextView) rootView.findViewById(R.id.text_customer_memo);
        deliveryHeader = (TextView) rootView.findViewById(R.id.header_delivery);
        deliveryTelHeader = (TextView) rootView.findViewById(R.id.header_delivery_tel);
        deliveryAddressHeader = (TextView) rootView.findViewById(R.id.header_delivery_address);
        deliveryRequestDtHeader = (TextView) rootView.findViewById(R.id.header_delivery_request_dt);
        pickupHeader = (TextView) rootView.findViewById(R.id.header_pickup);
        shopTelHeader = (TextView) rootView.findViewById(R.id.header_shop_tel);
        shopAddressHeader = (TextView) rootView.findViewById(R.id.header_shop_address);
        pickupRequestDtHeader = (TextView) rootView.findViewById(R.id.header_pickup_request_dt);
        deliveryNameLayoutGroup = rootView.findViewById(R.id.layout_group_delivery_name);
        shopNameLayoutGroup = rootView.findViewById(R.id.layout_group_shop_name);

        // listener
        assignCancelButton.setOnClickListener(this);
        acceptCancelButton.setOnClickListener(this);
        pickupCancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        beforePickupButton.setOnClickListener(this);
        pickupButton.setOnClickListener(this);
        paymentButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        pickupEditButton.setOnClickListener(this);
        pickupDepositMoveButton.setOnClickListener(this);
        shopMessageButton.setOnClickListener(this);
        shopTelButton.setOnClickListener(this);
        shopNaviButton.setOnClickListener(this);
        shopMapButton.setOnClickListener(this);
        delayButton.setOnClickListener(this);
        staffMessageButton.setOnClickListener(this);
        staffTelButton.setOnClickListener(this);
        deliveryEditButton.setOnClickListener(this);
        deliverySmsButton.setOnClickListener(this);
        deliveryTelButton.setOnClickListener(this);
        deliveryNaviButton.setOnClickListener(this);
        deliveryMapButton.setOnClickListener(this);
        deliveryRequestDtButton.setOnClickListener(this);
        amountEditButton.setOnClickListener(this);

        // recycler
        itemRecyclerView = (RecyclerView) itemLayout.findViewById(R.id.list_item);
        itemAdapter = new OrderItemRecyclerAdapter();
        itemRecyclerView.setAdapter(itemAdapter);

        cardRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_card);
        cardAdapter = new CardLogRecyclerAdapter(null);
        cardRecyclerView.setAdapter(cardAdapter);
    }

    /**
     * The card amount field is reformatted by NumberFormatWatcher and refreshes controls on each
     * change. The installment spinner is filled with the labels returned by
     * VanUtils.getInstallments.
     */
    private void createPaymentView(View rootView) {
        // layout
        paymentLayout = rootView.findViewById(R.id.layout_payment);
        paymentAdvanceLayout = rootView.findViewById(R.id.layout_payment_advance);
        paymentCashLayout = rootView.findViewById(R.id.layout_payment_cash);
        paymentCouponLayout = rootView.findViewById(R.id.layout_payment_coupon);
        paymentCardLayout = rootView.findViewById(R.id.layout_payment_card);
        // text
        paymentAmountText = (TextView) paymentLayout.findViewById(R.id.text_payment_amount);
        paymentAdvanceText = (TextView) paymentLayout.findViewById(R.id.text_payment_advance);
        paymentCashText = (TextView) paymentLayout.findViewById(R.id.text_payment_cash);
        paymentCouponText = (TextView) paymentLayout.findViewById(R.id.text_payment_coupon);
        paymentCardText = (TextView) paymentLayout.findViewById(R.id.text_payment_card);

        paymnetCardEdit = (EditText) paymentLayout.findViewById(R.id.edit_payment_card);
        paymentCardInstallmentSpin = (Spinner) paymentLayout.findViewById(R.id.spin_payment_card_installment);


        // button
        paymentCloseButton = (Button) paymentLayout.findViewById(R.id.button_payment_close);
        paymentCancelButton = (Button) paymentLayout.findViewById(R.id.button_payment_cancel);
        paymentOkButton = (Button) paymentLayout.findViewById(R.id.button_payment_ok);
        // recycler
        paymentCardRecyclerView = (RecyclerView) paymentLayout.findViewById(R.id.list_payment_card);
        paymentCardAdapter = new CardLogRecyclerAdapter(this);
        paymentCardRecyclerView.setAdapter(paymentCardAdapter);
        // listener
        paymnetCardEdit.addTextChangedListener(this);

        paymentCloseButton.setOnClickListener(this);
        paymentCancelButton.setOnClickListener(this);
        paymentOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(paymnetCardEdit);

        String[] installments = VanUtils.getInstallments(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.item_spinner_setting, installments);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentCardInstallmentSpin.setAdapter(adapter);
        paymentCardInstallmentSpin.setOnItemSelectedListener(this);
    }

    /**
     * The cash field and coupon box feed the sum check in updateControls that decides whether the
     * complete OK button shows.
     */
    private void createCompleteView(View rootView) {
        // layout
        completeLayout = rootView.findViewById(R.id.layout_complete);

        completeAmountText = (TextView) completeLayout.findViewById(R.id.text_complete_amount);
        completeAdvanceText = (TextView) completeLayout.findViewById(R.id.text_complete_advance);
        completeCardText = (TextView) completeLayout.findViewById(R.id.text_complete_card);
        completeCashEdit = (EditText) completeLayout.findViewById(R.id.edit_complete_cash);
        completeCouponCheck = (CheckBox) completeLayout.findViewById(R.id.check_complete_coupon);

        completeCloseButton = (Button) completeLayout.findViewById(R.id.button_complete_close);
        completeOkButton = (Button) completeLayout.findViewById(R.id.button_complete_ok);

        completeCashEdit.addTextChangedListener(this);
        completeCouponCheck.setOnCheckedChangeListener(this);

        completeCloseButton.setOnClickListener(this);
        completeOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(completeCashEdit);
    }

    /**
     * Pickup panel views. For one partner code, partnerCodeCheck changes the title, hides the name
     * group and changes the phone header.
     */
    private void createEditPickupView(View rootView) {
        // layout
        editPickupLayout = rootView.findViewById(R.id.layout_edit_pickup);

        editPickupTitleText = (TextView) editPickupLayout.findViewById(R.id.text_edit_pickup_title);
        editPickupNameLayoutGroup = editPickupLayout.findViewById(R.id.layout_group_edit_pickup_name);
        editPickupTelHeaderText = (TextView) editPickupLayout.findViewById(R.id.text_edit_pickup_tel_header);
        editPickupNameEdit = (EditText) editPickupLayout.findViewById(R.id.edit_edit_pickup_name);
        editPickupTelEdit = (EditText) editPickupLayout.findViewById(R.id.edit_edit_pickup_tel);
        editPickupAddressText = (TextView) editPickupLayout.findViewById(R.id.text_edit_pickup_address);
        editPickupAddressDetailEdit = (EditText) editPickupLayout.findViewById(R.id.edit_edit_pickup_address_detail);
        editPickupAddressButton = (Button) editPickupLayout.findViewById(R.id.button_edit_pickup_address);
        editPickupCancelButton = (Button) editPickupLayout.findViewById(R.id.button_edit_pickup_cancel);
        editPickupOkButton = (Button) editPickupLayout.findViewById(R.id.button_edit_pickup_ok);

        editPickupAddressButton.setOnClickListener(this);
        editPickupCancelButton.setOnClickListener(this);
        editPickupOkButton.setOnClickListener(this);
    }

    /**
     * The delivery panel has two detail fields, and their texts are joined on submit.
     */
    private void createEditDeliveryView(View rootView) {
        // layout
        editDeliveryLayout = rootView.findViewById(R.id.layout_edit_delivery);

        editDeliveryTitleText = (TextView) editDeliveryLayout.findViewById(R.id.text_edit_delivery_title);
        editDeliveryNameLayoutGroup = editDeliveryLayout.findViewById(R.id.layout_group_edit_delivery_name);
        editDeliveryTelHeader = (TextView) editDeliveryLayout.findViewById(R.id.header_edit_delivery_tel);
        editDeliveryNameEdit = (EditText) editDeliveryLayout.findViewById(R.id.edit_edit_delivery_name);
        editDeliveryTelEdit = (EditText) editDeliveryLayout.findViewById(R.id.edit_edit_delivery_tel);
        editDeliveryAddressText = (TextView) editDeliveryLayout.findViewById(R.id.text_edit_delivery_address);
        editDeliveryAddressDetailEdit = (EditText) editDeliveryLayout.findViewById(R.id.edit_edit_delivery_address_detail);
        editDeliveryAddressDetail2Edit = (EditText) editDeliveryLayout.findViewById(R.id.edit_edit_delivery_address_detail2);
        editDeliveryAddressButton = (Button) editDeliveryLayout.findViewById(R.id.button_edit_delivery_address);
        editDeliveryCancelButton = (Button) editDeliveryLayout.findViewById(R.id.button_edit_delivery_cancel);
        editDeliveryOkButton = (Button) editDeliveryLayout.findViewById(R.id.button_edit_delivery_ok);

        editDeliveryAddressButton.setOnClickListener(this);
        editDeliveryCancelButton.setOnClickListener(this);
        editDeliveryOkButton.setOnClickListener(this);

        // This sets the host activity's window to pan, not resize, when the keyboard opens, so it
        // affects more than this panel.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The sign, payment-type and coupon controls are found from the root view, while the fee,
     * amount, memo and buttons are found inside the amount panel.
     */
    private void createEditAmountView(View rootView) {
        // layout
        editAmountLayout = rootView.findViewById(R.id.layout_edit_amount);

        rbAdd = (RadioButton) rootView.findViewById(R.id.rb_add);
        rbDeducted = (RadioButton) rootView.findViewById(R.id.rb_deducted);
        manualFeeEdit = (EditText) editAmountLayout.findViewById(R.id.edit_manual_fee);
        editAmountEdit = (EditText) editAmountLayout.findViewById(R.id.edit_edit_amount);

        llCash = (LinearLayout) rootView.findViewById(R.id.ll_cash);
        llCard = (LinearLayout) rootView.findViewById(R.id.ll_card);
        llAdvancePayment = (LinearLayout) rootView.findViewById(R.id.ll_advance_payment);

        rbCash = (RadioButton) rootView.findViewById(R.id.rb_cash);
        rbCard = (RadioButton) rootView.findViewById(R.id.rb_card);
        rbAdvancePayment = (RadioButton) rootView.findViewById(R.id.rb_advance_payment);

        llCoupon = (LinearLayout) rootView.findViewById(R.id.ll_coupon);
        cbCoupon = (CheckBox) rootView.findViewById(R.id.cb_coupon);
        editCustomerMemoEdit = (EditText) editAmountLayout.findViewById(R.id.edit_edit_customer_memo);

        editAmountCancelButton = (Button) editAmountLayout.findViewById(R.id.button_edit_amount_cancel);
        editAmountOkButton = (Button) editAmountLayout.findViewById(R.id.button_edit_amount_ok);

        editAmountEdit.addTextChangedListener(this);

        llCash.setOnClickListener(this);
        llCard.setOnClickListener(this);
        llAdvancePayment.setOnClickListener(this);
        rbCash.setOnClickListener(this);
        rbCard.setOnClickListener(this);
        rbAdvancePayment.setOnClickListener(this);
        llCoupon.setOnClickListener(this);

        editAmountCancelButton.setOnClickListener(this);
        editAmountOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(editAmountEdit);
    }

    /**
     * Deposit panel: three read-only totals filled by responseDepositMove, plus a password and a
     * price that requestDepositMove sends.
     */
    private void createDepositMoveView(View rootView) {
        depositMoveLayout = rootView.findViewById(R.id.layout_deposit_move);

        depositMoveCompanyTotalPriceText = (TextView) rootView.findViewById(R.id.text_deposit_move_company_total_price);
        depositMoveReadyOutPriceText = (TextView) rootView.findViewById(R.id.text_deposit_move_ready_out_price);
        depositMoveReadyOutFeeText = (TextView) rootView.findViewById(R.id.text_deposit_move_ready_out_fee);

        depositPasswordPriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_password);
        depositMovePriceEdit = (EditText) depositMoveLayout.findViewById(R.id.edit_deposit_move_price);

        depositMoveCancelButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_cancel);
        depositMoveOkButton = (Button) depositMoveLayout.findViewById(R.id.button_deposit_move_ok);

        // Price edits toggle the OK button, and Done on the keyboard also opens the confirmation.
        depositMovePriceEdit.addTextChangedListener(this);
        depositMovePriceEdit.setOnEditorActionListener(this);

        depositMoveCancelButton.setOnClickListener(this);
        depositMoveOkButton.setOnClickListener(this);

        NumberFormatWatcher.of(depositMovePriceEdit);
    }

    /**
     * Recomputes visibility that depends on loaded data and on typed input, then invalidates the
     * host's options menu. It is called after loads, after setEditMode and after each input
     * change. The mode branches read order directly; a non-Normal mode is only entered through
     * setEditMode, which requires a loaded order.
     */
    private void updateControls() {
        if (order != null) {
            // Any card logs make the card sections show; a null list counts as none.
            boolean canSetPayment = order.getCardLogs() == null ? false : order.getCardLogs().size() > 0;
            // Only completion status Y reveals the advance, cash and coupon rows of the payment
            // panel.
            boolean isCompleteSuccess = order.getCompleteStatusCode() == CompleteStatusCode.Y;

            contentLayout.setVisibility(View.VISIBLE);

            // middle
            memoLayout.setVisibility(TextUtils.isEmpty(order.getCustomerMemo()) ? View.GONE : View.VISIBLE);
            // bottom
            itemLayout.setVisibility( (order.getItems() != null && order.getItems().isEmpty() == false) ? View.VISIBLE : View.GONE);
            cardLayout.setVisibility(canSetPayment ? View.VISIBLE : View.GONE);

            paymentAdvanceLayout.setVisibility(isCompleteSuccess ? View.VISIBLE : View.GONE);
            paymentCashLayout.setVisibility(isCompleteSuccess ? View.VISIBLE : View.GONE);
            paymentCouponLayout.setVisibility(isCompleteSuccess ? View.VISIBLE : View.GONE);
            paymentCardLayout.setVisibility(canSetPayment ? View.VISIBLE : View.GONE);

            boolean canPickupDepositMove = false;

            if(shop != null && shop.getSetting() != null && shop.getSetting().getFeeTypeCode() == FeeTypeCode.S) {
                canPickupDepositMove = true;
            }
            pickupDepositMoveButton.setVisibility(View.GONE);

        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (editMode == EditMode.Payment) {
            double paymentCardNumber =  FormatUtils.string2double(paymnetCardEdit.getText().toString());

            // Below 50000 the installment choice is reset to the first entry without animation and
            // locked. Typing 30000 disables the spinner, and typing 60000 enables it again.
            if(paymentCardNumber<50000) {
                paymentCardInstallmentSpin.setSelection(0,false);
                paymentCardInstallmentSpin.setEnabled(false);
            } else {
                paymentCardInstallmentSpin.setEnabled(true);
            }

            // The cancel button appears only for a selected log that CodeUtils.canCardCancel
            // accepts.
            CardLogDto selectedCardLog = paymentCardAdapter.getSelectedCardLog();
            if (selectedCardLog != null) {
                boolean canCardCancel = CodeUtils.canCardCancel(selectedCardLog);
                paymentCancelButton.setVisibility(canCardCancel ? View.VISIBLE : View.GONE);
            } else {
                paymentCancelButton.setVisibility(View.GONE);
            }
        } else if (editMode == EditMode.Complete) {
            // The complete OK button shows when a coupon is ticked, or when card, advance and
            // typed cash add up exactly to the amount. With amount 20000, card 5000 and advance 0,
            // cash 15000 shows it; 14000 or 16000 hides it.
            double cardTotal = order.getCardPrice();
            double amount = order.getAmount();
            double cardPrice = order.getCardPrice();
            double advancePrice = order.getAdvancePrice();
            double cashPrice = FormatUtils.string2double(completeCashEdit.getText().toString());
            boolean couponYn = completeCouponCheck.isChecked();
            boolean paymentAmount = couponYn || cardPrice + advancePrice + cashPrice == amount;

            completeOkButton.setVisibility(paymentAmount ? View.VISIBLE : View.GONE);
        } else if (editMode == EditMode.DepositMovePickup) {
            // The deposit OK button needs a typed price above zero.
            double price = FormatUtils.string2double(depositMovePriceEdit.getText().toString());

            depositMoveOkButton.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
        }

        // Invalidates the host activity's options menu on every call, whatever changed.
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Makes the three payment radios mutually exclusive by clearing all of them and then checking
     * the tapped one, or the one whose row was tapped. Choosing advance payment clears the coupon
     * and hides its row with INVISIBLE, which keeps the row's space; any other choice shows the
     * row again.
     */
    private void paymentRadioButtonClick(View v) {
        rbCash.setChecked(false);
        rbCard.setChecked(false);
        rbAdvancePayment.setChecked(false);
        if(v instanceof RadioButton) ((RadioButton) v).setChecked(true);

        if(v == llCash) rbCash.setChecked(true);
        if(v == llCard) rbCard.setChecked(true);
        if(v == llAdvancePayment) rbAdvancePayment.setChecked(true);

        if(rbAdvancePayment.isChecked()) cbCoupon.setChecked(false);
        llCoupon.setVisibility(rbAdvancePayment.isChecked()?View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows and fills the panel matching the new mode and hides every other panel, so at most one
     * is visible. Entering a mode refills its panel from the current order, dropping any earlier
     * unsaved input. Does nothing before an order has loaded, and ends by refreshing controls.
     */
    private void setEditMode(EditMode editMode) {
        if (order == null) {
            return;
        }

        this.editMode = editMode;
        if (editMode == EditMode.Normal) {
            // Returning to Normal hides the keyboard that an edit field may have opened.
            UiUtils.hideKeyboard(getBaseActivity());
        }

        // Amount not yet covered by card, truncated to int. Amount 30000 with card 12000 gives
        // 18000.
        int remainderPrice = (int) (order.getAmount() - order.getCardPrice());

        if (editMode == EditMode.Payment) {
            paymentLayout.setVisibility(View.VISIBLE);
            // set
            paymentAmountText.setText(CodeUtils.price(order.getAmount()));
            paymentCashText.setText(CodeUtils.price(order.getCashPrice()));
            paymentAdvanceText.setText(CodeUtils.price(order.getAdvancePrice()));
            paymentCouponText.setText(CodeUtils.price(order.getCouponPrice()));
            paymentCardText.setText(CodeUtils.price(order.getCardPrice()));
            // Pre-fills the card field with that remainder, or leaves it empty when nothing
            // remains.
            paymnetCardEdit.setText(remainderPrice == 0 ? "" : String.valueOf(remainderPrice));
        } else {
            paymentLayout.setVisibility(View.GONE);
        }

        if (editMode == EditMode.Complete) {
            completeLayout.setVisibility(View.VISIBLE);
            // set
            completeAmountText.setText(CodeUtils.price(order.getAmount()));
            completeAdvanceText.setText(CodeUtils.price(order.getAdvancePrice()));
            completeCardText.setText(CodeUtils.price(order.getCardPrice()));

            Set<PaymentCode> requestPaymentCodes = order.getRequestPaymentCodes();
            int requestPaymentSize = requestPaymentCodes.size();
            // Only a single requested payment code pre-fills the complete panel: T puts the
            // remainder in the cash field, and N ticks the coupon. With any other count of codes,
            // the inputs keep their earlier contents.
            if (requestPaymentSize == 1) {
                completeCashEdit.setText(remainderPrice == 0 ? "" : String.valueOf(""));
                completeCouponCheck.setChecked(false);

                if (requestPaymentCodes.contains(PaymentCode.T)) {
                    completeCashEdit.setText(String.valueOf(remainderPrice));
                } else if (requestPaymentCodes.contains(PaymentCode.N)) {
                    completeCouponCheck.setChecked(true);
                }
            }

        } else {
            completeLayout.setVisibility(View.GONE);
        }

        if (editMode == EditMode.EditPickup) {
            // Clearing address means a submit without a new search keeps the stored coordinates
            // and sends only the detail text.
            address = null;
            editPickupLayout.setVisibility(View.VISIBLE);
            //set
            String addressText = String.format("%s %s", order.getPickupAddress(),
                    order.getPickupAddressBunji());
            String newAddressText = String.format("%s %s", order.getPickupAddressStreet(),
                    order.getPickupAddressBuilding());
            Spanned fullAddressText = Html.fromHtml(String.format("%s<br/>%s", addressText, newAddressText));

            editPickupNameEdit.setText(order.getPickupName());
            editPickupTelEdit.setText(order.getPickupTelNo());
            editPickupAddressText.setText(fullAddressText);
            editPickupAddressDetailEdit.setText(order.getPickupAddressDetail());
        } else {
            editPickupLayout.setVisibility(View.GONE);
        }

        if (editMode == EditMode.EditDelivery) {
            address = null;
            editDeliveryLayout.setVisibility(View.VISIBLE);
            //set
            String addressText = String.format("%s %s", order.getDeliveryAddress(),
                    order.getDeliveryAddressBunji());
            String newAddressText = String.format("%s %s", order.getDeliveryAddressStreet(),
                    order.getDeliveryAddressBuilding());
            Spanned fullAddressText = Html.fromHtml(String.format("%s<br/>%s", addressText, newAddressText));

            // The second delivery detail field is not filled here; it is emptied after a
            // successful delivery edit.
            editDeliveryNameEdit.setText(order.getDeliveryName());
            editDeliveryTelEdit.setText(order.getDeliveryTelNo());
            editDeliveryAddressText.setText(fullAddressText);
            editDeliveryAddressDetailEdit.setText(order.getDeliveryAddressDetail());
        } else {
            editDeliveryLayout.setVisibility(View.GONE);
        }

        if(editMode == EditMode.EditAmount) {

            editAmountLayout.setVisibility(View.VISIBLE);

            // The sign always starts as "add". The deduct choice is applied to the fee only when
            // the edit is submitted.
            rbAdd.setChecked(true);

            // Whole numbers are shown, and zero leaves the field empty, so a fee of 2500.0 shows
            // as 2500.
            int manualFee = (int) order.getManualFee();
            manualFeeEdit.setText(manualFee == 0 ? "" : String.valueOf(manualFee));

            int amount = (int) order.getAmount();
            editAmountEdit.setText(amount == 0 ? "" : String.valueOf(amount));

            String customerMemo = order.getCustomerMemo();
            editCustomerMemoEdit.setText(TextUtils.isEmpty(customerMemo) ? "" : customerMemo);

            // Each radio mirrors one requested code: rbCash follows T, rbCard follows C,
            // rbAdvancePayment follows A, and the coupon box follows N.
            Set<PaymentCode> requestPaymentCodes = order.getRequestPaymentCodes();

                rbCash.setChecked(requestPaymentCodes.contains(PaymentCode.T));
                rbCard.setChecked(requestPaymentCodes.contains(PaymentCode.C));
                rbAdvancePayment.setChecked(requestPaymentCodes.contains(PaymentCode.A));
                cbCoupon.setChecked(requestPaymentCodes.contains(PaymentCode.N));

        } else {
            editAmountLayout.setVisibility(View.GONE);
        }

        if(editMode == EditMode.DepositMovePickup) {
            depositMoveLayout.setVisibility(View.VISIBLE);

            // The password and price always start empty when the deposit panel opens.
            depositPasswordPriceEdit.setText("");
            depositMovePriceEdit.setText("");
        } else {
            depositMoveLayout.setVisibility(View.GONE);
        }

        updateControls();
    }

    /**
     * Opens the common message dialog as a child fragment, passing either a shop number or a phone
     * number, and hides the keyboard. Without a session it returns and shows nothing.
     */
    private void requestMessageDialog(int shopNo, String transNumber) {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        MessageCommonDialogFragment.MessageType messageType = MessageCommonDialogFragment.MessageType.Send;
        String arrivedName = null;
        String arrivedAddress = null;

        // Arguments follow MessageCommonDialogFragment.newInstance's order; only the shop number
        // and transNumber vary in this helper.
        MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(0, 0, shopNo, 0, transNumber, null, null, messageType, null);
        dialog.show(getChildFragmentManager(), MessageCommonDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void requestDelayDialog() {
        // The delay dialog receives the whole order object.
        DelayDialogFragment dialog = DelayDialogFragment.newInstance(order);
        dialog.show(getFragmentManager(), DelayDialogFragment.class.getName());
    }

    /**
     * Like requestMessageDialog, except the staff number goes in the second argument and the shop
     * number stays 0.
     */
    private void requestStaffMessageDialog(int staffNo, String transNumber) {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        MessageCommonDialogFragment.MessageType messageType = MessageCommonDialogFragment.MessageType.Send;
        String arrivedName = null;
        String arrivedAddress = null;

        MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(0, staffNo, 0, 0, transNumber, null, null, messageType, null);
        dialog.show(getChildFragmentManager(), MessageCommonDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Opens the search dialog seeded with the stored address of the open panel. Any mode other
     * than EditPickup uses the delivery address. The result comes back through
     * onOrderDeliverySearchData.
     */
    private void requestAddressFind() {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }

        String address = editMode == EditMode.EditPickup?
                order.getPickupAddress() : order.getDeliveryAddress();
        String addressBunji = editMode == EditMode.EditPickup?
                order.getPickupAddressBunji() : order.getDeliveryAddressBunji();
        String addressDetail = editMode == EditMode.EditPickup?
                order.getPickupAddressDetail() : order.getDeliveryAddressDetail();

        OrderDeliverySearchDialogFragment dialog = OrderDeliverySearchDialogFragment.newInstance(this, null, null, OrderDeliverySearchDialogFragment.PositionType.OrderModify, address, addressBunji, addressDetail, shop);
        dialog.show(getFragmentManager(), OrderDeliverySearchDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    /**
     * Sends the change at once unless the order is not in DO and the target is in
     * BaseOrderStatus.BACK_PROCESS_CODES. Only in that case does it ask first, and a yes answer
     * returns through onConfirmDialogCallback as order_change followed by the code name.
     */
    private void confirmOrderChange(ProcessStatusCode processStatusCode, String processStatusNm) {
        boolean required = order.getProcessStatusCode() != ProcessStatusCode.DO;
        required &= BaseOrderStatus.BACK_PROCESS_CODES.contains(processStatusCode);

        if (required == false) {
            requestOrderChange(processStatusCode);
        } else {
            // The title is the given label, or the status name from CodeUtils when none is given,
            // and it is also inserted into the message format.
            String title = processStatusNm == null ? CodeUtils.getOrderProcessStatus(context, processStatusCode).toString() : processStatusNm;
            String contents = getString(R.string.order_change_message);
            String message = String.format(contents, title);
            String leftText = getString(R.string.no);
            String rightText = getString(R.string.yes);
            String data = String.format("order_change|%s", processStatusCode.toString());

            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, leftText, rightText, data, this);
            dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
            UiUtils.hideKeyboard(getBaseActivity());
        }
    }

    private void confirmPaymentDup(OrderSummaryDto existOrder) {
        String data = String.format("payment_dup|%d", existOrder.getNo());
        String title = getString(R.string.notify);
        String message = getString(R.string.order_payment_dup_error);
        String leftText = getString(R.string.close);
        String rightText = getString(R.string.order_payment_dup_move);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, leftText, rightText, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
    }

    /**
     * A yes answer arrives in onConfirmDialogCallback as deposit_move and calls
     * requestDepositMove, which reads the password and price fields at that moment.
     */
    private void confirmDepositMove() {
        String data = "deposit_move";
        String title = getString(R.string.notify);
        String message = getString(R.string.deposit_move_confirm);
        String leftText = getString(R.string.close);
        String rightText = getString(R.string.deposit_move);

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(false, title, message, leftText, rightText, data, this);
        dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
        UiUtils.hideKeyboard(getBaseActivity());
    }

    // 카드 결제 요청
    private void requestPayment() {
        // Checks that staff, shop and order are loaded, then that the typed card amount fits. The
        // room left is amount minus advance and coupon, and the card already charged plus the
        // typed amount must not exceed it. With amount 30000, advance 5000, coupon 0 and card
        // 10000, typing 15000 passes and 16000 shows the error toast.
        if (staff == null || shop == null || order == null) {
            Toast.makeText(context, R.string.order_payment_info_error, Toast.LENGTH_SHORT).show();
            return;
        }

        double amount =  order.getAmount();
        double advancePrice = order.getAdvancePrice();
        double couponPrice = order.getCouponPrice();
        double cardPrice = order.getCardPrice();
        double currentCashPrice = FormatUtils.string2double(paymnetCardEdit.getText().toString());

        double remainderPrice = amount - advancePrice - couponPrice;

        if(cardPrice+currentCashPrice > remainderPrice) {
            Toast.makeText(context, R.string.order_payment_amount_error, Toast.LENGTH_SHORT).show();
            return;
        }

        int installments = (int) Math.round(currentCashPrice);
        int installment = paymentCardInstallmentSpin.getSelectedItemPosition()+1;
    }

    private void requestPaymentCancel() {
        // When the selected log can be cancelled and all data is loaded, stamps it with the
        // current time as its cancel time. A log that cannot be cancelled only refreshes the
        // buttons.
        CardLogDto cardLog = paymentCardAdapter.getSelectedCardLog();

        boolean canCardCancel = CodeUtils.canCardCancel(cardLog);
        if (canCardCancel == false) {
            updateControls();
        } else if (staff == null || shop == null || order == null) {
            Toast.makeText(context, R.string.order_payment_info_error, Toast.LENGTH_SHORT).show();
        } else {
            // DateUtils.currentDate(0L) supplies the time, and the pattern yields fourteen digits,
            // year first down to seconds.
            String cancelDt = FormatUtils.date2string(DateUtils.currentDate(0L), "yyyyMMddHHmmss");
            cardLog.setCancelDt(cancelDt);
        }
    }
    private void requestCard(Payment payment) {
        CardPaymentRequest.Form params = new CardPaymentRequest.Form();
        if (TextUtils.isEmpty(payment.getCancelDt())) {
            params.setNo(payment.getOrderNo());
            params.setTranNo(payment.getTranNo());

            params.setProvalNo(payment.getProvalNo());
            params.setProvalDt(payment.getProvalDt());
            params.setProvalCompany(payment.getProvalCompany());
            params.setProvalPrice(payment.getProvalPrice());
        } else {
            params.setNo(payment.getOrderNo());

            params.setProvalNo(payment.getProvalNo());
            params.setCancelDt(payment.getCancelDt());
        }
        listener.onOrderDetailPayment(params);
    }

    /**
     * Called by the host with fresh staff data, and a null staff is ignored. The deposit totals
     * are displayed first, then the staff is stored for the payment checks.
     */
    public void responseStaff(StaffDetailDto staff) {
        if (staff != null) {
            responseDepositMove(staff.getDeposit());
            this.staff = staff;
        }
    }

    private void responseDepositMove(DepositDto deposit) {
        String totalPrice = CodeUtils.price(deposit.getTotalPrice());
        String readyOutPrice = CodeUtils.price(deposit.getReadyOutPrice());
        String readyOutFee = CodeUtils.price(deposit.getReadyOutFee());

        depositMoveCompanyTotalPriceText.setText(totalPrice);
        depositMoveReadyOutPriceText.setText(readyOutPrice);
        depositMoveReadyOutFeeText.setText(readyOutFee);

        // This makes the content area visible whether or not an order is present.
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the order's shop, stores it in shop and refreshes controls. Nothing is sent without
     * a session, for a null order, or for shop number 0.
     */
    public void requestShopInfo(final OrderSummaryDto order) {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        if (order == null || order.getShopNo() == 0) {
            return;
        }

        ShopInfoRequest.Form params = new ShopInfoRequest.Form();
        params.setNo(order.getShopNo());

        ShopInfoRequest request = new ShopInfoRequest(accessToken, params);
        // Calls are enqueued, so results arrive later through ServiceCallback, and only onSuccess
        // is handled here.
        Call<ShopInfoResponse> call = shopService.info(request);

        call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
            public void onSuccess(ShopInfoResponse response) {
                shop = response.getBody();

                updateControls();
            }
        });
    }

    /**
     * Loads the order named in the arguments. On success the order is bound first, then its shop
     * is requested.
     */
    private void requestOrderInfo() {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        long orderNo = getArguments().getLong(ARG_ORDER_NO);

        OrderInfoRequest.Form params = new OrderInfoRequest.Form();
        params.setNo(orderNo);

        OrderInfoRequest request = new OrderInfoRequest(accessToken, params);
        Call<OrderInfoResponse> call = orderService.info(request);
        call.enqueue(new ServiceCallback<OrderInfoResponse>(context, getBaseActivity()) {
            public void onSuccess(OrderInfoResponse response) {
                responseOrderInfo(response.getBody());
                requestShopInfo(response.getBody());
            }
        });
    }

    private void requestOrderChange(ProcessStatusCode processStatusCode) {
        // The countdown is stopped first, even when no session lets the request go out, so a
        // pending delayed DR task will not fire afterwards.
        deliverAssignCancelMillis = DELIVER_ASSIGN_CANCEL_STOP;

        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        long orderNo = getArguments().getLong(ARG_ORDER_NO);
        // The staff number comes from the session, not from the loaded staff object.
        int staffNo = session.getNo();
        // Cash and coupon are always taken from the complete panel, whatever the target status, so
        // other statuses carry whatever those inputs currently hold.
        double cashPrice = FormatUtils.string2double(completeCashEdit.getText().toString());
        boolean couponYn = completeCouponCheck.isChecked();

        OrderChangeRequest.Form params = new OrderChangeRequest.Form();
        params.setNo(orderNo);
        params.setProcessStatusCode(processStatusCode);
        params.setStaffNo(staffNo);
        params.setCashPrice(cashPrice);
        params.setCouponYn(couponYn);

        OrderChangeRequest request = new OrderChangeRequest(accessToken, params);
        Call<OrderChangeResponse> call = orderService.change(request);
        call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity()) {
            public void onSuccess(OrderChangeResponse response) {
                // The returned order is bound before the replace check, so the views show the new
                // status even when the host then replaces the screen.
                responseOrderInfo(response.getBody());

                // 되돌림·접수 상태이거나 완료상태가 P가 아니면 화면 교체
                OrderDetailDto changedOrder = response.getBody();
                boolean readyStatus = BaseOrderStatus.BACK_PROCESS_CODES.contains(changedOrder.getProcessStatusCode());
                boolean closeStatus = ProcessStatusCode.DA == changedOrder.getProcessStatusCode();
                boolean paySetStatus = CompleteStatusCode.P != changedOrder.getCompleteStatusCode();

                if (readyStatus || closeStatus || paySetStatus) {
                    listener.onOrderDetailReplace(0);
                }

            }
        });
    }

    /**
     * Builds one edit request from the fields of the panel that editMode names, plus the order
     * number and device id. After success, a changed amount triggers a notice to the shop, and the
     * panel is closed.
     */
    private void requestOrderEdit() {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        OrderEditRequest.Form params = new OrderEditRequest.Form();
        params.setNo(order.getNo());

        if(editMode == EditMode.EditPickup) {
            String pickupName = editPickupNameEdit.getText().toString();
            params.setPickupName(pickupName);

            String pickupTelNo = editPickupTelEdit.getText().toString();
            // An empty phone field leaves the phone unset in the request.
            if (TextUtils.isEmpty(pickupTelNo) == false) {
                params.setPickupTelNo(pickupTelNo);
            }

            String addressDetail = editPickupAddressDetailEdit.getText().toString();
            // With a new address, every location field, the distance from distanceCal and the
            // current amount are sent. Without one, only the detail text is sent.
            if(address != null) {
                params.setPickupAddress(address.getAddress());
                params.setPickupAddressBunji(address.getAddressBunji());
                params.setPickupAddressDetail(addressDetail);
                params.setPickupAddressStreet(address.getAddressStreet());
                params.setPickupAddressBuilding(address.getAddressBuilding());
                params.setPickupLng(address.getLng());
                params.setPickupLat(address.getLat());
                params.setPickupX(address.getX());
                params.setPickupY(address.getY());
                // The distance is in metres and truncated, so 1234.7 becomes 1234.
                params.setDistance((int) distance);
                params.setAmount(order.getAmount());

                // Distance is sent as 0 when OrderUtils.isLocationCheck returns true for the
                // stored delivery point and the new pickup point.
                if(OrderUtils.isLocationCheck(order.getDeliveryLat(), order.getDeliveryLng(), address.getLat(), address.getLng())) {
                    params.setDistance(0);
                }

            } else {
                params.setPickupAddressDetail(addressDetail);
            }
        } else if(editMode == EditMode.EditDelivery) {
            String deliveryName = editDeliveryNameEdit.getText().toString();
            params.setDeliveryName(deliveryName);

            String deliveryTelNo = editDeliveryTelEdit.getText().toString();
            if(TextUtils.isEmpty(deliveryTelNo) == false) {
                params.setDeliveryTelNo(deliveryTelNo);
            }

            // 동호수 추가
            String addressDetail = editDeliveryAddressDetailEdit.getText().toString() + editDeliveryAddressDetail2Edit.getText().toString();

            // The detail text joins both delivery detail fields with no separator, so "Tower 3"
            // and "501" become "Tower 3501". It is sent whether or not a new address was picked.
            if(address != null) {
                params.setDeliveryAddress(address.getAddress());
                params.setDeliveryAddressBunji(address.getAddressBunji());
                params.setDeliveryAddressDetail(addressDetail);
                params.setDeliveryAddressStreet(address.getAddressStreet());
                params.setDeliveryAddressBuilding(address.getAddressBuilding());
                params.setDeliveryLng(address.getLng());
                params.setDeliveryLat(address.getLat());
                params.setDeliveryX(address.getX());
                params.setDeliveryY(address.getY());
                params.setDistance((int) distance);
                params.setAmount(order.getAmount());

                // As in the pickup branch, the delivery point comes first and the pickup point
                // second.
                if(OrderUtils.isLocationCheck(address.getLat(), address.getLng(), order.getPickupLat(), order.getPickupLng())) {
                    params.setDistance(0);
                }
            } else {
                params.setDeliveryAddressDetail(addressDetail);
            }
        } else if (editMode == EditMode.EditAmount) {

            // A deduction sends the fee negated: "3000" is sent as -3000. The input keeps what the
            // user typed, so tapping OK again after a failed edit sends the same fee.
            double manualFee = FormatUtils.string2double(manualFeeEdit.getText().toString());
            if (rbDeducted.isChecked()) {
                manualFee = -manualFee;
            }
            // Amount, payment codes and memo are sent as shown in the panel, even when unchanged.
            double amount = FormatUtils.string2double(editAmountEdit.getText().toString());
            // Codes are built from the radios and the coupon box: cash adds T, card adds C,
            // advance adds A and coupon adds N.
            Set<PaymentCode> paymentCodeSet = new HashSet<>();

            if (rbCash.isChecked()) paymentCodeSet.add(PaymentCode.T);
            if (rbCard.isChecked()) paymentCodeSet.add(PaymentCode.C);
            if (rbAdvancePayment.isChecked()) paymentCodeSet.add(PaymentCode.A);
            if (cbCoupon.isChecked() ) paymentCodeSet.add(PaymentCode.N);

            String customerMemo = editCustomerMemoEdit.getText().toString();

            params.setManualFee(manualFee);
            params.setAmount(amount);
            params.setRequestPaymentCodes(paymentCodeSet);
            params.setCustomerMemo(customerMemo);
        }

        // Captured before the call so the callback can compare against the amount the edit started
        // from.
        final double oldAmount = order.getAmount();
        // The device id is attached to every edit, whichever panel sent it.
        final String deviceId = EnvironmentUtils.getDeviceId(context);
        params.setDeviceId(deviceId);

        OrderEditRequest request = new OrderEditRequest(accessToken, params);
        Call<OrderEditResponse> call = orderService.edit(request);
        call.enqueue(new ServiceCallback<OrderEditResponse>(context, getBaseActivity()) {
            public void onSuccess(OrderEditResponse response) {


                // When the server returns a different amount, a notice is built from the text from
                // CodeUtils.getShortDong, the pickup delay time and the old and new prices, then
                // sent to the shop. An old amount of 15000 and a new one of 18000 produce a notice
                // naming both prices.
                double newAmount = response.getBody().getAmount();
                if(newAmount != oldAmount) {
                    // An empty delivery address puts an empty string in place of the getShortDong
                    // text.
                    CharSequence SOSIXNo = TextUtils.isEmpty(order.getDeliveryAddress()) == true ? "" : CodeUtils.getShortDong(order.getDeliveryAddress());
                    String delayDt = DateUtils.formatSimpleDateTime(order.getPickupDelayDt());
                    String inWalling = "픽업";

                    String orderSeq = "("+SOSIXNo+" "+delayDt+" "+inWalling+")";

                    String cash = CodeUtils.price(response.getBody().getAmount());
                    String basicCash = CodeUtils.price(oldAmount);

                    String message = orderSeq+" 주문금액이 "+basicCash + "에서 " +cash +"으로 변경되었습니다.";

                    requestMessageSend(message);
                }

                // editMode here is the value at the time of the response, and after a delivery
                // edit the extra detail field is emptied.
                if(editMode == EditMode.EditDelivery) {
                    editDeliveryAddressDetail2Edit.setText("");
                }

                setEditMode(EditMode.Normal);
            }
        });
    }

    /**
     * Sends content to the order's shop only. Nothing is sent without a session or for empty
     * content, and the response is ignored.
     */
    private void requestMessageSend(String content) {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        int shopNo = order.getShopNo();
        MessageSendRequest.Form params = new MessageSendRequest.Form();
        params.setMessage(content);
        // A one-element array, so the message goes to exactly this shop.
        params.setShopNos(new int[]{shopNo});

        MessageSendRequest request = new MessageSendRequest(accessToken, params);
        Call<MessageSendResponse> call = messageService.send(request);
        call.enqueue(new ServiceCallback<MessageSendResponse>(context, getBaseActivity()) {
            public void onSuccess(MessageSendResponse response) {
            }
        });
    }

    /**
     * Computes the straight-line distance in metres between the pickup point and the delivery
     * point with Location.distanceTo, then submits the edit. Where no new address was picked, the
     * shop location or the stored delivery point is used; before the shop has loaded, or with no
     * shop, the order's own pickup point stands for it.
     */
    private void distanceCal(EditMode editMode) {
        double shopLat = shop == null ? order.getPickupLat() : shop.getLat();
        double shopLng = shop == null ? order.getPickupLng() : shop.getLng();

        if(editMode == EditMode.EditPickup) {
            Location source = new Location("shop");
            // For a pickup edit, a picked address replaces the shop point as the source, and the
            // target stays the stored delivery point.
            source.setLatitude(address == null ? shopLat : address.getLat());
            source.setLongitude(address == null ? shopLng : address.getLng());

            Location target = new Location("delivery");
            target.setLatitude(order.getDeliveryLat());
            target.setLongitude(order.getDeliveryLng());

            // distanceTo returns metres as a float; two points about one kilometre apart store
            // roughly 1000.0.
            distance = source.distanceTo(target);
        } else if(editMode == EditMode.EditDelivery) {
            Location source = new Location("shop");
            // For a delivery edit the source is the shop point, or the order's pickup point
            // without a shop, and never the picked address.
            source.setLatitude(shopLat);
            source.setLongitude(shopLng);

            Location target = new Location("delivery");
            target.setLatitude(address == null ? order.getDeliveryLat() : address.getLat());
            target.setLongitude(address == null ? order.getDeliveryLng() : address.getLng());

            distance = source.distanceTo(target);
        }

        // The edit is submitted right away, with distance already set for it to read.
        requestOrderEdit();
    }

    /**
     * Moves the typed price from the session's company to the order's shop, using the typed
     * password. On success it shows a toast, asks the host for staff with force true, and closes
     * the panel.
     */
    public void requestDepositMove() {
        TokenInfo session = getSession();
        if (session == null) {
            return;
        }
        String accessToken = session.getToken();

        int fromCompanyNo = session.getCompanyNo();
        int toShopNo = order.getShopNo();
        String depositPassword = depositPasswordPriceEdit.getText().toString();
        double price = FormatUtils.string2double(depositMovePriceEdit.getText().toString());

        DepositMoveRequest.Form params = new DepositMoveRequest.Form();
        params.setFromCompanyNo(fromCompanyNo);
        params.setToShopNo(toShopNo);
        params.setDepositPwd(depositPassword);
        params.setPrice(price);

        DepositMoveRequest request = new DepositMoveRequest(accessToken, params);
        Call<DepositMoveResponse> call = depositSerivce.move(request);
        call.enqueue(new ServiceCallback<DepositMoveResponse>(context, getBaseActivity()) {
            public void onSuccess(DepositMoveResponse response) {
                Toast.makeText(context, R.string.deposit_move_success, Toast.LENGTH_SHORT).show();
                listener.onOrderDetailRequestStaff(true);
                setEditMode(EditMode.Normal);
            }
        });
    }

    /**
     * Binds a loaded or changed order to every view. An order whose number differs from the
     * argument is ignored and leaves the view unchanged. Visibility flags come from the
     * BaseOrderStatus sets for the current process status.
     */
    public void responseOrderInfo(OrderSummaryDto order) {
        long orderNo = getArguments().getLong(ARG_ORDER_NO);
        if (order.getNo() != orderNo) {
            return;
        }
        this.order = order;

        ProcessStatusCode processStatusCode = order.getProcessStatusCode();

        // The four stage flags test for an assign code, DA, DB and DP respectively.
        boolean beforeAssign = BaseOrderStatus.ASSIGN_PROCESS_CODES.contains(processStatusCode);
        boolean beforeAccept = processStatusCode == ProcessStatusCode.DA;
        boolean beforePrepare = processStatusCode == ProcessStatusCode.DB;
        boolean beforePickup = processStatusCode == ProcessStatusCode.DP;
        boolean completeSuccess = order.getCompleteStatusCode() == CompleteStatusCode.Y;

        // Editing needs a status in CAN_EDIT_STATUS that is not an assign code, and kind F orders
        // cannot edit pickup.
        boolean canUpdate = !beforeAssign && BaseOrderStatus.CAN_EDIT_STATUS.contains(processStatusCode);
        boolean canDeliveryEdit = canUpdate;
        boolean canPickupEdit = canUpdate && order.getKindCode() != KindCode.F;

        // CAN_CHANGE_STATUS is looked up by target status and then asked whether it contains the
        // current status.
        boolean canOrderCancel = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DO).contains(processStatusCode);
        boolean canOrderAccept = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DA).contains(processStatusCode);
        boolean canOrderReject = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DR).contains(processStatusCode);
        // Cancel buttons need DR to be reachable and the current status to be in the assign or
        // accept group.
        boolean canAssignCancel = canOrderReject && BaseOrderStatus.ASSIGN_PROCESS_CODES.contains(processStatusCode);
        boolean canAcceptCancel = canOrderReject && BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(processStatusCode);

        boolean canBeforePickup = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DB).contains(processStatusCode);
        boolean canPickup = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DP).contains(processStatusCode);
        // Payment opens at DP, or once completion status is Y.
        boolean canPayment = beforePickup || completeSuccess;
        boolean canComplete = BaseOrderStatus.CAN_CHANGE_STATUS.get(ProcessStatusCode.DD).contains(processStatusCode);

        String shopTelNo = PhoneUtils.number2phone(order.getPickupTelNo());
        String deliveryTelNo = PhoneUtils.number2phone(order.getDeliveryTelNo());
        String pickupRequestDt = DateUtils.formatDatetime(order.getPickupDelayDt());
        String pickupCompleteDt = DateUtils.formatDatetime(order.getPickupCompleteDt());
        String staffTelNo = PhoneUtils.number2phone(order.getStaffCellNo());
        String deliveryRequestDt = DateUtils.formatDatetime(order.getDeliveryRequestDt());
        String deliveryCompleteDt = DateUtils.formatDatetime(order.getDeliveryCompleteDt());

        CharSequence shopAddress = CodeUtils.getNewShortAddress(order.getPickupAddress(),
                order.getPickupAddressBunji(), order.getPickupAddressDetail(), order.getPickupAddressStreet(), order.getPickupAddressBuilding());
        shopAddressText.setText(shopAddress);

        CharSequence deliveryAddress = CodeUtils.getNewShortAddress(order.getDeliveryAddress(),
                order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail(), order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding());
        deliveryAddressText.setText(deliveryAddress);

        // The delay button shows for ready codes and for DA.
        boolean depositMoveOrder = BaseOrderStatus.READY_PROCESS_CODES.contains(order.getProcessStatusCode());
        depositMoveOrder |= ProcessStatusCode.DA == order.getProcessStatusCode();

        CharSequence processStatusText = CodeUtils.getOrderProcessStatus(context, order.getProcessStatusCode());
        CharSequence completeStatusText = CodeUtils.getOrderCompleteStatus(context, order.getCompleteStatusCode());
        CharSequence feeType = CodeUtils.getOrderFeeType(context, order.getFeeTypeCode());
        CharSequence requestPayment = CodeUtils.getOrderPayment(context, order.getRequestPaymentCodes());
        CharSequence completePayment = CodeUtils.getOrderPayment(context, order.getCompletePaymentCodes());

        // 상단 버튼
        assignCancelButton.setVisibility(beforeAssign && canAssignCancel ? View.VISIBLE : View.GONE);
        // At DB, for example, the accept-cancel button can show, the accept button is hidden, and
        // the pre-pickup and pickup buttons follow their CAN_CHANGE_STATUS sets.
        acceptCancelButton.setVisibility((beforeAccept || beforePrepare) && canAcceptCancel ? View.VISIBLE : View.GONE);
        pickupCancelButton.setVisibility(beforePickup && canAcceptCancel ? View.VISIBLE : View.GONE);
        // Accept is hidden at DA, DB and DP, and otherwise follows canOrderAccept.
        acceptButton.setVisibility(beforeAccept || beforePrepare || beforePickup ? View.GONE : canOrderAccept ? View.VISIBLE : View.GONE );
        beforePickupButton.setVisibility(canBeforePickup ? View.VISIBLE : View.GONE);
        pickupButton.setVisibility(canPickup ? View.VISIBLE : View.GONE);
        paymentButton.setVisibility(canPayment ? View.VISIBLE : View.GONE);
        completeButton.setVisibility(canComplete ? View.VISIBLE : View.GONE);
        // 매장 버튼
        pickupEditButton.setVisibility(canPickupEdit ? View.VISIBLE : View.GONE);
        shopMessageButton.setVisibility(order.getShopNo() == 0 ? View.GONE : View.VISIBLE);
        shopTelButton.setVisibility(TextUtils.isEmpty(shopTelNo) ? View.GONE : View.VISIBLE);
        shopNaviButton.setVisibility(TextUtils.isEmpty(shopAddress) ? View.GONE : View.VISIBLE);
        shopMapButton.setVisibility(TextUtils.isEmpty(shopAddress) ? View.GONE : View.VISIBLE);
        // 기사 정보 버튼
        staffInfoLayout.setVisibility(BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(order.getProcessStatusCode()) ? View.GONE : View.VISIBLE);
        // 고객 버튼
        deliveryEditButton.setVisibility(canDeliveryEdit ? View.VISIBLE : View.GONE);
        // SMS needs a number that PhoneUtils.isCell accepts, while calling only needs a non-empty
        // formatted number.
        deliverySmsButton.setVisibility(PhoneUtils.isCell(order.getDeliveryTelNo()) ? View.VISIBLE : View.GONE);
        deliveryTelButton.setVisibility(TextUtils.isEmpty(deliveryTelNo) ? View.GONE : View.VISIBLE);
        deliveryNaviButton.setVisibility(TextUtils.isEmpty(deliveryAddress) ? View.GONE : View.VISIBLE);
        deliveryMapButton.setVisibility(TextUtils.isEmpty(deliveryAddress) ? View.GONE : View.VISIBLE);
        // The requested-time button appears only for one partner code, the same one
        // partnerCodeCheck relabels headers for.
        deliveryRequestDtButton.setVisibility("KIDARI".equals(order.getPartnerCode()) ? View.VISIBLE : View.GONE);
        // 지연
        delayButton.setVisibility(depositMoveOrder ? View.VISIBLE : View.GONE);

        pickupCompleteDtText.setVisibility(completeSuccess ? View.VISIBLE : View.GONE);
        deliveryCompleteDtText.setVisibility(completeSuccess ? View.VISIBLE : View.GONE);
        deliveryCompleteDtText.setVisibility(completeSuccess ? View.VISIBLE : View.GONE);
        completePaymentText.setVisibility(completeSuccess ? View.VISIBLE : View.GONE);

        shopNameText.setText(order.getPickupName());
        shopTelText.setText(shopTelNo);
        shopAddressText.setText(shopAddress);
        pickupRequestDtText.setText(pickupRequestDt);

        pickupCompleteDtText.setText(pickupCompleteDt);
        staffNameText.setText(order.getStaffName());
        staffTelText.setText(staffTelNo);

        deliveryNameText.setText(order.getDeliveryName());
        deliveryTelText.setText(deliveryTelNo);
        deliveryAddressText.setText(deliveryAddress);
        deliveryRequestDtText.setText(deliveryRequestDt);
        deliveryCompleteDtText.setText(deliveryCompleteDt);

        statusText.setText(processStatusText);
        feeTypeText.setText(feeType);
        requestPaymentText.setText(requestPayment);
        completePaymentText.setText(completePayment);

        amountText.setText(CodeUtils.price(order.getAmount()));
        deliveryFeeText.setText(DeliveryUtils.getDisplayDeliveryFee(order));
        distanceText.setText(CodeUtils.distance(order.getDistance()));
        customerMemoText.setText(order.getCustomerMemo());
        itemAdapter.updateItems(order.getItems());

        // The memo colour follows the colour saved in preferences.
        int memoColor = StyleHelper.getMemoColorStyle(context, pref.getMemoColor());

        customerMemoText.setTextColor(memoColor);

        List<CardLogDto> cardLogs = order.getCardLogs();
        // Both card lists receive the same list. The panels are then reset, and partner overrides
        // run last, so they win over the visibility set above.
        cardAdapter.updateCardLogs(cardLogs);
        paymentCardAdapter.updateCardLogs(cardLogs);

        // 에디트 레이아웃 초기화
        setEditMode(EditMode.Normal);

        // 파트너 분리
        partnerCodeCheck();
    }

    /**
     * Applies per-partner overrides after the generic binding. For the first partner code, edit
     * buttons hide, the pre-pickup button gets another label, pickup shows only at DB, and parts
     * of the sale number fill the shop code and order number. Other orders hide the shop code and
     * service views. The second partner code switches the title and labels and hides name rows.
     * Nothing here restores views hidden or relabelled earlier.
     */
    private void partnerCodeCheck() {
        // BAEMINRIDE
        if("BAEMINRIDE".equals(order.getPartnerCode())) {
            deliveryEditButton.setVisibility(View.GONE);
            amountEditButton.setVisibility(View.GONE);
            pickupEditButton.setVisibility(View.GONE);
            beforePickupButton.setText("매장도착");
            pickupButton.setVisibility(order.getProcessStatusCode()==ProcessStatusCode.DB ? View.VISIBLE : View.GONE);

            // The sale number is split on dashes, so "A-B-C-D" gives shop code B and order number
            // D, and with fewer parts the missing texts stay empty. split drops trailing empty
            // parts, so a value made only of dashes yields zero parts and hides the code button.
            String[] codes = order.getSaleNo().split("-");
            shopCodeText.setText(codes.length<2 ?"":codes[1]);
            orderNoText.setText(codes.length<4 ?"":codes[3]);
            if(codes.length==0) {
                shopCodebutton.setVisibility(View.GONE);
            }
        } else {
            shopCodebutton.setVisibility(View.GONE);
            shopCodeText.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.GONE);
        }

        // KIDARI
        if("KIDARI".equals(order.getPartnerCode())) {
            // The title and the header and edit-panel labels switch to this partner's strings.
            setTitle(context.getString(R.string.kidari_title));

            deliveryTelHeader.setText(context.getString(R.string.kidari_delivery_tel_));
            deliveryAddressHeader.setText(context.getString(R.string.kidari_delivery_address_));
            deliveryRequestDtHeader.setText(context.getString(R.string.kidari_delivery_requestDt_));
            shopTelHeader.setText(context.getString(R.string.kidari_shop_tel_));
            shopAddressHeader.setText(context.getString(R.string.kidari_shop_address_));
            pickupRequestDtHeader.setText(context.getString(R.string.kidari_pickup_requestDt_));
            deliveryNameLayoutGroup.setVisibility(View.GONE);
            shopNameLayoutGroup.setVisibility(View.GONE);

            editDeliveryTitleText.setText(context.getString(R.string.kidari_delivery_title));
            editDeliveryNameLayoutGroup.setVisibility(View.GONE);
            editDeliveryTelHeader.setText(context.getString(R.string.kidari_delivery_tel_));

            editPickupTitleText.setText(context.getString(R.string.kidari_pickup_title));
            editPickupNameLayoutGroup.setVisibility(View.GONE);
            editPickupTelHeaderText.setText(context.getString(R.string.kidari_shop_tel_));
        }
    }

    /**
     * Runs one countdown tick. With time left, it shows the accept label with whole seconds
     * rounded up, subtracts 500 ms and returns true once time runs out. With none left, it
     * restores the plain label and returns false so polling continues. For example, 1200 ms shows
     * (2), then 700 shows (1), then 200 shows (1) and drops to -300, returning true.
     */
    private boolean updateDeliverAssignCancel() {
        boolean stop = true;

        if (deliverAssignCancelMillis > 0L) {
            int seconds = (int) Math.ceil(deliverAssignCancelMillis / 1000D);
            String buttonText = String.format("%s(%d)", getString(R.string.order_accept), seconds);
            acceptButton.setText(buttonText);

            deliverAssignCancelMillis -= DELIVER_ASSIGN_CANCEL_INTERVAL;

            stop = deliverAssignCancelMillis > 0L ? false : true;
        } else {
            acceptButton.setText(R.string.order_accept);
            stop = false;
        }

        return stop;
    }

    /**
     * true schedules a single task that requests DR after one more interval, unless
     * requestOrderChange has since written the stop sentinel. false schedules the next tick of
     * run, so the loop ends once that task is scheduled.
     */
    private void repeatDeliverAssignCancel(boolean stop) {
        if (stop) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deliverAssignCancelMillis != DELIVER_ASSIGN_CANCEL_STOP) {
                        requestOrderChange(ProcessStatusCode.DR);
                    }
                }
            }, DELIVER_ASSIGN_CANCEL_INTERVAL);
        } else {
            handler.postDelayed(this, DELIVER_ASSIGN_CANCEL_INTERVAL);
        }
    }

    @Override
    public void run() {
        if (isAdded()) {
            boolean stop = updateDeliverAssignCancel();

            repeatDeliverAssignCancel(stop);
        }
    }

}
