/*
 * Binds the payment list layout to a PaymentListFragment. The constructor resolves the layout's
 * views into fields, and setFragment stores the fragment and marks the binding dirty. A later
 * executeBindings pass then attaches one shared click listener to the search, from and to buttons.
 * A long of dirty bits, guarded by synchronizing on this, carries change state from the setters to
 * that pass. Clicks on those buttons reach the fragment's onClickView, and the static inflate and
 * bind methods create instances from the layout or from an inflated view.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.PaymentListFragment;

public class FragmentPaymentListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view ID to its slot in the array that mapBindings returns. Slots 0 to 3 are
        // not listed and are reached without an ID entry; those are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.layout_search, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.list_payment, 6);
        sViewsWithIds.put(R.id.text_warn_empty, 7);
    }
    // views
    public final android.widget.ImageButton buttonSearch;
    public final android.widget.Button buttonSearchFrom;
    public final android.widget.Button buttonSearchTo;
    public final android.widget.LinearLayout layoutSearch;
    public final android.support.v7.widget.RecyclerView listPayment;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    public final android.widget.TextView textWarnEmpty;
    // variables
    private PaymentListFragment mFragment;
    private kr.co.galvazo.app.staff.databinding.FragmentPaymentListBinding.OnClickListenerImpl mFragmentClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPaymentListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Requests 8 slots, one for each view index 0 to 7 read below. If the layout has another
        // widget type at an index, the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonSearch = (android.widget.ImageButton) bindings[3];
        this.buttonSearch.setTag(null);
        this.buttonSearchFrom = (android.widget.Button) bindings[1];
        this.buttonSearchFrom.setTag(null);
        this.buttonSearchTo = (android.widget.Button) bindings[2];
        this.buttonSearchTo.setTag(null);
        this.layoutSearch = (android.widget.LinearLayout) bindings[4];
        this.listPayment = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.textWarnEmpty = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Makes the first rebind pass run even if setFragment is never called; with no fragment,
        // that pass installs null click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits instead of adding to them. That is enough because
                // executeBindings only tests the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only BR.fragment is accepted; any other ID changes nothing and returns false. A
            // value of the wrong class throws ClassCastException at the cast.
            switch(variableId) {
                case BR.fragment :
                    setFragment((PaymentListFragment) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setFragment(PaymentListFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Sets the fragment bit under the lock before requesting a rebind, so the pass that
            // runs sees the change. A null fragment is allowed and later detaches the button
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public PaymentListFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setFragment that lands
            // afterwards sets its bit again and gets its own pass. Example: after setFragment the
            // copy is 0x1, and 0x1 & 0x3 is nonzero, so the listeners are applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.galvazo.app.staff.fragment.PaymentListFragment fragment = mFragment;
        kr.co.galvazo.app.staff.databinding.FragmentPaymentListBinding.OnClickListenerImpl fragmentClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null fragment the listener stays null, and the three buttons lose their
                // click handlers.
                if (fragment != null) {
                    // read fragment::onClickView
                    if (mFragmentClickListener == null) {
                        // Created once and reused, so switching fragments only swaps the target
                        // inside it.
                        mFragmentClickListener = new kr.co.galvazo.app.staff.databinding.FragmentPaymentListBinding.OnClickListenerImpl();
                    }
                    fragmentClickListener = mFragmentClickListener.setValue(fragment);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener serves all three buttons; the fragment tells them apart by the view
            // passed to onClickView.
            this.buttonSearch.setOnClickListener(fragmentClickListener);
            this.buttonSearchFrom.setOnClickListener(fragmentClickListener);
            this.buttonSearchTo.setOnClickListener(fragmentClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PaymentListFragment value;
        public OnClickListenerImpl setValue(PaymentListFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller installs no listener rather than one
            // that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the pressed view to whichever fragment setValue last stored.
            this.value.onClickView(arg0); 
        }
    }

    public static FragmentPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPaymentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentPaymentListBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_payment_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentPaymentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPaymentListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then hands the root to bind for the tag
        // check.
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_payment_list, null, false), bindingComponent);
    }
    public static FragmentPaymentListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPaymentListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, including a null tag, so a view
        // from another layout cannot be bound.
        if (!"layout/fragment_payment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPaymentListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
        flag mapping end*/
}
