/*
 * Binds the staff-partner setting dialog layout to a StaffPartnerSettingDialogFragment and exposes
 * its views as fields, among them a partner-code spinner, a fee EditText, a fee-unit checkbox and
 * a RecyclerView. setDialog stores the fragment, sets the dialog bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those flags under the object lock and attaches
 * one shared listener to the close, remove and OK buttons, which forwards clicks to the fragment's
 * onClickView. The spinner, fee field, checkbox, list and warning text receive no values here and
 * are left to code that uses the public fields. A null dialog clears the three button listeners.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.StaffPartnerSettingDialogFragment;

@SuppressWarnings("unchecked")
public class DialogStaffPartnerSettingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 4 through 12 are found by resource id. The root and the three buttons take
        // indexes 0 to 3 through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.text_title, 4);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.layout_top, 5);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.list_staff_partner_setting, 6);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.text_warn_empty, 7);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.layout_bottom, 8);
        sViewsWithIds.put(R.id.spin_partner_codes, 9);
        sViewsWithIds.put(R.id.edit_order_deliver_company_fee, 10);
        sViewsWithIds.put(R.id.text_fee_unit, 11);
        sViewsWithIds.put(R.id.check_fee_unit, 12);
    }
    // views
    @NonNull
    public final android.widget.Button buttonClose;
    @NonNull
    public final android.widget.Button buttonOk;
    @NonNull
    public final android.widget.Button buttonRemove;
    @NonNull
    public final android.widget.CheckBox checkFeeUnit;
    @NonNull
    public final android.widget.EditText editOrderDeliverCompanyFee;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @NonNull
    public final android.widget.LinearLayout layoutTop;
    @NonNull
    public final android.support.v7.widget.RecyclerView listStaffPartnerSetting;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.Spinner spinPartnerCodes;
    @NonNull
    public final android.widget.TextView textFeeUnit;
    @NonNull
    public final android.widget.TextView textTitle;
    @NonNull
    public final android.widget.TextView textWarnEmpty;
    // variables
    @Nullable
    private StaffPartnerSettingDialogFragment mDialog;
    @Nullable
    private OnClickListenerImpl mDialogOnClickListener;

    /**
     * Bit 0x1 records a changed dialog and bit 0x2 a full invalidation. The initial -1 has every
     * bit set until invalidateAll in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public DialogStaffPartnerSettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero count of observable local fields matches onFieldChange, which never reports a
        // change.
        super(bindingComponent, root, 0);
        // The size of 13 must exceed the highest mapped index, 12 for check_fee_unit. Adding a
        // view with a higher index means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.buttonClose = (android.widget.Button) bindings[1];
        this.buttonClose.setTag(null);
        this.buttonOk = (android.widget.Button) bindings[3];
        this.buttonOk.setTag(null);
        this.buttonRemove = (android.widget.Button) bindings[2];
        // Only the views found by tag have their tag cleared; views looked up by id keep theirs.
        this.buttonRemove.setTag(null);
        this.checkFeeUnit = (android.widget.CheckBox) bindings[12];
        this.editOrderDeliverCompanyFee = (android.widget.EditText) bindings[10];
        this.layoutBottom = (android.widget.LinearLayout) bindings[8];
        this.layoutTop = (android.widget.LinearLayout) bindings[5];
        this.listStaffPartnerSetting = (android.support.v7.widget.RecyclerView) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spinPartnerCodes = (Spinner) bindings[9];
        this.textFeeUnit = (android.widget.TextView) bindings[11];
        this.textTitle = (android.widget.TextView) bindings[4];
        this.textWarnEmpty = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Forces an initial pass, so the listeners are set even before setDialog is called; they
        // are null until a dialog arrives.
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
            // Any bit left over, such as the 2 set by invalidateAll, means a pass is still
            // pending.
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
                // An object of another type under BR.dialog fails here with ClassCastException.
                setDialog((StaffPartnerSettingDialogFragment) variable);
                break;
            default:
                // Ids other than BR.dialog are reported as not set rather than throwing.
                variableSet = false;
                break;
        }    return variableSet;
    }

    public void setDialog(@Nullable StaffPartnerSettingDialogFragment Dialog) {
        // The assignment comes before the flag update, so the pass requested below reads the new
        // fragment.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Nullable
    public StaffPartnerSettingDialogFragment getDialog() {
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
            // The flags are copied and reset together under the lock. A change that arrives
            // mid-pass sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        StaffPartnerSettingDialogFragment Dialog = mDialog;
        OnClickListenerImpl dialogOnClickListener = null;

        // The mask 0x3 covers both the dialog bit and the invalidate bit, so flags of 1 or 2 both
        // reach this block.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the dialog is null the listener stays null, and the calls below clear the
                // handlers on all three buttons.
                if (Dialog != null) {
                    // read dialog::onClickView
                    dialogOnClickListener = (((mDialogOnClickListener == null) ? (mDialogOnClickListener = new OnClickListenerImpl()) : mDialogOnClickListener).setValue(Dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonClose.setOnClickListener(dialogOnClickListener);
            this.buttonOk.setOnClickListener(dialogOnClickListener);
            // All three buttons share one listener, so the pressed button reaches the fragment
            // only as the View argument of onClickView.
            this.buttonRemove.setOnClickListener(dialogOnClickListener);
        }
    }
    /**
     * A single instance is kept in mDialogOnClickListener and retargeted on each pass. setValue
     * gives back null for a null fragment, so the buttons are never handed an empty wrapper.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private StaffPartnerSettingDialogFragment value;
        public OnClickListenerImpl setValue(StaffPartnerSettingDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not null here, since this instance is attached only after setValue received
            // a non-null fragment.
            this.value.onClickView(arg0); 
        }
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding for dialog_staff_partner_setting, which is this
        // class, so the cast succeeds.
        return (DialogStaffPartnerSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_staff_partner_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the root gets no layout params from a
        // container.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_staff_partner_setting, null, false), bindingComponent);
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogStaffPartnerSettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of dialog_staff_partner_setting carries this tag, so any other view is rejected
        // with a RuntimeException.
        if (!"layout/dialog_staff_partner_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStaffPartnerSettingBinding(bindingComponent, view);
    }
}
