/*
 * Wires the delete button of an order group row to the row's holder. setHolder stores the holder
 * and sets bit 0x1. The next executeBindings gives the button a click listener that forwards each
 * click to holder.onClickView. The binding keeps a single listener object and repoints it at each
 * new holder; with a null holder the button's listener is removed.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.OrderGroupsRecyclerAdapter;

/**
 * Binds one order group row. holder owns bit 0x1, and 0x2 means "rebind everything". The name
 * field is filled by the adapter itself, so only the delete button is bound.
 */
public class ItemOrderGroupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) and the delete button (slot 1) are found by tag, the name field by id.
        sViewsWithIds = new SparseIntArray();
        // The delete button takes slot 1 through its binding tag, so its tag is cleared below; the
        // name field, found by id, keeps its tag.
        sViewsWithIds.put(R.id.edit_group_name, 2);
    }
    // views
    public final Button buttonDelete;
    public final EditText editGroupName;
    private final LinearLayout mboundView0;
    // variables
    private OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder mHolder;
    // values
    private OnClickListenerImpl mHolderOnClickViewAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemOrderGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, delete button 1, name field 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.buttonDelete = (Button) bindings[1];
        this.buttonDelete.setTag(null);
        this.editGroupName = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the all bit 0x2, so the first pass sets the button's listener even if setHolder was
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.holder == variableId) {
            // Casts the value; a value of any other type throws ClassCastException here.
            setHolder((OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHolder(OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder holder) {
        // The field is written before the bit is set, so the pass that sees the bit reads this
        // holder.
        this.mHolder = holder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that holder changed.
        notifyPropertyChanged(BR.holder);
        // Schedules a pass rather than binding now, so several calls before it runs share one
        // pass.
        super.requestRebind();
    }

    public OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared together under the lock. A setHolder that runs after
            // this sets bit 0x1 again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder holder = mHolder;
        // Stays null when holder is null, so the setOnClickListener below removes any listener a
        // previous holder left.
        View.OnClickListener holderOnClickViewAndroidViewViewOnClickListener = null;

        // Mask 0x3 is the holder bit 0x1 or the all bit 0x2; either one recomputes the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // The listener is made on first use and reused afterwards: setValue repoints it at
                // the current holder and returns it, so a recycled row gets no new object.
                if (holder != null) {
                    // read holder::onClickView
                    holderOnClickViewAndroidViewViewOnClickListener = (((mHolderOnClickViewAndroidViewViewOnClickListener == null) ? (mHolderOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHolderOnClickViewAndroidViewViewOnClickListener).setValue(holder));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Sets the listener every time the mask matches, even when it is the same object, and
            // a null removes it.
            this.buttonDelete.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
        }
    }

    public static ItemOrderGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemOrderGroupBinding>inflate(inflater, R.layout.item_order_group, root, attachToRoot, bindingComponent);
    }

    public static ItemOrderGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_order_group, null, false), bindingComponent);
    }

    public static ItemOrderGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemOrderGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from item_order_group, or for one already bound, since
        // binding clears the root tag.
        if (!"layout/item_order_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderGroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): holder
        flag 1 (0x2L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder value;
        public OnClickListenerImpl setValue(OrderGroupsRecyclerAdapter.OrderGroupsRecyclerHolder value) {
            this.value = value;
            // Returns null for a null holder, so a listener with no holder is never attached and
            // onClick always has a value to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes on the clicked view, which is the delete button.
            this.value.onClickView(arg0);
        }
    }
}
