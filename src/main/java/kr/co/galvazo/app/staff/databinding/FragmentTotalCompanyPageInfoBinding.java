/*
 * Binds one data object and one width value onto a screen of sixteen identical title and content
 * rows, held in a LinearLayout under a RelativeLayout root. The constructor maps the inflated tree
 * into eighteen slots and wires each row's binding as a child. Setters record what changed as bits
 * in mDirtyFlags and ask for a rebind. executeBindings then reads and clears those bits and pushes
 * titles, padding strings and values into only the rows the changed bits touch. Each row's own
 * binding runs last, so the row shows the values just set.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.databinding.view.TotalCompanyView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

/**
 * Holds sixteen row bindings of the same include layout. Three of them are public and also
 * observed for change, and thirteen are private. Callers supply the data through
 * setTotalCompanyView and the width through setMaxTextSize, or through setVariable with the
 * matching variable id.
 */
public class FragmentTotalCompanyPageInfoBinding extends ViewDataBinding {
    /**
     * Sized to the eighteen binding slots that mapBindings fills: slot 0 is the root, slot 1 the
     * row container and slots 2 to 17 the included rows.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Null because no view is picked out by id alone; every view this class keeps comes from a
     * tagged layout slot or an include.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 3 is also observable field 0 and raises dirty bit 0x1 when its whole binding changes.
     */
    public final IncludeCommonTitleContentBinding layoutBaeminRidersCount;
    /**
     * Slot 2 is also observable field 2 and raises dirty bit 0x4.
     */
    public final IncludeCommonTitleContentBinding layoutKidariCount;
    /**
     * Slot 4 is also observable field 1 and raises dirty bit 0x2.
     */
    public final IncludeCommonTitleContentBinding layoutShopCount;
    /**
     * The root view at slot 0. It is kept so its layout tag can be cleared; no value is ever bound
     * to it.
     */
    private final RelativeLayout mboundView0;
    /**
     * The container at slot 1 that holds all sixteen included rows, as set up in the static block.
     */
    private final LinearLayout mboundView1;
    /**
     * Private rows named by a suffix, not by slot: suffix 1 is slot 5, suffixes 2 to 9 are slots 6
     * to 13, and suffixes 10 to 13 are slots 14 to 17.
     */
    private final IncludeCommonTitleContentBinding mboundView11;
    private final IncludeCommonTitleContentBinding mboundView110;
    private final IncludeCommonTitleContentBinding mboundView111;
    private final IncludeCommonTitleContentBinding mboundView112;
    private final IncludeCommonTitleContentBinding mboundView113;
    private final IncludeCommonTitleContentBinding mboundView12;
    private final IncludeCommonTitleContentBinding mboundView13;
    private final IncludeCommonTitleContentBinding mboundView14;
    private final IncludeCommonTitleContentBinding mboundView15;
    private final IncludeCommonTitleContentBinding mboundView16;
    private final IncludeCommonTitleContentBinding mboundView17;
    private final IncludeCommonTitleContentBinding mboundView18;
    private final IncludeCommonTitleContentBinding mboundView19;
    /**
     * Bit set of pending work, guarded by this object's monitor. 0x8 means new data, 0x10 a new
     * width, 0x20 a full refresh, and 0x1, 0x2 and 0x4 a change in one observed row. Starting at
     * -1 sets every bit, which the constructor's invalidateAll then replaces with 0x20.
     */
    private long mDirtyFlags = -1;
    /**
     * Width passed to CodeUtils.invisibleText for each row's padding string. It stays 0 until a
     * caller sets it.
     */
    private int mMaxTextSize;
    /**
     * Source of every row value. While it is null, a data pass sets each row's content to null.
     */
    private TotalCompanyView mTotalCompanyView;

    static {
        // sixteen include_common_title_content rows inside the LinearLayout at index 1
        sIncludes.setIncludes(1,
                new String[]{"include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content",
                        "include_common_title_content", "include_common_title_content"},
                new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
                new int[]{R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content,
                        R.layout.include_common_title_content, R.layout.include_common_title_content});
        // Null on purpose, as explained at the field declaration, so mapBindings looks only at
        // tagged views and includes.
        sViewsWithIds = null;
    }

