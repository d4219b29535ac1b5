/*
 * Extends TitleBarView by adding a right-hand TextView to the inherited menu container. It also
 * makes the inherited title end in an ellipsis when it overflows. Every constructor runs init
 * after the superclass constructor, so each instance gets exactly one right text view. Callers
 * reach that view through the public field or getRightTv.
 */
package psdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.view.TitleBarView;
import passport.helper.PassportUtils;
import settings.ThemeColors;
import settings.ThemeHolder;

public class PSTB extends TitleBarView {
    /**
     * The field is public and is assigned only in init. The field and getRightTv return the same
     * instance.
     */
    public TextView rightTextView;

    /**
     * This method uses getmMenuContainer and titleView from TitleBarView, so it can only run after
     * the superclass constructor has finished.
     */
    public final void init(Context context) {
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // 高亮
        ThemeColors colors = ThemeHolder.instance.colors;
        // All four entries are parsed from the same colorSurface string. The text therefore looks
        // the same whether it is pressed, enabled or disabled.
        int zone0 = PassportUtils.parseColorOrZero(colors.colorSurface);
        int zone1 = PassportUtils.parseColorOrZero(colors.colorSurface);
        int zone2 = PassportUtils.parseColorOrZero(colors.colorSurface);
        int zone3 = PassportUtils.parseColorOrZero(colors.colorSurface);
        // 0: pressed
        // 1: enabled
        // 2: disabled
        // 3: default
        int[] colors1 = new int[] {zone0, zone1, zone2, zone3};
        // ColorStateList uses the first spec that matches. Pressed comes first because a pressed
        // view is also enabled. The empty spec matches every state, so it must stay last, or it
        // would hide the entries after it.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };
        ColorStateList colorList = new ColorStateList(states, colors1);
        rightTextView.setTextColor(colorList);
        LinearLayout.LayoutParams rightTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the right margin is set, 16dp converted to pixels, which keeps the text off the
        // container's end edge.
        rightTvParams.setMargins(0, 0, PassportUtils.dpToPx(16), 0);
        //添加控件
        getmMenuContainer().addView(rightTextView, rightTvParams);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public PSTB(Context context) {
        super(context);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PSTB(Context context, AttributeSet attrs, int defStyleAttr,
                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Returns the view created in init. Because every constructor calls init, this is never null
     * after construction.
     */
    public TextView getRightTv() {
        return rightTextView;
    }
}
