/*
 * Gives typed access to the four text views of one item_payment_list row and binds no values
 * itself. Every inflate overload and bind() ends in the constructor, which looks the views up once
 * through mapBindings using the id table, stores them in public fields and schedules a rebind.
 * Callers fill the row through those fields, because executeBindings only clears the dirty flags.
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
 * Binds one payment row.
 */
public class ItemPaymentListBinding extends ViewDataBinding {
    /**
     * Null because this layout pulls in no other layouts through include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 by its layout tag; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // Each entry pairs a view id with its slot in the bindings array, so text_pay_code lands
        // in bindings[1] and becomes textPayCode.
        sViewsWithIds.put(R.id.text_pay_code, 1);
        sViewsWithIds.put(R.id.text_price, 2);
        sViewsWithIds.put(R.id.text_success_price, 3);
        sViewsWithIds.put(R.id.text_success_dt, 4);
    }
    // views
    public final android.widget.TextView textPayCode;
    public final android.widget.TextView textPrice;
    public final android.widget.TextView textSuccessDt;
    public final android.widget.TextView textSuccessPrice;
    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemPaymentListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.textPayCode = (android.widget.TextView) bindings[1];
        this.textPrice = (android.widget.TextView) bindings[2];
        // Slots do not follow field order: text_success_dt is slot 4 and text_success_price is
        // slot 3, so swapping these two indices would cross the views.
        this.textSuccessDt = (android.widget.TextView) bindings[4];
        this.textSuccessPrice = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that bind() checked, before setRootTag attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // True from construction until the first executeBindings pass sets the flags to zero.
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
        // Only the flags are cleared and no view is written, so text set through the public fields
        // is never overwritten by a rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemPaymentListBinding>inflate(inflater, R.layout.item_payment_list, root, attachToRoot, bindingComponent);
    }

    public static ItemPaymentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPaymentListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind(), so the tag check guards this path
        // too.
        return bind(inflater.inflate(R.layout.item_payment_list, null, false), bindingComponent);
    }

    public static ItemPaymentListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPaymentListBinding bind(View view, DataBindingComponent bindingComponent) {
        // With the literal on the left, a null tag fails the check instead of throwing a
        // NullPointerException; a row from another layout, for example one tagged
        // layout/item_shop_select_0, also fails and throws.
        if (!"layout/item_payment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPaymentListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
