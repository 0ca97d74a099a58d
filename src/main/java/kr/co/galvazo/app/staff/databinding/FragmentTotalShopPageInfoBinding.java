/*
 * Binds a shop-totals layout to three variables (a max text size, a TotalShopInfoPageFragment and
 * a TotalShopView), filling fourteen included title/content rows and routing clicks on a button
 * and a radio button to the fragment. Each setter ORs one dirty bit into mDirtyFlags (0x1 size,
 * 0x2 fragment, 0x4 shop view) and requests a rebind, while invalidateAll sets 0x8, which every
 * check in executeBindings treats as "redo everything". executeBindings takes and clears the bits
 * under the lock, refreshes only the groups whose bits are set, then runs each included row
 * binding. The constructor ends with invalidateAll, so the first pass fills titles, hidden texts,
 * contents and listeners together.
 */
package kr.co.galvazo.app.staff.databinding;

import android.view.View;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

/**
 * Owns the views of fragment_total_shop_page_info, resolved once in the constructor, and the three
 * bound variables whose changes drive executeBindings.
 */
public class FragmentTotalShopPageInfoBinding extends android.databinding.ViewDataBinding {
    /**
     * Says that the view at binding index 1 hosts fourteen copies of include_common_title_content,
     * placed at binding indices 4 through 17 in the order of the int array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached only by id, with no binding expressions: layout_shop_search at index 18 and
     * actv_shop at index 19. So the constructor clears no tag on them and executeBindings never
     * touches them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Pending-work bits: 0x1 maxTextSize, 0x2 fragment, 0x4 totalShopView, 0x8 full refresh. The
     * initial all-ones value is overwritten with 0x8 by the constructor's invalidateAll. Reads and
     * writes go through synchronized(this) so that setters on other threads and executeBindings do
     * not lose bits.
     */
    private long mDirtyFlags = -1L;
    /**
     * Taken from bindings[19] by id lookup only. Nothing in this class sets its text, adapter or
     * listener.
     */
    public final kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView actvShop;
    public final android.widget.Button buttonShopSearch;
    public final android.widget.LinearLayout layoutShopSearch;
    /**
     * Root RelativeLayout at binding index 0, the view that bind() checks for the layout tag.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Container at index 1 that holds all fourteen included rows listed in sIncludes.
     */
    private final android.widget.LinearLayout mboundView1;
    /**
     * Included row bindings. The suffix is not the binding index: mboundView11 through
     * mboundView19 take indices 4 to 12, and mboundView110 through mboundView114 take indices 13
     * to 17. Each receives a title, a text from CodeUtils.invisibleText and a content string in
     * executeBindings.
     */
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView11;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView110;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView111;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView112;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView113;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView114;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView12;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView13;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView14;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView15;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView16;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView17;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView18;
    private final kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding mboundView19;
    /**
     * Click target for buttonShopSearch and radioAll. While null, both views have their listener
     * set to null on the next pass.
     */
    private kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment mFragment;
    /**
     * Width hint passed to CodeUtils.invisibleText for every row. A change re-derives all fourteen
     * of those texts but not the titles or contents.
     */
    private int mMaxTextSize;
    /**
     * Source of every row's content string. When null, all fourteen contents are set to null on
     * the next pass.
     */
    private kr.co.galvazo.app.common.databinding.view.TotalShopView mTotalShopView;
    public final android.widget.RadioButton radioAll;
    static {
        // 20 is the total number of views indexed in this layout, the same count handed to
        // mapBindings in the constructor.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
            new int[] {kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content, kr.co.galvazo.app.staff.R.layout.include_common_title_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids map to the indices that the constructor reads back from the bindings array (18
        // and 19).
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.layout_shop_search, 18);
        sViewsWithIds.put(kr.co.galvazo.app.staff.R.id.actv_shop, 19);
    }

    /**
     * Resolves every view by index in one mapBindings walk, then casts each slot to its known
     * type. A layout whose structure differs from these indices fails here with a
     * ClassCastException or a null slot.
     */
    public FragmentTotalShopPageInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument is the count of observable fields this binding listens to. It is 0,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The returned array is indexed as follows: 0 root, 1 row container, 2 radioAll, 3
        // buttonShopSearch, 4 to 17 included rows, 18 layoutShopSearch, 19 actvShop.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.actvShop = (kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView) bindings[19];
        this.buttonShopSearch = (android.widget.Button) bindings[3];
        // Clears the tag that the layout put on this view to mark it for binding, so the view's
        // tag is free afterwards.
        this.buttonShopSearch.setTag(null);
        this.layoutShopSearch = (android.widget.LinearLayout) bindings[18];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[4];
        // Registers the included row as a child, making it part of this binding's lifecycle and
        // owner propagation. The explicit executeBindingsOn calls at the end of executeBindings
        // run it.
        setContainedBinding(this.mboundView11);
        this.mboundView110 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[13];
        setContainedBinding(this.mboundView110);
        this.mboundView111 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[14];
        setContainedBinding(this.mboundView111);
        this.mboundView112 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[15];
        setContainedBinding(this.mboundView112);
        this.mboundView113 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[16];
        setContainedBinding(this.mboundView113);
        this.mboundView114 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[17];
        setContainedBinding(this.mboundView114);
        this.mboundView12 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[6];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[7];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[8];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[9];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[10];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[11];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (kr.co.galvazo.app.staff.databinding.IncludeCommonTitleContentBinding) bindings[12];
        setContainedBinding(this.mboundView19);
        this.radioAll = (android.widget.RadioButton) bindings[2];
        this.radioAll.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Sets the 0x8 bit so the first executeBindings fills every group, including the titles
        // that nothing else ever sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, loses no work: 0x8 on its own passes every mask tested
                // later (0x9, 0xa, 0xc and 0x8), so all variable-specific bits are covered.
                mDirtyFlags = 0x8L;
        }
        // Each row is invalidated too, so its own title, invisible and content bindings are
        // reapplied even if the values passed down are unchanged.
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
        mboundView114.invalidateAll();
        // Schedules executeBindings rather than running it, so several setters called in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        if (mboundView114.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.fragment :
                setFragment((kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment) variable);
                break;
            case BR.maxTextSize :
                setMaxTextSize((Integer) variable);
                break;
            case BR.totalShopView :
                setTotalShopView((kr.co.galvazo.app.common.databinding.view.TotalShopView) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is set. A pass that has already taken its snapshot will
     * miss the new value, but the bit set here makes requestRebind schedule another pass that
     * picks it up. For example, after setMaxTextSize(12) with no other pending bits, the next pass
     * sees 0x1: 0x1 & 0x9 is nonzero, so the fourteen invisible texts are recomputed. 0x1 & 0xa
     * and 0x1 & 0xc are zero, so listeners and contents keep their last values.
     */
    public void setMaxTextSize(int MaxTextSize) {
        this.mMaxTextSize = MaxTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets any observer of this binding see the change before the rebind runs.
        notifyPropertyChanged(BR.maxTextSize);
        super.requestRebind();
    }
    public int getMaxTextSize() {
        return mMaxTextSize;
    }
    /**
     * Sets bit 0x2. The next pass rebuilds or reuses the shared click listener and reattaches it
     * to both clickable views, and only that.
     */
    public void setFragment(kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment getFragment() {
        return mFragment;
    }
    /**
     * Sets bit 0x4. The next pass re-reads all fourteen getters and pushes the strings into the
     * rows; titles and invisible texts are left alone.
     */
    public void setTotalShopView(kr.co.galvazo.app.common.databinding.view.TotalShopView TotalShopView) {
        this.mTotalShopView = TotalShopView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.totalShopView);
        super.requestRebind();
    }
    public kr.co.galvazo.app.common.databinding.view.TotalShopView getTotalShopView() {
        return mTotalShopView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during the pass
        // sets a fresh bit, and that bit is handled by the following pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String totalCompleteShareDeliveryFeeAndroidStringTotalCompleteShareDeliveryFeeMMaxTextSizeAndro = null;
        java.lang.String totalCompleteTotalDeliveryFeeAndroidStringTotalCompleteTotalDeliveryFeeMMaxTextSizeAndro = null;
        java.lang.String totalShopViewShopFee = null;
        java.lang.String totalShopViewCashPrice = null;
        // All three variables are read into locals once, so every row in a pass sees the same
        // values even if a setter changes a field midway.
        int maxTextSize = mMaxTextSize;
        java.lang.String totalShopFeeAndroidStringTotalShopFeeMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalCashPriceAndroidStringTotalCashPriceMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalCompleteInnerDeliveryFeeAndroidStringTotalCompleteInnerDeliveryFeeMMaxTextSizeAndro = null;
        java.lang.String totalShopViewCardPrice = null;
        java.lang.String totalShopViewCompleteTotalDeliveryFee = null;
        java.lang.String totalCashCountAndroidStringTotalCashCountMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalOrderShopDeliverTaxAndroidStringTotalOrderShopDeliverTaxMMaxTextSizeAndroidInvisib = null;
        java.lang.String totalTotalCompleteAndroidStringTotalTotalCompleteMMaxTextSizeAndroidInvisibleText = null;
        android.view.View.OnClickListener fragmentOnClickViewAndroidViewViewOnClickListener = null;
        java.lang.String totalShopViewCompleteShareCount = null;
        kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment fragment = mFragment;
        java.lang.String totalCardPriceAndroidStringTotalCardPriceMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalShopViewCompleteShareDeliveryFee = null;
        java.lang.String totalAdvanceCountAndroidStringTotalAdvanceCountMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalShopViewCardCount = null;
        java.lang.String totalShopViewAdvancePrice = null;
        kr.co.galvazo.app.common.databinding.view.TotalShopView totalShopView = mTotalShopView;
        java.lang.String totalShopViewCompleteInnerCount = null;
        java.lang.String shareAndroidStringShareMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalShopViewTotalCompleteCount = null;
        java.lang.String totalShopViewOrderShopDeliverTax = null;
        java.lang.String totalShopViewAdvanceCount = null;
        java.lang.String totalShopViewCompleteInnerDeliveryFee = null;
        java.lang.String totalAdvancePriceAndroidStringTotalAdvancePriceMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String companyAndroidStringCompanyMMaxTextSizeAndroidInvisibleText = null;
        java.lang.String totalShopViewCashCount = null;
        java.lang.String totalCardCountAndroidStringTotalCardCountMMaxTextSizeAndroidInvisibleText = null;

        // Each row's hidden text is computed by CodeUtils.invisibleText from maxTextSize and that
        // row's title string, using the same resource as the title set below. A full refresh (0x8)
        // also passes this mask, so the texts exist on the first pass.
        if ((dirtyFlags & 0x9L) != 0) {
            totalCompleteShareDeliveryFeeAndroidStringTotalCompleteShareDeliveryFeeMMaxTextSizeAndro = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
            totalCompleteTotalDeliveryFeeAndroidStringTotalCompleteTotalDeliveryFeeMMaxTextSizeAndro = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
            totalShopFeeAndroidStringTotalShopFeeMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_shop_fee));
            totalCashPriceAndroidStringTotalCashPriceMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_cash_price));
            totalCompleteInnerDeliveryFeeAndroidStringTotalCompleteInnerDeliveryFeeMMaxTextSizeAndro = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
            totalCashCountAndroidStringTotalCashCountMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_cash_count));
            totalOrderShopDeliverTaxAndroidStringTotalOrderShopDeliverTaxMMaxTextSizeAndroidInvisib = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_shop_deliver_tax));
            totalTotalCompleteAndroidStringTotalTotalCompleteMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_total_complete));
            totalCardPriceAndroidStringTotalCardPriceMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_card_price));
            totalAdvanceCountAndroidStringTotalAdvanceCountMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_advance_count));
            shareAndroidStringShareMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.share));
            totalAdvancePriceAndroidStringTotalAdvancePriceMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_advance_price));
            companyAndroidStringCompanyMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.company));
            totalCardCountAndroidStringTotalCardCountMMaxTextSizeAndroidInvisibleText = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_card_count));
        }
        // With a null fragment the local listener stays null, and the later block removes the
        // click listeners from both views.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((fragment) != null) {
                // One OnClickListenerImpl is created lazily and reused across passes. Only its
                // target fragment is swapped.
                if (mFragmentOnClickViewAndroidViewViewOnClickListener == null) {
                    mFragmentOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same instance because fragment is non-null here.
                fragmentOnClickViewAndroidViewViewOnClickListener = mFragmentOnClickViewAndroidViewViewOnClickListener.setValue(fragment);
            }
        }
        // If totalShopView is null, every content local keeps its null default, and the later
        // setContent calls clear all fourteen rows.
        if ((dirtyFlags & 0xcL) != 0) {
                if (totalShopView != null) {
                    // read totalShopView.shopFee
                    totalShopViewShopFee = totalShopView.getShopFee();
                    // read totalShopView.cashPrice
                    totalShopViewCashPrice = totalShopView.getCashPrice();
                    // read totalShopView.cardPrice
                    totalShopViewCardPrice = totalShopView.getCardPrice();
                    // read totalShopView.completeTotalDeliveryFee
                    totalShopViewCompleteTotalDeliveryFee = totalShopView.getCompleteTotalDeliveryFee();
                    // read totalShopView.completeShareCount
                    totalShopViewCompleteShareCount = totalShopView.getCompleteShareCount();
                    // read totalShopView.completeShareDeliveryFee
                    totalShopViewCompleteShareDeliveryFee = totalShopView.getCompleteShareDeliveryFee();
                    // read totalShopView.cardCount
                    totalShopViewCardCount = totalShopView.getCardCount();
                    // read totalShopView.advancePrice
                    totalShopViewAdvancePrice = totalShopView.getAdvancePrice();
                    // read totalShopView.completeInnerCount
                    totalShopViewCompleteInnerCount = totalShopView.getCompleteInnerCount();
                    // read totalShopView.totalCompleteCount
                    totalShopViewTotalCompleteCount = totalShopView.getTotalCompleteCount();
                    // read totalShopView.orderShopDeliverTax
                    totalShopViewOrderShopDeliverTax = totalShopView.getOrderShopDeliverTax();
                    // read totalShopView.advanceCount
                    totalShopViewAdvanceCount = totalShopView.getAdvanceCount();
                    // read totalShopView.completeInnerDeliveryFee
                    totalShopViewCompleteInnerDeliveryFee = totalShopView.getCompleteInnerDeliveryFee();
                    // read totalShopView.cashCount
                    totalShopViewCashCount = totalShopView.getCashCount();
                }
        }
        // The same listener, or null, goes to both views, so both end up calling the fragment's
        // onClickView with the view that was clicked.
        if ((dirtyFlags & 0xaL) != 0) {
            this.buttonShopSearch.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
            this.radioAll.setOnClickListener(fragmentOnClickViewAndroidViewViewOnClickListener);
        }
        // Titles come only from fixed string resources, so they are set only on a full refresh. A
        // variable change never resets them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView11.setTitle(getRoot().getResources().getString(R.string.company));
            this.mboundView110.setTitle(getRoot().getResources().getString(R.string.total_shop_fee));
            this.mboundView111.setTitle(getRoot().getResources().getString(R.string.total_order_shop_deliver_tax));
            this.mboundView112.setTitle(getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
            this.mboundView113.setTitle(getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
            this.mboundView114.setTitle(getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
            this.mboundView12.setTitle(getRoot().getResources().getString(R.string.share));
            this.mboundView13.setTitle(getRoot().getResources().getString(R.string.total_total_complete));
            this.mboundView14.setTitle(getRoot().getResources().getString(R.string.total_advance_count));
            this.mboundView15.setTitle(getRoot().getResources().getString(R.string.total_advance_price));
            this.mboundView16.setTitle(getRoot().getResources().getString(R.string.total_card_count));
            this.mboundView17.setTitle(getRoot().getResources().getString(R.string.total_card_price));
            this.mboundView18.setTitle(getRoot().getResources().getString(R.string.total_cash_count));
            this.mboundView19.setTitle(getRoot().getResources().getString(R.string.total_cash_price));
        }
        // Uses the same 0x9 mask as the computation above, so each setInvisible receives a freshly
        // computed string and never a stale null.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView11.setInvisible(companyAndroidStringCompanyMMaxTextSizeAndroidInvisibleText);
            this.mboundView110.setInvisible(totalShopFeeAndroidStringTotalShopFeeMMaxTextSizeAndroidInvisibleText);
            this.mboundView111.setInvisible(totalOrderShopDeliverTaxAndroidStringTotalOrderShopDeliverTaxMMaxTextSizeAndroidInvisib);
            this.mboundView112.setInvisible(totalCompleteInnerDeliveryFeeAndroidStringTotalCompleteInnerDeliveryFeeMMaxTextSizeAndro);
            this.mboundView113.setInvisible(totalCompleteShareDeliveryFeeAndroidStringTotalCompleteShareDeliveryFeeMMaxTextSizeAndro);
            this.mboundView114.setInvisible(totalCompleteTotalDeliveryFeeAndroidStringTotalCompleteTotalDeliveryFeeMMaxTextSizeAndro);
            this.mboundView12.setInvisible(shareAndroidStringShareMMaxTextSizeAndroidInvisibleText);
            this.mboundView13.setInvisible(totalTotalCompleteAndroidStringTotalTotalCompleteMMaxTextSizeAndroidInvisibleText);
            this.mboundView14.setInvisible(totalAdvanceCountAndroidStringTotalAdvanceCountMMaxTextSizeAndroidInvisibleText);
            this.mboundView15.setInvisible(totalAdvancePriceAndroidStringTotalAdvancePriceMMaxTextSizeAndroidInvisibleText);
            this.mboundView16.setInvisible(totalCardCountAndroidStringTotalCardCountMMaxTextSizeAndroidInvisibleText);
            this.mboundView17.setInvisible(totalCardPriceAndroidStringTotalCardPriceMMaxTextSizeAndroidInvisibleText);
            this.mboundView18.setInvisible(totalCashCountAndroidStringTotalCashCountMMaxTextSizeAndroidInvisibleText);
            this.mboundView19.setInvisible(totalCashPriceAndroidStringTotalCashPriceMMaxTextSizeAndroidInvisibleText);
        }
        // Each row's content comes from one TotalShopView getter. The pairing is fixed here: for
        // example mboundView11 gets getCompleteInnerCount, and mboundView110 gets getShopFee.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView11.setContent(totalShopViewCompleteInnerCount);
            this.mboundView110.setContent(totalShopViewShopFee);
            this.mboundView111.setContent(totalShopViewOrderShopDeliverTax);
            this.mboundView112.setContent(totalShopViewCompleteInnerDeliveryFee);
            this.mboundView113.setContent(totalShopViewCompleteShareDeliveryFee);
            this.mboundView114.setContent(totalShopViewCompleteTotalDeliveryFee);
            this.mboundView12.setContent(totalShopViewCompleteShareCount);
            this.mboundView13.setContent(totalShopViewTotalCompleteCount);
            this.mboundView14.setContent(totalShopViewAdvanceCount);
            this.mboundView15.setContent(totalShopViewAdvancePrice);
            this.mboundView16.setContent(totalShopViewCardCount);
            this.mboundView17.setContent(totalShopViewCardPrice);
            this.mboundView18.setContent(totalShopViewCashCount);
            this.mboundView19.setContent(totalShopViewCashPrice);
        }
        // Runs every included row's own pending bindings synchronously, so the titles, invisible
        // texts and contents pushed above show up in the same frame.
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
        executeBindingsOn(mboundView114);
    }
    /**
     * Convenience overload that uses the default DataBindingComponent.
     */
    public static FragmentTotalShopPageInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates fragment_total_shop_page_info under the given root, attaching only if attachToRoot
     * is true. DataBindingUtil then constructs this binding on the inflated view.
     */
    public static FragmentTotalShopPageInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTotalShopPageInfoBinding>inflate(inflater, kr.co.galvazo.app.staff.R.layout.fragment_total_shop_page_info, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    public static FragmentTotalShopPageInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached (null parent, no attach) and then goes through bind(), which checks the
     * root tag.
     */
    public static FragmentTotalShopPageInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(kr.co.galvazo.app.staff.R.layout.fragment_total_shop_page_info, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static FragmentTotalShopPageInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTotalShopPageInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/fragment_total_shop_page_info_0". Any other
        // view, including one from a different layout or configuration variant, is rejected with a
        // RuntimeException that names the tag it found.
        if (!"layout/fragment_total_shop_page_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTotalShopPageInfoBinding(bindingComponent, view);
    }
    /**
     * Lazily created listener shared by buttonShopSearch and radioAll. It is kept across passes so
     * that a fragment change only swaps its target.
     */
    private OnClickListenerImpl mFragmentOnClickViewAndroidViewViewOnClickListener;
    /**
     * Adapts View.OnClickListener to the fragment's onClickView method, holding the current
     * fragment as its target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment value;
        /**
         * Stores the fragment and returns this, or null when the fragment is null. That lets the
         * caller pass the result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.TotalShopInfoPageFragment value) {
            this.value = value; return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickView(arg0); 
        }
    }
}
