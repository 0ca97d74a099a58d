/*
 * Connects the dialog_deposit_move layout to a DepositMoveDialogFragment, so clicks on
 * buttonClose, buttonDepositMove and the two radio buttons reach the fragment's onClickView. The
 * constructor fills the fields from the mapBindings array and marks everything dirty. setDialog
 * records the fragment and sets a dirty bit. executeBindings later takes and clears the bits under
 * the lock, then attaches one shared listener, or null when no fragment is set. The remaining
 * views are plain fields with no bound values.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class DialogDepositMoveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each keyed to its slot in the array
     * mapBindings returns. Slots 0–4 belong to the root and the four clickable views, which makes
     * 12 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_from_company, 5);
        sViewsWithIds.put(R.id.text_to_company, 6);
        sViewsWithIds.put(R.id.text_name, 7);
        sViewsWithIds.put(R.id.text_company_total_price, 8);
        sViewsWithIds.put(R.id.text_total_price, 9);
        sViewsWithIds.put(R.id.edit_deposit_password, 10);
        sViewsWithIds.put(R.id.edit_deposit_move_price, 11);
    }
    // views
    public final android.widget.Button buttonClose;
    public final android.widget.Button buttonDepositMove;
    public final android.widget.EditText editDepositMovePrice;
    public final android.widget.EditText editDepositPassword;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RadioButton radioFromCompany;
    public final android.widget.RadioButton radioToCompany;
    public final android.widget.TextView textCompanyTotalPrice;
    public final android.widget.TextView textFromCompany;
    public final android.widget.TextView textName;
    public final android.widget.TextView textToCompany;
    public final android.widget.TextView textTotalPrice;
    // variables
    private kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment mDialog;
    // listeners
    private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the dialog changed and bit 0x2 means a full invalidate, as the mapping at the
     * end of the class shows. Every read and write of this field happens under the lock on this.
     */
    private long mDirtyFlags = -1L;

    public DialogDepositMoveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttonClose = (android.widget.Button) bindings[3];
        // Only slots 0–4, the root and the views that receive listeners, have their tags cleared;
        // the id-only views 5–11 keep theirs.
        this.buttonClose.setTag(null);
        this.buttonDepositMove = (android.widget.Button) bindings[4];
        this.buttonDepositMove.setTag(null);
        this.editDepositMovePrice = (android.widget.EditText) bindings[11];
        this.editDepositPassword = (android.widget.EditText) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioFromCompany = (android.widget.RadioButton) bindings[1];
        this.radioFromCompany.setTag(null);
        this.radioToCompany = (android.widget.RadioButton) bindings[2];
        this.radioToCompany.setTag(null);
        this.textCompanyTotalPrice = (android.widget.TextView) bindings[8];
        this.textFromCompany = (android.widget.TextView) bindings[5];
        this.textName = (android.widget.TextView) bindings[7];
        this.textToCompany = (android.widget.TextView) bindings[6];
        this.textTotalPrice = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Must follow the field assignments, because the rebind it requests calls
        // setOnClickListener on these fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending 0x1 is replaced. 0x2 still passes the 0x3
                // mask in executeBindings, so the dialog is rebound anyway.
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
     * Generic setter keyed by a BR id. Any other id returns false and changes nothing, and a
     * BR.dialog value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.dialog :
                setDialog((kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is accepted and detaches the listeners on the next pass. The views change only when the
     * requested rebind runs, not inside this call.
     */
    public void setDialog(kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment getDialog() {
        return mDialog;
    }

    /**
     * Always false, because no observable fields are tracked; the super constructor was given a
     * count of 0.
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
            // Copying and clearing the flags in one locked step means a setDialog landing during
            // this pass sets a fresh bit for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment dialog = mDialog;
        android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so this runs. After
        // a single setDialog they are 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null dialog leaves the listener null. Otherwise the cached OnClickListenerImpl
                // is reused, created only on first use, and repointed at the current fragment.
                if (dialog != null) {
                    // read dialog::onClickView
                    OnClickListenerImpl dialogOnClickViewAndroidViewViewOnClickListener1 = (mDialogOnClickViewAndroidViewViewOnClickListener == null) ? null : mDialogOnClickViewAndroidViewViewOnClickListener;
                    // dialog.onClickView((android.view.View) android.view.View)
                    dialogOnClickViewAndroidViewViewOnClickListener = (((dialogOnClickViewAndroidViewViewOnClickListener1 == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : dialogOnClickViewAndroidViewViewOnClickListener1).setValue(dialog));
                }
        }
        // All four views share one listener, so onClickView can tell them apart only by the View
        // it receives. A null listener clears their handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonClose.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.buttonDepositMove.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.radioFromCompany.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.radioToCompany.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        }
    }
    public static DialogDepositMoveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogDepositMoveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogDepositMoveBinding>inflate(inflater, R.layout.dialog_deposit_move, root, attachToRoot, bindingComponent);
    }
    public static DialogDepositMoveBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then passes the view through bind, so the tag check applies here
     * too.
     */
    public static DialogDepositMoveBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_deposit_move, null, false), bindingComponent);
    }
    public static DialogDepositMoveBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * equals on the literal returns false for a null tag, so an untagged view, or one from another
     * layout, throws RuntimeException naming its tag.
     */
    public static DialogDepositMoveBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_deposit_move_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDepositMoveBinding(bindingComponent, view);
    }
            /**
             * Forwards clicks to one fragment. setValue returns null for a null fragment, so the
             * caller gets no listener rather than one whose onClick would dereference null.
             */
            public static class OnClickListenerImpl implements android.view.View.OnClickListener{
                private kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment value;
                public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment value) {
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
