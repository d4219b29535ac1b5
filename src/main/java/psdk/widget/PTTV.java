/*
 * TextView with state-based theme colors. Pressed text uses colorButtonPressed, and enabled or any
 * other state uses colorTitle, with the text size set to 15dp. The one- and two-argument
 * constructors chain into the three-argument one, so the styling runs exactly once per instance.
 */
package psdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import passport.helper.PassportUtils;
import settings.ThemeColors;
import settings.ThemeHolder;

public class PTTV extends TextView {
    public PTTV(Context context) {
        // Chaining with null attrs and style 0 means only the default TextView attributes apply
        // before the colors below are set.
        this(context, null, 0);
    }

    public PTTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeColors colors = ThemeHolder.instance.colors;
        int PressColor = PassportUtils.parseColorOrZero(colors.colorButtonPressed);
        int normalColor = PassportUtils.parseColorOrZero(colors.colorTitle);
        // The disabled entry uses the same colorTitle as the normal one. Only pressing changes the
        // color.
        int disableColor = PassportUtils.parseColorOrZero(colors.colorTitle);

        int[] colors1 = new int[] {PressColor, normalColor, disableColor};
        // The pressed spec is listed first because a pressed view is also enabled. The final empty
        // spec catches every remaining state, including disabled.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_enabled},
                new int[] {}
        };
        ColorStateList colorList = new ColorStateList(states, colors1);
        // Set after the superclass constructor, so this replaces any textColor that XML or a style
        // supplied.
        setTextColor(colorList);
        // 设置字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // 其他的，如默认位置、字体等不用特别指定
    }
}
