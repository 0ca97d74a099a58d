/*
 * Shows the shop edit screen: onCreateBefore sets the shared sub-page layout, and onCreateAfter
 * places one ShopEditFragment in its content area and sets the title. The fragment is built from
 * the shop number in the launching intent.
 */
package kr.co.galvazo.app.staff.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import kr.co.galvazo.app.common.common.StyleHelper;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseTitleActivity;
import kr.co.galvazo.app.staff.fragment.ShopEditFragment;

public class ShopEditActivity extends BaseTitleActivity {

    public static final String EXTRA_SHOP_NO = "EXTRA_SHOP_NO";
    /**
     * One tag marks whichever fragment fills layout_content, and both the lookup and the replace
     * rely on it.
     */
    private static final String TAG_CONTENT_FRAGMENT = "TAG_CONTENT_FRAGMENT";

    @Override
    public void onCreateBefore(Bundle savedInstanceState) {
        StyleHelper.onCreateReload(this);
        setContentView(R.layout.activity_sub);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // A missing extra gives 0, which is passed unchanged to ShopEditFragment.newInstance.
        int shopNo = getIntent().getIntExtra(EXTRA_SHOP_NO, 0);
        replaceShopEditFragment(shopNo);
        setTitle(getText(R.string.shop_edit));
    }

    private ShopEditFragment getShopEditContentFragment() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        return (contentFragment instanceof ShopEditFragment) ? (ShopEditFragment) contentFragment : null;
    }

    private void replaceShopEditFragment(int shopNo) {
        Fragment contentFragment = getShopEditContentFragment();
        // A ShopEditFragment that already holds the tag is kept and no new one is added over it,
        // for example one the fragment manager restored after the activity was recreated.
        if (contentFragment == null) {
            ShopEditFragment shopEditFragment = ShopEditFragment.newInstance(shopNo);
            replaceContentFragment(shopEditFragment);
        }
    }

    private void replaceContentFragment(@NonNull Fragment contentFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layout_content, contentFragment, TAG_CONTENT_FRAGMENT);
        // commit schedules the replace rather than running it at once.
        transaction.commit();
    }
}
