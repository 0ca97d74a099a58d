/*
 * Hosts a QuickNewFragment and asks for confirmation before leaving through the toolbar arrow. The
 * home arrow opens ConfirmDialogFragment with back_title as its callback string.
 * onConfirmDialogCallback finishes only for an OK answer whose returned string matches that
 * resource. quickNewFinish, called through the fragment's listener, closes the screen directly. On
 * session start, cached staff and company settings from AppController are used, or forced requests
 * are issued for missing ones.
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
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.QuickNewFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class QuickNewActivity extends BaseTitleActivity implements QuickNewFragment.QuickNewListener, ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Shared by getContentFragment and replaceContentFragment so both address one fragment.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        // The layout provides R.id.layout_content, which the fragment transaction needs.
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // Adds a QuickNewFragment only if the tag does not already hold one.
        this.replaceDetailFragment();
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "QuickNewActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);

        // Cached staff is passed to the base onStaffsServiceStaff; without a cache a forced
        // request is sent instead.
        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            this.serviceHelper.requestStaff(true);
        } else {
            this.onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        // Company settings use the same cache-or-force rule.
        if (companySetting == null) {
            this.serviceHelper.requestCompanySetting(true);
        } else {
            this.onStaffsServiceCompanySetting(companySetting);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        // The up arrow opens the dialog and consumes the event by returning true; every other item
        // goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            confirmBackCreate();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onConfirmDialogCallback(boolean isOK, String data) {
        // Finishes only when the answer is OK and the data equals back_title; any other
        // combination keeps the screen.
        if (isOK) {
            if (data.equals(getString(R.string.back_title))) {
                finish();
            }
        }
    }

    private void confirmBackCreate() {

        // The same string is passed to the dialog and checked in onConfirmDialogCallback, and both
        // must stay in step.
        String callBackStr = getString(R.string.back_title);

        String dialogTitle = getString(R.string.back_title);
        String dialogMessage = getString(R.string.back_message);
        String dialogCancel = getString(R.string.no);
        String dialogNext = getString(R.string.yes);

        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(false,
                dialogTitle,
                dialogMessage,
                dialogCancel,
                dialogNext,
                callBackStr,
                this);
        // Uses the dialog class name as the fragment tag.
        dialogFragment.show(this.getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
    }

    private void replaceDetailFragment() {
        QuickNewFragment quickNewFragment = this.getContentFragment();
        if (quickNewFragment == null) {
            // The activity is passed to newInstance; a restored fragment under the tag is kept
            // instead.
            quickNewFragment = QuickNewFragment.newInstance(this);
            this.replaceContentFragment(quickNewFragment);
        }
    }

    private QuickNewFragment getContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        QuickNewFragment orderNewFragment = null;
        // Null for an empty tag or a fragment of another type.
        if (fragment instanceof QuickNewFragment) {
            orderNewFragment = (QuickNewFragment) fragment;
        }
        return orderNewFragment;
    }

    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        // The commit is asynchronous, so the new fragment is found by tag only after it runs.
        transaction.commit();
    }

    @Override
    public void quickNewFinish() {
        // Ends the screen at the fragment's request, with no confirmation.
        finish();
    }

}
