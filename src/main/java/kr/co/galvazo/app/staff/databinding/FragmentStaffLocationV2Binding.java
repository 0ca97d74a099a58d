/*
 * Connects the fragment_staff_location_v2 layout to a StaffLocationV2Fragment, routing six buttons
 * (call, message, order cancel, order staff change, shop messages, staff messages) to the
 * fragment's onClickView. inflate or bind creates the binding, and the constructor takes fourteen
 * views from the hierarchy by slot. setFragment and invalidateAll mark bits in mDirtyFlags and
 * request a rebind, and executeBindings consumes those bits and assigns one shared listener to all
 * six buttons. Because the buttons share one handler, the fragment must tell them apart by the
 * View it receives.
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

public class FragmentStaffLocationV2Binding extends ViewDataBinding {

    /**
     * Null because this layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 13 are views reached only by id. Slots 1 to 6 are the six buttons and slot 0
        // is the root; those are not in this table, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_staff_size, 7);
        sViewsWithIds.put(R.id.list_staff, 8);
        sViewsWithIds.put(R.id.check_show_staff, 9);
        sViewsWithIds.put(R.id.webview_map, 10);
        sViewsWithIds.put(R.id.list_order, 11);
        sViewsWithIds.put(R.id.layout_order_change, 12);
        sViewsWithIds.put(R.id.view_line_order_staff_change, 13);
    }
    // views
    public final android.widget.Button buttonCall;
    public final android.widget.Button buttonMessage;
    public final android.widget.Button buttonOrderCancel;
    public final android.widget.Button buttonOrderStaffChange;
    public final android.widget.Button buttonShopMessages;
    public final android.widget.Button buttonStaffMessages;
    public final android.widget.CheckBox checkShowStaff;
    public final android.widget.LinearLayout layoutOrderChange;
    public final android.support.v7.widget.RecyclerView listOrder;
    public final android.support.v7.widget.RecyclerView listStaff;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textStaffSize;
    public final android.view.View viewLineOrderStaffChange;
    public final android.webkit.WebView webviewMap;
    // variables
    private kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;
    /**
     * -1L sets every bit, so a pending rebind is reported from construction until the first
     * executeBindings clears the mask.
     */
    private long mDirtyFlags = -1L;

    public FragmentStaffLocationV2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 14 slots, one per mapped view. Each index used below must match the id
        // table and the view's real type, or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.buttonCall = (android.widget.Button) bindings[3];
        // The tag is only used during lookup, so it is removed from each bound button and from the
        // root.
        this.buttonCall.setTag(null);
        this.buttonMessage = (android.widget.Button) bindings[4];
        this.buttonMessage.setTag(null);
        this.buttonOrderCancel = (android.widget.Button) bindings[5];
        this.buttonOrderCancel.setTag(null);
        this.buttonOrderStaffChange = (android.widget.Button) bindings[6];
        this.buttonOrderStaffChange.setTag(null);
        this.buttonShopMessages = (android.widget.Button) bindings[1];
        this.buttonShopMessages.setTag(null);
        this.buttonStaffMessages = (android.widget.Button) bindings[2];
        this.buttonStaffMessages.setTag(null);
        this.checkShowStaff = (android.widget.CheckBox) bindings[9];
        this.layoutOrderChange = (android.widget.LinearLayout) bindings[12];
        this.listOrder = (android.support.v7.widget.RecyclerView) bindings[11];
        this.listStaff = (android.support.v7.widget.RecyclerView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textStaffSize = (android.widget.TextView) bindings[7];
        this.viewLineOrderStaffChange = (android.view.View) bindings[13];
        this.webviewMap = (android.webkit.WebView) bindings[10];
        // Records this binding on the root view, tying the view to this object for later lookups.
        setRootTag(root);
        // Ensures the first binding pass runs with bit 0x2 set, so all six buttons get a listener
        // value (null until a fragment is set).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The plain assignment leaves only 0x2 set, which still satisfies the 0x3 checks
                // in executeBindings.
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
            // BR.fragment is the only variable this layout declares. Any other id returns false
            // and leaves the binding unchanged.
            if (BR.fragment == variableId) {
                setFragment((kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Marks bit 0x1 after storing the field, so a concurrent executeBindings either sees the new
     * fragment or leaves the bit for the next pass.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment getFragment() {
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
            // Snapshot and reset happen together under the lock, so bits set after this read stay
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;

        // Mask 0x3 means both a new fragment (0x1) and a full invalidation (0x2) rebuild the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null fragment keeps the listener null; the block below then clears the click
                // handler on every button.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentOnClickViewAndroidViewViewOnClickListener == null) {
                        mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Example: switching from fragment A to fragment B updates value to B and
                    // returns the same object, so the six buttons keep one listener instance.
                    fragmentOnClickViewAndroidViewViewOnClickListener = mFragmentOnClickViewAndroidViewViewOnClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six buttons receive the same listener, or null when no fragment is set.
            this.buttonCall.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonMessage.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonOrderCancel.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonOrderStaffChange.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonShopMessages.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffMessages.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static FragmentStaffLocationV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffLocationV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentStaffLocationV2Binding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_staff_location_v2, root, attachToRoot, bindingComponent);
    }
    public static FragmentStaffLocationV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffLocationV2Binding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the root through bind's tag check.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_staff_location_v2, null, false), bindingComponent);
    }
    public static FragmentStaffLocationV2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffLocationV2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's tag and puts the actual tag in the
        // exception message.
        if (!"layout/fragment_staff_location_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStaffLocationV2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment value;
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.StaffLocationV2Fragment value) {
            // The returned null for a null fragment is what removes the buttons' listeners.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped button, which is how the fragment tells the six buttons apart.
            this.value.onClickView(arg0); 
        }
    }
}
