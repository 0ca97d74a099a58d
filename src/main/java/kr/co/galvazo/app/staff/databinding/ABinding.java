/*
 * Binding for the layout R.layout.a, whose only mapped view is its LinearLayout root. Construction
 * maps that view and calls invalidateAll, which sets the dirty bit and schedules executeBindings.
 * executeBindings only clears the flags, because this binding applies no view expression. The
 * onClickView variable arrives through setVariable or setOnClickView and is stored without marking
 * anything dirty. The static inflate and bind factories create instances, and bind rejects any
 * view whose root tag does not name this layout.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class ABinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit is set at first, so hasPendingBindings reports true until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutRoot;
    private View.OnClickListener mOnClickView;

    public ABinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only one bound view exists, so the array has a single slot and index 0 is the root.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
        // 0x2 is the invalidate-all bit, and the constructor's call replaces the initial -1 with
        // it.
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
        switch(variableId) {
            case BR.onClickView :
                setOnClickView((View.OnClickListener) variable);
                break;
            default:
                // Returning false tells the caller that this binding has no variable with that id.
                variableSet = false;
        }
        return variableSet;
    }

    public void setOnClickView(View.OnClickListener OnClickView) {
        this.mOnClickView = OnClickView;
    }
    public View.OnClickListener getOnClickView() {
        return mOnClickView;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a change made during the pass marks the
        // binding dirty again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ABinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ABinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ABinding>inflate(inflater, R.layout.a, root, attachToRoot, bindingComponent);
    }
    public static ABinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ABinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.a, null, false), bindingComponent);
    }
    public static ABinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ABinding bind(View view, DataBindingComponent bindingComponent) {
        // The root carries the tag layout/a_0 from layout processing, and a view from any other
        // layout fails here with a RuntimeException.
        if (!"layout/a_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ABinding(bindingComponent, view);
    }
}
