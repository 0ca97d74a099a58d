/*
 * Binds the fragment_staff_edit layout to a StaffEditFragment through Android data binding. The
 * constructor maps the inflated view tree into 68 slots and exposes them as final view fields. The
 * only bound behaviour is one click listener that forwards every tap on 18 buttons to the
 * fragment's onClickView. setFragment and invalidateAll raise bits in mDirtyFlags and request a
 * rebind, and executeBindings later snapshots and clears those bits and attaches or clears the
 * listener. The static inflate and bind overloads are the entry points, and bind rejects a root
 * whose tag does not name this layout.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

/**
 * Watches no observable fields, so a rebind happens only when setFragment or invalidateAll raise
 * dirty bits; the checkbox, edit text, spinner and text fields are plain references with no
 * binding logic attached.
 */
public class FragmentStaffEditBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts; mapBindings receives it unchanged.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to binding slots for views that carry an ID but no binding expression;
     * mapBindings places each such view in its slot, which is why these slots start at 19, just
     * past the tagged slots 0 to 18 used by the root and the buttons.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example, layout_content is found by its ID and stored in slot 19, which the
        // constructor then reads back as layoutContent; each slot number must be unique and below
        // the array size passed to mapBindings.
        sViewsWithIds.put(R.id.layout_content, 19);
        sViewsWithIds.put(R.id.text_total_deposit, 20);
        sViewsWithIds.put(R.id.text_id, 21);
        sViewsWithIds.put(R.id.edit_name, 22);
        sViewsWithIds.put(R.id.check_manager, 23);
        sViewsWithIds.put(R.id.check_deliver, 24);
        sViewsWithIds.put(R.id.check_manager_role, 25);
        sViewsWithIds.put(R.id.check_manager_company, 26);
        sViewsWithIds.put(R.id.check_manager_staff, 27);
        sViewsWithIds.put(R.id.check_manager_shop, 28);
        sViewsWithIds.put(R.id.check_manager_deposit, 29);
        sViewsWithIds.put(R.id.edit_tel_no, 30);
        sViewsWithIds.put(R.id.edit_cell_no, 31);
        sViewsWithIds.put(R.id.text_address, 32);
        sViewsWithIds.put(R.id.edit_address_detail, 33);
        sViewsWithIds.put(R.id.text_vbank_name, 34);
        sViewsWithIds.put(R.id.text_vbank_account_no, 35);
        sViewsWithIds.put(R.id.edit_vbank_min_amount, 36);
        sViewsWithIds.put(R.id.edit_vbank_account_owner, 37);
        sViewsWithIds.put(R.id.text_bank_account_name, 38);
        sViewsWithIds.put(R.id.text_bank_account_no, 39);
        sViewsWithIds.put(R.id.text_bank_account_owner, 40);
        sViewsWithIds.put(R.id.edit_min_deposit_price, 41);
        sViewsWithIds.put(R.id.check_deposit_out_1, 42);
        sViewsWithIds.put(R.id.check_deposit_out_8, 43);
        sViewsWithIds.put(R.id.check_deposit_out_15, 44);
        sViewsWithIds.put(R.id.check_deposit_out_22, 45);
        sViewsWithIds.put(R.id.check_deposit_out_28, 46);
        sViewsWithIds.put(R.id.spin_groups, 47);
        sViewsWithIds.put(R.id.edit_min_expose_shop_distance, 48);
        sViewsWithIds.put(R.id.edit_order_deliver_company_fee, 49);
        sViewsWithIds.put(R.id.edit_order_deliver_company_tax, 50);
        sViewsWithIds.put(R.id.spin_order_groups, 51);
        sViewsWithIds.put(R.id.check_partner_code_galvazo, 52);
        sViewsWithIds.put(R.id.check_partner_code_anycookday, 53);
        sViewsWithIds.put(R.id.check_partner_code_baeminride, 54);
        sViewsWithIds.put(R.id.check_partner_code_kidari, 55);
        sViewsWithIds.put(R.id.text_staff_partner_settings, 56);
        sViewsWithIds.put(R.id.text_block_order_shops, 57);
        sViewsWithIds.put(R.id.edit_max_deliver_assign, 58);
        sViewsWithIds.put(R.id.text_manage_fee_dates, 59);
        sViewsWithIds.put(R.id.edit_manage_day_fee, 60);
        sViewsWithIds.put(R.id.edit_manage_base_fee, 61);
        sViewsWithIds.put(R.id.edit_memo, 62);
        sViewsWithIds.put(R.id.text_status, 63);
        sViewsWithIds.put(R.id.text_process_count, 64);
        sViewsWithIds.put(R.id.text_day_complete_count, 65);
        sViewsWithIds.put(R.id.text_last_accept_dt, 66);
        sViewsWithIds.put(R.id.text_last_complete_dt, 67);
    }
    // views
    public final android.widget.ImageButton buttonAddressSearch;
    public final android.widget.ImageButton buttonBankEdit;
    public final android.widget.Button buttonContractDate;
    public final android.widget.ImageButton buttonDepositMove;
    public final android.widget.ImageButton buttonDepositPasswordChange;
    public final android.widget.ImageButton buttonDeviceReset;
    public final android.widget.ImageButton buttonManageFeeDates;
    public final android.widget.ImageButton buttonPasswordChange;
    public final android.widget.ImageButton buttonStaffBlockOrderShop;
    public final android.widget.Button buttonStaffDelete;
    public final android.widget.Button buttonStaffEdit;
    public final android.widget.ImageButton buttonStaffPartnerSettings;
    public final android.widget.Button buttonStaffPause;
    public final android.widget.Button buttonStaffStop;
    public final android.widget.Button buttonStaffUnblock;
    public final android.widget.ImageButton buttonVbankCreate;
    public final android.widget.Button buttonWorkFromTime;
    public final android.widget.Button buttonWorkToTime;
    /**
     * Checkbox fields come from the ID map only; executeBindings never touches them, so their
     * checked state is whatever the code holding this binding sets.
     */
    public final android.widget.CheckBox checkDeliver;
    public final android.widget.CheckBox checkDepositOut1;
    public final android.widget.CheckBox checkDepositOut15;
    public final android.widget.CheckBox checkDepositOut22;
    public final android.widget.CheckBox checkDepositOut28;
    public final android.widget.CheckBox checkDepositOut8;
    public final android.widget.CheckBox checkManager;
    public final android.widget.CheckBox checkManagerCompany;
    public final android.widget.CheckBox checkManagerDeposit;
    public final android.widget.CheckBox checkManagerRole;
    public final android.widget.CheckBox checkManagerShop;
    public final android.widget.CheckBox checkManagerStaff;
    public final android.widget.CheckBox checkPartnerCodeAnycookday;
    public final android.widget.CheckBox checkPartnerCodeBaeminride;
    public final android.widget.CheckBox checkPartnerCodeKidari;
    public final android.widget.CheckBox checkPartnerCodeGalvazo;
    public final android.widget.EditText editAddressDetail;
    public final android.widget.EditText editCellNo;
    public final android.widget.EditText editManageBaseFee;
    public final android.widget.EditText editManageDayFee;
    public final android.widget.EditText editMaxDeliverAssign;
    public final android.widget.EditText editMemo;
    public final android.widget.EditText editMinDepositPrice;
    public final android.widget.EditText editMinExposeShopDistance;
    public final android.widget.EditText editName;
    public final android.widget.EditText editOrderDeliverCompanyFee;
    public final android.widget.EditText editOrderDeliverCompanyTax;
    public final android.widget.EditText editTelNo;
    public final android.widget.EditText editVbankAccountOwner;
    public final android.widget.EditText editVbankMinAmount;
    public final android.widget.LinearLayout layoutContent;
    /**
     * Root view of the layout, stored in slot 0 and kept private because no expression binds it.
     */
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Spinner spinGroups;
    public final android.widget.Spinner spinOrderGroups;
    public final android.widget.TextView textAddress;
    public final android.widget.TextView textBankAccountName;
    public final android.widget.TextView textBankAccountNo;
    public final android.widget.TextView textBankAccountOwner;
    public final android.widget.TextView textBlockOrderShops;
    public final android.widget.TextView textDayCompleteCount;
    public final android.widget.TextView textId;
    public final android.widget.TextView textLastAcceptDt;
    public final android.widget.TextView textLastCompleteDt;
    public final android.widget.TextView textManageFeeDates;
    public final android.widget.TextView textProcessCount;
    public final android.widget.TextView textStaffPartnerSettings;
    public final android.widget.TextView textStatus;
    public final android.widget.TextView textTotalDeposit;
    public final android.widget.TextView textVbankAccountNo;
    public final android.widget.TextView textVbankName;
    // variables
    private kr.co.galvazo.app.staff.fragment.StaffEditFragment mFragment;
    // listeners
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;

    // runtime flag
    private long mDirtyFlags = -1L;

    /**
     * Builds the binding for an already inflated root, and bind calls it only after the root tag
     * matches; views are mapped before any field is read, and invalidateAll comes last so the
     * first pass sees every field assigned.
     */
    public FragmentStaffEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // The size 68 is one more than the highest slot, 67 for text_last_complete_dt; a view
        // given a larger slot needs a larger size here.
        final Object[] bindings = mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds);
        this.buttonAddressSearch = (android.widget.ImageButton) bindings[5];
        // Slots 0 to 18 are views found through binding tags in the layout; each tag is cleared
        // right after the view is taken, so the view's tag no longer holds the binding marker and
        // is free for other use.
        this.buttonAddressSearch.setTag(null);
        this.buttonBankEdit = (android.widget.ImageButton) bindings[7];
        this.buttonBankEdit.setTag(null);
        this.buttonContractDate = (android.widget.Button) bindings[12];
        this.buttonContractDate.setTag(null);
        this.buttonDepositMove = (android.widget.ImageButton) bindings[1];
        this.buttonDepositMove.setTag(null);
        this.buttonDepositPasswordChange = (android.widget.ImageButton) bindings[3];
        this.buttonDepositPasswordChange.setTag(null);
        this.buttonDeviceReset = (android.widget.ImageButton) bindings[4];
        this.buttonDeviceReset.setTag(null);
        this.buttonManageFeeDates = (android.widget.ImageButton) bindings[13];
        this.buttonManageFeeDates.setTag(null);
        this.buttonPasswordChange = (android.widget.ImageButton) bindings[2];
        this.buttonPasswordChange.setTag(null);
        this.buttonStaffBlockOrderShop = (android.widget.ImageButton) bindings[11];
        this.buttonStaffBlockOrderShop.setTag(null);
        this.buttonStaffDelete = (android.widget.Button) bindings[14];
        this.buttonStaffDelete.setTag(null);
        this.buttonStaffEdit = (android.widget.Button) bindings[18];
        this.buttonStaffEdit.setTag(null);
        this.buttonStaffPartnerSettings = (android.widget.ImageButton) bindings[10];
        this.buttonStaffPartnerSettings.setTag(null);
        this.buttonStaffPause = (android.widget.Button) bindings[16];
        this.buttonStaffPause.setTag(null);
        this.buttonStaffStop = (android.widget.Button) bindings[15];
        this.buttonStaffStop.setTag(null);
        this.buttonStaffUnblock = (android.widget.Button) bindings[17];
        this.buttonStaffUnblock.setTag(null);
        this.buttonVbankCreate = (android.widget.ImageButton) bindings[6];
        this.buttonVbankCreate.setTag(null);
        this.buttonWorkFromTime = (android.widget.Button) bindings[8];
        this.buttonWorkFromTime.setTag(null);
        this.buttonWorkToTime = (android.widget.Button) bindings[9];
        this.buttonWorkToTime.setTag(null);
        // Views reached through the ID map get no setTag(null) call here; only the tagged slots 0
        // to 18 are cleared.
        this.checkDeliver = (android.widget.CheckBox) bindings[24];
        this.checkDepositOut1 = (android.widget.CheckBox) bindings[42];
        this.checkDepositOut15 = (android.widget.CheckBox) bindings[44];
        this.checkDepositOut22 = (android.widget.CheckBox) bindings[45];
        this.checkDepositOut28 = (android.widget.CheckBox) bindings[46];
        this.checkDepositOut8 = (android.widget.CheckBox) bindings[43];
        this.checkManager = (android.widget.CheckBox) bindings[23];
        this.checkManagerCompany = (android.widget.CheckBox) bindings[26];
        this.checkManagerDeposit = (android.widget.CheckBox) bindings[29];
        this.checkManagerRole = (android.widget.CheckBox) bindings[25];
        this.checkManagerShop = (android.widget.CheckBox) bindings[28];
        this.checkManagerStaff = (android.widget.CheckBox) bindings[27];
        this.checkPartnerCodeAnycookday = (android.widget.CheckBox) bindings[53];
        this.checkPartnerCodeBaeminride = (android.widget.CheckBox) bindings[54];
        this.checkPartnerCodeKidari = (android.widget.CheckBox) bindings[55];
        this.checkPartnerCodeGalvazo = (android.widget.CheckBox) bindings[52];
        this.editAddressDetail = (android.widget.EditText) bindings[33];
        this.editCellNo = (android.widget.EditText) bindings[31];
        this.editManageBaseFee = (android.widget.EditText) bindings[61];
        this.editManageDayFee = (android.widget.EditText) bindings[60];
        this.editMaxDeliverAssign = (android.widget.EditText) bindings[58];
        this.editMemo = (android.widget.EditText) bindings[62];
        this.editMinDepositPrice = (android.widget.EditText) bindings[41];
        this.editMinExposeShopDistance = (android.widget.EditText) bindings[48];
        this.editName = (android.widget.EditText) bindings[22];
        this.editOrderDeliverCompanyFee = (android.widget.EditText) bindings[49];
        this.editOrderDeliverCompanyTax = (android.widget.EditText) bindings[50];
        this.editTelNo = (android.widget.EditText) bindings[30];
        this.editVbankAccountOwner = (android.widget.EditText) bindings[37];
        this.editVbankMinAmount = (android.widget.EditText) bindings[36];
        this.layoutContent = (android.widget.LinearLayout) bindings[19];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinGroups = (android.widget.Spinner) bindings[47];
        this.spinOrderGroups = (android.widget.Spinner) bindings[51];
        this.textAddress = (android.widget.TextView) bindings[32];
        this.textBankAccountName = (android.widget.TextView) bindings[38];
        this.textBankAccountNo = (android.widget.TextView) bindings[39];
        this.textBankAccountOwner = (android.widget.TextView) bindings[40];
        this.textBlockOrderShops = (android.widget.TextView) bindings[57];
        this.textDayCompleteCount = (android.widget.TextView) bindings[65];
        this.textId = (android.widget.TextView) bindings[21];
        this.textLastAcceptDt = (android.widget.TextView) bindings[66];
        this.textLastCompleteDt = (android.widget.TextView) bindings[67];
        this.textManageFeeDates = (android.widget.TextView) bindings[59];
        this.textProcessCount = (android.widget.TextView) bindings[64];
        this.textStaffPartnerSettings = (android.widget.TextView) bindings[56];
        this.textStatus = (android.widget.TextView) bindings[63];
        this.textTotalDeposit = (android.widget.TextView) bindings[20];
        this.textVbankAccountNo = (android.widget.TextView) bindings[35];
        this.textVbankName = (android.widget.TextView) bindings[34];
        // Attaches this binding to the root view so it can be looked up from the view later, for
        // example by DataBindingUtil.getBinding.
        setRootTag(root);
        // Schedules the first pass. Until that pass runs, mDirtyFlags is nonzero (it starts at -1
        // and becomes 0x2 here), so hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Marks everything stale by setting flag 1 (0x2), replacing earlier bits rather than OR-ing;
     * since executeBindings tests the mask 0x3, this alone rebinds the click listeners even when
     * no fragment has been set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit, 0x1 from setFragment or 0x2 from invalidateAll, means
            // executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only the fragment variable exists; any other ID returns false so the caller knows
            // nothing was set, and a value of the wrong type fails the cast with
            // ClassCastException.
            if (BR.fragment == variableId) {
                setFragment((kr.co.galvazo.app.staff.fragment.StaffEditFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Stores the fragment, raises flag 0 (0x1) and requests a rebind, so the listener swap happens
     * on the next executeBindings pass rather than at once; passing null makes that pass remove
     * the listener from all 18 buttons.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.StaffEditFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.StaffEditFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the 0 passed to super), so no field change can
        // require a rebind.
        return false;
    }

    /**
     * Reads the dirty bits and the current fragment; if either bit is set, it builds or reuses the
     * forwarding listener and sets it on every button.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a setFragment that runs during this
        // pass raises a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;
        // Reads the field once so the null check and setValue below see the same fragment.
        kr.co.galvazo.app.staff.fragment.StaffEditFragment fragment = mFragment;

        // Reuses a single OnClickListenerImpl across passes and creates it only on first need;
        // with a null fragment this block is skipped and the listener variable stays null.
        if (((dirtyFlags & 0x3L) != 0) && (fragment != null)) {
                // read fragment::onClickView
            fragmentOnClickViewAndroidViewViewOnClickListener = (((mFragmentOnClickViewAndroidViewViewOnClickListener == null) ? (mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickViewAndroidViewViewOnClickListener).setValue(fragment));
        }
        // Worked example: after the constructor's invalidateAll with no fragment the bits are 0x2,
        // and 0x2 & 0x3 = 2, so the 18 buttons get a null listener; a later setFragment(f) leaves
        // 0x1, and 0x1 & 0x3 = 1, so all 18 get the listener bound to f.
        if ((dirtyFlags & 0x3L) != 0) {

            // All 18 buttons share one listener, so the fragment's onClickView receives the
            // clicked view and must tell the buttons apart itself.
            this.buttonAddressSearch.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonBankEdit.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonContractDate.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonDepositMove.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonDepositPasswordChange.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonDeviceReset.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonManageFeeDates.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonPasswordChange.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffBlockOrderShop.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffDelete.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffEdit.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffPartnerSettings.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffPause.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffStop.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonStaffUnblock.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonVbankCreate.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonWorkFromTime.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.buttonWorkToTime.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; replaced in place on each rebind.
         */
        private kr.co.galvazo.app.staff.fragment.StaffEditFragment value;
        /**
         * Updates the shared instance, so buttons already holding it forward to the new fragment
         * even before setOnClickListener runs again; a null fragment returns null so the caller
         * sets no listener.
         */
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.StaffEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In this binding setValue is only called with a non-null fragment, so value is set
            // whenever a button holds this listener.
            this.value.onClickView(arg0); 
        }
    }
    /**
     * Uses the default DataBindingComponent; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static FragmentStaffEditBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffEditBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns its binding.
        return android.databinding.DataBindingUtil.<FragmentStaffEditBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_staff_edit, root, attachToRoot, bindingComponent);
    }
    public static FragmentStaffEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag is
     * checked.
     */
    public static FragmentStaffEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_staff_edit, null, false), bindingComponent);
    }
    public static FragmentStaffEditBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStaffEditBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/fragment_staff_edit_0; a view inflated from another
        // layout, or one with no tag at all, makes this throw with the tag it found.
        if (!"layout/fragment_staff_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentStaffEditBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
