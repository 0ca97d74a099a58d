/*
 * Binds the dialog_order_groups_selected layout to an OrderGroupsSelectedDialogFragment so that
 * its close and select buttons forward clicks to the fragment's onClickView. The constructor maps
 * the inflated views into fields and invalidates. setDialog stores the fragment, sets dirty bit
 * 0x1 and asks for a rebind. executeBindings takes and clears the dirty bits under the instance
 * lock and installs a single reused listener on both buttons. The group list and the empty warning
 * are reached by id and left unbound.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsSelectedDialogFragment;

public class DialogOrderGroupsSelectedBinding extends ViewDataBinding {
  /**
   * All bits start set. The constructor's invalidateAll replaces this with 0x2, so the first
   * executeBindings pass sets up the listeners.
   */
  private long mDirtyFlags = -1L;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 follow the root at 0 and the two buttons at 1 and 2.
    sViewsWithIds.put(R.id.list_order_group, 3);
    sViewsWithIds.put(R.id.text_warn_empty, 4);
  }
  // views
  public final Button buttonClose;
  public final Button buttonSelect;
  public final RecyclerView listOrderGroup;
  private final LinearLayout mboundView0;
  public final TextView textWarnEmpty;
  // variables
  private OrderGroupsSelectedDialogFragment mDialog;
  private OnClickListenerImpl mDialogOnClickViewAndroidViewViewOnClickListener;

  public DialogOrderGroupsSelectedBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Array size 5 must equal the highest slot used plus one.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.buttonClose = (Button) bindings[1];
    this.buttonClose.setTag(null);
    this.buttonSelect = (Button) bindings[2];
    this.buttonSelect.setTag(null);
    this.listOrderGroup = (RecyclerView) bindings[3];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textWarnEmpty = (TextView) bindings[4];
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
            setDialog((OrderGroupsSelectedDialogFragment) variable);
            return true;
    }
    return false;
  }

  public void setDialog(OrderGroupsSelectedDialogFragment Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dialog);
    super.requestRebind();
  }
  public OrderGroupsSelectedDialogFragment getDialog() {
    return mDialog;
  }

  /**
   * The constructor passes 0 to super, so no observable fields are tracked and there is never a
   * field change to act on.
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
        // Clearing inside the lock pairs with the OR in setDialog, so each change either lands in
        // this snapshot or keeps the binding pending.
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener dialogOnClickViewAndroidViewViewOnClickListener = null;
    OrderGroupsSelectedDialogFragment dialog = mDialog;

    // Because 0x3 covers both bits, a new dialog and a full invalidation take the same path.
    if ((dirtyFlags & 0x3L) != 0) {


        if (dialog != null) {
            // read dialog.onClickView(android.view.View)
            dialogOnClickViewAndroidViewViewOnClickListener = (((mDialogOnClickViewAndroidViewViewOnClickListener == null) ? (mDialogOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickViewAndroidViewViewOnClickListener).setValue(dialog));
        }


    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Both buttons get the same listener, or null when no dialog is set.
        this.buttonClose.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
        this.buttonSelect.setOnClickListener(dialogOnClickViewAndroidViewViewOnClickListener);
    }
  }

  public static DialogOrderGroupsSelectedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * With a parent, DataBindingUtil does the inflation and returns the binding for this layout;
   * attachToRoot decides whether the root joins that parent.
   */
  public static DialogOrderGroupsSelectedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (DialogOrderGroupsSelectedBinding)DataBindingUtil.<DialogOrderGroupsSelectedBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.dialog_order_groups_selected, root, attachToRoot, bindingComponent);
  }
  public static DialogOrderGroupsSelectedBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupsSelectedBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.dialog_order_groups_selected, null, false), bindingComponent);
  }
  public static DialogOrderGroupsSelectedBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static DialogOrderGroupsSelectedBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // Rejects any root not tagged with this layout's marker, including one with a null tag, before
    // building a binding.
    if (!"layout/dialog_order_groups_selected_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogOrderGroupsSelectedBinding(bindingComponent, view);
  }
/* flag mapping
    flag 0 (0x1L): dialog
    flag 1 (0x2L): null
    flag 2 (0x3L): dialog.onClickView(android.view.View)
flag mapping end*/
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsSelectedDialogFragment value;
    public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.dialog.OrderGroupsSelectedDialogFragment value) {
        // Storing the fragment before the null check means a null call still replaces the old
        // reference. The null return tells the caller that no listener should be installed.
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onClickView(arg0); 
    }
}
}
