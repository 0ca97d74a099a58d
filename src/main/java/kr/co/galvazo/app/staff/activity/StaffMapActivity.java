/*
 * Shows a map of staff and keeps it current from staffs-service events. The activity takes no
 * intent extras: onCreateAfter installs a StaffMapFragment in the shared layout, and the connect,
 * disconnect, location and order-change handlers each pass their data to that fragment. When a
 * session arrives, it resolves the current staff detail and company setting. It uses copies cached
 * in AppController when they are present and asks the service for them otherwise.
 */
package kr.co.galvazo.app.staff.activity;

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
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.StaffMapFragment;

public class StaffMapActivity extends BaseTitleActivity {
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        replaceDetailFragment();
    }

    /**
     * The body is empty, so deposit changes are not forwarded to the map fragment.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "StaffMapActivity.onDeliveryServiceSession");
        // The base session handling runs first, and then staff and company setting are resolved.
        super.onStaffsServiceSession(session);
        StaffDetailDto staff = AppController.getInstance().getStaff();
        // With no cached staff the service is asked for it. Otherwise the cached detail goes
        // straight to onStaffsServiceStaff without a request.
        if (staff == null)
            serviceHelper.requestStaff(true);
        else
            onStaffsServiceStaff(staff);
        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        // The company setting follows the same pattern: it is requested when not cached, and
        // otherwise handed directly to onStaffsServiceCompanySetting.
        if (companySetting == null)
            serviceHelper.requestCompanySetting(true);
        else
            onStaffsServiceCompanySetting(companySetting);
    }

    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
        StaffMapFragment staffLocationFragment = getContentFragment();
        // Null data or a deliver number of 0 is ignored. For any other number the fragment reruns
        // its staff search instead of adding that one staff member.
        if (data != null && data.getDeliverNo() != 0 && staffLocationFragment != null) staffLocationFragment.requestStaffSearch();
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
        StaffMapFragment staffLocationFragment = getContentFragment();
        // A disconnect passes only the deliver number: for example, deliverNo 15 calls
        // onStaffConnectOff(15), while 0 is skipped.
        if (data != null && data.getDeliverNo() != 0 && staffLocationFragment != null) staffLocationFragment.onStaffConnectOff(data.getDeliverNo());
    }

    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staff) {
        StaffMapFragment staffLocationFragment = getContentFragment();
        // The staff summary is passed on without a null check of its own.
        if (staffLocationFragment != null) staffLocationFragment.onStaffLocationChange(staff);
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        // The base handling of the order change runs before the map fragment sees it.
        super.onStaffsServiceOrderChanged(orderMenu, order);
        StaffMapFragment staffLocationFragment = getContentFragment();
        if (staffLocationFragment != null) staffLocationFragment.onStaffMapOrderChanged(order);
    }

    private void replaceDetailFragment() {
        // A tagged fragment of any type other than StaffMapFragment counts as absent and is
        // replaced.
        Fragment contentFragment = getContentFragment();
        if (contentFragment == null) {
            StaffMapFragment detailFragment = StaffMapFragment.newInstance();
            replaceContentFragment(detailFragment);
        }
    }

    private StaffMapFragment getContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        // Every event handler here goes through this lookup, so events that arrive while no
        // StaffMapFragment holds the tag are dropped.
        return (contentFragment instanceof StaffMapFragment) ? (StaffMapFragment) contentFragment : null;
    }

    /**
     * commit schedules the replace rather than running it at once, so getContentFragment may still
     * return null until the transaction executes. Events that arrive in that window are dropped.
     */
    private void replaceContentFragment(@NonNull Fragment contentFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, contentFragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }
}
