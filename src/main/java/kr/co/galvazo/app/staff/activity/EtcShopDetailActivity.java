/*
 * Shows either a form for registering a new shop or the detail screen of an existing shop,
 * depending on whether a shop number arrives in the intent. Both fragments share one content
 * container and tag, and typed lookups tell them apart. Deposit change pushes trigger refresh
 * requests on the detail fragment. Either fragment finishing returns REQUEST_SHOP_REFRESH as the
 * result code, and the home button goes through a confirmation dialog.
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
import kr.co.galvazo.app.staff.fragment.EtcNewShopFragment;
import kr.co.galvazo.app.staff.fragment.EtcShopDetailFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

/**
 * <pre>
 * [kr.co.galvazo.app.staff.activity.EtcShopDetailActivity]
 * </pre>
 */
public class EtcShopDetailActivity extends BaseTitleActivity
        implements EtcShopDetailFragment.EtcShopDetailListener, EtcNewShopFragment.EtcNewShopListener,
        ConfirmDialogFragment.ConfirmDialogListener {

    //Extras[s]
    public static final String EXTRA_SHOP_NO = "EXTRA_SHOP_NO";
    //Requests[s]
    public static final int REQUEST_SHOP_REFRESH = 3001;
    //Tag[s]
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    //Member[s]
    private long shopNo;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this); //Color & Style
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // An absent extra reads as 0, which selects the new-shop form; any nonzero number opens
        // that shop's detail.
        shopNo = getIntent().getLongExtra(EXTRA_SHOP_NO, 0);
        if (shopNo == 0) {
            replaceNewShopFragment();
        }else {
            replaceDetailFragment(shopNo);
        }
    }

    /**
     * After the base handling, reuses the staff and company setting cached in AppController, or
     * asks serviceHelper to request whichever one is missing.
     */
    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery","EtcShopDetailActivity.onDeliveryServiceSession");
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
        EtcShopDetailFragment contentFragment = getContentFragment();
    }

    @Override
    public void onStaffsServiceOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order) {
        EtcShopDetailFragment contentFragment = getContentFragment();
    }

    /**
     * Every deposit entry is examined, and one entry can fire both requests: an entry carrying
     * both a shop number and a company number causes a shop deposit refresh and a company search.
     * The new-shop form ignores these events.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        EtcShopDetailFragment contentFragment = getContentFragment();
        if (contentFragment != null) {
            for(int i = 0; i < data.getDeposits().size(); i++){
                if(data.getDeposits().get(i).getShopNo() != 0){
                    contentFragment.requestShopDepositInfo();
                }
                if(data.getDeposits().get(i).getCompanyNo() != 0){
                    contentFragment.requestComapnySearch();
                }
            }
        }
    }

    /**
     * Left empty without calling the base class, so connection on and off events do nothing on
     * this screen.
     */
    @Override
    public void onStaffsServiceConnectOn(ConnectOnCallback.Data data) {
    }

    @Override
    public void onStaffsServiceConnectOff(ConnectOffCallback.Data data) {
    }

    /**
     * REQUEST_SHOP_REFRESH is set as the result code, so the caller receives 3001 as its
     * resultCode.
     */
    @Override
    public void onEtcShopDetailFinish() {
        setResult(REQUEST_SHOP_REFRESH);
        finish();
    }

    @Override
    public void onEtcNewShopDetailFinish() {
        setResult(REQUEST_SHOP_REFRESH);
        finish();
    }

    /**
     * Consumes the home button and opens the confirmation dialog instead of closing the screen at
     * once.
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
     * Finishes only for a positive answer whose data matches back_title, the tag given to the
     * dialog in confirmBackCreate.
     */
    @Override
    public void onConfirmDialogCallback(boolean isOk, String data) {
        if (isOk && data.equals(getString(R.string.back_title))) {
            finish();
        }
    }

    /**
     * Shows a no/yes dialog each time home is pressed, with back_title as both the title and the
     * tag checked on callback.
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
     * Yields null when the tag is held by the new-shop form or by nothing, which turns the deposit
     * handler into a no-op.
     */
    private EtcShopDetailFragment getContentFragment() {
        EtcShopDetailFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof EtcShopDetailFragment) {
            contentFragment = (EtcShopDetailFragment) currentFragment;
        }
        return contentFragment;
    }

    /**
     * Typed lookup for the new-shop form, null when the detail fragment or nothing holds the tag.
     */
    private EtcNewShopFragment getNewShopContentFragment() {
        EtcNewShopFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof EtcNewShopFragment) {
            contentFragment = (EtcNewShopFragment) currentFragment;
        }
        return contentFragment;
    }

    /**
     * Tags the fragment placed in layout_content so the lookups can find it once the asynchronous
     * commit executes.
     */
    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }

    /**
     * Called from onCreateAfter with shopNo; it creates the fragment for that number only when no
     * detail fragment already holds the tag.
     */
    private void replaceDetailFragment(long staffNo) {
        Fragment contentFragment = getContentFragment();
        if (contentFragment == null) {
            contentFragment = EtcShopDetailFragment.newInstance(staffNo);
            replaceContentFragment(contentFragment);
        }

    }

    /**
     * Same guard for the new-shop form, keeping a restored instance.
     */
    private void replaceNewShopFragment() {
        Fragment contentFragment = getNewShopContentFragment();
        if (contentFragment == null) {
            contentFragment = EtcNewShopFragment.newInstance();
            replaceContentFragment(contentFragment);
        }

    }
}
