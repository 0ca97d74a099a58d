/*
 * Binds one staff row of a list, where the only bound value is the recycler holder's click handler
 * on the call button. The name, roles, cell-number, total-price and container views are located by
 * id and exposed as public fields. setHolder sets bit 0x4 and requests a rebind, and
 * executeBindings copies and clears the flags and, when 0x4 or the invalidate-all bit 0x8 is
 * present, sets or clears the call button's listener. The static inflate and bind methods build
 * the object over the item_staff_list layout.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.databinding.view.DepositView;
import kr.co.galvazo.app.common.databinding.view.StaffSummaryView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffListRecyclerAdapter;

public class ItemStaffListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Unlike the tag-only lookup used by the other layouts, this map lets mapBindings find views
     * by resource id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    public final ImageButton buttonCall;
    /**
     * Found by id through sViewsWithIds rather than by tag.
     */
    public final LinearLayout layoutContainer;
    private final LinearLayout mboundView0;
    public final TextView textCellNo;
    public final TextView textName;
    public final TextView textRoles;
    public final TextView textTotalPrice;
    // variables
    private DepositView mDepositView;
    private StaffListRecyclerAdapter.StaffListRecyclerHolder mHolder;
    /**
     * Read only through getStaffSummaryView; executeBindings does not use it.
     */
    private StaffSummaryView mStaffSummaryView;
    // values
    private OnClickListenerImpl mHolderOnClickViewAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;

    static {
        // Each id maps to its slot in the bindings array, so the container, name, roles,
        // cell-number and total-price views fill slots 2 to 6.
        sViewsWithIds.put(R.id.layout_container, 2);
        sViewsWithIds.put(R.id.text_name, 3);
        sViewsWithIds.put(R.id.text_roles, 4);
        sViewsWithIds.put(R.id.text_cellNo, 5);
        sViewsWithIds.put(R.id.text_totalPrice, 6);
    }

    // methods
    public ItemStaffListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the call button at 1, and the five id-mapped views at 2 to
        // 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonCall = (ImageButton) bindings[1];
        this.buttonCall.setTag(null);
        // Views found by id had no lookup tag, so unlike the root and the call button their tags
        // are not cleared.
        this.layoutContainer = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCellNo = (TextView) bindings[5];
        this.textName = (TextView) bindings[3];
        this.textRoles = (TextView) bindings[4];
        this.textTotalPrice = (TextView) bindings[6];
        setRootTag(root);
        // Sets the flags to 0x8, which falls inside the 0xc mask, so the first pass installs the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the invalidate-all bit; the flag mapping also reserves 0x1 and 0x2, but no
            // mask below tests them on their own.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from setHolder or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the three known ids even when the setter only stores the value; unknown
        // ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case BR.depositView:
                setDepositView((DepositView) variable);
                break;
            case BR.holder:
                setHolder((StaffListRecyclerAdapter.StaffListRecyclerHolder) variable);
                break;
            case BR.staffSummaryView:
                setStaffSummaryView((StaffSummaryView) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setStaffSummaryView(StaffSummaryView staffSummaryView) {
        this.mStaffSummaryView = staffSummaryView;
    }

    public StaffSummaryView getStaffSummaryView() {
        return mStaffSummaryView;
    }

    public void setDepositView(DepositView depositView) {
        this.mDepositView = depositView;
    }

    public DepositView getDepositView() {
        return mDepositView;
    }

    public void setHolder(StaffListRecyclerAdapter.StaffListRecyclerHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            // Bit 0x4 is the only variable bit that executeBindings acts on.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    public StaffListRecyclerAdapter.StaffListRecyclerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared in the super call, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset happen under one lock so a concurrent setHolder is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffListRecyclerAdapter.StaffListRecyclerHolder holder = mHolder;
        View.OnClickListener holderOnClickViewAndroidViewViewOnClickListener = null;

        // Example: setHolder gives 0x4 and invalidateAll gives 0x8; both satisfy & 0xc, while a
        // flag value of 0 skips the block and leaves the listener as it was.
        if ((dirtyFlags & 0xcL) != 0) {

                // Reuses the one cached OnClickListenerImpl; a null holder leaves the listener
                // null, which clears the call button's listener.
                if (holder != null) {
                    // read holder::onClickView
                    holderOnClickViewAndroidViewViewOnClickListener = (((mHolderOnClickViewAndroidViewViewOnClickListener == null) ? (mHolderOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHolderOnClickViewAndroidViewViewOnClickListener).setValue(holder));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the call button gets a listener; the text views are left to whoever holds the
            // public fields.
            this.buttonCall.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
        }
    }

    public static ItemStaffListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemStaffListBinding>inflate(inflater, R.layout.item_staff_list, root, attachToRoot, bindingComponent);
    }

    public static ItemStaffListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.item_staff_list, null, false), bindingComponent);
    }

    public static ItemStaffListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for item_staff_list is accepted; any other view throws.
        if (!"layout/item_staff_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStaffListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): staffSummaryView
        flag 1 (0x2L): depositView
        flag 2 (0x4L): holder
        flag 3 (0x8L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StaffListRecyclerAdapter.StaffListRecyclerHolder value;
        public OnClickListenerImpl setValue(StaffListRecyclerAdapter.StaffListRecyclerHolder value) {
            this.value = value;
            // Null in gives null out, so a missing holder never becomes an installed listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the holder that was set last.
            this.value.onClickView(arg0);
        }
    }
}
