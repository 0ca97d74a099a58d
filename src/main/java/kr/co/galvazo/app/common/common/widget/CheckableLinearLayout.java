/*
 * A LinearLayout that can be checked. setChecked stores the flag, pushes it down to the nested
 * Checkable children and refreshes the drawable state. onCreateDrawableState then adds
 * state_checked, so selectors can draw the checked look.
 */
package kr.co.galvazo.app.common.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout with a checked state. The state is shown through state_checked in the drawable
 * state and is passed on to the checkable views inside it.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean isChecked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Acting only on a real change avoids walking the children and redrawing when the state
        // repeats.
        if (isChecked != checked) {
            isChecked = checked;
            setCheckedChildren(this, checked);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged without growing the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked) {
            // mergeDrawableStates copies state_checked into the reserved slot after the base
            // states.
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static void setCheckedChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child is set but not searched further; only non-Checkable ViewGroups are
            // descended into.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setCheckedChildren((ViewGroup) child, checked);
            }
        }
    }
}
