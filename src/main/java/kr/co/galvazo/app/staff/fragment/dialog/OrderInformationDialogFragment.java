/*
 * Collects the details of a new order in a full-screen dialog and hands them to an
 * OrderInformationListener: a price, a pickup time offset, payment codes and a delivery memo.
 * newInstance stores the inputs in both fields and arguments. onCreateDialog reloads them from the
 * arguments and binds the views in createRootView, and onActivityCreated then shows the group
 * delay. The pickup choice is made from four radio rows: the fixed ones set plusTime and show the
 * resulting clock time through dateCal, while the reservation row opens a time picker whose result
 * is range-checked. The select button packs the current choices into one listener call; the close
 * button only reports the dismissal.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopGroupSummaryDto;
import kr.co.galvazo.app.common.model.dto.ShopSettingDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.common.ControlUtils;

public class OrderInformationDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private ShopGroupSummaryDto shopGroupDto;
    private ShopSettingDto shopSettingDto;
    /**
     * Price text from the opener, put back into etPrice; null leaves the field empty.
     */
    private String price;
    /**
     * Payment codes to pre-check; null makes createRootView check cash instead.
     */
    private Set<DomainType.PaymentCode> paymentCodeSet;
    private String memo;

    private OrderInformationListener listener;
    private View viewPickup;
    private EditText etPrice, etDeliverMemo;
    private Button btnPickup;
    private TextView tvShopGroup;
    private LinearLayout llPickupBase, llPickupFive, llPickupTen, llPickupReserv, llCash,
                         llCard, llAdvancePayment, llCoupon;
    private RadioButton rbPickupBase, rbPickupFive, rbPickupTen, rbPickupReserv,
                        rbCash, rbCard, rbAdvancePayment;
    private CheckBox cbCoupon;
    private Button btnInfomationClose, btnInfomationSelect;

    /**
     * True until a time is actually set in the reservation picker. The picker's dismiss handler
     * reads it to tell a cancel from a pick, then resets it to true for the next opening.
     */
    boolean isTimePickerCancel = true;
    /**
     * Seconds passed to the listener. For the fixed choices it is the extra over the shop's base
     * pickup time (0, 300 or 600). For a reservation it is the full offset from now.
     */
    private int plusTime;
    private Context context;

    /**
     * These values are held in fields and kept in the arguments for a recreated dialog, which
     * finds its opener beside it.
     */
    public static OrderInformationDialogFragment newInstance(ShopGroupSummaryDto shopGroupDto, ShopSettingDto shopSettingDto,
                                                             String price, Set<DomainType.PaymentCode> paymentCodeSet, String memo, @NonNull OrderInformationListener listener) {
        Bundle args = new Bundle();
        OrderInformationDialogFragment fragment = new OrderInformationDialogFragment();
        fragment.setArguments(args);
        fragment.shopGroupDto = shopGroupDto;
        fragment.shopSettingDto = shopSettingDto;
        fragment.price = price;
        fragment.paymentCodeSet = paymentCodeSet;
        fragment.memo = memo;
        fragment.listener = listener;
        args.putSerializable("ARG_SHOP_GROUP", shopGroupDto);
        args.putSerializable("ARG_SHOP_SETTING", shopSettingDto);
        args.putString("ARG_PRICE", price);
        args.putSerializable("ARG_PAYMENT_CODES", (Serializable) paymentCodeSet);
        args.putString("ARG_MEMO", memo);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_information, null);
        context = getContext();
        // Every value is read back from the arguments, so a dialog rebuilt by the system shows the
        // same data as one built through newInstance.
        shopGroupDto = (ShopGroupSummaryDto) getArguments().getSerializable("ARG_SHOP_GROUP");
        shopSettingDto = (ShopSettingDto) getArguments().getSerializable("ARG_SHOP_SETTING");
        price = getArguments().getString("ARG_PRICE");
        paymentCodeSet = (Set<DomainType.PaymentCode>) getArguments().getSerializable("ARG_PAYMENT_CODES");
        memo = getArguments().getString("ARG_MEMO");
        // The listener is not stored in the arguments, so after recreation this field is null and
        // is looked up instead.
        if (listener == null) {
            listener = openerBeside(this, OrderInformationListener.class);
        }
        // Must run after the fields are loaded. createRootView reads price, paymentCodeSet and
        // memo, and its initial base-pickup click needs shopSettingDto.
        createRootView(rootView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnDismissListener(this);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the group delay once createRootView has bound tvShopGroup, restored views included.
        if(shopGroupDto != null) {
            groupCallback(shopGroupDto);
        }
    }

    @Override
    public void onClick(View v) {
        // The pickup time button reopens the picker only while the reservation choice is selected;
        // for the fixed choices it only displays the time.
        if(v == btnPickup) {
            if(rbPickupReserv.isChecked()) searchTime();
        } else if (v == rbPickupBase || v == rbPickupFive || v == rbPickupTen|| v == rbPickupReserv ||
                   v == llPickupBase || v == llPickupFive || v == llPickupTen || v == llPickupReserv) {
            pickupRadioButtonClick(v);
        } else if(v == rbCash || v == rbCard || v == rbAdvancePayment ||
                    v == llCash || v == llCard || v == llAdvancePayment) {
            paymentRadioButtonClick(v);
        } else if(v == llCoupon) {
            // Tapping the coupon row toggles the box, so the row and the box act alike.
            cbCoupon.setChecked(!cbCoupon.isChecked());
        } else if(v == btnInfomationClose) {
            // Close notifies the listener before dismissing and sends none of the entered values.
            listener.onOrderInformationDismiss();
            dismiss();
        } else if(v == btnInfomationSelect) {
            selectedInformationDialog();
        }
    }

    /**
     * Unchecks all four pickup radios and then checks only the one matching the tapped radio or
     * its row, so single choice is kept by hand.
     */
    private void pickupRadioButtonClick(View v) {
        rbPickupBase.setChecked(false);
        rbPickupFive.setChecked(false);
        rbPickupTen.setChecked(false);
        rbPickupReserv.setChecked(false);
        if(v instanceof RadioButton) ((RadioButton)v).setChecked(true);
        if(v == llPickupBase) rbPickupBase.setChecked(true);
        if(v == llPickupFive) rbPickupFive.setChecked(true);
        if(v == llPickupTen)  rbPickupTen.setChecked(true);
        if(v == llPickupReserv) rbPickupReserv.setChecked(true);

        // Each fixed choice recomputes the shown time from the shop's base pickup seconds plus its
        // extra. The reservation choice leaves plusTime alone until the picker returns.
        if(v == rbPickupBase || v == llPickupBase) {
            plusTime = 0;
            dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);
        } else if(v == rbPickupFive || v == llPickupFive) {
            plusTime = 5*60;
            dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);
        } else if(v == rbPickupTen || v == llPickupTen) {
            plusTime = 10*60;
            dateCal(shopSettingDto.getRequestPickupSeconds(), plusTime);
        } else if(v == rbPickupReserv || v == llPickupReserv) {
            searchTime();
        }
    }

    /**
     * Same single-choice handling as the pickup rows, applied to the three payment radios.
     */
    private void paymentRadioButtonClick(View v) {
        rbCash.setChecked(false);
        rbCard.setChecked(false);
        rbAdvancePayment.setChecked(false);
        if(v instanceof RadioButton) ((RadioButton)v).setChecked(true);

        if(v == llCash) rbCash.setChecked(true);
        if(v == llCard) rbCard.setChecked(true);
        if(v == llAdvancePayment) rbAdvancePayment.setChecked(true);

        // Advance payment clears and hides the coupon option; INVISIBLE keeps its space, so the
        // layout does not shift. Any other payment shows the coupon row again.
        if(rbAdvancePayment.isChecked()) cbCoupon.setChecked(false);
        llCoupon.setVisibility(rbAdvancePayment.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 픽업 예약 시간선택 타이머
     */
    private void searchTime() {
        // 예약 픽업
        ControlUtils.dialogTime(OrderInformationDialogFragment.this, new RadialTimePickerDialogFragment.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
                // Marks a real pick so the dismiss listener below does not fall back to base
                // pickup.
                isTimePickerCancel = false;
                // Now is formatted with its seconds forced to 00, and the picked time also ends in
                // 00, so the difference is in whole minutes.
                SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");
                Calendar cal = Calendar.getInstance();
                String pickupTime = sdformatTime.format(cal.getTime());

                try {
                    String from = hourOfDay + ":" + minute + ":00";

                    SimpleDateFormat transFormat = new SimpleDateFormat("HH:mm:ss");
                    Date to = transFormat.parse(from);
                    Date now = transFormat.parse(pickupTime);

                    // Both times parse onto the same day, so a picked time already past today
                    // wraps to tomorrow. At 13:40, picking 13:10 gives a duration of 30 min and
                    // plusTime = 86400 - 1800 = 84600. Picking 14:10 gives -30 min and plusTime
                    // 1800. Picking the current minute gives 0.
                    long duration = now.getTime() - to.getTime();
                    if (duration > 0) {
                        plusTime = 24*60*60 - (int) (duration / (1000));
                    } else {
                        plusTime = (int) (-duration / (1000));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 기본 픽업시간 이전으로는 예약불가능, 최대 2시간
                int minTime = shopSettingDto.getRequestPickupSeconds();
                // Out-of-range picks fall back to base pickup through a simulated click, which
                // also resets plusTime to 0 and the shown time. With a base of 1200 s, a pick 1800
                // s ahead passes and a pick 600 s ahead is refused. A wrapped pick such as 84600 s
                // exceeds the 7200 s cap.
                if(plusTime < minTime) {
                    Toast.makeText(context, "기본시간 전입니다.", Toast.LENGTH_SHORT).show();
                    rbPickupBase.performClick();
                } else {
                    int maxTime = 2 * (60 * 60);
                    if(plusTime > maxTime) {
                        Toast.makeText(context, "예약 최대 시간은 2시간입니다.", Toast.LENGTH_SHORT).show();
                        rbPickupBase.performClick();
                    } else {
                        // plusTime already counts from now, so the base seconds are not added
                        // again.
                        dateCal(0, plusTime);
                    }
                }
            }
        }, new RadialTimePickerDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss(DialogInterface dialoginterface) {
                // A dismiss without a pick, such as a cancel, reverts to base pickup.
                if(isTimePickerCancel) {
                    rbPickupBase.performClick();
                }
                // Reset so the next opening of the picker again starts out as a cancel.
                isTimePickerCancel = true;
            }
        });
    }

    /**
     * 시간 계산
     * @param pickupSeconds 기본픽업시간
     * @param plusTime       추가버튼 및 예약시간
     */
    private void dateCal(int pickupSeconds, int plusTime) {
        // Each term is divided separately, which drops leftover seconds. A 1200 s base plus a 300
        // s extra gives 25 minutes, so at 13:40 the button shows 14:05:00. Adding minutes to the
        // calendar carries over midnight.
        int pickupMinute = (pickupSeconds/60) + (plusTime/60);
        SimpleDateFormat sdformatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdformatTime = new SimpleDateFormat("HH:mm:00");

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, pickupMinute);

        String pickupDate = sdformatDate.format(cal.getTime());
        String pickupTime = sdformatTime.format(cal.getTime());
        btnPickup.setText(pickupTime);
    }

    private void selectedInformationDialog() {
        // An empty price becomes "0", so the check below fails only when no payment radio is
        // checked.
        String price = etPrice.getText().toString().trim();
        if(TextUtils.isEmpty(price)) price = "0";
        boolean isChecked = false;

        if(rbCash.isChecked() || rbCard.isChecked() || rbAdvancePayment.isChecked()) isChecked = true;

        if(!price.equals("") && isChecked) {
            // Adds a code for each checked payment radio, plus N when the coupon box is ticked; a
            // new set is built on each call.
            Set<DomainType.PaymentCode> paymentCodeSet = new HashSet<>();
            if (rbCash.isChecked()) paymentCodeSet.add(DomainType.PaymentCode.T); // 현금
            if (rbCard.isChecked()) paymentCodeSet.add(DomainType.PaymentCode.C); // 카드
            if (rbAdvancePayment.isChecked())  paymentCodeSet.add(DomainType.PaymentCode.A); // 선결제
            if (cbCoupon.isChecked()) paymentCodeSet.add(DomainType.PaymentCode.N); // 쿠폰

            String memo = etDeliverMemo.getText().toString().trim();
            // price is trimmed and never empty here. memo is trimmed and may be empty.
            listener.onOrderInformationData(plusTime, price, paymentCodeSet, memo);
            dismiss();
        } else {
            Toast.makeText(context, getString(R.string.new_order_information_null), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 그룹지연주문 표시
     * @param shopGroupDto 그룹 정보 (null이면 숨김)
     */
    public void groupCallback(ShopGroupSummaryDto shopGroupDto) {
        if(shopGroupDto == null) {
            tvShopGroup.setVisibility(View.GONE);
        } else {
            // Integer division drops leftover seconds: 90 s shows + 1분, while any delay under 60 s
            // hides the line. The text is set even when hidden.
            int delayMinute = shopGroupDto.getOrderDelaySeconds() / 60;
            tvShopGroup.setVisibility(delayMinute > 0 ? View.VISIBLE : View.GONE);
            tvShopGroup.setText("지연시간 : + " + delayMinute + "분");
        }
    }

    private void createRootView(View rootView) {
        viewPickup = rootView.findViewById(R.id.view_pickup);
        etPrice = (EditText)rootView.findViewById(R.id.et_price);
        etDeliverMemo = (EditText)rootView.findViewById(R.id.et_deliver_memo);
        btnPickup = (Button)rootView.findViewById(R.id.btn_pickup);
        tvShopGroup = (TextView)rootView.findViewById(R.id.tv_shop_group);

        llPickupBase = (LinearLayout)rootView.findViewById(R.id.ll_pickup_base);
        llPickupFive = (LinearLayout)rootView.findViewById(R.id.ll_pickup_five);
        llPickupTen = (LinearLayout)rootView.findViewById(R.id.ll_pickup_ten);
        llPickupReserv = (LinearLayout)rootView.findViewById(R.id.ll_pickup_reserv);
        rbPickupBase = (RadioButton) rootView.findViewById(R.id.rb_pickup_base);
        rbPickupFive = (RadioButton) rootView.findViewById(R.id.rb_pickup_five);
        rbPickupTen = (RadioButton) rootView.findViewById(R.id.rb_pickup_ten);
        rbPickupReserv = (RadioButton) rootView.findViewById(R.id.rb_pickup_reserv);

        llCash = (LinearLayout)rootView.findViewById(R.id.ll_cash);
        llCard = (LinearLayout)rootView.findViewById(R.id.ll_card);
        llAdvancePayment = (LinearLayout)rootView.findViewById(R.id.ll_advance_payment);
        rbCash = (RadioButton)rootView.findViewById(R.id.rb_cash);
        rbCard = (RadioButton)rootView.findViewById(R.id.rb_card);
        rbAdvancePayment = (RadioButton)rootView.findViewById(R.id.rb_advance_payment);

        llCoupon = (LinearLayout)rootView.findViewById(R.id.ll_coupon);
        cbCoupon = (CheckBox)rootView.findViewById(R.id.cb_coupon);

        btnInfomationClose = (Button)rootView.findViewById(R.id.btn_infomation_close);
        btnInfomationSelect = (Button)rootView.findViewById(R.id.btn_infomation_select);


        // Focus starts on the price field, which the keyboard below types into.
        etPrice.requestFocus();

        btnPickup.setOnClickListener(this);

        llPickupBase.setOnClickListener(this);
        llPickupFive.setOnClickListener(this);
        llPickupTen.setOnClickListener(this);
        llPickupReserv.setOnClickListener(this);
        rbPickupBase.setOnClickListener(this);
        rbPickupFive.setOnClickListener(this);
        rbPickupTen.setOnClickListener(this);
        rbPickupReserv.setOnClickListener(this);

        llCash.setOnClickListener(this);
        llCard.setOnClickListener(this);
        llAdvancePayment.setOnClickListener(this);
        rbCash.setOnClickListener(this);
        rbCard.setOnClickListener(this);
        rbAdvancePayment.setOnClickListener(this);

        llCoupon.setOnClickListener(this);

        // Runs after the listeners above are set, so the click goes through onClick and sets
        // plusTime to 0 and the shown time. Pickup always starts at base, whatever the opener
        // passed.
        rbPickupBase.performClick();

        btnInfomationClose.setOnClickListener(this);
        btnInfomationSelect.setOnClickListener(this);

        // The opener's values are restored after the default pickup; a missing payment set
        // defaults to cash.
        if(price != null) etPrice.setText(price);
        if(paymentCodeSet == null) rbCash.setChecked(true);
        if(paymentCodeSet != null) paymentCodeSetCheck();
        if(memo != null) etDeliverMemo.setText(memo);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up for the focused price field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        // Puts the cursor after any restored price.
        etPrice.setSelection(etPrice.getText().length());

    }

    /**
     * Checks each radio whose code is in the set without clearing the others. Coupon visibility
     * then follows the same advance-payment rule as a click.
     */
    private void paymentCodeSetCheck() {
        if(paymentCodeSet.contains(DomainType.PaymentCode.T)) rbCash.setChecked(true);
        if(paymentCodeSet.contains(DomainType.PaymentCode.C)) rbCard.setChecked(true);
        if(paymentCodeSet.contains(DomainType.PaymentCode.A)) rbAdvancePayment.setChecked(true);
        if(paymentCodeSet.contains(DomainType.PaymentCode.N)) cbCoupon.setChecked(true);
        llCoupon.setVisibility(rbAdvancePayment.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Receives either the collected values from the select button or a bare dismissal from the
     * close button; plusTime is in seconds.
     */
    public interface OrderInformationListener {
        void onOrderInformationData(int plusTime, String price,
                                    Set<DomainType.PaymentCode> paymentCodeSet,
                                    String memo);
        void onOrderInformationDismiss();
    }
}
