/*
 * Connects the shop list screen's views to typed fields and routes clicks on the status search
 * button to the ShopListFragment. The static inflate and bind factories check the root view's tag
 * and then build the binding. The constructor pulls each view from the array that mapBindings
 * fills, then marks everything dirty. setFragment sets bit 1 of mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears the flags under the lock and, when bit 1 or 2 is set,
 * attaches a reused OnClickListenerImpl aimed at the fragment, or a null listener when the
 * fragment is null.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.ShopListFragment;

public class FragmentShopListBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts, so mapBindings resolves only plain
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slots 0 and 1 (root and search button) are
     * not listed and are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    public final HangeulInitialSearchAutoCompleteTextView actvSearchShopName;
    public final ImageButton buttonShopStatusSearch;
    public final LinearLayout layoutSearch;
    public final RecyclerView listShop;
    private final RelativeLayout mboundView0;
    private ShopListFragment mFragment;
    /**
     * Cached so that later rebinds reuse one listener object and only swap the fragment it
     * forwards to.
     */
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;
    /**
     * Starts with all bits set; bit 1 means the fragment changed, bit 2 means invalidateAll, and
     * executeBindings acts when either is set (mask 3).
     */
    private long mDirtyFlags = -1L;
    public final SwipeRefreshLayout refresh;
    public final Spinner spinStatus;
    public final TextView textWarnEmpty;

    public static FragmentShopListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopListBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, DataBindingComponent bindingComponent) {
        // With a container the layout is inflated through DataBindingUtil, which can attach it to
        // the parent.
        return (FragmentShopListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_list, container, attachToParent, bindingComponent);
    }

    public static FragmentShopListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_shop_list, null, false), bindingComponent);
    }

    public static FragmentShopListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShopListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here with a RuntimeException instead of a bad
        // cast later.
        if ("layout/fragment_shop_list_0".equals(view.getTag())) {
            return new FragmentShopListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layout_search, 2);
        sparseIntArray.put(R.id.actv_search_shop_name, 3);
        sparseIntArray.put(R.id.spin_status, 4);
        sparseIntArray.put(R.id.refresh, 5);
        sparseIntArray.put(R.id.list_shop, 6);
        sparseIntArray.put(R.id.text_warn_empty, 7);
    }

    public FragmentShopListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root, button and the six ids from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actvSearchShopName = (HangeulInitialSearchAutoCompleteTextView) bindings[3];
        this.buttonShopStatusSearch = (ImageButton) bindings[1];
        this.buttonShopStatusSearch.setTag(null);
        this.layoutSearch = (LinearLayout) bindings[2];
        this.listShop = (RecyclerView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh = (SwipeRefreshLayout) bindings[5];
        this.spinStatus = (Spinner) bindings[4];
        this.textWarnEmpty = (TextView) bindings[7];
        setRootTag(root);
        // Schedules the first executeBindings, so the button gets its listener once a fragment is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; a pending bit 1 is dropped, but mask 3 still triggers the
            // same work.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.fragment:
                // A value of another type throws ClassCastException; unknown ids return false so
                // the caller can tell.
                setFragment((ShopListFragment) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFragment(ShopListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public ShopListFragment getFragment() {
        return this.mFragment;
    }

    /**
     * Always false, since no observable fields are registered.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl onClickListenerImpl = null;
        synchronized (this) {
            // Copying then clearing under the lock means a setFragment that arrives during binding
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShopListFragment fragment = this.mFragment;
        // Example: after setFragment(f), flags are 1, 1 & 3 is 1, so the cached listener is set to
        // forward to f.
        if ((dirtyFlags & 3) != 0 && fragment != null) {
            if (this.mFragmentOnClickViewAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mFragmentOnClickViewAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mFragmentOnClickViewAndroidViewViewOnClickListener;
            }
            onClickListenerImpl = onClickListenerImpl.setValue(fragment);
        }
        if ((dirtyFlags & 3) != 0) {
            // With a null fragment onClickListenerImpl is still null here, so the button's click
            // listener is removed.
            this.buttonShopStatusSearch.setOnClickListener(onClickListenerImpl);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ShopListFragment value;

        public OnClickListenerImpl setValue(ShopListFragment value) {
            this.value = value;
            if (value == null) {
                // Returning null lets callers pass the result straight to setOnClickListener and
                // clear the listener.
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            // Forwards the clicked view so one fragment method can tell which view was clicked.
            this.value.onClickView(arg0);
        }
    }
}
