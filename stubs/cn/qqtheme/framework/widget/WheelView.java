/*
 * Stand-in for the wheel widget of AndroidPicker's WheelPicker library (cn.qqtheme.framework), which no registry
 * serves. Written from the app's callers: a framework NumberPicker that shows a list of names, plus the divider
 * settings the app passes to a picker.
 */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

import area.FileComparator;

public class WheelView extends NumberPicker {

    /** Look of the lines above and below the selected row. */
    public static class DividerConfig {
        public int color = 0xFF83CDE6;
        public int alpha = 220;
        /** Part of the width left free at each side (0 = full width). */
        public float ratio = 0f;
        /** Line thickness in pixels. */
        public float thick = 2f;
    }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the names of the items; an empty list shows one blank row. */
    public void setItems(List<? extends FileComparator> items, int selectedIndex) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(Math.max(0, Math.min(selectedIndex, names.length - 1)));
    }
}
