/*
 * Shows one OrderDetailFragment for the order number in the launching intent and passes staff and
 * order updates from the staff service to it. The fragment sits under a fixed tag in
 * R.id.layout_content. Each forwarding method looks it up there and does nothing when it is
 * absent. On session start, cached staff and company settings from AppController are used
 * directly, and missing ones are requested with force. Payment and staff requests from the
 * fragment go to serviceHelper, and a replace request closes the activity with the chosen order
 * number as its result.
 */
package kr.co.galvazo.app.staff.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.common.packet.request.CardPaymentRequest;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseTitleActivity implements OrderDetailFragment.OrderDetailListener {

    /**
     * getContentFragment and replaceContentFragment must use this same value to find the fragment
     * they placed.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    public static final String EXTRA_ORDER_NO = "EXTRA_ORDER_NO";

    /**
     * 0 when EXTRA_ORDER_NO is absent; the fragment is still created with that value.
     */
    private long orderNo;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        // This must happen before the fragment is placed, because the transaction targets
        // R.id.layout_content from this layout.
        this.setContentView(R.layout.activity_sub);

    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        this.orderNo = getIntent().getLongExtra(EXTRA_ORDER_NO, 0);

        // A new fragment is created only if the tag holds no OrderDetailFragment, so a restored
        // one is reused.
        this.replaceDetailFragment(this.orderNo);
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {

        Log.d("galvazo-delivery", "OrderDetailActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);

        // Cached staff is delivered at once; otherwise a forced request is issued and the fragment
        // receives nothing here.
        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            this.serviceHelper.requestStaff(true);
        } else {
            this.onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        // Company settings follow the same cache-or-force rule and go to the base handler when
        // cached.
        if (companySetting == null) {
            this.serviceHelper.requestCompanySetting(true);
        } else {
            this.onStaffsServiceCompanySetting(companySetting);
        }
    }

    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        // Null before the pending commit runs or when the tag holds another type; the update is
        // then skipped.
        OrderDetailFragment orderDetailFragment = this.getContentFragment();
        if (orderDetailFragment != null) {
            orderDetailFragment.responseStaff(staff);
        }
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        // orderMenu is ignored, and only responseOrderInfo receives the order.
        OrderDetailFragment orderDetailFragment = this.getContentFragment();
        if (orderDetailFragment != null) {
            orderDetailFragment.responseOrderInfo(order);
        }
    }

    /**
     * Deposit, connect-on and connect-off events have no effect on this screen.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {

    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {

    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {

    }

    @Override
    public StaffDetailDto onOrderDetailRequestStaff(boolean force) {
        // Passes force through and returns serviceHelper's result as is.
        return this.serviceHelper.requestStaff(force);
    }

    @Override
    public void onOrderDetailPayment(CardPaymentRequest.Form data) {
        this.serviceHelper.payment(data);
    }

    @Override
    public void onOrderDetailReplace(long orderNo) {
        // 0 means no replacement order and yields RESULT_CANCELED without data; e.g. 17 yields
        // RESULT_OK with 17 under EXTRA_ORDER_NO.
        if (orderNo != 0) {
            Intent data = new Intent();
            data.putExtra(OrderDetailActivity.EXTRA_ORDER_NO, orderNo);
            this.setResult(Activity.RESULT_OK, data);
        } else {
            this.setResult(Activity.RESULT_CANCELED);
        }
        // The screen closes in both branches.
        this.finish();
    }


    private OrderDetailFragment getContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        OrderDetailFragment orderDetailFragment = null;
        // A null lookup and a fragment of another type both give null here.
        if (fragment instanceof OrderDetailFragment) {
            orderDetailFragment = (OrderDetailFragment) fragment;
        }
        return orderDetailFragment;
    }

    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        // The commit runs asynchronously, so the fragment is not found by tag until the
        // transaction executes.
        transaction.commit();
    }

    private void replaceDetailFragment(long orderNo) {
        OrderDetailFragment orderDetailFragment = this.getContentFragment();
        if (orderDetailFragment == null) {
            orderDetailFragment = OrderDetailFragment.newInstance(orderNo);
            this.replaceContentFragment(orderDetailFragment);
        }
    }
}
