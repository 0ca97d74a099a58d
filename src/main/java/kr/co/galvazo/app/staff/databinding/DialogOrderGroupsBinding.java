/*
 * Binds the dialog_order_groups layout to an OrderGroupsDialogFragment. The close, group-add and
 * select buttons and the TextView at slot 1 all forward clicks to the fragment's onClickView. The
 * factories create the binding, and the constructor maps views into fields and invalidates.
 * setDialog marks bit 0x1 and schedules a rebind, and executeBindings consumes the dirty bits
 * under the instance lock. The group list, empty warning and name field are exposed by id only and
 * get nothing bound here.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsDialogFragment;

public class DialogOrderGroupsBinding extends ViewDataBinding {
  /**
   * Bit 0x1 means a new dialog and 0x2 a full invalidation; the constructor overwrites the initial
   * all-ones value.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Places the list, the empty warning and the name field at slots 5 to 7, after the views at
    // slots 0 to 4, so mapBindings needs an array of 8.
    sViewsWithIds.put(R.id.list_order_group, 5);
    sViewsWithIds.put(R.id.text_warn_empty, 6);
    sViewsWithIds.put(R.id.edit_group_name, 7);
  }
  // views
  public final Button buttonClose;
  public final Button buttonGroupAdd;
  public final Button buttonSelect;
  public final EditText editGroupName;
  public final RecyclerView listOrderGroup;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  public final TextView textWarnEmpty;
  // variables
  private OrderGroupsDialogFragment mDialog;
  private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;

  public DialogOrderGroupsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.buttonClose = (Button) bindings[3];
    this.buttonClose.setTag(null);
    this.buttonGroupAdd = (Button) bindings[2];
    this.buttonGroupAdd.setTag(null);
    this.buttonSelect = (Button) bindings[4];
    this.buttonSelect.setTag(null);
    this.editGroupName = (EditText) bindings[7];
    this.listOrderGroup = (RecyclerView) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mboundView1 is private and has no id entry, so the click listener set in executeBindings is
    // the only use made of it here.
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.textWarnEmpty = (TextView) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any remaining bit, whether from invalidateAll or setDialog, counts as pending until
    // executeBindings clears the field.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {

    // Only the dialog variable is known, and any other id returns false. A value of the wrong type
    // for dialog throws ClassCastException at the cast.
    switch(variableId) {
        case BR.dialog :
            setDialog((OrderGroupsDialogFragment) variable);
            return true;
    }
    return false;
  }

  /**
   * notifyPropertyChanged lets observers of this binding see the new dialog, while requestRebind
   * defers the listener update to executeBindings.
   */
  public void setDialog(OrderGroupsDialogFragment Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dialog);
    super.requestRebind();
  }
  public OrderGroupsDialogFragment getDialog() {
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
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;
    OrderGroupsDialogFragment dialog = mDialog;

    if ((dirtyFlags & 0x3L) != 0) {


        // With no dialog the local stays null, and the four setOnClickListener calls below clear
        // any earlier listener.
        if (dialog != null) {
            // read dialog.onClickView(android.view.View)
            dialogOnClickViewAndroidViewViewOnClickListener = (((mDialogOnClickViewAndroidViewViewOnClickListener == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickViewAndroidViewViewOnClickListener).setValue(dialog));
        }


    }
    if ((dirtyFlags & 0x3L) != 0) {

        // All four views share the one listener, so onClickView gets the clicked view and has to
        // branch on it.
        this.buttonClose.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        this.buttonGroupAdd.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        this.buttonSelect.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        this.mboundView1.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
    }
  }

  public static DialogOrderGroupsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogOrderGroupsBinding)DataBindingUtil.<DialogOrderGroupsBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_order_groups, root, attachToRoot, bindingComponent);
  }
  public static DialogOrderGroupsBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then goes through bind so the layout tag
    // check runs on the new root.
    return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_order_groups, null, false), bindingComponent);
  }
  public static DialogOrderGroupsBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    if (!"layout/dialog_order_groups_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogOrderGroupsBinding(bindingComponent, view);
  }
/* flag mapping
    flag 0 (0x1L): dialog
    flag 1 (0x2L): null
    flag 2 (0x3L): dialog.onClickView(android.view.View)
flag mapping end*/
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsDialogFragment value;
    public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsDialogFragment value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Forwards the clicked view unchanged. value is whatever fragment the last executeBindings
        // pass handed to setValue.
        this.value.onClickView(arg0); 
    }
}
}
