/*
 * Hosts one of three staff screens, chosen by the StaffMode in the launching intent: create, list
 * or group. onCreateAfter picks the screen, and each replace method first looks for a fragment of
 * that type under the shared tag before committing a new one into layout_content. Deposit-change
 * and staff-edit events from the staffs service are forwarded only to a StaffListFragment. While
 * the create or group screen is shown, the list lookup returns null and those events go nowhere.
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
import kr.co.galvazo.app.staff.fragment.StaffCreateFragment;
import kr.co.galvazo.app.staff.fragment.StaffGroupFragment;
import kr.co.galvazo.app.staff.fragment.StaffListFragment;

public class StaffActivity extends BaseTitleActivity {

    public enum StaffMode {Create, List, Group}

    public static final String EXTRA_STAFF_MODE = "EXTRA_STAFF_MODE";
    /**
     * All three modes share this single tag, so the content area holds one fragment at a time and
     * the getters tell them apart by type.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    private StaffMode staffMode;

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // The extra is read as a Serializable. If it is absent the cast yields null, no branch
        // matches, and the content area stays empty.
        staffMode = (StaffMode) getIntent().getSerializableExtra(EXTRA_STAFF_MODE);
        if (staffMode == StaffMode.Create)
            replaceStaffCreateFragment();
        else if (staffMode == StaffMode.List)
            replaceStaffListFragment();
        else if (staffMode == StaffMode.Group)
            replaceStaffGroupFragment();
    }

    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceDepositChange");
        // This is null unless the content fragment is a StaffListFragment, so in Create or Group
        // mode the deposits are not delivered.
        StaffListFragment staffListFragment = getStaffListContentFragment();
        if (staffListFragment != null)
            staffListFragment.onStaffDepositChange(data.getDeposits());
    }

    @Override
    public void onStaffsServiceStaffEdit(StaffSummaryDto staff) {
        Log.d("galvazo-delivery", getClass().getSimpleName() + ".onStaffsServiceDepositChange");
        // Uses the same routing as deposit changes: the edited staff summary reaches only a list
        // fragment.
        StaffListFragment staffListFragment = getStaffListContentFragment();
        if (staffListFragment != null)
            staffListFragment.onStaffEdit(staff);
    }

    private StaffCreateFragment getStaffCreateContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        // An instanceof check also returns false for null, so a missing fragment and a fragment of
        // another type both come back as null.
        return (contentFragment instanceof StaffCreateFragment) ? (StaffCreateFragment) contentFragment : null;
    }

    private StaffListFragment getStaffListContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        return (contentFragment instanceof StaffListFragment) ? (StaffListFragment) contentFragment : null;
    }

    private StaffGroupFragment getStaffGroupContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        return (contentFragment instanceof StaffGroupFragment) ? (StaffGroupFragment) contentFragment : null;
    }

    private void replaceStaffCreateFragment() {
        Fragment contentFragment = getStaffCreateContentFragment();
        // Creation is skipped when a StaffCreateFragment already holds the tag, so a restored
        // instance and its state are kept.
        if (contentFragment == null) {
            StaffCreateFragment staffCreateFragment = StaffCreateFragment.newInstance();
            replaceContentFragment(staffCreateFragment);
        }
    }

    private void replaceStaffListFragment() {
        Fragment contentFragment = getStaffListContentFragment();
        // The same rule applies to the list screen: an existing StaffListFragment is reused rather
        // than replaced.
        if (contentFragment == null) {
            StaffListFragment staffListFragment = StaffListFragment.newInstance();
            replaceContentFragment(staffListFragment);
        }
    }

    private void replaceStaffGroupFragment() {
        Fragment contentFragment = getStaffGroupContentFragment();
        // The same rule applies to the group screen: an existing StaffGroupFragment is reused
        // rather than replaced.
        if (contentFragment == null) {
            StaffGroupFragment staffGroupFragment = StaffGroupFragment.newInstance();
            replaceContentFragment(staffGroupFragment);
        }
    }

    /**
     * replace removes whatever fragment sits in layout_content and adds the new one under the
     * shared tag. commit schedules this rather than running it immediately.
     */
    private void replaceContentFragment(@NonNull Fragment contentFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, contentFragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }
}
