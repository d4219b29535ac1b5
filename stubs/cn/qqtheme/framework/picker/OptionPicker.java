/*
 * Stand-in for the single-wheel option picker of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which
 * no registry serves. Only the members the app calls, written from its callers.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {
    /** Called with the index and text of the picked item. */
    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }

    public final String[] items;
    public int selectedIndex;
    public OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = addWheel(row, items, selectedIndex);
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && items.length > 0) {
            int index = wheel.getValue();
            onOptionPickListener.onOptionPicked(index, items[index]);
        }
    }
}
