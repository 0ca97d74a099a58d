/*
 * Binds a staff-totals screen layout to three inputs: a maximum text size, a TotalStaffView
 * holding the figures, and the TotalStaffInfoPageFragment that handles clicks. Each setter stores
 * its value, sets one bit in a shared dirty-flag word and asks for a rebind. executeBindings later
 * reads and clears those bits, and recomputes only the view updates whose inputs changed. The
 * layout holds fifteen copies of one title/content row layout, each driven through its own
 * IncludeCommonTitleContentBinding. Those nested bindings are invalidated, checked and executed
 * together with this one.
 */
package kr.co.galvazo.app.staff.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView;
import kr.co.galvazo.app.common.databinding.view.TotalStaffView;
import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.fragment.TotalStaffInfoPageFragment;

/**
 * Holds typed references to the inflated views and included row bindings, plus the variable values
 * and the dirty bits that control which parts executeBindings refreshes.
 */
public class FragmentTotalStaffPageInfoBinding extends ViewDataBinding {
    /**
     * Describes 21 binding slots, matching the 21 entries mapBindings returns in the constructor:
     * indexes 0 to 20.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the view at slot 1, the content LinearLayout, includes fifteen copies of
        // include_common_title_content, placed in slots 4 through 18 in the order listed.
        sIncludes.setIncludes(1,
                new String[] {"include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content", "include_common_title_content"},
                new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18},
                new int[] {R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content,R.layout.include_common_title_content});
        // Maps view ids to slots for views that are found by their id rather than by a binding
        // tag: the search layout goes to slot 19 and the auto-complete field to slot 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_staff_search, 19);
        sViewsWithIds.put(R.id.actv_staff, 20);
    }
    // views
    public final HangeulInitialSearchAutoCompleteTextView actvStaff;
    /**
     * Exposed as public so the fragment can reach it directly, but its click listener is also set
     * in executeBindings whenever the fragment variable changes.
     */
    public final Button buttonStaffSearch;
    public final LinearLayout layoutStaffSearch;
    /**
     * The root view at slot 0 and the content container at slot 1 are kept private, because no
     * binding expression targets them after construction.
     */
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * Each row binding below shows one title/content pair. executeBindings gives it a title, a
     * value from TotalStaffView and a text from CodeUtils.invisibleText.
     */
    private final IncludeCommonTitleContentBinding companyBinding;
    private final IncludeCommonTitleContentBinding orderDeliverCompanyFeeBinding;
    private final IncludeCommonTitleContentBinding orderDeliverCompanyTaxBinding;
    private final IncludeCommonTitleContentBinding completeInnerDeliveryFeeBinding;
    private final IncludeCommonTitleContentBinding completeShareDeliveryFeeBinding;
    private final IncludeCommonTitleContentBinding completeTotalDeliveryFeeBinding;
    private final IncludeCommonTitleContentBinding deliverFeeBinding;
    private final IncludeCommonTitleContentBinding shareBinding;
    private final IncludeCommonTitleContentBinding totalCompleteBinding;
    private final IncludeCommonTitleContentBinding advanceCountBinding;
    private final IncludeCommonTitleContentBinding advancePriceBinding;
    private final IncludeCommonTitleContentBinding cardCountBinding;
    private final IncludeCommonTitleContentBinding cardPriceBinding;
    private final IncludeCommonTitleContentBinding cashCountBinding;
    private final IncludeCommonTitleContentBinding cashPriceBinding;
    /**
     * Shares the fragment's click listener with buttonStaffSearch, so a click on either one
     * reaches TotalStaffInfoPageFragment.onClickView.
     */
    public final RadioButton radioAll;
    // variables
    private int mMaxTextSize;
    /**
     * Source of every row's content string. A change sets dirty bit 0x2, and null leaves every row
     * content null.
     */
    private TotalStaffView mTotalStaffView;
    /**
     * Click target for the search button and the radio button. A change sets dirty bit 0x4.
     */
    private TotalStaffInfoPageFragment mFragment;
    /**
     * A single listener instance, created lazily and then reused. Each rebind only swaps the
     * fragment it forwards to.
     */
    private OnClickListenerImpl mFragmentOnClickListener;
    /**
     * Bits 0x1, 0x2 and 0x4 mark maxTextSize, totalStaffView and fragment as changed, and 0x8
     * marks a full refresh. The constructor's call to invalidateAll replaces the initial -1 with
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passing 0 to the superclass means no observable fields are tracked, which matches
     * onFieldChange always returning false.
     */
    public FragmentTotalStaffPageInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and fills a 21-entry array by slot, using the include table
        // and the id table. Each cast below depends on the layout putting the matching view type
        // at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.actvStaff = (HangeulInitialSearchAutoCompleteTextView) bindings[20];
        this.buttonStaffSearch = (Button) bindings[3];
        // Clears the tag that located this view during mapping, so the tag is free again. The
        // included rows are handled by setContainedBinding instead.
        this.buttonStaffSearch.setTag(null);
        this.layoutStaffSearch = (LinearLayout) bindings[19];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.companyBinding = (IncludeCommonTitleContentBinding) bindings[4];
        // Registers the row as a child of this binding, so lifecycle and rebind scheduling reach
        // it through the parent.
        setContainedBinding(this.companyBinding);
        this.orderDeliverCompanyFeeBinding = (IncludeCommonTitleContentBinding) bindings[13];
        setContainedBinding(this.orderDeliverCompanyFeeBinding);
        this.orderDeliverCompanyTaxBinding = (IncludeCommonTitleContentBinding) bindings[14];
        setContainedBinding(this.orderDeliverCompanyTaxBinding);
        this.completeInnerDeliveryFeeBinding = (IncludeCommonTitleContentBinding) bindings[16];
        setContainedBinding(this.completeInnerDeliveryFeeBinding);
        this.completeShareDeliveryFeeBinding = (IncludeCommonTitleContentBinding) bindings[17];
        setContainedBinding(this.completeShareDeliveryFeeBinding);
        this.completeTotalDeliveryFeeBinding = (IncludeCommonTitleContentBinding) bindings[18];
        setContainedBinding(this.completeTotalDeliveryFeeBinding);
        this.deliverFeeBinding = (IncludeCommonTitleContentBinding) bindings[15];
        setContainedBinding(this.deliverFeeBinding);
        this.shareBinding = (IncludeCommonTitleContentBinding) bindings[5];
        setContainedBinding(this.shareBinding);
        this.totalCompleteBinding = (IncludeCommonTitleContentBinding) bindings[6];
        setContainedBinding(this.totalCompleteBinding);
        this.advanceCountBinding = (IncludeCommonTitleContentBinding) bindings[7];
        setContainedBinding(this.advanceCountBinding);
        this.advancePriceBinding = (IncludeCommonTitleContentBinding) bindings[8];
        setContainedBinding(this.advancePriceBinding);
        this.cardCountBinding = (IncludeCommonTitleContentBinding) bindings[9];
        setContainedBinding(this.cardCountBinding);
        this.cardPriceBinding = (IncludeCommonTitleContentBinding) bindings[10];
        setContainedBinding(this.cardPriceBinding);
        this.cashCountBinding = (IncludeCommonTitleContentBinding) bindings[11];
        setContainedBinding(this.cashCountBinding);
        this.cashPriceBinding = (IncludeCommonTitleContentBinding) bindings[12];
        setContainedBinding(this.cashPriceBinding);
        this.radioAll = (RadioButton) bindings[2];
        this.radioAll.setTag(null);
        // Records this binding on the root view so the view can later be resolved back to it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets titles, invisible text,
        // contents and listeners all at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
        }
        // Every nested row is invalidated too, so its own bindings run again when
        // executeBindingsOn reaches it.
        companyBinding.invalidateAll();
        shareBinding.invalidateAll();
        totalCompleteBinding.invalidateAll();
        advanceCountBinding.invalidateAll();
        advancePriceBinding.invalidateAll();
        cardCountBinding.invalidateAll();
        cardPriceBinding.invalidateAll();
        cashCountBinding.invalidateAll();
        cashPriceBinding.invalidateAll();
        orderDeliverCompanyFeeBinding.invalidateAll();
        orderDeliverCompanyTaxBinding.invalidateAll();
        deliverFeeBinding.invalidateAll();
        completeInnerDeliveryFeeBinding.invalidateAll();
        completeShareDeliveryFeeBinding.invalidateAll();
        completeTotalDeliveryFeeBinding.invalidateAll();
        // Schedules executeBindings rather than running it now, so several invalidations or setter
        // calls made in a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (companyBinding.hasPendingBindings()) {
            return true;
        }
        if (shareBinding.hasPendingBindings()) {
            return true;
        }
        if (totalCompleteBinding.hasPendingBindings()) {
            return true;
        }
        if (advanceCountBinding.hasPendingBindings()) {
            return true;
        }
        if (advancePriceBinding.hasPendingBindings()) {
            return true;
        }
        if (cardCountBinding.hasPendingBindings()) {
            return true;
        }
        if (cardPriceBinding.hasPendingBindings()) {
            return true;
        }
        if (cashCountBinding.hasPendingBindings()) {
            return true;
        }
        if (cashPriceBinding.hasPendingBindings()) {
            return true;
        }
        if (orderDeliverCompanyFeeBinding.hasPendingBindings()) {
            return true;
        }
        if (orderDeliverCompanyTaxBinding.hasPendingBindings()) {
            return true;
        }
        if (deliverFeeBinding.hasPendingBindings()) {
            return true;
        }
        if (completeInnerDeliveryFeeBinding.hasPendingBindings()) {
            return true;
        }
        if (completeShareDeliveryFeeBinding.hasPendingBindings()) {
            return true;
        }
        if (completeTotalDeliveryFeeBinding.hasPendingBindings()) {
            return true;
        }
        // Reached only when the own flags are zero and no row has pending work.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.maxTextSize == variableId) {
            setMaxTextSize((Integer) variable);
        }
        else if (BR.totalStaffView == variableId) {
            setTotalStaffView((TotalStaffView) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((TotalStaffInfoPageFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the size, marks bit 0x1 under the lock, notifies observers and schedules a rebind.
     * Only the invisible-text step uses bit 0x1.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.mMaxTextSize = maxTextSize;
        synchronized(this) {
            // The flag update is done under the same lock that executeBindings uses to read and
            // clear the flags, so a change cannot be lost between that read and that clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.maxTextSize);
        super.requestRebind();
    }
    public int getMaxTextSize() {
        return mMaxTextSize;
    }
    /**
     * Marks bit 0x2, which drives only the fifteen setContent calls. Titles and invisible text are
     * left unchanged.
     */
    public void setTotalStaffView(TotalStaffView totalStaffView) {
        this.mTotalStaffView = totalStaffView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.totalStaffView);
        super.requestRebind();
    }
    public TotalStaffView getTotalStaffView() {
        return mTotalStaffView;
    }
    /**
     * Marks bit 0x4, which drives only the listener wiring. For example, flags 0x4 give 0 against
     * 0x9 and 0xa but 4 against 0xc, so only the two click listeners are rebound.
     */
    public void setFragment(TotalStaffInfoPageFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    public TotalStaffInfoPageFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically. A setter that runs during this pass sets fresh
        // bits and schedules another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String totalCompleteContent = null;
        java.lang.String totalCompleteCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalTotalComplete = null;
        java.lang.String advanceCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvanceCount = null;
        java.lang.String advancePriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvancePrice = null;
        java.lang.String companyContent = null;
        java.lang.String companyCodeUtilsInvisibleTextMaxTextSizeAndroidStringCompany = null;
        java.lang.String cardCountContent = null;
        // Copies the variables into locals once, so the whole pass works from one consistent set
        // of values.
        kr.co.galvazo.app.staff.fragment.TotalStaffInfoPageFragment fragment = mFragment;
        kr.co.galvazo.app.common.databinding.view.TotalStaffView totalStaffView = mTotalStaffView;
        java.lang.String completeShareDeliveryFeeContent = null;
        java.lang.String completeShareDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteShareDeliveryFee = null;
        int maxTextSize = mMaxTextSize;
        java.lang.String shareCodeUtilsInvisibleTextMaxTextSizeAndroidStringShare = null;
        android.view.View.OnClickListener fragmentOnClickListener = null;
        java.lang.String cashCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashCount = null;
        java.lang.String shareContent = null;
        java.lang.String cashPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashPrice = null;
        java.lang.String orderDeliverCompanyTaxCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyTax = null;
        java.lang.String orderDeliverCompanyTaxContent = null;
        java.lang.String completeInnerDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteInnerDeliveryFee = null;
        java.lang.String cardCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardCount = null;
        java.lang.String advanceCountContent = null;
        java.lang.String orderDeliverCompanyFeeContent = null;
        java.lang.String advancePriceContent = null;
        java.lang.String cashCountContent = null;
        java.lang.String orderDeliverCompanyFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyFee = null;
        java.lang.String cardPriceContent = null;
        java.lang.String cardPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardPrice = null;
        java.lang.String completeInnerDeliveryFeeContent = null;
        java.lang.String cashPriceContent = null;
        java.lang.String deliverFeeContent = null;
        java.lang.String deliverFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalDeliverFee = null;
        java.lang.String completeTotalDeliveryFeeContent = null;
        java.lang.String completeTotalDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteTotalDeliveryFee = null;

        // Mask 0x9 fires when maxTextSize changed or on a full refresh. Each row's title string is
        // passed with the size through CodeUtils.invisibleText, and the result later goes to that
        // row's setInvisible.
        if ((dirtyFlags & 0x9L) != 0) {

                // read @string/total_total_complete
                totalCompleteCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalTotalComplete = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_total_complete));
                // read @string/total_advance_count
                advanceCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvanceCount = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_advance_count));
                // read @string/total_cash_count
                cashCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashCount = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_cash_count));
                // read @string/total_cash_price
                cashPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashPrice = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_cash_price));
                // read @string/total_order_deliver_company_tax
                orderDeliverCompanyTaxCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyTax = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_deliver_company_tax));
                // read @string/total_complete_inner_delivery_fee
                completeInnerDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteInnerDeliveryFee = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
                // read @string/total_card_count
                cardCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardCount = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_card_count));
                // read @string/total_order_deliver_company_fee
                orderDeliverCompanyFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyFee = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_order_deliver_company_fee));
                // read @string/total_card_price
                cardPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardPrice = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_card_price));
                // read @string/total_deliver_fee
                deliverFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalDeliverFee = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_deliver_fee));
                // read @string/share
                shareCodeUtilsInvisibleTextMaxTextSizeAndroidStringShare = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.share));
                // read @string/total_complete_total_delivery_fee
                completeTotalDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteTotalDeliveryFee = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
                // read @string/total_advance_price
                advancePriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvancePrice = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_advance_price));
                // read @string/total_complete_share_delivery_fee
                completeShareDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteShareDeliveryFee = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
                // read @string/company
                companyCodeUtilsInvisibleTextMaxTextSizeAndroidStringCompany = kr.co.galvazo.app.common.common.CodeUtils.invisibleText(maxTextSize, getRoot().getResources().getString(R.string.company));
        }
        // Mask 0xa fires when totalStaffView changed or on a full refresh. The share row takes
        // completeShareCount and the company row takes completeInnerCount, while every other row
        // reads the getter named like it.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null TotalStaffView no getter is called, so every content string stays
                // null and the later setContent calls pass null to all fifteen rows.
                if (totalStaffView != null) {
                    // read totalStaffView.totalCompleteCount
                    totalCompleteContent = totalStaffView.getTotalCompleteCount();
                    // read totalStaffView.advanceCount
                    advanceCountContent = totalStaffView.getAdvanceCount();
                    // read totalStaffView.cashCount
                    cashCountContent = totalStaffView.getCashCount();
                    // read totalStaffView.cashPrice
                    cashPriceContent = totalStaffView.getCashPrice();
                    // read totalStaffView.orderDeliverCompanyFee
                    orderDeliverCompanyFeeContent = totalStaffView.getOrderDeliverCompanyFee();
                    // read totalStaffView.orderDeliverCompanyTax
                    orderDeliverCompanyTaxContent = totalStaffView.getOrderDeliverCompanyTax();
                    // read totalStaffView.deliverFee
                    deliverFeeContent = totalStaffView.getDeliverFee();
                    // read totalStaffView.completeShareDeliveryFee
                    completeShareDeliveryFeeContent = totalStaffView.getCompleteShareDeliveryFee();
                    // read totalStaffView.completeTotalDeliveryFee
                    completeTotalDeliveryFeeContent = totalStaffView.getCompleteTotalDeliveryFee();
                    // read totalStaffView.advancePrice
                    advancePriceContent = totalStaffView.getAdvancePrice();
                    // read totalStaffView.completeInnerDeliveryFee
                    completeInnerDeliveryFeeContent = totalStaffView.getCompleteInnerDeliveryFee();
                    // read totalStaffView.cardCount
                    cardCountContent = totalStaffView.getCardCount();
                    // read totalStaffView.cardPrice
                    cardPriceContent = totalStaffView.getCardPrice();
                    // read totalStaffView.completeShareCount
                    shareContent = totalStaffView.getCompleteShareCount();
                    // read totalStaffView.completeInnerCount
                    companyContent = totalStaffView.getCompleteInnerCount();
                }
        }
        // Mask 0xc fires when the fragment changed or on a full refresh. With a null fragment the
        // listener local stays null.
        if ((dirtyFlags & 0xcL) != 0) {

                // setValue points the shared listener at the new fragment and returns the listener
                // itself. Because the branch is skipped when the fragment is null, the local stays
                // null in that case.
                if (fragment != null) {
                // read (fragment)::onClickView
                fragmentOnClickListener = (((mFragmentOnClickListener == null) ? (mFragmentOnClickListener = new OnClickListenerImpl()) : mFragmentOnClickListener).setValue(fragment));
                }
        }
        // Uses the same mask as the step before, so the listener computed there is applied in the
        // same pass.
        if ((dirtyFlags & 0xcL) != 0) {

            // Setting a null listener here removes click handling from both views when no fragment
            // is bound.
            this.buttonStaffSearch.setOnClickListener(fragmentOnClickListener);
            this.radioAll.setOnClickListener(fragmentOnClickListener);
        }
        // Runs only on a full refresh, because the titles come from string resources alone and
        // depend on none of the three variables.
        if ((dirtyFlags & 0x8L) != 0) {

            // Each row's title uses the same string resource that the 0x9 step passes to
            // invisibleText for that row, so the title and its invisible text stay paired.
            this.companyBinding.setTitle(getRoot().getResources().getString(R.string.company));
            this.orderDeliverCompanyFeeBinding.setTitle(getRoot().getResources().getString(R.string.total_order_deliver_company_fee));
            this.orderDeliverCompanyTaxBinding.setTitle(getRoot().getResources().getString(R.string.total_order_deliver_company_tax));
            this.completeInnerDeliveryFeeBinding.setTitle(getRoot().getResources().getString(R.string.total_complete_inner_delivery_fee));
            this.completeShareDeliveryFeeBinding.setTitle(getRoot().getResources().getString(R.string.total_complete_share_delivery_fee));
            this.completeTotalDeliveryFeeBinding.setTitle(getRoot().getResources().getString(R.string.total_complete_total_delivery_fee));
            this.deliverFeeBinding.setTitle(getRoot().getResources().getString(R.string.total_deliver_fee));
            this.shareBinding.setTitle(getRoot().getResources().getString(R.string.share));
            this.totalCompleteBinding.setTitle(getRoot().getResources().getString(R.string.total_total_complete));
            this.advanceCountBinding.setTitle(getRoot().getResources().getString(R.string.total_advance_count));
            this.advancePriceBinding.setTitle(getRoot().getResources().getString(R.string.total_advance_price));
            this.cardCountBinding.setTitle(getRoot().getResources().getString(R.string.total_card_count));
            this.cardPriceBinding.setTitle(getRoot().getResources().getString(R.string.total_card_price));
            this.cashCountBinding.setTitle(getRoot().getResources().getString(R.string.total_cash_count));
            this.cashPriceBinding.setTitle(getRoot().getResources().getString(R.string.total_cash_price));
        }
        // Applies the invisible-text values computed under the matching 0x9 test above. Both tests
        // use the same mask, so the locals are always filled when this step runs.
        if ((dirtyFlags & 0x9L) != 0) {

            this.companyBinding.setInvisible(companyCodeUtilsInvisibleTextMaxTextSizeAndroidStringCompany);
            this.orderDeliverCompanyFeeBinding.setInvisible(orderDeliverCompanyFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyFee);
            this.orderDeliverCompanyTaxBinding.setInvisible(orderDeliverCompanyTaxCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalOrderDeliverCompanyTax);
            this.completeInnerDeliveryFeeBinding.setInvisible(completeInnerDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteInnerDeliveryFee);
            this.completeShareDeliveryFeeBinding.setInvisible(completeShareDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteShareDeliveryFee);
            this.completeTotalDeliveryFeeBinding.setInvisible(completeTotalDeliveryFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCompleteTotalDeliveryFee);
            this.deliverFeeBinding.setInvisible(deliverFeeCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalDeliverFee);
            this.shareBinding.setInvisible(shareCodeUtilsInvisibleTextMaxTextSizeAndroidStringShare);
            this.totalCompleteBinding.setInvisible(totalCompleteCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalTotalComplete);
            this.advanceCountBinding.setInvisible(advanceCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvanceCount);
            this.advancePriceBinding.setInvisible(advancePriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalAdvancePrice);
            this.cardCountBinding.setInvisible(cardCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardCount);
            this.cardPriceBinding.setInvisible(cardPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCardPrice);
            this.cashCountBinding.setInvisible(cashCountCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashCount);
            this.cashPriceBinding.setInvisible(cashPriceCodeUtilsInvisibleTextMaxTextSizeAndroidStringTotalCashPrice);
        }
        // Applies the row contents read under the 0xa test above, including the null values left
        // when TotalStaffView is null.
        if ((dirtyFlags & 0xaL) != 0) {

            this.companyBinding.setContent(companyContent);
            this.orderDeliverCompanyFeeBinding.setContent(orderDeliverCompanyFeeContent);
            this.orderDeliverCompanyTaxBinding.setContent(orderDeliverCompanyTaxContent);
            this.completeInnerDeliveryFeeBinding.setContent(completeInnerDeliveryFeeContent);
            this.completeShareDeliveryFeeBinding.setContent(completeShareDeliveryFeeContent);
            this.completeTotalDeliveryFeeBinding.setContent(completeTotalDeliveryFeeContent);
            this.deliverFeeBinding.setContent(deliverFeeContent);
            this.shareBinding.setContent(shareContent);
            this.totalCompleteBinding.setContent(totalCompleteContent);
            this.advanceCountBinding.setContent(advanceCountContent);
            this.advancePriceBinding.setContent(advancePriceContent);
            this.cardCountBinding.setContent(cardCountContent);
            this.cardPriceBinding.setContent(cardPriceContent);
            this.cashCountBinding.setContent(cashCountContent);
            this.cashPriceBinding.setContent(cashPriceContent);
        }
        // Runs each row's pending bindings right away, so titles and contents set above show in
        // this pass rather than waiting for a separate frame.
        executeBindingsOn(companyBinding);
        executeBindingsOn(shareBinding);
        executeBindingsOn(totalCompleteBinding);
        executeBindingsOn(advanceCountBinding);
        executeBindingsOn(advancePriceBinding);
        executeBindingsOn(cardCountBinding);
        executeBindingsOn(cardPriceBinding);
        executeBindingsOn(cashCountBinding);
        executeBindingsOn(cashPriceBinding);
        executeBindingsOn(orderDeliverCompanyFeeBinding);
        executeBindingsOn(orderDeliverCompanyTaxBinding);
        executeBindingsOn(deliverFeeBinding);
        executeBindingsOn(completeInnerDeliveryFeeBinding);
        executeBindingsOn(completeShareDeliveryFeeBinding);
        executeBindingsOn(completeTotalDeliveryFeeBinding);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. It is replaced on every rebind in which the
         * fragment variable changed.
         */
        private kr.co.galvazo.app.staff.fragment.TotalStaffInfoPageFragment value;
        /**
         * Returns this listener when given a fragment and null when given null, so the caller can
         * pass the result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(kr.co.galvazo.app.staff.fragment.TotalStaffInfoPageFragment value) {
            this.value = value;
            // Returning null for a null fragment is what makes executeBindings clear the view
            // listeners instead of attaching a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Forwards the clicked view itself, so onClickView can tell the search button and the
            // radio button apart.
            this.value.onClickView(arg0); 
        }
    }
    /**
     * Inflates with the default binding component and no parent.
     */
    public static FragmentTotalStaffPageInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTotalStaffPageInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent and binds the result through bind, which checks the
        // root's layout tag first.
        return bind(inflater.inflate(R.layout.fragment_total_staff_page_info, null, false), bindingComponent);
    }
    /**
     * Inflates with the default component into an optional parent, attaching to it only when
     * attachToRoot is true.
     */
    public static FragmentTotalStaffPageInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and create this binding, honouring the given parent
     * and attach flag.
     */
    public static FragmentTotalStaffPageInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentTotalStaffPageInfoBinding>inflate(inflater, R.layout.fragment_total_staff_page_info, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static FragmentTotalStaffPageInfoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a root view whose tag equals this layout's tag string, and throws
     * RuntimeException with the tag it found otherwise.
     */
    public static FragmentTotalStaffPageInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_total_staff_page_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps all 21 slots and calls invalidateAll, so the returned binding
        // already has a full refresh pending.
        return new FragmentTotalStaffPageInfoBinding(bindingComponent, view);
    }
}
