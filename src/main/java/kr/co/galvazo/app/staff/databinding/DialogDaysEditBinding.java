/*
 * Binding for the days edit dialog layout, which exposes its views as fields and wires the add and
 * close buttons to the DaysEditDialogFragment set as the dialog variable. Setting the dialog marks
 * bit 0x1 dirty and requests a rebind. executeBindings acts when that bit or the invalidate-all
 * bit 0x2 is set, giving both buttons one shared OnClickListenerImpl that forwards clicks to the
 * fragment's onClickView. The listener object is created once and reused, with only its target
 * replaced. Instances come from the inflate and bind factories, which check the root tag.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.dialog.DaysEditDialogFragment;

public class DialogDaysEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array for views found by id, while slots 0 to 2
     * hold the root and the two buttons, which are located through binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.layout_top, 4);
        sViewsWithIds.put(R.id.list_days, 5);
        sViewsWithIds.put(R.id.text_warn_empty, 6);
        sViewsWithIds.put(R.id.layout_bottom, 7);
        sViewsWithIds.put(R.id.edit_day, 8);
        sViewsWithIds.put(R.id.text_fee_unit, 9);
    }
    // views
    public final Button buttonAdd;
    public final Button buttonClose;
    public final EditText editDay;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutTop;
    public final RecyclerView listDays;
    private final LinearLayout layoutRoot;
    public final TextView textFeeUnit;
    public final TextView textTitle;
    public final TextView textWarnEmpty;
    // variables
    private DaysEditDialogFragment mDialog;
    private OnClickListenerImpl dialogClickListener;

    public DialogDaysEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the root, 1 and 2 are the close and add buttons, and 3 to 9 are the ids
        // listed in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.buttonAdd = (Button) bindings[2];
        // Views located through a binding tag have that tag cleared once they are mapped, and
        // views found by id are left as they are.
        this.buttonAdd.setTag(null);
        this.buttonClose = (Button) bindings[1];
        this.buttonClose.setTag(null);
        this.editDay = (EditText) bindings[8];
        this.layoutBottom = (LinearLayout) bindings[7];
        this.layoutTop = (LinearLayout) bindings[4];
        this.listDays = (RecyclerView) bindings[5];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textFeeUnit = (TextView) bindings[9];
        this.textTitle = (TextView) bindings[3];
        this.textWarnEmpty = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 tracks the dialog variable and bit 0x2 invalidates everything. Starting at -1 sets
     * both, so the first pass applies the listeners.
     */
    private long mDirtyFlags = -1L;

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
        boolean variableSet = true;
        switch(variableId) {
            case BR.dialog :
                setDialog((DaysEditDialogFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(DaysEditDialogFragment Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // The OR keeps any bit already pending, such as 0x2 from the constructor, instead of
            // overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    public DaysEditDialogFragment getDialog() {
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
        DaysEditDialogFragment dialog = mDialog;
        View.OnClickListener dialogClickListener_ = null;

        // Mask 0x3 covers both bits, so either a new dialog or a full invalidation recomputes the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
                // The cached OnClickListenerImpl is created on first use and then retargeted at
                // the current dialog. With a null dialog the listener stays null, and the buttons
                // below lose any listener set earlier.
                if (dialog != null) {
                    // read dialog::onClickView
                    dialogClickListener_ = (((dialogClickListener == null) ? (dialogClickListener = new OnClickListenerImpl()) : dialogClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons share one listener, so the fragment's onClickView receives the clicked
            // view and must tell the buttons apart by it.
            this.buttonAdd.setOnClickListener(dialogClickListener_);
            this.buttonClose.setOnClickListener(dialogClickListener_);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DaysEditDialogFragment value;
        /**
         * Returns itself for chaining, or null when given null, so the caller installs no
         * listener.
         */
        public OnClickListenerImpl setValue(DaysEditDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view unchanged to the fragment set by the latest setValue.
            this.value.onClickView(arg0); 
        }
    }
    public static DialogDaysEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogDaysEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogDaysEditBinding>inflate(inflater, R.layout.dialog_days_edit, root, attachToRoot, bindingComponent);
    }
    public static DialogDaysEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogDaysEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and then passed through bind, so its tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_days_edit, null, false), bindingComponent);
    }
    public static DialogDaysEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogDaysEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag layout/dialog_days_edit_0 identifies this layout, and any other view is
        // rejected with a RuntimeException.
        if (!"layout/dialog_days_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDaysEditBinding(bindingComponent, view);
    }
}
