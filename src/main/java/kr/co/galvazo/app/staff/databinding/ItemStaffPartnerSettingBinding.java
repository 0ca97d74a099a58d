/*
 * Exposes the partner code and order delivery company fee text views of one
 * item_staff_partner_setting row. The id table assigns them slots 1 and 2, mapBindings fills a
 * three-slot array once in the constructor, and the fields are read from that array. Rebinding
 * only clears the dirty flag, so whoever holds the binding sets both texts itself.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.R;

/**
 * Binds one partner setting row.
 */
public class ItemStaffPartnerSettingBinding extends ViewDataBinding {
    /**
     * No included layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 by its layout tag; every other view is found by its id.
        sViewsWithIds = new SparseIntArray();
        // text_partner_code becomes bindings[1] and textPartnerCode;
        // text_order_deliver_company_fee becomes bindings[2].
        sViewsWithIds.put(R.id.text_partner_code, 1);
        sViewsWithIds.put(R.id.text_order_deliver_company_fee, 2);
    }
    // views
    public final android.widget.TextView textOrderDeliverCompanyFee;
    public final android.widget.TextView textPartnerCode;
    private final android.widget.LinearLayout mboundView0;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemStaffPartnerSettingBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two text views at 1 and 2; adding a view means
        // raising this count past its new slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.textOrderDeliverCompanyFee = (android.widget.TextView) bindings[2];
        this.textPartnerCode = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that bind() matched; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag, 0x1, marks the whole row for the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings zeroes the flag set by construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing is the whole pass; neither text view is written, so values set through the
        // fields survive rebinds.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static ItemStaffPartnerSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffPartnerSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which inflates under root and returns the
        // binding.
        return DataBindingUtil.<ItemStaffPartnerSettingBinding>inflate(inflater, R.layout.item_staff_partner_setting, root, attachToRoot, bindingComponent);
    }

    public static ItemStaffPartnerSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffPartnerSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_staff_partner_setting, null, false), bindingComponent);
    }

    public static ItemStaffPartnerSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemStaffPartnerSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, including one with no tag, with a
        // RuntimeException naming the tag found.
        if (!"layout/item_staff_partner_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemStaffPartnerSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
