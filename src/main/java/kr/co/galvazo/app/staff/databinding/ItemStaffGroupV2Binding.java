/*
 * Binds one staff-group row: a group object fills the group-name and expose-delay edit fields, and
 * a recycler holder supplies the delete button's click handler. Setters store their variable, set
 * one bit in mDirtyFlags and request a rebind. executeBindings then copies and clears the bits and
 * refreshes only the parts whose bit, or the invalidate-all bit 0x4, is set. Data flows one way,
 * from the group into the fields; nothing here reads edited text back.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import kr.co.galvazo.app.common.databinding.view.StaffGroupView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffGroupV2RecyclerAdapter;

public class ItemStaffGroupV2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No included layouts and no id map, so mapBindings finds all four views through their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final Button buttonDelete;
    public final EditText editGroupDelay;
    public final EditText editGroupName;
    private final LinearLayout mboundView0;
    // variables
    private StaffGroupView mGroup;
    /**
     * Source of the delete button's listener; changing it sets bit 0x2, while the group uses bit
     * 0x1.
     */
    private StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder mHolder;
    // values
    private OnClickListenerImpl mHolderOnClickViewAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemStaffGroupV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, then the name field, the delay field and the delete
        // button at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonDelete = (Button) bindings[3];
        // Clears the lookup tag of each view once it is stored.
        this.buttonDelete.setTag(null);
        this.editGroupDelay = (EditText) bindings[2];
        this.editGroupDelay.setTag(null);
        this.editGroupName = (EditText) bindings[1];
        this.editGroupName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x4 so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside both masks that executeBindings tests (0x5 and 0x6).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.group:
                setGroup((StaffGroupView) variable);
                break;
            case BR.holder:
                setHolder((StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setGroup(StaffGroupView group) {
        this.mGroup = group;
        synchronized (this) {
            // Bit 0x1 selects the text refresh below; requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    public StaffGroupView getGroup() {
        return mGroup;
    }

    public void setHolder(StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            // Bit 0x2 selects the delete-button listener refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    public StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declares zero observed fields, so nothing is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under one lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StaffGroupView group = mGroup;
        String groupExposeDelaySeconds = null;
        String groupName = null;
        StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder holder = mHolder;
        View.OnClickListener holderOnClickViewAndroidViewViewOnClickListener = null;

        // Example: after setHolder alone, dirtyFlags is 0x2. 0x2 & 0x5 is zero, so the fields keep
        // their text, and any text the user typed is not overwritten.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null group leaves both strings null, and those nulls are still written to the
            // fields below.
            if (group != null) {
                // read group.exposeDelaySeconds
                groupExposeDelaySeconds = group.getExposeDelaySeconds();
                // read group.name
                groupName = group.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The cached listener is created once, then retargeted at each new holder. A null
                // holder yields a null listener, which removes click handling from the delete
                // button.
                if (holder != null) {
                    // read holder::onClickView
                    holderOnClickViewAndroidViewViewOnClickListener = (((mHolderOnClickViewAndroidViewViewOnClickListener == null) ? (mHolderOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHolderOnClickViewAndroidViewViewOnClickListener).setValue(holder));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.buttonDelete.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Sets the delay text as returned by getExposeDelaySeconds; no number formatting
            // happens here.
            TextViewBindingAdapter.setText(this.editGroupDelay, groupExposeDelaySeconds);
            TextViewBindingAdapter.setText(this.editGroupName, groupName);
        }
    }

    public static ItemStaffGroupV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffGroupV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemStaffGroupV2Binding>inflate(inflater, R.layout.item_staff_group_v2, root, attachToRoot, bindingComponent);
    }

    public static ItemStaffGroupV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffGroupV2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.item_staff_group_v2, null, false), bindingComponent);
    }

    public static ItemStaffGroupV2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffGroupV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for item_staff_group_v2 is accepted; any other tag, or none, throws.
        if (!"layout/item_staff_group_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStaffGroupV2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): holder
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder value;
        public OnClickListenerImpl setValue(StaffGroupV2RecyclerAdapter.StaffGroupV2RecyclerHolder value) {
            this.value = value;
            // A null holder yields null, so no listener is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the holder.
            this.value.onClickView(arg0);
        }
    }
}
