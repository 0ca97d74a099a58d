/*
 * Holds three strings and shows them in the three text views of a row: title in the first, the
 * invisible text in the second and content in the third. Each setter stores its value, sets its
 * own dirty bit and asks for a rebind. Later, executeBindings takes and clears the bits under the
 * lock. It then writes only the texts whose own bit, or the all bit, is set. Values may be null
 * and are written as they are.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.BR;
import kr.co.galvazo.app.staff.R;

/**
 * Binds one title/content row of the totals pages. The invisible text pads short titles so the
 * contents line up. Each variable owns one dirty bit (title 0x1, content 0x2, invisible 0x4), and
 * 0x8 means "rebind everything".
 */
public class IncludeCommonTitleContentBinding extends ViewDataBinding {
    /**
     * No includes and no id lookups: every view here is found by tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout layoutContent;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    // variables
    private String mTitle;
    private String mContent;
    private String mInvisible;
    // runtime
    private long mDirtyFlags = -1L;
    // methods
    public IncludeCommonTitleContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root is slot 0 by its layout tag, so it is found even when an include gives it
        // another id. The three texts are slots 1 to 3 by binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutContent = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind call on this view throw.
        this.layoutContent.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks every view for the first pass, so all three texts are written before any setter
        // runs, as null if still unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches all three masks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Each case casts the value to String; a value of any other type throws
            // ClassCastException here.
            case BR.title:
                setTitle((String) variable);
                break;
            case BR.content:
                setContent((String) variable);
                break;
            case BR.invisible:
                setInvisible((String) variable);
                break;
            default:
                // An unknown id returns false, so a caller can tell that this layout has no such
                // variable.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        // The field is written before the bit is set, so the pass that sees the bit reads the new
        // value.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that title changed.
        notifyPropertyChanged(BR.title);
        // Schedules a pass rather than writing now, so several setters called before it runs share
        // one pass.
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        this.mContent = content;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Same order as setTitle: value, then bit 0x2, then notify and schedule.
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    public String getContent() {
        return mContent;
    }

    public void setInvisible(String invisible) {
        this.mInvisible = invisible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Same order as setTitle: value, then bit 0x4, then notify and schedule.
        notifyPropertyChanged(BR.invisible);
        super.requestRebind();
    }

    public String getInvisible() {
        return mInvisible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: after setContent alone the flags are 0x2. Then 0x2 & 0x9 and 0x2 & 0xc are both
        // 0, and only the 0xa test passes, so only the content text is written.
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared together under the lock. A setter that runs after this
            // sets its bit again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so every write in this pass uses the same
        // values.
        String title = mTitle;
        String content = mContent;
        String invisible = mInvisible;

        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // Mask 0x9 is the title bit 0x1 or the all bit 0x8.
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The second text shows invisible, not content; mask 0xc is 0x4 or 0x8.
            TextViewBindingAdapter.setText(this.mboundView2, invisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa is the content bit 0x2 or the all bit 0x8.
            TextViewBindingAdapter.setText(this.mboundView3, content);
        }
    }

    public static IncludeCommonTitleContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeCommonTitleContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<IncludeCommonTitleContentBinding>inflate(inflater, R.layout.include_common_title_content, root, attachToRoot, bindingComponent);
    }

    public static IncludeCommonTitleContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeCommonTitleContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.include_common_title_content, null, false), bindingComponent);
    }

    public static IncludeCommonTitleContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeCommonTitleContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from this layout, or for one already bound, since binding
        // clears the tag.
        if (!"layout/include_common_title_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCommonTitleContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): content
        flag 2 (0x4L): invisible
        flag 3 (0x8L): null
    flag mapping end*/
}
