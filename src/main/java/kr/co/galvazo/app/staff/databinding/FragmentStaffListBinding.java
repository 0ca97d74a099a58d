/*
 * Connects the fragment_staff_list layout to a StaffListFragment so that taps on the status search
 * button reach the fragment's onClickView. The static inflate and bind methods build an instance,
 * and the constructor takes the eight views from the inflated hierarchy by slot index. Shared
 * state is the mDirtyFlags bitmask: setFragment sets 0x1, invalidateAll sets 0x2, and
 * executeBindings reads and clears the mask under this object's lock before touching views. One
 * reused OnClickListenerImpl holds the current fragment, so rebinding changes its target instead
 * of creating a new listener.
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

public class FragmentStaffListBinding extends ViewDataBinding {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array for views without binding expressions; slot
        // 0 (root) and slot 1 (search button) are not listed, and the constructor clears their
        // tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_search, 2);
        sViewsWithIds.put(R.id.actv_search_staff_name, 3);
        sViewsWithIds.put(R.id.spin_status, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.list_deliver, 6);
        sViewsWithIds.put(R.id.text_warn_empty, 7);
    }
    // views
    public final kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView actvSearchStaffName;
    public final android.widget.ImageButton buttonStaffStatusSearch;
    public final android.widget.LinearLayout layoutSearch;
    public final android.support.v7.widget.RecyclerView listDeliver;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    public final android.widget.Spinner spinStatus;
    public final android.widget.TextView textWarnEmpty;
    // variables
    private kr.co.galvazo.app.staff.fragment.StaffListFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentStaffListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 slots must match the indices in sViewsWithIds and the casts below; a wrong index
        // would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.actvSearchStaffName = (kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView) bindings[3];
        this.buttonStaffStatusSearch = (android.widget.ImageButton) bindings[1];
        // The tag is needed only while mapBindings looks the view up, so it is cleared once the
        // view is held in a field.
        this.buttonStaffStatusSearch.setTag(null);
        this.layoutSearch = (android.widget.LinearLayout) bindings[2];
        this.listDeliver = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.spinStatus = (android.widget.Spinner) bindings[4];
        this.textWarnEmpty = (android.widget.TextView) bindings[7];
        // Stores this binding on the root view so the binding can be found again from that view
        // later.
        setRootTag(root);
        // Runs last so the first executeBindings sees 0x2 and sets the button listener, which is
        // null if no fragment has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops a pending 0x1; this is harmless because
                // 0x2 alone passes the 0x3 mask in executeBindings.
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
            // Only BR.fragment is accepted, and other ids return false. A value of the wrong type
            // fails the cast with ClassCastException.
            if (BR.fragment == variableId) {
                setFragment((kr.co.galvazo.app.staff.fragment.StaffListFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the fragment first, then marks bit 0x1, notifies observers and schedules a rebind, so
     * the pass that follows reads the new value.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.StaffListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.StaffListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step. A setFragment call after this point
            // sets its bit again and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.StaffListFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;

        // 0x3 covers both bits, so either a new fragment or invalidateAll rebuilds the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null fragment the local listener stays null, and the button's click
                // handler is removed below.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentOnClickViewAndroidViewViewOnClickListener == null) {
                        mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same instance. For example, setting fragment A and then
                    // fragment B reuses one listener whose value changes from A to B.
                    fragmentOnClickViewAndroidViewViewOnClickListener = mFragmentOnClickViewAndroidViewViewOnClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonStaffStatusSearch.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static FragmentStaffListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentStaffListBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_staff_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentStaffListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and nothing attached, then relies on bind to check the root tag.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_staff_list, null, false), bindingComponent);
    }
    public static FragmentStaffListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view fails with a RuntimeException that
        // shows the tag it actually had.
        if (!"layout/fragment_staff_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStaffListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.galvazo.app.staff.fragment.StaffListFragment value;
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.StaffListFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller installs no listener instead of one
            // with a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view along, so the fragment's onClickView can tell which view was
            // tapped.
            this.value.onClickView(arg0); 
        }
    }
}
