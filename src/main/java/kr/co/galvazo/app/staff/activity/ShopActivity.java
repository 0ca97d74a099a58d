/*
 * Picks one of four shop screens from the EXTRA_SHOP_MODE value in the launching intent and places
 * the matching fragment into R.id.layout_content. Each mode has a lookup that returns the fragment
 * under the shared tag only when it has that mode's type. Each mode's replace method creates a new
 * instance only when its lookup finds nothing. A null mode leaves the container empty. Staff
 * location changes from the service are ignored here.
 */
package kr.co.galvazo.app.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.ShopCreateFragment;
import kr.co.galvazo.app.staff.fragment.ShopEditStatusFragment;
import kr.co.galvazo.app.staff.fragment.ShopGroupFragment;
import kr.co.galvazo.app.staff.fragment.ShopListFragment;

public class ShopActivity extends BaseTitleActivity {

    /**
     * Carries a ShopMode value, read back with getSerializableExtra.
     */
    public static final String EXTRA_SHOP_MODE = "EXTRA_SHOP_MODE";
    /**
     * All four fragment types share this tag, so the container holds one shop screen at a time.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";
    /**
     * Null when the intent has no EXTRA_SHOP_MODE, in which case no branch in onCreateAfter
     * matches.
     */
    private ShopMode shopMode;

    /**
     * Each constant maps to one replace method in onCreateAfter: Create, List, Group and
     * EditStatus.
     */
    public enum ShopMode {
        Create,
        List,
        Group,
        EditStatus,
    }

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        // R.id.layout_content must come from this layout before any replace method targets it.
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // The cast expects a ShopMode, and an extra of another Serializable type throws
        // ClassCastException.
        this.shopMode = (ShopMode)intent.getSerializableExtra(EXTRA_SHOP_MODE);
        // Identity comparison is valid for enum constants; e.g. ShopMode.Group leads to
        // replaceShopGroupFragment.
        if (this.shopMode == ShopMode.Create) {
            this.replaceShopCreateFragment();
        } else if (this.shopMode == ShopMode.List) {
            this.replaceShopListFragment();
        } else if (this.shopMode == ShopMode.Group) {
            this.replaceShopGroupFragment();
        } else if (this.shopMode == ShopMode.EditStatus) {
            this.replaceShopEditStatusFragment();
        }
    }

    /**
     * Location updates have no effect on shop screens.
     */
    @Override
    public void onStaffsServiceStaffLocationChange(StaffSummaryDto staff) {

    }

    /**
     * Returns null when the tag is empty or holds another shop fragment, such as a
     * ShopListFragment.
     */
    private ShopCreateFragment getShopCreateContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        ShopCreateFragment shopNewFragment = null;
        if (fragment instanceof ShopCreateFragment) {
            shopNewFragment = (ShopCreateFragment) fragment;
        }
        return shopNewFragment;
    }

    /**
     * Non-null only when the tagged fragment is a ShopListFragment.
     */
    private ShopListFragment getShopListContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        ShopListFragment shopListFragment = null;
        if (fragment instanceof ShopListFragment) {
            shopListFragment = (ShopListFragment) fragment;
        }
        return shopListFragment;
    }

    /**
     * Non-null only when the tagged fragment is a ShopGroupFragment.
     */
    private ShopGroupFragment getShopGroupContentFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        ShopGroupFragment shopGroupFragment = null;
        if (fragment instanceof ShopGroupFragment) {
            shopGroupFragment = (ShopGroupFragment) fragment;
        }
        return shopGroupFragment;
    }


    /**
     * Non-null only when the tagged fragment is a ShopEditStatusFragment.
     */
    private ShopEditStatusFragment getShopEditStatusFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_CONTENT_FRAGMENT);
        ShopEditStatusFragment shopEditStatusFragment = null;
        if (fragment instanceof ShopEditStatusFragment) {
            shopEditStatusFragment = (ShopEditStatusFragment) fragment;
        }
        return shopEditStatusFragment;
    }

    private void replaceShopCreateFragment() {
        // A ShopCreateFragment restored under the tag after recreation is kept, and a new one is
        // added only when none is found.
        ShopCreateFragment shopNewFragment = this.getShopCreateContentFragment();
        if (shopNewFragment == null) {
            shopNewFragment = ShopCreateFragment.newInstance();
            this.replaceContentFragment(shopNewFragment);
        }
    }

    private void replaceShopListFragment() {
        // Same rule for the list screen: a new instance is created only when the lookup returns
        // null.
        ShopListFragment shopListFragment = this.getShopListContentFragment();
        if (shopListFragment == null) {
            shopListFragment = ShopListFragment.newInstance();
            this.replaceContentFragment(shopListFragment);
        }
    }

    private void replaceShopGroupFragment() {
        // Same rule for the group screen.
        ShopGroupFragment shopGroupFragment = this.getShopGroupContentFragment();
        if (shopGroupFragment == null) {
            shopGroupFragment = ShopGroupFragment.newInstance();
            this.replaceContentFragment(shopGroupFragment);
        }
    }

    private void replaceShopEditStatusFragment() {
        // Same rule for the edit-status screen.
        ShopEditStatusFragment shopEditStatusFragment = this.getShopEditStatusFragment();
        if (shopEditStatusFragment == null) {
            shopEditStatusFragment = ShopEditStatusFragment.newInstance();
            this.replaceContentFragment(shopEditStatusFragment);
        }
    }

    private void replaceContentFragment(@NonNull Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment the container held and tags the new one.
        transaction.replace(R.id.layout_content, fragment, TAG_CONTENT_FRAGMENT);
        // The transaction runs later on the main thread, so lookups right after it may still
        // return null.
        transaction.commit();
    }

}
