/*
 * Hosts one OrderFragment for the order number in the launching intent and passes staff-service
 * events on to it. The fragment sits under a fixed tag in R.id.layout_content. Each relay method
 * looks it up by that tag and does nothing when the tag holds no OrderFragment. When a service
 * session starts, cached staff and company settings from AppController are pushed at once, and any
 * missing one is requested with force. Payment and staff requests from the fragment go to
 * serviceHelper, and a replace request ends the activity with the order number as its result.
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
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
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
import kr.co.galvazo.app.staff.fragment.OrderFragment;

/**
 * 기사 입장에서의 Order를 보여주는 화면
 */
public class OrderActivity extends BaseTitleActivity implements OrderDetailFragment.OrderDetailListener, OrderFragment.OrderListener {

    /**
     * One tag shared by lookup and replace, so both always address the single fragment in
     * R.id.layout_content.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    /**
     * Key for both the incoming order number and the number returned from onOrderDetailReplace.
     */
    public static final String EXTRA_ORDER_NO = "EXTRA_ORDER_NO";

    /**
     * Order number from the intent, or 0 when the extra is missing.
     */
    private long orderNo;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        // The layout must supply R.id.layout_content before replaceDetailFragment places the
        // fragment into it.
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        this.orderNo = getIntent().getLongExtra(EXTRA_ORDER_NO, 0);

        // A fragment is created only when none sits under the tag, so one restored by the
        // FragmentManager after recreation is kept and no second copy is added.
        this.replaceDetailFragment(this.orderNo);
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "OrderActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);

        // Cached staff goes straight to onStaffsServiceStaff; with no cache a forced request is
        // sent and nothing reaches the fragment here.
        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            this.serviceHelper.requestStaff(true);
        } else {
            this.onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        // Same cache-or-force pattern for company settings; onStaffsServiceCompanySetting is not
        // overridden in this class, so the base class handles the cached value.
        if (companySetting == null) {
            this.serviceHelper.requestCompanySetting(true);
        } else {
            this.onStaffsServiceCompanySetting(companySetting);
        }
    }

    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        // Null while the commit from onCreateAfter has not yet run or when another fragment type
        // holds the tag; the staff data is then dropped.
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment != null) {
            orderFragment.responseStaff(staff);
        }
    }

    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staff) {
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment != null) {
            orderFragment.onStaffLocationChange(staff);
        }
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment != null) {
            orderFragment.responseOrderInfo(order);
            orderFragment.onOrderFragmentOrderChanged(order);
        }
    }

    /**
     * Deposit changes have no effect on this screen.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
        // A staff coming online triggers a fresh staff search in the fragment.
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment != null) {
            orderFragment.requestStaffSearch();
        }
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment != null) {
            // Only the deliver number from the disconnect data is passed on.
            orderFragment.onStaffConnectOff(data.getDeliverNo());
        }
    }

    @Override
    public StaffDetailDto onOrderDetailRequestStaff(boolean force) {
        // Returns whatever serviceHelper.requestStaff yields, with force passed through unchanged.
        return this.serviceHelper.requestStaff(force);
    }

    @Override
    public void onOrderDetailPayment(CardPaymentRequest.Form data) {
        this.serviceHelper.payment(data);
    }


    @Override
    public void onOrderDetailReplace(long orderNo) {
        // 0 means there is no order to switch to, so the caller gets RESULT_CANCELED with no data;
        // any other number, e.g. 42, gives RESULT_OK carrying 42 under EXTRA_ORDER_NO.
        if (orderNo != 0) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ORDER_NO, orderNo);
            this.setResult(Activity.RESULT_OK, data);
        } else {
            this.setResult(Activity.RESULT_CANCELED);
        }
        // The activity closes in both cases, so the caller acts on the result alone.
        this.finish();
    }

    private OrderFragment getContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        OrderFragment orderFragment = null;
        // instanceof is false for null, so a missing fragment and a fragment of another type both
        // give null.
        if (fragment instanceof OrderFragment) {
            orderFragment = (OrderFragment) fragment;
        }
        return orderFragment;
    }

    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        // commit() is carried out later on the main thread, so a lookup made right after it may
        // still return null.
        transaction.commit();
    }

    private void replaceDetailFragment(long orderNo) {
        OrderFragment orderFragment = this.getContentFragment();
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance(orderNo);
            this.replaceContentFragment(orderFragment);
        }
    }

    @Override
    public void onOrderListPageDetail(long orderNo) {
        // Forwards the list page's detail request to the hosted fragment and does nothing when
        // none is present.
        Fragment fragment = this.getContentFragment();
        if (fragment instanceof OrderFragment) {
            OrderFragment orderFragment = (OrderFragment)fragment;
            orderFragment.onOrderListPageDetail(orderNo);
        }
    }
}
