/*
 * Sets an EditText's text and hint colors from the shared theme colors while the view is being
 * built. Each constructor calls initAttrs right after the superclass constructor. The theme colors
 * are applied last, so they replace any text or hint color that XML or a style set.
 */
package psdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import passport.helper.PassportUtils;
import com.iqiyi.flag.R;
import settings.ThemeColors;
import settings.ThemeHolder;

public class PE extends EditText {
    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // When attrs is null, as in the one-argument constructor, only the style and default
        // values are consulted. An absent edit_type then reads as 0, which picks the dark color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PE, defStyleAttr, defStyleRes);
        // edit_type 1 selects the primary text color, any other value the dark one
        int type = ta.getInt(R.styleable.PE_edit_type, 0);
        // The TypedArray is recycled as soon as the single integer has been read. The colors that
        // follow come from ThemeHolder, not from the array.
        ta.recycle();
        ThemeColors colors = ThemeHolder.instance.colors;
        // For example, edit_type 1 gives colorTextPrimary, while 0 or 2 gives colorTextDark.
        setTextColor(PassportUtils.parseColorOrZero(type == 1 ? colors.colorTextPrimary : colors.colorTextDark));
        setHintTextColor(PassportUtils.parseColorOrZero(colors.colorTextLight));
    }

    public PE(Context context) {
        super(context);
        initAttrs(context, null, 0, 0);
    }

    public PE(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
    }

    public PE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PE(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
    }
}
