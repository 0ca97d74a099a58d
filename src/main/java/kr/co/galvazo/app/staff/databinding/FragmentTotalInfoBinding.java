/*
 * Connects the fragment_total_info layout to a TotalInfoFragment, sending clicks on its search,
 * search-from and search-to buttons to the fragment's onClickView. The static inflate and bind
 * methods check the root tag and construct the binding, which maps seven views by slot index.
 * setFragment and invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings
 * then takes those bits under the lock and assigns one reused listener (or null) to all three
 * buttons.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class FragmentTotalInfoBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Holds only views reached by id: the search layout, tab layout and pager in slots 4 to 6.
        // Slots 0 to 3 (root and three buttons) are not listed, and their tags are cleared after
        // mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_search, 4);
        sViewsWithIds.put(R.id.layout_tab, 5);
        sViewsWithIds.put(R.id.pager, 6);
    }
    // views
    public final android.widget.Button buttonSearch;
    public final android.widget.Button buttonSearchFrom;
    public final android.widget.Button buttonSearchTo;
    public final android.widget.LinearLayout layoutSearch;
    public final android.support.design.widget.TabLayout layoutTab;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v4.view.ViewPager pager;
    // variables
    private kr.co.galvazo.app.staff.fragment.TotalInfoFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;
    /**
     * All bits are set at first, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentTotalInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots; each index and cast below must agree with the id table and the layout's
        // view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonSearch = (android.widget.Button) bindings[3];
        // Each bound button's tag is cleared once it is held in a field, because the tag was only
        // needed for lookup.
        this.buttonSearch.setTag(null);
        this.buttonSearchFrom = (android.widget.Button) bindings[1];
        this.buttonSearchFrom.setTag(null);
        this.buttonSearchTo = (android.widget.Button) bindings[2];
        this.buttonSearchTo.setTag(null);
        this.layoutSearch = (android.widget.LinearLayout) bindings[4];
        this.layoutTab = (android.support.design.widget.TabLayout) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[6];
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, so the buttons are wired even if setFragment
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with 0x2, which alone passes the 0x3 checks in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.fragment is handled; any other id returns false, and a value of the wrong
            // type fails the cast.
            if (BR.fragment == variableId) {
                setFragment((kr.co.galvazo.app.staff.fragment.TotalInfoFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The field is written before bit 0x1 is marked, so the rebind it schedules reads the new
     * fragment.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.TotalInfoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.TotalInfoFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step keeps any bits set afterwards for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.TotalInfoFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;

        // Either bit in 0x3 rebuilds the listener; with neither bit set, the buttons keep their
        // current handler.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null fragment leaves the listener null, which clears all three buttons' click
                // handlers below.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentOnClickViewAndroidViewViewOnClickListener == null) {
                        mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Reuses one listener instance. For example, after fragment A and then
                    // fragment B are set, the buttons hold the same object, now pointing at B.
                    fragmentOnClickViewAndroidViewViewOnClickListener = mFragmentOnClickViewAndroidViewViewOnClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The search, search-from and search-to buttons share the same listener.
            this.buttonSearch.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonSearchFrom.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonSearchTo.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static FragmentTotalInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTotalInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTotalInfoBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_total_info, root, attachToRoot, bindingComponent);
    }
    public static FragmentTotalInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTotalInfoBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then uses bind to check the tag and construct the binding.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_total_info, null, false), bindingComponent);
    }
    public static FragmentTotalInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTotalInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; otherwise a RuntimeException
        // reports the tag found.
        if (!"layout/fragment_total_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTotalInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.galvazo.app.staff.fragment.TotalInfoFragment value;
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.TotalInfoFragment value) {
            this.value = value;
            // Returning null for a null fragment makes executeBindings clear the buttons'
            // handlers.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view, so onClickView can tell the three search buttons apart.
            this.value.onClickView(arg0); 
        }
    }
}
