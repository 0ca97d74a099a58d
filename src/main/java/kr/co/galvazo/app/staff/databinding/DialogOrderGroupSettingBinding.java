/*
 * Binds the dialog_order_group_setting layout to an OrderGroupSettingDialogFragment so that its
 * close and select buttons forward clicks to the fragment's onClickView. The inflate and bind
 * factories build the binding, and its constructor maps the view tree into fields and then
 * invalidates everything. setDialog records the fragment and marks bit 0x1 dirty. executeBindings
 * later reads and clears the dirty bits under the instance lock and installs one shared listener
 * on both buttons.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupSettingDialogFragment;

public class DialogOrderGroupSettingBinding extends ViewDataBinding {
  /**
   * Starts with every bit set, so hasPendingBindings is true before the constructor's
   * invalidateAll narrows it to 0x2; bit 0x1 marks a new dialog.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.check_expose_order_group_block_yn, 3);
    sViewsWithIds.put(R.id.edit_expose_order_group_delay_seconds, 4);
  }
  // views
  public final Button buttonClose;
  public final Button buttonSelect;
  public final CheckBox checkExposeOrderGroupBlockYn;
  public final EditText editExposeOrderGroupDelaySeconds;
  private final LinearLayout mboundView0;
  // variables
  private OrderGroupSettingDialogFragment mDialog;
  private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;

  public DialogOrderGroupSettingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Length 5 covers slot 0 for the root, 1 and 2 for the buttons, and 3 and 4, which
    // sViewsWithIds assigns to the checkbox and the delay field.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.buttonClose = (Button) bindings[1];
    this.buttonClose.setTag(null);
    this.buttonSelect = (Button) bindings[2];
    this.buttonSelect.setTag(null);
    this.checkExposeOrderGroupBlockYn = (CheckBox) bindings[3];
    this.editExposeOrderGroupDelaySeconds = (EditText) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1 bit. That does no harm because
        // executeBindings tests both bits through the same 0x3 mask.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {

    switch(variableId) {
        case BR.dialog :
            setDialog((OrderGroupSettingDialogFragment) variable);
            return true;
    }
    return false;
  }

  /**
   * The rebind is only scheduled here, so the buttons' listener changes when executeBindings next
   * runs. Passing null leaves both buttons with no click listener after that pass.
   */
  public void setDialog(OrderGroupSettingDialogFragment Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dialog);
    super.requestRebind();
  }
  public OrderGroupSettingDialogFragment getDialog() {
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
        // Reading and resetting under one lock means a setDialog call racing with this pass sets
        // its bit again afterwards and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;
    OrderGroupSettingDialogFragment dialog = mDialog;

    if ((dirtyFlags & 0x3L) != 0) {


        // The listener field is created on first use and then reused, so later rebinds only swap
        // the fragment it forwards to.
        if (dialog != null) {
            // read dialog.onClickView(android.view.View)
            dialogOnClickViewAndroidViewViewOnClickListener = (((mDialogOnClickViewAndroidViewViewOnClickListener == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickViewAndroidViewViewOnClickListener).setValue(dialog));
        }


    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Both buttons share one listener, so onClickView receives the clicked view and must tell
        // the buttons apart itself.
        this.buttonClose.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        this.buttonSelect.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
    }
  }

  public static DialogOrderGroupSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogOrderGroupSettingBinding)DataBindingUtil.<DialogOrderGroupSettingBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_order_group_setting, root, attachToRoot, bindingComponent);
  }
  public static DialogOrderGroupSettingBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupSettingBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_order_group_setting, null, false), bindingComponent);
  }
  public static DialogOrderGroupSettingBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupSettingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Any view whose tag is not this layout's marker, including one with a null tag, throws before
    // a binding is built.
    if (!"layout/dialog_order_group_setting_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogOrderGroupSettingBinding(bindingComponent, view);
  }
/* flag mapping
    flag 0 (0x1L): dialog
    flag 1 (0x2L): null
    flag 2 (0x3L): dialog.onClickView(android.view.View)
flag mapping end*/
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private kr.co.galvazo.app.staff.fragment.dialog.OrderGroupSettingDialogFragment value;
    public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.OrderGroupSettingDialogFragment value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClickView(arg0); 
    }
}
}
