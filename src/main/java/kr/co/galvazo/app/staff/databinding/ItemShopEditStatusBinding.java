/*
 * Looks up the shop name text and the order and message check boxes of one item_shop_edit_status
 * row and exposes them as public fields. Every inflate and bind path reaches the constructor,
 * which resolves the views once through mapBindings and the id table and then requests a rebind.
 * That rebind only clears the dirty flags, so the owner must set the name and both checked states
 * through the fields itself.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.R;

/**
 * Binds one shop row with its order and message block checks.
 */
public class ItemShopEditStatusBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 by its layout tag; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers are the indices the constructor reads back: text_shop_name is bindings[1],
        // check_order is bindings[2] and check_message is bindings[3].
        sViewsWithIds.put(R.id.text_shop_name, 1);
        sViewsWithIds.put(R.id.check_order, 2);
        sViewsWithIds.put(R.id.check_message, 3);
    }
    // views
    public final android.widget.CheckBox checkMessage;
    public final android.widget.CheckBox checkOrder;
    public final android.widget.TextView textShopName;
    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemShopEditStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots hold indices 0 to 3, one more than the highest value in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkMessage = (android.widget.CheckBox) bindings[3];
        this.checkOrder = (android.widget.CheckBox) bindings[2];
        this.textShopName = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that bind() validated; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the one flag this class uses, and it stands for the whole row.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so the check boxes keep whatever state the owner gave them across
        // rebinds.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * Passes DataBindingUtil's default component through to the four-argument overload.
     */
    public static ItemShopEditStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopEditStatusBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemShopEditStatusBinding>inflate(inflater, R.layout.item_shop_edit_status, root, attachToRoot, bindingComponent);
    }

    public static ItemShopEditStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopEditStatusBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached view, which bind() then checks by
        // its tag.
        return bind(inflater.inflate(R.layout.item_shop_edit_status, null, false), bindingComponent);
    }

    public static ItemShopEditStatusBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopEditStatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag differs, a null tag included, throws; the message shows the tag
        // found, for example "view tag isn't correct on view:null".
        if (!"layout/item_shop_edit_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopEditStatusBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
