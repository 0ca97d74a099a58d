/*
 * Hosts an OrderNewFragment and asks for confirmation before leaving through the toolbar arrow.
 * Pressing the home arrow shows ConfirmDialogFragment with back_title as its callback string.
 * onConfirmDialogCallback finishes only when the answer is OK and the returned string matches that
 * same resource. The fragment can also end the screen through orderNewFinish, which skips the
 * dialog. On session start, cached staff and company settings from AppController are used, or
 * forced requests are sent for missing ones.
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
import kr.co.galvazo.app.staff.fragment.OrderNewFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;

public class OrderNewActivity extends BaseTitleActivity implements OrderNewFragment.orderNewListener, ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * All lookups and replaces in this class use this one tag.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        // R.id.layout_content must exist before the fragment transaction targets it.
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // Adds the fragment only when the tag does not already hold an OrderNewFragment.
        this.replaceDetailFragment();
    }

    @Override
    public void onStaffsServiceSession(TokenInfo session) {
        Log.d("galvazo-delivery", "OrderNewActivity.onDeliveryServiceSession");
        super.onStaffsServiceSession(session);

        // Cached staff goes to the base onStaffsServiceStaff, since this class does not override
        // it; otherwise a forced request is sent.
        StaffDetailDto staff = AppController.getInstance().getStaff();
        if (staff == null) {
            this.serviceHelper.requestStaff(true);
        } else {
            this.onStaffsServiceStaff(staff);
        }

        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        // Same cache-or-force rule for company settings.
        if (companySetting == null) {
            this.serviceHelper.requestCompanySetting(true);
        } else {
            this.onStaffsServiceCompanySetting(companySetting);
        }
    }

    /**
     * 화살표 백키 처리
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        // android.R.id.home is the toolbar up arrow. It opens the dialog and returns true so the
        // base class does not also handle it, while other items fall through to the base.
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
        // Both checks must pass: a No answer, or a callback carrying another string, leaves the
        // screen open.
        if (isOK) {
            if (data.equals(getString(R.string.back_title))) {
                finish();
            }
        }
    }

    /**
     * 화살표 백키 처리 확인 처리
     */
    private void confirmBackCreate() {

        // Acts as the dialog's identifier and is compared in onConfirmDialogCallback; changing one
        // side without the other stops the back action from finishing.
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
        // Shown in the support FragmentManager under the dialog class name as tag.
        dialogFragment.show(this.getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
    }

    private void replaceDetailFragment() {
        OrderNewFragment orderNewFragment = this.getContentFragment();
        if (orderNewFragment == null) {
            // The activity is handed to newInstance, and a fragment already restored under the tag
            // is kept.
            orderNewFragment = OrderNewFragment.newInstance(this);
            this.replaceContentFragment(orderNewFragment);
        }
    }

    private OrderNewFragment getContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        OrderNewFragment orderNewFragment = null;
        // Returns null both when the tag is empty and when it holds another fragment type.
        if (fragment instanceof OrderNewFragment) {
            orderNewFragment = (OrderNewFragment) fragment;
        }
        return orderNewFragment;
    }

    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        // The commit executes later, so getContentFragment may not see the fragment immediately.
        transaction.commit();
    }

    @Override
    public void orderNewFinish() {
        // The fragment's finish request closes the screen without the confirmation dialog.
        this.finish();
    }
}
