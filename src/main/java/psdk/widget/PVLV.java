/*
 * Shows a 1 dp horizontal line whose color follows the view's state. The line is built once in the
 * constructor from ThemeHolder's shared colors and is not updated if those colors change later.
 */
package psdk.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import settings.ThemeColors;
import settings.ThemeHolder;
import passport.helper.PassportUtils;

public class PVLV extends View {
    public PVLV(Context context) {
        this(context, null);
    }

    public PVLV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVLV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeColors themeColors = ThemeHolder.instance.colors;
        final GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.LINE);
        normal.setStroke(PassportUtils.dpToPx(1.0F), PassportUtils.parseColorOrZero(themeColors.colorBorderLight));

        final GradientDrawable disable = new GradientDrawable();
        disable.setShape(GradientDrawable.LINE);
        disable.setStroke(PassportUtils.dpToPx(1.0F), PassportUtils.parseColorOrZero(themeColors.colorLink));

        final GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.LINE);
        selected.setStroke(PassportUtils.dpToPx(1.0F), PassportUtils.parseColorOrZero(themeColors.colorButton));

        // A StateListDrawable uses the first entry whose states match, so selected is checked
        // before enabled. A selected view shows the colorButton line even when it is enabled, and
        // a disabled unselected one shows colorLink. The empty state set falls back to the normal
        // colorBorderLight line.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_selected}, selected);
        sld.addState(new int[]{android.R.attr.state_enabled}, normal);
        sld.addState(new int[]{-android.R.attr.state_enabled}, disable);
        sld.addState(new int[]{}, normal);
        setBackground(sld);
    }
}
