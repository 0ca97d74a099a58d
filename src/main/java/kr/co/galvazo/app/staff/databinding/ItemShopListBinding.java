/*
 * Binds one shop row of a list: a shop summary fills the name, phone, cell-phone and address text
 * views, a deposit fills the total-price view, and a recycler holder supplies one click handler
 * that the call, cell-call and map buttons share. Each setter stores its variable, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bit, or the invalidate-all bit 0x8, is set. The static
 * inflate and bind methods build the object over the item_shop_list layout.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.databinding.view.DepositView;
import kr.co.galvazo.app.common.databinding.view.ShopSummaryView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopListRecyclerAdapter;

public class ItemShopListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no included layouts and no id map, every bound view is found through the tags
     * mapBindings reads, not through view ids.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageButton buttonCall;
    public final ImageButton buttonCellCall;
    public final ImageButton buttonMap;
    private final LinearLayout mboundView0;
    public final TextView textAddress;
    public final TextView textCellNo;
    public final TextView textName;
    public final TextView textTelNo;
    public final TextView textTotalPrice;
    // variables
    private DepositView mDepositView;
    /**
     * Supplies onClickView for all three buttons; changing it sets bit 0x4.
     */
    private ShopListRecyclerAdapter.ShopListRecyclerHolder mHolder;
    /**
     * Source of the four text fields; changing it sets bit 0x1, while the deposit uses bit 0x2.
     */
    private ShopSummaryView mShopSummaryView;
    // values
    private OnClickListenerImpl mHolderOnClickViewAndroidViewViewOnClickListener;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public ItemShopListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 9 slots, one per bound view, with the root layout in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonCall = (ImageButton) bindings[6];
        // Each located view has its lookup tag cleared right after it is cast into its field.
        this.buttonCall.setTag(null);
        this.buttonCellCall = (ImageButton) bindings[8];
        this.buttonCellCall.setTag(null);
        this.buttonMap = (ImageButton) bindings[7];
        this.buttonMap.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAddress = (TextView) bindings[3];
        this.textAddress.setTag(null);
        this.textCellNo = (TextView) bindings[5];
        this.textCellNo.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        this.textTelNo = (TextView) bindings[2];
        this.textTelNo.setTag(null);
        this.textTotalPrice = (TextView) bindings[4];
        this.textTotalPrice.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Replaces the initial -1 with 0x8, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 appears in every mask that executeBindings tests (0x9, 0xa, 0xc), so all three
            // groups of views refresh.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than the three known ones return false. A value of the wrong type for a known
        // id throws ClassCastException at the cast.
        boolean variableSet = true;
        switch (variableId) {
            case BR.depositView:
                setDepositView((DepositView) variable);
                break;
            case BR.holder:
                setHolder((ShopListRecyclerAdapter.ShopListRecyclerHolder) variable);
                break;
            case BR.shopSummaryView:
                setShopSummaryView((ShopSummaryView) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setShopSummaryView(ShopSummaryView shopSummaryView) {
        this.mShopSummaryView = shopSummaryView;
        synchronized (this) {
            // notifyPropertyChanged informs listeners on this binding; requestRebind schedules
            // executeBindings, which sees bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shopSummaryView);
        super.requestRebind();
    }

    public ShopSummaryView getShopSummaryView() {
        return mShopSummaryView;
    }

    public void setDepositView(DepositView depositView) {
        this.mDepositView = depositView;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.depositView);
        super.requestRebind();
    }

    public DepositView getDepositView() {
        return mDepositView;
    }

    public void setHolder(ShopListRecyclerAdapter.ShopListRecyclerHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    public ShopListRecyclerAdapter.ShopListRecyclerHolder getHolder() {
        return mHolder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so no field change can trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a setter that runs
            // during the rest of this pass sets bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence shopSummaryViewAddress = null;
        String shopSummaryViewName = null;
        ShopSummaryView shopSummaryView = mShopSummaryView;
        String shopSummaryViewTelNo = null;
        String shopSummaryViewCellNo = null;
        String depositViewTotalPrice = null;
        DepositView depositView = mDepositView;
        View.OnClickListener holderOnClickViewAndroidViewViewOnClickListener = null;
        ShopListRecyclerAdapter.ShopListRecyclerHolder holder = mHolder;

        // Example: after setShopSummaryView alone, dirtyFlags is 0x1. 0x1 & 0x9 is nonzero, so
        // this block runs, while 0x1 & 0xa and 0x1 & 0xc are zero, so the price and the listeners
        // are left as they are.
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null summary all four strings stay null, and the block below still writes
            // those nulls to the views.
            if (shopSummaryView != null) {
                // read shopSummaryView.address
                shopSummaryViewAddress = shopSummaryView.getAddress();
                // read shopSummaryView.name
                shopSummaryViewName = shopSummaryView.getName();
                // read shopSummaryView.telNo
                shopSummaryViewTelNo = shopSummaryView.getTelNo();
                // read shopSummaryView.cellNo
                shopSummaryViewCellNo = shopSummaryView.getCellNo();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            if (depositView != null) {
                // read depositView.totalPrice
                depositViewTotalPrice = depositView.getTotalPrice();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // One OnClickListenerImpl is created on first use, then reused and pointed at the
                // current holder. A null holder leaves the listener null, so the buttons below get
                // no listener.
                if (holder != null) {
                    // read holder::onClickView
                    holderOnClickViewAndroidViewViewOnClickListener = (((mHolderOnClickViewAndroidViewViewOnClickListener == null) ? (mHolderOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHolderOnClickViewAndroidViewViewOnClickListener).setValue(holder));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // All three buttons share one listener, so onClickView receives the clicked view as
            // the only thing that tells them apart.
            this.buttonCall.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
            this.buttonCellCall.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
            this.buttonMap.setOnClickListener(holderOnClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.textAddress, shopSummaryViewAddress);
            TextViewBindingAdapter.setText(this.textCellNo, shopSummaryViewCellNo);
            TextViewBindingAdapter.setText(this.textName, shopSummaryViewName);
            TextViewBindingAdapter.setText(this.textTelNo, shopSummaryViewTelNo);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for bit 0x2 or 0x8. A null deposit writes a null price.
            TextViewBindingAdapter.setText(this.textTotalPrice, depositViewTotalPrice);
        }
    }

    public static ItemShopListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns this binding type.
        return DataBindingUtil.<ItemShopListBinding>inflate(inflater, R.layout.item_shop_list, root, attachToRoot, bindingComponent);
    }

    public static ItemShopListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_shop_list, null, false), bindingComponent);
    }

    public static ItemShopListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShopListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying the item_shop_list tag is accepted; any other view, including
        // one with no tag, throws.
        if (!"layout/item_shop_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShopListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): shopSummaryView
        flag 1 (0x2L): depositView
        flag 2 (0x4L): holder
        flag 3 (0x8L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShopListRecyclerAdapter.ShopListRecyclerHolder value;
        /**
         * Returning null for a null holder lets executeBindings set no listener instead of one
         * that would call through null.
         */
        public OnClickListenerImpl setValue(ShopListRecyclerAdapter.ShopListRecyclerHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener was installed through setValue, because
            // setValue returns null otherwise.
            this.value.onClickView(arg0);
        }
    }
}
