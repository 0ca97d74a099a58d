/*
 * Binds the shop status editing layout to a ShopEditStatusFragment. The constructor resolves the
 * views into fields, and setFragment stores the fragment and sets a dirty bit. The next
 * executeBindings pass then gives the select button a click listener. That listener forwards each
 * click to the fragment's onClickView. The dirty bits are read and written only while synchronized
 * on this, and the static inflate and bind methods create instances from the layout or from an
 * already inflated view.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.ShopEditStatusFragment;

public class FragmentShopEditStatusBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives the mapping slot for each view that has an ID. Slots 0 and 1, the root and the
        // select button, are reached without an entry here.
        sViewsWithIds.put(R.id.check_all_order, 2);
        sViewsWithIds.put(R.id.check_all_message, 3);
        sViewsWithIds.put(R.id.list_shop, 4);
        sViewsWithIds.put(R.id.text_warn_empty, 5);
    }
    // views
    public final android.widget.Button buttonSelect;
    public final android.widget.CheckBox checkAllMessage;
    public final android.widget.CheckBox checkAllOrder;
    public final android.support.v7.widget.RecyclerView listShop;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textWarnEmpty;
    // variables
    private ShopEditStatusFragment mFragment;
    private kr.co.galvazo.app.staff.databinding.FragmentShopEditStatusBinding.OnClickListenerImpl mFragmentClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentShopEditStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Reserves 6 slots for view indexes 0 to 5. A widget type that does not match its cast
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonSelect = (android.widget.Button) bindings[1];
        this.buttonSelect.setTag(null);
        this.checkAllMessage = (android.widget.CheckBox) bindings[3];
        this.checkAllOrder = (android.widget.CheckBox) bindings[2];
        this.listShop = (android.support.v7.widget.RecyclerView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textWarnEmpty = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Makes the first pass run before any fragment is set. That pass sets a null listener on
        // the select button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, which the 0x3 test in executeBindings always
                // accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Is true while any bit waits for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns false and changes nothing for any ID but BR.fragment. Passing an object that
            // is not a ShopEditStatusFragment throws ClassCastException.
            switch(variableId) {
                case BR.fragment :
                    setFragment((ShopEditStatusFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setFragment(ShopEditStatusFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // The bit is set inside the lock before requestRebind so that the coming pass picks up
            // the new fragment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public ShopEditStatusFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked here, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits atomically, so a change made during the pass is kept for
            // the next one. Example: the first pass reads 0x2, and 0x2 & 0x3 = 0x2, so the
            // listener step runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.ShopEditStatusFragment fragment = mFragment;
        kr.co.galvazo.app.staff.databinding.FragmentShopEditStatusBinding.OnClickListenerImpl fragmentClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null fragment leaves the listener null, which removes the select button's
                // click handler.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentClickListener == null) {
                        // Built lazily on the first non-null fragment, then reused with each new
                        // fragment.
                        mFragmentClickListener = new kr.co.galvazo.app.staff.databinding.FragmentShopEditStatusBinding.OnClickListenerImpl();
                    }
                    fragmentClickListener = mFragmentClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the select button is wired; the check boxes and the list get no listener here.
            this.buttonSelect.setOnClickListener(fragmentClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShopEditStatusFragment value;
        public OnClickListenerImpl setValue(ShopEditStatusFragment value) {
            this.value = value;
            // Returns null when given null, so no listener is installed that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the fragment most recently stored by setValue.
            this.value.onClickView(arg0); 
        }
    }

    public static FragmentShopEditStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopEditStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentShopEditStatusBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_shop_edit_status, root, attachToRoot, bindingComponent);
    }
    public static FragmentShopEditStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopEditStatusBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes the root to bind.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_shop_edit_status, null, false), bindingComponent);
    }
    public static FragmentShopEditStatusBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShopEditStatusBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any root whose tag, null included, is not this layout's tag, so no view from
        // another layout is bound.
        if (!"layout/fragment_shop_edit_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShopEditStatusBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
        flag mapping end*/
}
