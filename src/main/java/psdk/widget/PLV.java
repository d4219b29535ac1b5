/*
 * Draws a plain line view whose background color is chosen by an integer line_level attribute.
 * Levels 1 to 4 map to theme color strings, and level 5 maps to a fixed light gray. Every
 * constructor reads the attribute and then calls setLineBgOnLevel. The one- and two-argument forms
 * do this through initAttrs, and the others repeat the same steps inline.
 */
package psdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import passport.helper.PassportUtils;
import com.iqiyi.flag.R;
import settings.ThemeHolder;

public class PLV extends View {

    /**
     * Passing null attrs makes line_level read its default of 3, so a view built in code starts
     * with colorMuted.
     */
    public PLV(Context context) {
        super(context, null, 0);
        initAttrs(context, null, 0, 0);
    }

    private void setLineBgOnLevel(int level) {
        // Because default shares its body with case 3, any level outside 1 to 5 falls back to
        // colorMuted. For example, level 0 or 7 gives colorMuted, level 5 gives 0xFFEEEEEE, and
        // level 4 still reaches case 4 even though that label comes after default.
        switch (level) {
            // colorSeparator
            case 1: {
                setBackgroundColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSeparator));
                break;
            }
            // colorBorder
            case 2: {
                setBackgroundColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorBorder));
                break;
            }
            // colorMuted
            default:
            case 3: {
                setBackgroundColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorMuted));
                break;
            }
            // colorSubtle
            case 4: {
                setBackgroundColor(PassportUtils.parseColorOrZero(ThemeHolder.instance.colors.colorSubtle));
                break;
            }
            // fixed light gray, independent of the theme
            case 5: {
                setBackgroundColor(0xFFEEEEEE);
                break;
            }
        }
    }

    /**
     * Goes through initAttrs with no default style, so only the XML attributes and the theme
     * supply line_level.
     */
    public PLV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initAttrs(context, attrs, 0, 0);
    }

    /**
     * Same read, recycle and apply steps as initAttrs. Only defStyleAttr is passed on, and
     * defStyleRes stays 0.
     */
    public PLV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PLV, defStyleAttr, 0);
        // When no line_level is set, the value 3 is used, which selects colorMuted.
        int level = array.getInt(R.styleable.PLV_line_level, 3);
        array.recycle();
        setLineBgOnLevel(level);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PLV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PLV, defStyleAttr, defStyleRes);
        int level = array.getInt(R.styleable.PLV_line_level, 3);
        array.recycle();
        setLineBgOnLevel(level);
    }

    /**
     * This method is public and final, so it can be called again after construction. Each call
     * reads the attributes afresh and resets the background, which overwrites any color set in
     * between.
     */
    public final void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PLV, defStyleAttr, defStyleRes);
        int level = array.getInt(R.styleable.PLV_line_level, 3);
        array.recycle();
        setLineBgOnLevel(level);
    }
}
