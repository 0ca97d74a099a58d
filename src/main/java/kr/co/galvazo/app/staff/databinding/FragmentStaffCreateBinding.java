/*
 * Connects the staff creation form's views (id, password and its check, name, phone numbers,
 * manager and deliver checkboxes, address) to public typed fields that the fragment reads and
 * writes directly. The static inflate and bind factories check the root view's tag, then the
 * constructor takes each view from an 18-slot array filled by mapBindings. No view here has a
 * bound expression. setFragment only stores the reference, and executeBindings only clears the
 * dirty flags, so setting the fragment changes nothing on screen.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.StaffCreateFragment;

public class FragmentStaffCreateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each form view id to slots 1 to 17; slot 0 is the root, found through its tag.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button buttonAddressSearch;
    public final Button buttonId;
    public final CheckBox checkDeliver;
    public final CheckBox checkManager;
    public final CheckBox checkManagerCompany;
    public final CheckBox checkManagerDeposit;
    public final CheckBox checkManagerRole;
    public final CheckBox checkManagerShop;
    public final CheckBox checkManagerStaff;
    public final EditText editAddressDetail;
    public final EditText editCellNo;
    public final EditText editId;
    public final EditText editName;
    public final EditText editPassword;
    public final EditText editPasswordCheck;
    public final EditText editTelNo;
    private final LinearLayout mboundView0;
    private StaffCreateFragment mFragment;
    /**
     * Starts with all bits set; invalidateAll sets it to 2 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public final TextView textAddress;

    public static FragmentStaffCreateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStaffCreateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, DataBindingComponent bindingComponent) {
        // With a container the layout is inflated through DataBindingUtil, which can attach it to
        // the parent.
        return (FragmentStaffCreateBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_staff_create, container, attachToParent, bindingComponent);
    }

    public static FragmentStaffCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStaffCreateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_staff_create, null, false), bindingComponent);
    }

    public static FragmentStaffCreateBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStaffCreateBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout throws a RuntimeException rather than being cast wrongly.
        if ("layout/fragment_staff_create_0".equals(view.getTag())) {
            return new FragmentStaffCreateBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.edit_id, 1);
        sparseIntArray.put(R.id.button_id, 2);
        sparseIntArray.put(R.id.edit_password, 3);
        sparseIntArray.put(R.id.edit_password_check, 4);
        sparseIntArray.put(R.id.edit_name, 5);
        sparseIntArray.put(R.id.edit_tel_no, 6);
        sparseIntArray.put(R.id.edit_cell_no, 7);
        sparseIntArray.put(R.id.check_manager, 8);
        sparseIntArray.put(R.id.check_deliver, 9);
        sparseIntArray.put(R.id.check_manager_role, 10);
        sparseIntArray.put(R.id.check_manager_company, 11);
        sparseIntArray.put(R.id.check_manager_staff, 12);
        sparseIntArray.put(R.id.check_manager_shop, 13);
        sparseIntArray.put(R.id.check_manager_deposit, 14);
        sparseIntArray.put(R.id.text_address, 15);
        sparseIntArray.put(R.id.edit_address_detail, 16);
        sparseIntArray.put(R.id.button_address_search, 17);
    }

    public FragmentStaffCreateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 slots: the root plus the 17 ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.buttonAddressSearch = (Button) bindings[17];
        this.buttonId = (Button) bindings[2];
        this.checkDeliver = (CheckBox) bindings[9];
        this.checkManager = (CheckBox) bindings[8];
        this.checkManagerCompany = (CheckBox) bindings[11];
        this.checkManagerDeposit = (CheckBox) bindings[14];
        this.checkManagerRole = (CheckBox) bindings[10];
        this.checkManagerShop = (CheckBox) bindings[13];
        this.checkManagerStaff = (CheckBox) bindings[12];
        this.editAddressDetail = (EditText) bindings[16];
        this.editCellNo = (EditText) bindings[7];
        this.editId = (EditText) bindings[1];
        this.editName = (EditText) bindings[5];
        this.editPassword = (EditText) bindings[3];
        this.editPasswordCheck = (EditText) bindings[4];
        this.editTelNo = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after lookup; the other views keep whatever tags they had.
        this.mboundView0.setTag(null);
        this.textAddress = (TextView) bindings[15];
        setRootTag(root);
        // Requests one rebind, which only clears the dirty flags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.fragment:
                // Throws ClassCastException for a value of another type; other ids return false.
                setFragment((StaffCreateFragment) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFragment(StaffCreateFragment Fragment) {
        // Sets no dirty bit and requests no rebind; getFragment simply returns this reference.
        this.mFragment = Fragment;
    }

    public StaffCreateFragment getFragment() {
        return this.mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock so hasPendingBindings reports false afterwards; no
            // view is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
