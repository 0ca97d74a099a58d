/*
 * Binds the fragment_staff_group layout to a StaffGroupFragment. The constructor maps the view
 * tree into seven slots, and the only bound behaviour is a click listener that forwards taps on
 * buttonGroupAdd and buttonSelect to the fragment's onClickView. setFragment and invalidateAll
 * raise dirty bits and request a rebind, and executeBindings consumes them to attach or clear that
 * listener. The static inflate and bind methods create instances after checking the root tag.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class FragmentStaffGroupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 hold views known only by ID (the group list, the empty warning and two edit
     * texts); slot 0 holds the root and slots 1 and 2 hold the two buttons.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.list_staff_group, 3);
        sViewsWithIds.put(R.id.text_warn_empty, 4);
        sViewsWithIds.put(R.id.edit_group_name, 5);
        sViewsWithIds.put(R.id.edit_delay, 6);
    }
    // views
    public final android.widget.Button buttonGroupAdd;
    public final android.widget.Button buttonSelect;
    public final android.widget.EditText editDelay;
    public final android.widget.EditText editGroupName;
    public final android.support.v7.widget.RecyclerView listStaffGroup;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textWarnEmpty;
    // variables
    private kr.co.galvazo.app.staff.fragment.StaffGroupFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;

    // runtime flag
    private long mDirtyFlags = -1L;

    public FragmentStaffGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots, one past the highest index 6; a new view needs a slot below this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonGroupAdd = (android.widget.Button) bindings[1];
        // Only the tagged slots have their binding tag cleared; the ID-mapped views in slots 3 to
        // 6 are left as found.
        this.buttonGroupAdd.setTag(null);
        this.buttonSelect = (android.widget.Button) bindings[2];
        this.buttonSelect.setTag(null);
        this.editDelay = (android.widget.EditText) bindings[6];
        this.editGroupName = (android.widget.EditText) bindings[5];
        this.listStaffGroup = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textWarnEmpty = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with 0x2, which the 0x3 mask in executeBindings treats as a
                // full rebind, so the listeners are reset even before a fragment is set.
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
            // Any ID other than fragment returns false; a value of the wrong type throws
            // ClassCastException at the cast.
            if (BR.fragment == variableId) {
                setFragment((kr.co.galvazo.app.staff.fragment.StaffGroupFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Raising 0x1 and requesting a rebind defers the listener change to executeBindings; a null
     * fragment there leaves both buttons with no listener.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.StaffGroupFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.StaffGroupFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that a change arriving mid-pass is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;
        kr.co.galvazo.app.staff.fragment.StaffGroupFragment fragment = mFragment;

        // Example: setFragment(f) leaves bits 0x1; 0x1 & 0x3 = 1 and f is non-null, so the cached
        // listener is pointed at f and both buttons get it.
        if (((dirtyFlags & 0x3L) != 0) && (fragment != null)) {
                // read fragment::onClickView
            fragmentOnClickViewAndroidViewViewOnClickListener = (((mFragmentOnClickViewAndroidViewViewOnClickListener == null) ? (mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickViewAndroidViewViewOnClickListener).setValue(fragment));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonGroupAdd.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonSelect.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.galvazo.app.staff.fragment.StaffGroupFragment value;
        /**
         * Returns null for a null fragment, and mutates the one cached instance so buttons already
         * holding it switch to the new fragment.
         */
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.StaffGroupFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickView(arg0); 
        }
    }
    public static FragmentStaffGroupBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffGroupBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentStaffGroupBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_staff_group, root, attachToRoot, bindingComponent);
    }
    public static FragmentStaffGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffGroupBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_staff_group, null, false), bindingComponent);
    }
    public static FragmentStaffGroupBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffGroupBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without the tag layout/fragment_staff_group_0, including one with no tag at all,
        // is rejected with a RuntimeException that names the tag found.
        if (!"layout/fragment_staff_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStaffGroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
