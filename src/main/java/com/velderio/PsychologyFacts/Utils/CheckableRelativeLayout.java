/*
 * A LinearLayout that implements Checkable and shows its checked state by adding the pressed state
 * to its drawable state. A pressed-state background therefore also marks a checked item.
 */
package com.velderio.PsychologyFacts.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableRelativeLayout extends LinearLayout implements Checkable {
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public boolean checked = false;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room for the merged pressed state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, PRESSED_STATE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState so the background follows the
        // new value.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
