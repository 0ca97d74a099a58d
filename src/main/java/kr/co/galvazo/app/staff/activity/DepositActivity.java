/*
 * Hosts one of four deposit screens in a single content container, chosen by the DepositMode enum
 * passed in the launching intent. The mode picks both the fragment to create and the title text.
 * Each replace method first looks up the fragment stored under the shared content tag and adds a
 * new one only when no fragment of that type is there, so a restored fragment is reused. Staff and
 * deposit service callbacks reach the current fragment only when it is of a type that handles
 * them.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.DepositListFragment;
import kr.co.galvazo.app.staff.fragment.DepositOutFragment;
import kr.co.galvazo.app.staff.fragment.DepositSettingFragment;
import kr.co.galvazo.app.staff.fragment.TotalInfoFragment;

public class DepositActivity extends BaseTitleActivity {

    //Extra[s]
    public static final String EXTRA_DEPOSIT_MODE = "EXTRA_DEPOSIT_MODE";
    //Tag[s]
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    //Member[s]
    private DepositMode depositMode;

    /**
     * Applies color and style before inflating the shared sub-screen layout, which provides the
     * layout_content container that the fragment methods fill.
     */
    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this); //Color & Style
        setContentView(R.layout.activity_sub);

    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // A missing extra gives null, which matches no branch, so no fragment is placed and
        // getDepositMode returns an empty title. For example, Out installs DepositOutFragment and
        // sets the deposit_menu_out text as the title.
        depositMode = (DepositMode) getIntent().getSerializableExtra(EXTRA_DEPOSIT_MODE);
        if (depositMode == DepositMode.Info) {
            replaceTotalInfoFragment();
        }else if(depositMode == DepositMode.List) {
            replaceDepositListFragment();
        }else if(depositMode == DepositMode.Out) {
            replaceDepositOutFragment();
        }else if(depositMode == DepositMode.Setting) {
            replaceDepositSettingFragment();
        }

        setTitle(getDepositMode(depositMode));
    }

    /**
     * All screens share one tag, so at most one of these two lookups returns a fragment; the other
     * returns null and is skipped.
     */
    @Override
    public void onStaffsServiceStaff(StaffDetailDto staff) {
        DepositOutFragment depositOutFragment = getDepositOutContentFragment();
        if (depositOutFragment != null) {
            depositOutFragment.responseStaff();
        }

        DepositSettingFragment depositSettingFragment = getDepositSettingContentFragment();
        if(depositSettingFragment != null){
            depositSettingFragment.responseStaff();
        }
    }

    /**
     * Only the Out screen reacts, and each deposit is passed on separately in list order, so three
     * deposits give three responseDepositOut calls.
     */
    @Override
    public void onStaffsServiceDepositChange(DepositChangeCallback.Data data) {
        DepositOutFragment depositOutFragment = getDepositOutContentFragment();
        if (depositOutFragment != null) {
            for (DepositDto deposit : data.getDeposits()) {
                depositOutFragment.responseDepositOut(deposit);
            }
        }
    }

    //Enum[s]
    public enum DepositMode {
        /**
         * Sent as a Serializable extra under EXTRA_DEPOSIT_MODE; each constant maps to one
         * fragment and one title in this class.
         */
        Info,
        List,
        Out,
        Setting
    }

    /**
     * Info uses getText, which keeps any styling in the string resource, while the other modes use
     * getString and give plain text; any other value, including null, yields an empty title.
     */
    private CharSequence getDepositMode(DepositMode mode) {
        return mode == DepositMode.Info ? getText(R.string.deposit_menu_info)
                : mode == DepositMode.List ? getString(R.string.deposit_menu_list)
                : mode == DepositMode.Out ? getString(R.string.deposit_menu_out)
                : mode == DepositMode.Setting ? getString(R.string.deposit_menu_setting) : "";
    }

    /**
     * Returns the tagged content fragment only when it is a TotalInfoFragment, else null; the
     * three getters below do the same for their own types.
     */
    private TotalInfoFragment getTotalInfoContentFragment() {
        TotalInfoFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof TotalInfoFragment) {
            contentFragment = (TotalInfoFragment) currentFragment;
        }
        return contentFragment;
    }
    private DepositListFragment getDepositListContentFragment() {
        DepositListFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof DepositListFragment) {
            contentFragment = (DepositListFragment) currentFragment;
        }
        return contentFragment;
    }
    private DepositOutFragment getDepositOutContentFragment() {
        DepositOutFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof DepositOutFragment) {
            contentFragment = (DepositOutFragment) currentFragment;
        }
        return contentFragment;
    }
    private DepositSettingFragment getDepositSettingContentFragment() {
        DepositSettingFragment contentFragment = null;
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (currentFragment instanceof DepositSettingFragment) {
            contentFragment = (DepositSettingFragment) currentFragment;
        }
        return contentFragment;
    }
    /**
     * Creation is skipped when the fragment already exists, so no second instance is added when
     * the activity is recreated and its fragment is restored under the same tag.
     */
    private void replaceTotalInfoFragment() {
        Fragment contentFragment = getTotalInfoContentFragment();
        if (contentFragment == null) {
            contentFragment = TotalInfoFragment.newInstance();
            replaceContentFragment(contentFragment);
        }
    }
    private void replaceDepositListFragment() {
        Fragment contentFragment = getDepositListContentFragment();
        if (contentFragment == null) {
            contentFragment = DepositListFragment.newInstance();
            replaceContentFragment(contentFragment);
        }
    }
    private void replaceDepositOutFragment() {
        Fragment contentFragment = getDepositOutContentFragment();
        if (contentFragment == null) {
            contentFragment = DepositOutFragment.newInstance();
            replaceContentFragment(contentFragment);
        }
    }
    private void replaceDepositSettingFragment() {
        Fragment contentFragment = getDepositSettingContentFragment();
        if (contentFragment == null) {
            contentFragment = DepositSettingFragment.newInstance();
            replaceContentFragment(contentFragment);
        }
    }
    /**
     * The commit runs asynchronously, so findFragmentByTag does not see the new fragment until the
     * transaction executes; replace removes whatever fragment was in layout_content before.
     */
    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        transaction.commit();
    }
}
