/*
 * Shows either a form for a new delivery staff entry or the detail screen for an existing one,
 * depending on whether a staff number arrives in the intent. Both fragments sit in the same
 * content container under one tag, and typed lookups tell them apart. Deposit change pushes
 * trigger refresh requests on the detail fragment. Finishing from either fragment returns
 * REQUEST_DELIVER_REFRESH as the result code, and the home button asks for confirmation before
 * closing.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.EtcDeliverDetailFragment;
import kr.co.galvazo.app.staff.fragment.EtcNewDeliverFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

/**
 * <pre>
 * [kr.co.galvazo.app.staff.activity.EtcDeliverDetailActivity]
 * </pre>
 */
public class EtcDeliverDetailActivity extends BaseTitleActivity
        implements EtcDeliverDetailFragment.EtcDeliverDetailListener, EtcNewDeliverFragment.EtcNewDeliverListener,
        ConfirmDialogFragment.ConfirmDialogListener {

    //Extras[s]
    public static final String EXTRA_STAFF_NO = "EXTRA_ORDER_NO";
    //Requests[s]
    public static final int REQUEST_DELIVER_REFRESH = 2001;
    //Tag[s]
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    //Member[s]
    private long staffNo;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this); //Color & Style
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // The extra defaults to 0 when absent, and 0 means no staff, so the new-entry form is
        // shown; any other number opens the detail for that staff.
        staffNo = getIntent().getLongExtra(EXTRA_STAFF_NO, 0);
        if (staffNo == 0) {
            replaceNewDeliverFragment();
        }else {
            replaceDetailFragment(staffNo);
        }
    }

    /**
     * After the base handling, uses the staff and company setting cached in AppController when
     * present and calls the matching callbacks directly; otherwise asks serviceHelper to fetch
     * them.
     */
    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery","EtcDeliverDetailActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);
        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            serviceHelper.requestStaff(true);
        }else {
            onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        if (companySetting == null) {
            serviceHelper.requestCompanySetting(true);
        }else {
            onStaffsServiceCompanySetting(companySetting);
        }
    }

    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        EtcDeliverDetailFragment contentFragment = getContentFragment();
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        EtcDeliverDetailFragment contentFragment = getContentFragment();
    }

    /**
     * Each deposit entry is checked separately, and one entry can trigger both requests. With two
     * entries that both carry a staff number, requestStaffDepositInfo runs twice. Nothing happens
     * while the new-entry form is showing.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        Log.d("galvazo-delivery","MainActivity.onStaffsServiceDepositChange");
        super.onStaffsServiceDepositChange(data);
        EtcDeliverDetailFragment contentFragment = getContentFragment();
        if (contentFragment != null) {
            for(int i = 0; i < data.getDeposits().size(); i++){
                if(data.getDeposits().get(i).getStaffNo() != 0){
                    contentFragment.requestStaffDepositInfo();
                }
                if(data.getDeposits().get(i).getCompanyNo() != 0){
                    contentFragment.requestComapnySearch();
                }
            }
        }
    }

    /**
     * Empty overrides that do not call the base class, so connection on and off events cause no
     * action on this screen.
     */
    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
    }

    /**
     * The constant is passed as the result code, so the launching activity receives 2001 as its
     * resultCode.
     */
    @Override
    public void onEtcDeliverDetailFinish() {
        setResult(REQUEST_DELIVER_REFRESH);
        finish();
    }

    @Override
    public void onEtcNewDeliverFinish() {
        setResult(REQUEST_DELIVER_REFRESH);
        finish();
    }

    /**
     * Home is intercepted and consumed by returning true, so leaving goes through the confirmation
     * dialog instead of closing directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmBackCreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes only when the positive button was chosen and data equals the back_title string that
     * confirmBackCreate passes as the dialog tag; choosing no keeps the screen open.
     */
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        if (isOk && data.equals(getString(R.string.back_title))) {
            finish();
        }
    }

    /**
     * Builds a two-button dialog with no as the negative text and yes as the positive text. It
     * uses back_title both as the title and as the tag that onConfirmDialogCallback checks.
     */
    private void confirmBackCreate() {
        String tag = getString(R.string.back_title);
        String title = getString(R.string.back_title);
        String message = getString(R.string.back_message);
        String negativeTitle = getString(R.string.no);
        String positiveTitle = getString(R.string.yes);
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,
                title,
                message,
                negativeTitle,
                positiveTitle,
                tag,
                this);
        dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
    }

    /**
     * Returns null when the tagged fragment is the new-entry form or absent, so the deposit
     * handler does nothing in that case.
     */
    private EtcDeliverDetailFragment getContentFragment() {
        EtcDeliverDetailFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof EtcDeliverDetailFragment) {
            contentFragment = (EtcDeliverDetailFragment) currentFragment;
        }
        return contentFragment;
    }

    /**
     * Counterpart lookup for the new-entry form; it returns null when the detail fragment holds
     * the tag or the tag is empty.
     */
    private EtcNewDeliverFragment getNewDeliverContentFragment() {
        EtcNewDeliverFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof EtcNewDeliverFragment) {
            contentFragment = (EtcNewDeliverFragment) currentFragment;
        }
        return contentFragment;
    }

    /**
     * Replace removes whatever is in layout_content and tags the new fragment, so the lookups
     * above can find it once the asynchronous commit has run.
     */
    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }

    /**
     * Creates the detail fragment for staffNo only if none is already present, so a fragment
     * restored after recreation is kept.
     */
    private void replaceDetailFragment(long staffNo) {
        Fragment contentFragment = getContentFragment();
        if (contentFragment == null) {
            contentFragment = EtcDeliverDetailFragment.newInstance(staffNo);
            replaceContentFragment(contentFragment);
        }

    }

    /**
     * Same guard for the new-entry form.
     */
    private void replaceNewDeliverFragment() {
        Fragment contentFragment = getNewDeliverContentFragment();
        if (contentFragment == null) {
            contentFragment = EtcNewDeliverFragment.newInstance();
            replaceContentFragment(contentFragment);
        }

    }
}
