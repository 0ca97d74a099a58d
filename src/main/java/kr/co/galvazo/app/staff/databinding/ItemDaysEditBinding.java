/*
 * Wraps one day cell: a LinearLayout root holding a TextView, exposed as textDay for callers to
 * fill directly. No variables are declared, so setVariable refuses every id. executeBindings only
 * clears the single dirty bit that the constructor and invalidateAll set.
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
 * Binds one day cell of the days edit grid.
 */
public class ItemDaysEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 by its layout tag; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // Puts text_day into slot 1 of the array that mapBindings fills; the constructor reads
        // slot 1 as textDay.
        sViewsWithIds.put(R.id.text_day, 1);
    }
    // views
    public final android.widget.TextView textDay;
    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemDaysEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and textDay at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // textDay is found by id, so its tag is left as it is; only the root's layout tag is
        // cleared.
        this.textDay = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the all bit, so hasPendingBindings reports true until the first pass.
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
        // Read under the same lock that invalidateAll and executeBindings use to change the flags.
        synchronized (this) {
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
        // Nothing is bound, so the pass only clears the flags and leaves textDay as the caller set
        // it.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemDaysEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDaysEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDaysEditBinding>inflate(inflater, R.layout.item_days_edit, root, attachToRoot, bindingComponent);
    }

    public static ItemDaysEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDaysEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_days_edit, null, false), bindingComponent);
    }

    public static ItemDaysEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemDaysEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from item_days_edit, or for one whose tag an earlier
        // binding has already cleared.
        if (!"layout/item_days_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDaysEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
