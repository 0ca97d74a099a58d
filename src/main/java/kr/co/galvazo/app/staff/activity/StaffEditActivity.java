/*
 * Shows the edit screen for one staff member, whose number comes from the launching intent, by
 * hosting a single StaffEditFragment in the shared sub-page layout. Deposit-change and staff-edit
 * events from the staffs service are relayed to that fragment when it is attached under the tag,
 * so it receives updates while it is open.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.StaffEditFragment;

public class StaffEditActivity extends BaseTitleActivity {

    public static final String EXTRA_STAFF_NO = "EXTRA_STAFF_NO";
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // A missing extra defaults to 0, and that value still reaches
        // StaffEditFragment.newInstance.
        int staffNo = getIntent().getIntExtra(EXTRA_STAFF_NO, 0);
        replaceStaffEditFragment(staffNo);
    }

    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceDepositChange");
        // The lookup returns null until a StaffEditFragment is attached under the tag, and in that
        // case the deposits are dropped.
        StaffEditFragment staffEditFragment = getStaffEditContentFragment();
        if (staffEditFragment != null)
            staffEditFragment.onStaffDepositChange(data.getDeposits());
    }

    @Override
    public void onStaffsServiceStaffEdit(StaffSummaryDto staff) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceDepositChange");
        // The edited staff summary follows the same route, so it reaches the fragment only when
        // one is attached.
        StaffEditFragment staffEditFragment = getStaffEditContentFragment();
        if (staffEditFragment != null)
            staffEditFragment.onStaffEdit(staff);
    }

    private StaffEditFragment getStaffEditContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        return (contentFragment instanceof StaffEditFragment) ? (StaffEditFragment) contentFragment : null;
    }

    private void replaceStaffEditFragment(int staffNo) {
        // An existing StaffEditFragment under the tag is reused instead of replaced, so after
        // recreation the fragment keeps its own state and arguments.
        Fragment contentFragment = getStaffEditContentFragment();
        if (contentFragment == null) {
            StaffEditFragment staffEditFragment = StaffEditFragment.newInstance(staffNo);
            replaceContentFragment(staffEditFragment);
        }
    }

    /**
     * The shared tag lets getStaffEditContentFragment find this fragment again for event routing.
     */
    private void replaceContentFragment(@NonNull Fragment contentFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, contentFragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }
}
