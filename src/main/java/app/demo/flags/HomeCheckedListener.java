/*
 * Checked-change listener that passes each new checked state, together with its activity, to the
 * static DemoHomeActivity.applyChecked; the CompoundButton itself is not passed on.
 */
package app.demo.flags;

import android.widget.CompoundButton;

import com.iqiyi.flag.demo.DemoHomeActivity;

public final class HomeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DemoHomeActivity activity;

    public HomeCheckedListener(DemoHomeActivity demoHomeActivity) {
        this.activity = demoHomeActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DemoHomeActivity.applyChecked(this.activity, isChecked);
    }
}
