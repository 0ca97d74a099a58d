/*
 * Binds the shop group layout to a ShopGroupFragment. The constructor resolves the views into
 * fields, and setFragment records the fragment and marks it dirty. A later executeBindings pass
 * then attaches one shared click listener to the group add and select buttons. Each click is
 * passed to the fragment's onClickView with the pressed view. Dirty bits are kept in a long
 * guarded by synchronizing on this, and the static inflate and bind methods produce instances from
 * the layout or an inflated view.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.ShopGroupFragment;

public class FragmentShopGroupBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Assigns slots to the views that have IDs. Slots 0 to 2, the root and the two buttons,
        // are reached without an entry and later have their tags cleared.
        sViewsWithIds.put(R.id.list_shop_group, 3);
        sViewsWithIds.put(R.id.text_warn_empty, 4);
        sViewsWithIds.put(R.id.edit_group_name, 5);
        sViewsWithIds.put(R.id.edit_delay, 6);
    }
    // views
    public final android.widget.Button buttonGroupAdd;
    public final android.widget.Button buttonSelect;
    public final android.widget.EditText editDelay;
    public final android.widget.EditText editGroupName;
    public final android.support.v7.widget.RecyclerView listShopGroup;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textWarnEmpty;
    // variables
    private ShopGroupFragment mFragment;
    private kr.co.galvazo.app.staff.databinding.FragmentShopGroupBinding.OnClickListenerImpl mFragmentClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentShopGroupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Reserves 7 slots for indexes 0 to 6. A cast throws ClassCastException if the layout
        // holds another widget type at an index.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonGroupAdd = (android.widget.Button) bindings[1];
        this.buttonGroupAdd.setTag(null);
        this.buttonSelect = (android.widget.Button) bindings[2];
        this.buttonSelect.setTag(null);
        this.editDelay = (android.widget.EditText) bindings[6];
        this.editGroupName = (android.widget.EditText) bindings[5];
        this.listShopGroup = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textWarnEmpty = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Makes the first pass run even with no fragment, so both buttons start with null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone suffices because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Is true from a setter or invalidateAll until the next pass clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Accepts only BR.fragment and returns false for other IDs. A value of the wrong class
            // throws ClassCastException.
            switch(variableId) {
                case BR.fragment :
                    setFragment((ShopGroupFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setFragment(ShopGroupFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // The bit goes in under the lock before the rebind request, so the pass that follows
            // applies the new fragment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public ShopGroupFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the bits in one locked step, so a setFragment arriving mid-pass
            // sets its bit again for a later pass. Example: setFragment leaves 0x1, and 0x1 & 0x3
            // = 0x1, so both buttons are rewired.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.ShopGroupFragment fragment = mFragment;
        kr.co.galvazo.app.staff.databinding.FragmentShopGroupBinding.OnClickListenerImpl fragmentClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment the listener remains null, and both buttons are left
                // without click handlers.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentClickListener == null) {
                        // A single listener is made on first use and reused for every later
                        // fragment.
                        mFragmentClickListener = new kr.co.galvazo.app.staff.databinding.FragmentShopGroupBinding.OnClickListenerImpl();
                    }
                    fragmentClickListener = mFragmentClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonGroupAdd.setOnClickListener(fragmentClickListener);
            // Both buttons share the listener; onClickView receives the pressed view to tell them
            // apart. The text fields and the list are not wired here.
            this.buttonSelect.setOnClickListener(fragmentClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShopGroupFragment value;
        public OnClickListenerImpl setValue(ShopGroupFragment value) {
            this.value = value;
            // Gives back null for a null fragment, so no listener is set that would fail when
            // clicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the pressed view to the fragment last given to setValue.
            this.value.onClickView(arg0); 
        }
    }

    public static FragmentShopGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentShopGroupBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_shop_group, root, attachToRoot, bindingComponent);
    }
    public static FragmentShopGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopGroupBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and checks the root's tag through bind.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_shop_group, null, false), bindingComponent);
    }
    public static FragmentShopGroupBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopGroupBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a root whose tag, null included, is not this layout's tag, so another
        // layout's views are never bound.
        if (!"layout/fragment_shop_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShopGroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
        flag mapping end*/
}
