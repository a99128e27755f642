/*
 * Keeps a checked flag, starting false, and mirrors it into the view's activated state.
 * performClick toggles first, so click listeners already read the new state.
 */
package BSCheckLinearLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * An answer row that is Checkable: a tap toggles it before its click listener runs.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean mChecked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // State-list drawables keyed on state_activated show the checked look.
        setActivated(checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
