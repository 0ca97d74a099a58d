/*
 * Binds the staff-selection dialog layout to a StaffSelectListDialogFragment and exposes its
 * buttons, title, bottom layout and staff RecyclerView as fields. The fragment arrives through
 * setDialog or setVariable with BR.dialog. That raises bit 0x1 in mDirtyFlags and requests a
 * rebind. In executeBindings the flags are read and cleared under the object lock, and the close
 * and OK buttons then get one shared listener that forwards clicks to the fragment's onClickView.
 * The list and title are not filled here, and a null dialog leaves the buttons without a click
 * listener.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.fragment.dialog.StaffSelectListDialogFragment;

@SuppressWarnings("unchecked")
public class DialogStaffSelectBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 3 to 5 come from resource ids. The root and both buttons, at indexes 0 to 2, are
        // found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.text_title, 3);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.staff_list, 4);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.layout_bottom, 5);
    }
    // views
    @NonNull
    public final android.widget.Button buttonClose;
    @NonNull
    public final android.widget.Button buttonOk;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView staffList;
    @NonNull
    public final android.widget.TextView textTitle;
    // variables
    @Nullable
    private StaffSelectListDialogFragment mDialog;
    @Nullable
    private OnClickListenerImpl mDialogOnClickListener;

    /**
     * 0x1 signals a new dialog and 0x2 a full invalidation. The starting value of -1 has every bit
     * set until the constructor calls invalidateAll, which sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public DialogStaffSelectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields are registered, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        // The size of 6 must exceed the largest mapped index, 5 for layout_bottom.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonClose = (android.widget.Button) bindings[1];
        // Tags are cleared only on the views found by tag; layoutBottom, staffList and textTitle
        // are found by id.
        this.buttonClose.setTag(null);
        this.buttonOk = (android.widget.Button) bindings[2];
        this.buttonOk.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.staffList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.textTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Schedules the first pass, so the button listeners are set at once, to null if no dialog
        // is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, even the initial -1, reports a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.dialog :
                // Passing an object that is not a StaffSelectListDialogFragment under BR.dialog
                // throws ClassCastException here.
                setDialog((StaffSelectListDialogFragment) variable);
                break;
            default:
                // Unrecognised variable ids return false instead of throwing.
                variableSet = false;
                break;
        }    return variableSet;
    }

    public void setDialog(@Nullable StaffSelectListDialogFragment Dialog) {
        // The fragment is stored before the flag is set, so the requested pass sees it.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Nullable
    public StaffSelectListDialogFragment getDialog() {
        return mDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked block means a setDialog call during this
            // pass sets the bit again for a later pass.
            mDirtyFlags = 0;
        }
        StaffSelectListDialogFragment Dialog = mDialog;
        OnClickListenerImpl dialogOnClickListener = null;

        // Flags of 2 after construction or 1 after setDialog both match the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // Without a dialog the listener remains null, so the buttons below lose any
                // handler they had.
                if (Dialog != null) {
                    // read dialog::onClickView
                    dialogOnClickListener = (((mDialogOnClickListener == null) ? (mDialogOnClickListener = new OnClickListenerImpl()) : mDialogOnClickListener).setValue(Dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonClose.setOnClickListener(dialogOnClickListener);
            // Both buttons get the same listener, so onClickView receives the clicked view to know
            // which one was pressed.
            this.buttonOk.setOnClickListener(dialogOnClickListener);
        }
    }
    /**
     * Reused across passes through mDialogOnClickListener. setValue returns null for a null
     * fragment, so only a listener with a real target is attached.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StaffSelectListDialogFragment value;
        public OnClickListenerImpl setValue(StaffSelectListDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value cannot be null here, because this object is attached only when setValue
            // returned this for a non-null fragment.
            this.value.onClickView(arg0); 
        }
    }
    @NonNull
    public static DialogStaffSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast is valid because DataBindingUtil produces this class for the
        // dialog_staff_select layout.
        return (DialogStaffSelectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_staff_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogStaffSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent before binding, so no container layout params are applied to
        // the root.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_staff_select, null, false), bindingComponent);
    }
    @NonNull
    public static DialogStaffSelectBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffSelectBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the dialog_staff_select root carries this tag, so a view from another layout makes
        // this throw a RuntimeException.
        if (!"layout/dialog_staff_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStaffSelectBinding(bindingComponent, view);
    }
}