    public FragmentTotalCompanyPageInfoBinding(DataBindingComponent bindingComponent,
                                               View root) {
        // The 3 is the number of observable local fields. It matches cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the inflated tree once and returns the eighteen views and include bindings by
        // slot. Each cast below relies on the slot order set in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        layoutBaeminRidersCount = (IncludeCommonTitleContentBinding) bindings[3];
        // Registering each include as a contained binding ties it to this binding's lifecycle, so
        // the parent can drive its rebinds.
        setContainedBinding(this.layoutBaeminRidersCount);
        layoutKidariCount = (IncludeCommonTitleContentBinding) bindings[2];
        setContainedBinding(this.layoutKidariCount);
        layoutShopCount = (IncludeCommonTitleContentBinding) bindings[4];
        setContainedBinding(this.layoutShopCount);
        mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the layout tag once the view is mapped leaves the tag free for other use. The
        // same is done for the container below.
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView11 = (IncludeCommonTitleContentBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        mboundView110 = (IncludeCommonTitleContentBinding) bindings[14];
        setContainedBinding(this.mboundView110);
        mboundView111 = (IncludeCommonTitleContentBinding) bindings[15];
        setContainedBinding(this.mboundView111);
        mboundView112 = (IncludeCommonTitleContentBinding) bindings[16];
        setContainedBinding(this.mboundView112);
        mboundView113 = (IncludeCommonTitleContentBinding) bindings[17];
        setContainedBinding(this.mboundView113);
        mboundView12 = (IncludeCommonTitleContentBinding) bindings[6];
        setContainedBinding(this.mboundView12);
        mboundView13 = (IncludeCommonTitleContentBinding) bindings[7];
        setContainedBinding(this.mboundView13);
        mboundView14 = (IncludeCommonTitleContentBinding) bindings[8];
        setContainedBinding(this.mboundView14);
        mboundView15 = (IncludeCommonTitleContentBinding) bindings[9];
        setContainedBinding(this.mboundView15);
        mboundView16 = (IncludeCommonTitleContentBinding) bindings[10];
        setContainedBinding(this.mboundView16);
        mboundView17 = (IncludeCommonTitleContentBinding) bindings[11];
        setContainedBinding(this.mboundView17);
        mboundView18 = (IncludeCommonTitleContentBinding) bindings[12];
        setContainedBinding(this.mboundView18);
        mboundView19 = (IncludeCommonTitleContentBinding) bindings[13];
        setContainedBinding(this.mboundView19);
        // Marks the root view as belonging to this binding, so the binding can be found again from
        // the root.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings fills every title, padding
        // string and value even before any variable is set.
        invalidateAll();
    }

    public static FragmentTotalCompanyPageInfoBinding inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTotalCompanyPageInfoBinding inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot,
                                                              DataBindingComponent bindingComponent) {
        // With a parent view group, inflation goes through DataBindingUtil, which builds this
        // class for the layout.
        return DataBindingUtil.<FragmentTotalCompanyPageInfoBinding>inflate(inflater, R.layout.fragment_total_company_page_info, root, attachToRoot, bindingComponent);
    }

    public static FragmentTotalCompanyPageInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTotalCompanyPageInfoBinding inflate(LayoutInflater inflater,
                                                              DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_total_company_page_info, null, false), bindingComponent);
    }

    public static FragmentTotalCompanyPageInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTotalCompanyPageInfoBinding bind(View view,
                                                           DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the tag this layout puts on its root, such as a view
        // from another layout or one already bound. It throws instead of mapping the wrong tree.
        if (!"layout/fragment_total_company_page_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTotalCompanyPageInfoBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with only 0x20. executeBindings treats 0x20 as matching
            // all three of its masks 0x28, 0x30 and 0x20, so the next pass redoes everything.
            mDirtyFlags = 0x20L;
        }
        // Each child is invalidated as well, so its own views redraw on the same pass. Without
        // this a child could keep stale internal state.
        layoutKidariCount.invalidateAll();
        layoutBaeminRidersCount.invalidateAll();
        layoutShopCount.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        mboundView18.invalidateAll();
        mboundView19.invalidateAll();
        mboundView110.invalidateAll();
        mboundView111.invalidateAll();
        mboundView112.invalidateAll();
        mboundView113.invalidateAll();
        // Schedules executeBindings rather than running it now. Several changes made before the
        // next frame fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own bits are read under the same lock the setters use, so a setter running on
            // another thread is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work also counts, because executeBindings will run that child's
        // bindings too.
        if (layoutKidariCount.hasPendingBindings()) {
            return true;
        }
        if (layoutBaeminRidersCount.hasPendingBindings()) {
            return true;
        }
        if (layoutShopCount.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView110.hasPendingBindings()) {
            return true;
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        if (mboundView112.hasPendingBindings()) {
            return true;
        }
        if (mboundView113.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Handles only the two variables this layout declares. Any other id returns false, so the
        // caller can tell the variable was not accepted.
        switch (variableId) {
            case BR.totalCompanyView:
                setTotalCompanyView((TotalCompanyView) variable);
                break;
            case BR.maxTextSize:
                // The value must be an Integer. A null value fails when it is unboxed, and any
                // other type fails the cast.
                setMaxTextSize((Integer) variable);
                break;
            default:
                // Unknown ids change no state and schedule no rebind.
                variableSet = false;
        }
        return variableSet;
    }

    public void setTotalCompanyView(TotalCompanyView TotalCompanyView) {
        // The reference is stored before the bit is set, so a pass that sees bit 0x8 also sees the
        // new object.
        mTotalCompanyView = TotalCompanyView;
        synchronized (this) {
            // 0x8 feeds only the blocks masked with 0x28, so changing the data refreshes row
            // values but not titles or padding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.totalCompanyView);
        // notifyPropertyChanged lets observers of this binding know the variable changed, and
        // requestRebind then schedules the pass that uses it.
        super.requestRebind();
    }

    public TotalCompanyView getTotalCompanyView() {
        return mTotalCompanyView;
    }

    public void setMaxTextSize(int maxTextSize) {
        // Setting the same width again still sets the bit and rebinds; no equality check is made.
        mMaxTextSize = maxTextSize;
        synchronized (this) {
            // 0x10 feeds only the blocks masked with 0x30, so a new width rebuilds the sixteen
            // padding strings and leaves titles and values alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.maxTextSize);
        super.requestRebind();
    }

    public int getMaxTextSize() {
        return mMaxTextSize;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow the order the three public rows are observed in: 0 is slot 3, 1 is slot 4
        // and 2 is slot 2. An unknown id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutBaeminRidersCount((IncludeCommonTitleContentBinding) object, fieldId);
            case 1:
                return onChangeLayoutShopCount((IncludeCommonTitleContentBinding) object, fieldId);
            case 2:
                return onChangeLayoutKidariCount((IncludeCommonTitleContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutBaeminRidersCount(IncludeCommonTitleContentBinding LayoutBaeminRidersCount, int fieldId) {
        switch (fieldId) {
            // Only a change to the whole child binding, given as BR._all, sets this row's bit. A
            // change to a single property of the child returns false and leaves the flags as they
            // are.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutShopCount(IncludeCommonTitleContentBinding LayoutShopCount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutKidariCount(IncludeCommonTitleContentBinding LayoutKidariCount, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the bits and zeroing them under the lock means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so every block below works from the same
        // values even if a setter runs meanwhile.
        TotalCompanyView totalCompanyView = this.mTotalCompanyView;
        int maxTextSize = mMaxTextSize;

        String stringBaeminRidersCount = null;
        String stringKidariCount = null;
        String stringShopCount = null;
        String stringCompleteInnerCount = null;
        String stringOrderShopDeliverTax = null;
        String stringCompleteInnerDeliveryFee = null;
        String stringCompleteShareDeliveryFee = null;
        String stringCompleteTotalDeliveryFee = null;
        String stringCompleteShareCount = null;
        String stringCompleteTotalCount = null;
        String stringCancelCompanyCount = null;
        String stringCancelShopCount = null;
        String stringOrderDeliverCompanyFee = null;
        String stringOrderDeliverCompanyTax = null;
        String stringDeliverFee = null;
        String stringShopFee = null;

        String invisibleBaeminRiders = null;
        String invisibleKidari = null;
        String invisibleShop = null;
        String invisibleCompany = null;
        String invisibleTotalOrderShopDeliverTax = null;
        String invisibleTotalCompleteInnerDeliveryFee = null;
        String invisibleTotalCompleteShareDeliveryFee = null;
        String invisibleTotalCompleteTotalDeliveryFee = null;
        String invisibleShare = null;
        String invisibleTotalCompanyTotalComplete = null;
        String invisibleTotalCompanyCancelCompanyCount = null;
        String invisibleTotalCompanyCancelShopCount = null;
        String invisibleTotalOrderDeliverCompanyFee = null;
        String invisibleTotalOrderDeliverCompanyTax = null;
        String invisibleTotalDeliverFee = null;
        String invisibleTotalShopFee = null;

        // 0x28 is data (0x8) or full refresh (0x20). For example, after setTotalCompanyView alone
        // the bits are 0x8, and 0x8 & 0x28 is not zero, so the sixteen getters are read.
        if ((dirtyFlags & 0x28L) != 0) {
            // With no data object the strings stay null, and the content block below then sets
            // every row's content to null.
            if (totalCompanyView != null) {
                stringDeliverFee = totalCompanyView.getDeliverFee();
                stringCancelShopCount = totalCompanyView.getCancelShopCount();
                stringOrderDeliverCompanyTax = totalCompanyView.getOrderDeliverCompanyTax();
                stringCompleteInnerDeliveryFee = totalCompanyView.getCompleteInnerDeliveryFee();
                stringKidariCount = totalCompanyView.getKidariCount();
                stringCancelCompanyCount = totalCompanyView.getCancelCompanyCount();
                stringCompleteTotalCount = totalCompanyView.getCompleteTotalCount();
                stringCompleteShareCount = totalCompanyView.getCompleteShareCount();
                stringShopCount = totalCompanyView.getShopCount();
                stringOrderShopDeliverTax = totalCompanyView.getOrderShopDeliverTax();
                stringCompleteInnerCount = totalCompanyView.getCompleteInnerCount();
                stringCompleteTotalDeliveryFee = totalCompanyView.getCompleteTotalDeliveryFee();
                stringBaeminRidersCount = totalCompanyView.getBaeminRidersCount();
                stringShopFee = totalCompanyView.getShopFee();
                stringOrderDeliverCompanyFee = totalCompanyView.getOrderDeliverCompanyFee();
                stringCompleteShareDeliveryFee = totalCompanyView.getCompleteShareDeliveryFee();
            }
        }
        // 0x30 is width (0x10) or full refresh (0x20). Each padding string is built from the width
        // and the same resource string used as that row's title. The row's title and its padding
        // therefore come from the same text.
        if ((dirtyFlags & 0x30L) != 0) {
            // padding texts sized by maxTextSize, one per row title
            invisibleTotalCompleteShareDeliveryFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
            invisibleTotalCompleteTotalDeliveryFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
            invisibleTotalShopFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_shop_fee));
            invisibleTotalOrderDeliverCompanyFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_deliver_company_fee));
            invisibleTotalCompleteInnerDeliveryFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
            invisibleTotalOrderDeliverCompanyTax = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_deliver_company_tax));
            invisibleTotalCompanyCancelShopCount = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_company_cancel_shop_count));
            invisibleTotalOrderShopDeliverTax = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_shop_deliver_tax));
            invisibleKidari = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.kidari));
            invisibleTotalDeliverFee = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_deliver_fee));
            invisibleTotalCompanyCancelCompanyCount = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_company_cancel_company_count));
            invisibleShare = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.share));
            invisibleTotalCompanyTotalComplete = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_company_total_complete));
            invisibleCompany = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.company));
            invisibleShop = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.shop));
            invisibleBaeminRiders = CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.baemin_riders));
        }
        // Titles come from resources and do not depend on either variable, so they are set only on
        // a full refresh. After setMaxTextSize alone, 0x10 & 0x20 is zero and this block is
        // skipped.
        if ((dirtyFlags & 0x20L) != 0) {
            this.layoutBaeminRidersCount.setTitle(getRoot().getResources().getString(R.string.baemin_riders));
            this.layoutKidariCount.setTitle(getRoot().getResources().getString(R.string.kidari));
            this.layoutShopCount.setTitle(getRoot().getResources().getString(R.string.shop));
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.company));
            this.mboundView110.setTitle(getRoot().getResources().getString(R.string.total_order_shop_deliver_tax));
            this.mboundView111.setTitle(getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
            this.mboundView112.setTitle(getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
            this.mboundView113.setTitle(getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
            this.mboundView12.setTitle(getRoot().getResources().getString(R.string.share));
            this.mboundView13.setTitle(getRoot().getResources().getString(R.string.total_company_total_complete));
            this.mboundView14.setTitle(getRoot().getResources().getString(R.string.total_company_cancel_company_count));
            this.mboundView15.setTitle(getRoot().getResources().getString(R.string.total_company_cancel_shop_count));
            this.mboundView16.setTitle(getRoot().getResources().getString(R.string.total_order_deliver_company_fee));
            this.mboundView17.setTitle(getRoot().getResources().getString(R.string.total_order_deliver_company_tax));
            this.mboundView18.setTitle(getRoot().getResources().getString(R.string.total_deliver_fee));
            this.mboundView19.setTitle(getRoot().getResources().getString(R.string.total_shop_fee));
        }
        // Uses the same mask as the block that built the padding strings. On a pass where that
        // block was skipped, the strings are still null and are not pushed.
        if ((dirtyFlags & 0x30L) != 0) {
            this.layoutBaeminRidersCount.setInvisible(invisibleBaeminRiders);
            this.layoutKidariCount.setInvisible(invisibleKidari);
            this.layoutShopCount.setInvisible(invisibleShop);
            this.mboundView11.setInvisible(invisibleCompany);
            this.mboundView110.setInvisible(invisibleTotalOrderShopDeliverTax);
            this.mboundView111.setInvisible(invisibleTotalCompleteInnerDeliveryFee);
            this.mboundView112.setInvisible(invisibleTotalCompleteShareDeliveryFee);
            this.mboundView113.setInvisible(invisibleTotalCompleteTotalDeliveryFee);
            this.mboundView12.setInvisible(invisibleShare);
            this.mboundView13.setInvisible(invisibleTotalCompanyTotalComplete);
            this.mboundView14.setInvisible(invisibleTotalCompanyCancelCompanyCount);
            this.mboundView15.setInvisible(invisibleTotalCompanyCancelShopCount);
            this.mboundView16.setInvisible(invisibleTotalOrderDeliverCompanyFee);
            this.mboundView17.setInvisible(invisibleTotalOrderDeliverCompanyTax);
            this.mboundView18.setInvisible(invisibleTotalDeliverFee);
            this.mboundView19.setInvisible(invisibleTotalShopFee);
        }
        // Same mask as the getter block, so the values pushed here are always the ones read
        // earlier in this pass.
        if ((dirtyFlags & 0x28L) != 0) {
            this.layoutBaeminRidersCount.setContent(stringBaeminRidersCount);
            this.layoutKidariCount.setContent(stringKidariCount);
            this.layoutShopCount.setContent(stringShopCount);
            this.mboundView11.setContent(stringCompleteInnerCount);
            this.mboundView110.setContent(stringOrderShopDeliverTax);
            this.mboundView111.setContent(stringCompleteInnerDeliveryFee);
            this.mboundView112.setContent(stringCompleteShareDeliveryFee);
            this.mboundView113.setContent(stringCompleteTotalDeliveryFee);
            this.mboundView12.setContent(stringCompleteShareCount);
            this.mboundView13.setContent(stringCompleteTotalCount);
            this.mboundView14.setContent(stringCancelCompanyCount);
            this.mboundView15.setContent(stringCancelShopCount);
            this.mboundView16.setContent(stringOrderDeliverCompanyFee);
            this.mboundView17.setContent(stringOrderDeliverCompanyTax);
            this.mboundView18.setContent(stringDeliverFee);
            this.mboundView19.setContent(stringShopFee);
        }
        // Runs each row's own pending bindings right away, after its title, padding and content
        // have all been set. The rows then show this pass's values, not the previous ones.
        executeBindingsOn(layoutKidariCount);
        executeBindingsOn(layoutBaeminRidersCount);
        executeBindingsOn(layoutShopCount);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView17);
        executeBindingsOn(mboundView18);
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView110);
        executeBindingsOn(mboundView111);
        executeBindingsOn(mboundView112);
        executeBindingsOn(mboundView113);
    }
    /* flag mapping
        flag 0 (0x1L): layoutBaeminRidersCount
        flag 1 (0x2L): layoutShopCount
        flag 2 (0x4L): layoutKidariCount
        flag 3 (0x8L): totalCompanyView
        flag 4 (0x10L): maxTextSize
        flag 5 (0x20L): null
    flag mapping end*/
}
