/*
 * Binds the shop-selection dialog layout to a ShopSelectListDialogFragment and exposes its close
 * and OK buttons, title text and RecyclerView as fields. A caller gets an instance from inflate or
 * bind, then passes the fragment to setDialog (or to setVariable with BR.dialog). That marks the
 * dialog bit in mDirtyFlags and requests a rebind. executeBindings then reads and clears the flags
 * under the object lock and puts one shared click listener on both buttons, which forwards each
 * click to the fragment's onClickView. Setting the dialog to null removes those listeners on the
 * next pass.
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
import kr.co.galvazo.app.staff.fragment.dialog.ShopSelectListDialogFragment;

@SuppressWarnings("unchecked")
public class DialogShopSelectBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at indexes 3 and 4 are found by resource id rather than by binding tag, and
        // mapBindings uses this table to place them in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.text_title, 3);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.shop_list, 4);
    }
    // views
    @NonNull
    public final android.widget.Button buttonClose;
    @NonNull
    public final android.widget.Button buttonOk;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView shopList;
    @NonNull
    public final android.widget.TextView textTitle;
    // variables
    @Nullable
    private ShopSelectListDialogFragment mDialog;
    @Nullable
    private OnClickListenerImpl mDialogOnClickListener;

    /**
     * Bit 0x1 marks a changed dialog and bit 0x2 marks a full invalidation. Starting at -1 sets
     * every bit until the constructor's invalidateAll narrows the value to 2.
     */
    private long mDirtyFlags = -1L;

    public DialogShopSelectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observable local fields, zero here, which matches
        // onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // Index 0 is the root and indexes 1 and 2 are the buttons, all found through their binding
        // tags. The size of 5 must exceed the highest index in sViewsWithIds, which is 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonClose = (android.widget.Button) bindings[1];
        // Views found by tag have the tag cleared once they are mapped; the list and title found
        // by id are left as they are.
        this.buttonClose.setTag(null);
        this.buttonOk = (android.widget.Button) bindings[2];
        this.buttonOk.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.textTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Queues a first pass with the 0x2 bit set, so the button listeners are assigned, or left
        // null if no dialog has been set yet.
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
            // Any remaining bit, including the initial -1, counts as a pending binding.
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
                // A value of another type passed under BR.dialog throws ClassCastException at this
                // cast.
                setDialog((ShopSelectListDialogFragment) variable);
                break;
            default:
                // An unknown id is reported as not set rather than causing an exception.
                variableSet = false;
                break;
        }    return variableSet;
    }

    public void setDialog(@Nullable ShopSelectListDialogFragment Dialog) {
        // The field is written before the flag is raised, so the pass requested below sees the new
        // fragment.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Nullable
    public ShopSelectListDialogFragment getDialog() {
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
            // Flags are taken and cleared in one locked step. A setDialog call during the pass
            // sets the bit again and schedules another pass, so the change is not lost.
            mDirtyFlags = 0;
        }
        ShopSelectListDialogFragment Dialog = mDialog;
        OnClickListenerImpl dialogOnClickListener = null;

        // Both the dialog bit and the invalidate bit lead here, for example flags 2 after
        // construction or 1 after setDialog.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the listener stays null, so the calls below remove any
                // earlier click handler from the buttons.
                if (Dialog != null) {
                    // read dialog::onClickView
                    dialogOnClickListener = (((mDialogOnClickListener == null) ? (mDialogOnClickListener = new OnClickListenerImpl()) : mDialogOnClickListener).setValue(Dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Close and OK share one listener, and the clicked view is passed on to onClickView.
            this.buttonClose.setOnClickListener(dialogOnClickListener);
            this.buttonOk.setOnClickListener(dialogOnClickListener);
        }
    }
    /**
     * Holds the fragment and is reused across binding passes. setValue returns null for a null
     * fragment, so no listener with an empty target is installed.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShopSelectListDialogFragment value;
        public OnClickListenerImpl setValue(ShopSelectListDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this instance is attached, because setValue returns this
            // only for a non-null fragment.
            this.value.onClickView(arg0); 
        }
    }
    @NonNull
    public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil maps the dialog_shop_select layout to this
        // binding class.
        return (DialogShopSelectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_shop_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogShopSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so no parent's layout params are applied to
        // the root.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_shop_select, null, false), bindingComponent);
    }
    @NonNull
    public static DialogShopSelectBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogShopSelectBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from dialog_shop_select carries this tag, so a view from any other
        // layout throws here.
        if (!"layout/dialog_shop_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShopSelectBinding(bindingComponent, view);
    }
}
