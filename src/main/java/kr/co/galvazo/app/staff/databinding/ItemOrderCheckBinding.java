/*
 * Wraps one row of item_order_check. Its root is a CheckableLinearLayout holding textPickupDt,
 * textShopName, textDeliveryAddress and viewLine, all exposed as public fields for callers to
 * fill. It binds nothing itself: the constructor maps the five views and sets one dirty bit, and
 * executeBindings only clears that bit.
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
 * Binds one checkable order row. The root is the checkable layout the adapter toggles.
 */
public class ItemOrderCheckBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 by its layout tag; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads it from, so changing a number here means
        // changing the matching bindings index below.
        sViewsWithIds.put(R.id.text_pickup_dt, 1);
        sViewsWithIds.put(R.id.text_shop_name, 2);
        sViewsWithIds.put(R.id.text_delivery_address, 3);
        sViewsWithIds.put(R.id.view_line, 4);
    }
    // views
    public final android.widget.TextView textDeliveryAddress;
    public final android.widget.TextView textPickupDt;
    public final android.widget.TextView textShopName;
    public final android.view.View viewLine;
    private final kr.co.galvazo.app.common.common.widget.CheckableLinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemOrderCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 for the root and 1 to 4 for the ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Fields are read by slot number, not in field order; text_delivery_address is slot 3.
        this.textDeliveryAddress = (android.widget.TextView) bindings[3];
        this.textPickupDt = (android.widget.TextView) bindings[1];
        this.textShopName = (android.widget.TextView) bindings[2];
        // These four are found by id and keep their tags; only the root's layout tag is cleared
        // below.
        this.viewLine = (android.view.View) bindings[4];
        // If the layout's root were of another type, this cast would throw ClassCastException.
        this.mboundView0 = (kr.co.galvazo.app.common.common.widget.CheckableLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the all bit, so a pass is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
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
        // Nothing is bound, so views keep whatever the caller wrote into them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemOrderCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderCheckBinding>inflate(inflater, R.layout.item_order_check, root, attachToRoot, bindingComponent);
    }

    public static ItemOrderCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_order_check, null, false), bindingComponent);
    }

    public static ItemOrderCheckBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from item_order_check, or for one already bound, since
        // binding clears the root tag.
        if (!"layout/item_order_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderCheckBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
