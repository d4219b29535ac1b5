/*
 * Text view button that styles itself at construction from the button_type attribute. Each
 * constructor reads that value, defaulting to 0, and applyButtonType picks a look. Types 1, 11 and
 * 4 get an outlined background from applyOutlineStyle. Type 3 gets a gradient fill and every other
 * value but 5 a solid fill from applyFillStyle. Type 5 builds a gradient border inline. Every
 * color comes from the ThemeHolder.instance.colors strings parsed by parseColorOrZero, and corner
 * radii are given in dp and converted with dpToPx.
 */
package psdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import settings.ThemeColors;
import settings.ThemeHolder;
import passport.helper.PassportUtils;
import com.iqiyi.flag.R;

/**
 * 按 button_type 属性绘制不同样式背景与文字颜色的按钮
 */
public class PB extends TextView {
    public PB(Context context) {
        super(context, null, 0);
        initFromAttributes(context, null, 0, 0);
    }

    public PB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initFromAttributes(context, attrs, 0, 0);
    }

    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Usable only on API 21 and above, where the four-argument TextView constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PB(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void applyFillStyle(int cornerRadiusDp, boolean gradient) {
        int r = PassportUtils.dpToPx(cornerRadiusDp);

        ThemeColors theme = ThemeHolder.instance.colors;
        GradientDrawable normal;
        GradientDrawable touched;
        GradientDrawable disabled;

        // The gradient runs from the light accent at the bottom-left to the bright accent at the
        // top-right; otherwise the shape is filled with the flat accent color.
        if (gradient) {
            int lightColor = PassportUtils.parseColorOrZero(theme.colorAccentLight);
            int brightColor = PassportUtils.parseColorOrZero(theme.colorAccentBright);

            normal = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                    new int[]{ lightColor, brightColor });
            normal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        } else {
            normal = new GradientDrawable();
            normal.setColor(PassportUtils.parseColorOrZero(theme.colorAccent));
        }
        normal.setCornerRadius(r);

        touched = new GradientDrawable();
        touched.setColor(PassportUtils.parseColorOrZero(theme.colorAccentTranslucent));
        touched.setCornerRadius(r);

        disabled = new GradientDrawable();
        disabled.setColor(PassportUtils.parseColorOrZero(theme.colorShadowFaint));
        disabled.setCornerRadius(r);

        // The pressed look draws the faint shadow shape over the normal shape in one
        // LayerDrawable.
        Drawable touchedToShow = new LayerDrawable(new Drawable[] { normal, disabled });
        StateListDrawable buttonBG = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed wins over enabled. A
        // button that is not enabled shows the translucent-accent drawable, and the empty set at
        // the end catches any remaining state.
        buttonBG.addState(new int[] { android.R.attr.state_pressed }, touchedToShow);
        buttonBG.addState(new int[] { android.R.attr.state_enabled }, normal);
        buttonBG.addState(new int[] { -android.R.attr.state_enabled }, touched);
        buttonBG.addState(new int[] { }, normal);
        setBackground(buttonBG);

        // ColorStateList rows are also matched in order, first match wins: enabled text uses
        // colorIconWhite and disabled text colorCardWhite.
        int textColorWhite = PassportUtils.parseColorOrZero(theme.colorIconWhite);
        int[] colors = new int[] {
                textColorWhite,
                PassportUtils.parseColorOrZero(theme.colorCardWhite),
                PassportUtils.parseColorOrZero(theme.colorHeaderWhite),
                textColorWhite
        };
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_enabled },
                new int[] { android.R.attr.state_pressed },
                new int[] { },
        };
        ColorStateList clickableTextColor = new ColorStateList(states, colors);
        setTextColor(clickableTextColor);
    }

    public final void initFromAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The TypedArray is recycled right after the single value is read, before any styling
        // runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PB, defStyleAttr, defStyleRes);
        int buttonType = ta.getInt(R.styleable.PB_button_type, 0);
        ta.recycle();

        applyButtonType(buttonType);
    }

    /**
     * set the button style
     */
    public void applyButtonType(int buttonType) {
        switch (buttonType) {
            case 1:
                applyOutlineStyle(25, false);
                break;

            case 11:
                applyOutlineStyle(25, true);
                break;

            case 3:
                applyFillStyle(2, true);
                break;

            case 4:
                applyOutlineStyle(2, false);
                break;

            case 5:
                // Type 5 layers a panel-white shape over a gradient shape and insets the top layer
                // by 1.5dp on each side, leaving that band of gradient outside it. The inner
                // shape's radius is a raw 1 pixel, not converted from dp.
                int radiusPx = PassportUtils.dpToPx(2);

                ThemeColors colors = ThemeHolder.instance.colors;
                int colorStartLight = PassportUtils.parseColorOrZero(colors.colorAccentLight);
                int colorEndBright = PassportUtils.parseColorOrZero(colors.colorAccentBright);


                GradientDrawable dashedLineGradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[] { colorStartLight, colorEndBright });
                dashedLineGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                dashedLineGradient.setCornerRadius(radiusPx);

                GradientDrawable whiteUpper = new GradientDrawable();
                whiteUpper.setColor(PassportUtils.parseColorOrZero(colors.colorPanelWhite));
                whiteUpper.setCornerRadius(1);

                LayerDrawable dashedLine = new LayerDrawable(new Drawable[] {
                        dashedLineGradient, whiteUpper
                });
                int insetPx = PassportUtils.dpToPx(1.5f);
                // Index 1 is whiteUpper, the second layer; the gradient layer keeps the full
                // bounds.
                dashedLine.setLayerInset(1, insetPx, insetPx, insetPx, insetPx);
                setBackground(dashedLine);
                // A single text color, so the text does not change with the pressed or enabled
                // state.
                setTextColor(PassportUtils.parseColorOrZero(colors.colorPrimary));
                break;

            default:
                applyFillStyle(25, false);
                break;
        }
    }

    public final void applyOutlineStyle(int cornerRadiusDp, boolean blue) {
        int strokeWidthPx = PassportUtils.dpToPx(1.0f);
        int r = PassportUtils.dpToPx(cornerRadiusDp);

        ThemeColors theme = ThemeHolder.instance.colors;
        GradientDrawable normal;
        GradientDrawable touched;
        GradientDrawable disabled;

        normal = new GradientDrawable();
        normal.setColor(PassportUtils.parseColorOrZero(theme.colorPanelWhite));
        normal.setCornerRadius(r);
        // blue selects colorHighlightBg for the stroke instead of colorHint.
        normal.setStroke(strokeWidthPx, PassportUtils.parseColorOrZero(blue ? theme.colorHighlightBg : theme.colorHint));

        // The state list below uses this row-white shape, stroked in the selected color, for the
        // not-enabled state.
        touched = new GradientDrawable();
        touched.setColor(PassportUtils.parseColorOrZero(theme.colorRowWhite));
        touched.setCornerRadius(r);
        touched.setStroke(strokeWidthPx, PassportUtils.parseColorOrZero(theme.colorSelectedBg));

        GradientDrawable shaded;
        // disabled and shaded refer to the same drawable; the block only configures it.
        disabled = shaded = new GradientDrawable(); {
            shaded.setColor(PassportUtils.parseColorOrZero(theme.colorShadow));
            shaded.setCornerRadius(r);
        }

        // As in applyFillStyle, the pressed state draws the shadow shape over the normal outlined
        // shape, and entries are matched in order.
        Drawable touchedToShow = new LayerDrawable(new Drawable[] { normal, disabled });
        StateListDrawable buttonBG = new StateListDrawable();
        buttonBG.addState(new int[] { android.R.attr.state_pressed }, touchedToShow);
        buttonBG.addState(new int[] { android.R.attr.state_enabled }, normal);
        buttonBG.addState(new int[] { -android.R.attr.state_enabled }, touched);
        buttonBG.addState(new int[] { }, normal);
        setBackground(buttonBG);

        // Enabled text uses colorPrimary and disabled text colorSelected; the empty row covers any
        // other state.
        int textColorPrimary = PassportUtils.parseColorOrZero(theme.colorPrimary);
        int[] colors = new int[] {
                textColorPrimary,
                PassportUtils.parseColorOrZero(theme.colorSelected),
                textColorPrimary
        };
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_enabled },
                new int[] { },
        };
        ColorStateList clickableTextColor = new ColorStateList(states, colors);
        setTextColor(clickableTextColor);
    }

}
