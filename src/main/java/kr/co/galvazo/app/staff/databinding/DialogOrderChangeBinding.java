/*
 * Binds the dialog_order_change layout to an OrderChangeDialogFragment, so that buttonClose and
 * buttonOk forward clicks to the fragment's onClickView through one shared listener. The title
 * text, message spinner and message edit text are resolved by id only and get no bound values.
 * setDialog marks a dirty bit and requests a rebind. executeBindings consumes the bits under the
 * lock before attaching the listener, or null when no fragment is set.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class DialogOrderChangeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3–5 hold the id-only views, slot 0 is the root and slots 1–2 are the buttons, for six
     * slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.spin_messages, 4);
        sViewsWithIds.put(R.id.edit_message, 5);
    }
    // views
    public final android.widget.Button buttonClose;
    public final android.widget.Button buttonOk;
    public final android.widget.EditText editMessage;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Spinner spinMessages;
    public final android.widget.TextView textTitle;
    // variables
    private kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment mDialog;
    // listeners
    private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 tracks the dialog and 0x2 a full invalidate; the constructor replaces the initial -1
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogOrderChangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.buttonClose = (android.widget.Button) bindings[1];
        // Tags are cleared only on the root and the two buttons, the slots that executeBindings
        // touches.
        this.buttonClose.setTag(null);
        this.buttonOk = (android.widget.Button) bindings[2];
        this.buttonOk.setTag(null);
        this.editMessage = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinMessages = (android.widget.Spinner) bindings[4];
        this.textTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs last, so both buttons are assigned before the requested rebind uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1, but 0x2 passes the same 0x3 mask, so the
                // dialog is still bound.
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

    /**
     * Answers only BR.dialog; any other id returns false, and a dialog value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.dialog :
                setDialog((kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is allowed and leaves both buttons without a click handler after the next pass.
     */
    public void setDialog(kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment getDialog() {
        return mDialog;
    }

    /**
     * No observable fields exist here, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps a concurrent setDialog from
            // being lost, because its bit survives for the next pass.
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment dialog = mDialog;
        android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;

        // Example: after construction 0x2 & 0x3 = 0x2, and after setDialog 0x1 & 0x3 = 0x1, so
        // either case rebuilds the listener.
        if ((dirtyFlags & 0x3L) != 0) {

                // The cached OnClickListenerImpl is created once and repointed at each new
                // fragment. A null dialog skips this and leaves the listener null.
                if (dialog != null) {
                    // read dialog::onClickView
                    OnClickListenerImpl dialogOnClickViewAndroidViewViewOnClickListener1 = (mDialogOnClickViewAndroidViewViewOnClickListener == null) ? null : mDialogOnClickViewAndroidViewViewOnClickListener;
                    // dialog.onClickView((android.view.View) android.view.View)
                    dialogOnClickViewAndroidViewViewOnClickListener = (((dialogOnClickViewAndroidViewViewOnClickListener1 == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : dialogOnClickViewAndroidViewViewOnClickListener1).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share the instance, so onClickView distinguishes them by its View
            // argument.
            this.buttonClose.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.buttonOk.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static DialogOrderChangeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogOrderChangeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogOrderChangeBinding>inflate(inflater, R.layout.dialog_order_change, root, attachToRoot, bindingComponent);
    }
    public static DialogOrderChangeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent, then bind, so the tag check applies on this path.
     */
    public static DialogOrderChangeBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_order_change, null, false), bindingComponent);
    }
    public static DialogOrderChangeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any tag other than the layout marker, null included, throws RuntimeException.
     */
    public static DialogOrderChangeBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_order_change_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogOrderChangeBinding(bindingComponent, view);
    }
            public static class OnClickListenerImpl implements android.view.View.OnClickListener{
                private kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment value;
                /**
                 * Null in gives null out, so no listener is attached that could call onClickView
                 * on null.
                 */
                public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment value) {
                    this.value = value;
                    return value == null ? null : this;
                }
                @Override
                public void onClick(android.view.View arg0) {
                    this.value.onClickView(arg0); 
                }
            }
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
