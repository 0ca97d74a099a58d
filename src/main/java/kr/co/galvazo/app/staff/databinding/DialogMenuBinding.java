/*
 * Binds the dialog_menu layout to a MenuDialogFragment, routing clicks on all twenty image buttons
 * to the fragment's onClickView through one shared listener. The eight LinearLayout fields are
 * resolved by id only and never get a listener or a value. The constructor fills the fields from
 * mapBindings and calls invalidateAll, and setDialog sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then attaches the listener, or null
 * when no fragment is set. Every static inflate and bind method reaches the constructor only after
 * the layout tag check.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

public class DialogMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 21–28 are the eight layouts that have an id but no binding. Slot 0 is the root and
     * slots 1–20 are the image buttons, which is why mapBindings is asked for 29 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_shop, 21);
        sViewsWithIds.put(R.id.layout_shop_create, 22);
        sViewsWithIds.put(R.id.layout_shop_list, 23);
        sViewsWithIds.put(R.id.layout_staff, 24);
        sViewsWithIds.put(R.id.layout_staff_create, 25);
        sViewsWithIds.put(R.id.layout_deposit, 26);
        sViewsWithIds.put(R.id.layout_setting, 27);
        sViewsWithIds.put(R.id.layout_order_group, 28);
    }
    // views
    public final android.widget.ImageButton imageCompanyOrderSetting;
    public final android.widget.ImageButton imageCompanyOrderSetting2;
    public final android.widget.ImageButton imageCompanyRegionsSetting;
    public final android.widget.ImageButton imageDepositInfo;
    public final android.widget.ImageButton imageDepositList;
    public final android.widget.ImageButton imageDepositOut;
    public final android.widget.ImageButton imageDepositSetting;
    public final android.widget.ImageButton imageManageSetting;
    public final android.widget.ImageButton imageNewOrder;
    public final android.widget.ImageButton imageNewQuick;
    public final android.widget.ImageButton imageOrderGroupEdit;
    public final android.widget.ImageButton imageOrderGroupSetting;
    public final android.widget.ImageButton imageSetting;
    public final android.widget.ImageButton imageShopCreate;
    public final android.widget.ImageButton imageShopEditStatus;
    public final android.widget.ImageButton imageShopGroup;
    public final android.widget.ImageButton imageShopList;
    public final android.widget.ImageButton imageStaffCreate;
    public final android.widget.ImageButton imageStaffGroup;
    public final android.widget.ImageButton imageStaffList;
    public final android.widget.LinearLayout layoutDeposit;
    public final android.widget.LinearLayout layoutOrderGroup;
    public final android.widget.LinearLayout layoutSetting;
    public final android.widget.LinearLayout layoutShop;
    public final android.widget.LinearLayout layoutShopCreate;
    public final android.widget.LinearLayout layoutShopList;
    public final android.widget.LinearLayout layoutStaff;
    public final android.widget.LinearLayout layoutStaffCreate;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment mDialog;
    // listeners
    private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;
    /**
     * -1 starts with every bit set, but invalidateAll in the constructor replaces it with 0x2
     * before any pass runs. Only 0x1 (dialog) and 0x2 (invalidate all) are ever tested.
     */
    private long mDirtyFlags = -1L;

    public DialogMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // Slot numbers follow the layout, not the field names: imageCompanyOrderSetting is slot 18
        // while imageCompanyOrderSetting2 is slot 7. Each bound button's tag is cleared right
        // after the cast.
        this.imageCompanyOrderSetting = (android.widget.ImageButton) bindings[18];
        this.imageCompanyOrderSetting.setTag(null);
        this.imageCompanyOrderSetting2 = (android.widget.ImageButton) bindings[7];
        this.imageCompanyOrderSetting2.setTag(null);
        this.imageCompanyRegionsSetting = (android.widget.ImageButton) bindings[17];
        this.imageCompanyRegionsSetting.setTag(null);
        this.imageDepositInfo = (android.widget.ImageButton) bindings[11];
        this.imageDepositInfo.setTag(null);
        this.imageDepositList = (android.widget.ImageButton) bindings[12];
        this.imageDepositList.setTag(null);
        this.imageDepositOut = (android.widget.ImageButton) bindings[13];
        this.imageDepositOut.setTag(null);
        this.imageDepositSetting = (android.widget.ImageButton) bindings[14];
        this.imageDepositSetting.setTag(null);
        this.imageManageSetting = (android.widget.ImageButton) bindings[16];
        this.imageManageSetting.setTag(null);
        this.imageNewOrder = (android.widget.ImageButton) bindings[1];
        this.imageNewOrder.setTag(null);
        this.imageNewQuick = (android.widget.ImageButton) bindings[2];
        this.imageNewQuick.setTag(null);
        this.imageOrderGroupEdit = (android.widget.ImageButton) bindings[20];
        this.imageOrderGroupEdit.setTag(null);
        this.imageOrderGroupSetting = (android.widget.ImageButton) bindings[19];
        this.imageOrderGroupSetting.setTag(null);
        this.imageSetting = (android.widget.ImageButton) bindings[15];
        this.imageSetting.setTag(null);
        this.imageShopCreate = (android.widget.ImageButton) bindings[3];
        this.imageShopCreate.setTag(null);
        this.imageShopEditStatus = (android.widget.ImageButton) bindings[6];
        this.imageShopEditStatus.setTag(null);
        this.imageShopGroup = (android.widget.ImageButton) bindings[5];
        this.imageShopGroup.setTag(null);
        this.imageShopList = (android.widget.ImageButton) bindings[4];
        this.imageShopList.setTag(null);
        this.imageStaffCreate = (android.widget.ImageButton) bindings[8];
        this.imageStaffCreate.setTag(null);
        this.imageStaffGroup = (android.widget.ImageButton) bindings[10];
        this.imageStaffGroup.setTag(null);
        this.imageStaffList = (android.widget.ImageButton) bindings[9];
        this.imageStaffList.setTag(null);
        // The eight containers are cast but neither untagged nor bound; executeBindings never
        // touches them.
        this.layoutDeposit = (android.widget.LinearLayout) bindings[26];
        this.layoutOrderGroup = (android.widget.LinearLayout) bindings[28];
        this.layoutSetting = (android.widget.LinearLayout) bindings[27];
        this.layoutShop = (android.widget.LinearLayout) bindings[21];
        this.layoutShopCreate = (android.widget.LinearLayout) bindings[22];
        this.layoutShopList = (android.widget.LinearLayout) bindings[23];
        this.layoutStaff = (android.widget.LinearLayout) bindings[24];
        this.layoutStaffCreate = (android.widget.LinearLayout) bindings[25];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must come after every assignment, since the rebind it requests calls setOnClickListener
        // on each image button field.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. 0x2 alone satisfies the 0x3 mask, so a pending
                // dialog change is still applied on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts, for example 0x1 right after setDialog, until
            // executeBindings brings the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.dialog and ignores other ids with false. A BR.dialog value that is
     * not a MenuDialogFragment throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.dialog :
                setDialog((kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The field is written outside the lock and only the dirty bit inside it. The buttons pick up
     * the change only when the requested rebind runs.
     */
    public void setDialog(kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment getDialog() {
        return mDialog;
    }

    /**
     * No observable fields are registered, since the super call passes 0, so no field change ever
     * triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags in one locked step means a setDialog during this pass
        // leaves 0x1 set, and a later pass picks it up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment is read once, and that single value decides the listener for all twenty
        // buttons in this pass.
        kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment dialog = mDialog;
        android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;

        // Example: a first pass sees 0x2, and 0x2 & 0x3 = 0x2, so the listener is prepared. A pass
        // with flags 0 would skip both blocks and leave the buttons as they were.
        if ((dirtyFlags & 0x3L) != 0) {

                // When dialog is null, the local listener stays null and the buttons below lose
                // their click handler. A non-null dialog reuses the listener cached in the field,
                // creating it only the first time, and repoints it at the current fragment.
                if (dialog != null) {
                    // read dialog::onClickView
                    OnClickListenerImpl dialogOnClickViewAndroidViewViewOnClickListener1 = (mDialogOnClickViewAndroidViewViewOnClickListener == null) ? null : mDialogOnClickViewAndroidViewViewOnClickListener;
                    // dialog.onClickView((android.view.View) android.view.View)
                    dialogOnClickViewAndroidViewViewOnClickListener = (((dialogOnClickViewAndroidViewViewOnClickListener1 == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : dialogOnClickViewAndroidViewViewOnClickListener1).setValue(dialog));
                }
        }
        // Uses the same mask as the block above, so preparing and assigning the listener always
        // happen in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // One instance serves all twenty buttons; onClickView receives the clicked View and
            // must tell the buttons apart from it.
            this.imageCompanyOrderSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageCompanyOrderSetting2.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageCompanyRegionsSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageDepositInfo.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageDepositList.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageDepositOut.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageDepositSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageManageSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageNewOrder.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageNewQuick.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageOrderGroupEdit.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageOrderGroupSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageSetting.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageShopCreate.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageShopEditStatus.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageShopGroup.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageShopList.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageStaffCreate.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageStaffGroup.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
            this.imageStaffList.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        }
    }
    /**
     * Delegates with the default component; attachToRoot decides whether the inflated tree is
     * added to root.
     */
    public static DialogMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogMenuBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DialogMenuBinding>inflate(inflater, R.layout.dialog_menu, root, attachToRoot, bindingComponent);
    }
    public static DialogMenuBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and then hands the view to bind, so the tag check below runs on
     * this path.
     */
    public static DialogMenuBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_menu, null, false), bindingComponent);
    }
    public static DialogMenuBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal the layout marker exactly. A null tag, or any other tag such as one from
     * a different layout, throws RuntimeException with that tag in the message.
     */
    public static DialogMenuBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogMenuBinding(bindingComponent, view);
    }
            /**
             * Holds one fragment and forwards each click, with the clicked View, to its
             * onClickView.
             */
            public static class OnClickListenerImpl implements android.view.View.OnClickListener{
                private kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment value;
                /**
                 * Returns null for a null fragment, so executeBindings attaches no listener
                 * instead of one that would hit a null value in onClick.
                 */
                public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.MenuDialogFragment value) {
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
