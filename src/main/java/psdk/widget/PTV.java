/*
 * Colors a text view by a numeric level. The constructors read the level from the PTV styleable
 * attributes, and applyColorLevel maps it to one color string from the ThemeConfig in the account
 * cache. When that configured string is empty, the level's default from ThemeHolder's shared
 * colors is used instead. The chosen string becomes a color int through
 * PassportUtils.parseColorOrZero, and setTextcolorLevel repeats the same choice after
 * construction.
 */
package psdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.sync.ThemeConfig;
import settings.ThemeHolder;
import app.device.util2.SessionHelper;
import com.iqiyi.flag.R;
import passport.helper.PassportUtils;

public class PTV extends TextView {


    public PTV(Context context) {
        this(context, null);
    }

    public PTV(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public PTV(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads textcolor_level, which defaults to 1 when the attribute is missing, and recycles the
     * TypedArray before applying the color, since only the int is needed afterwards. Every
     * constructor ends here, so views inflated from XML and views created in code get the same
     * color rule.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PTV, defStyleAttr, defStyleRes);
        int colorLevel = typedArray.getInt(R.styleable.PTV_textcolor_level, 1);
        typedArray.recycle();
        applyColorLevel(colorLevel);
    }

    /**
     * Each case follows one pattern: fetch the level's default from ThemeHolder, ask the cached
     * ThemeConfig for the level's configured color, and use the default only when
     * TextUtils.isEmpty reports the configured value as null or empty. For example, level 2 with
     * an empty getColorGray() value is colored with colorTextGray.
     */
    public final void applyColorLevel(int colorLevel) {
        //按级别设置文字颜色，配置中没有对应颜色时使用主题默认色
        switch (colorLevel) {
            case 1:
                String defaultColor = ThemeHolder.instance.colors.colorTextDark;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack())
                        ? defaultColor
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack()));
                break;
            case 2:
                String defaultGray = ThemeHolder.instance.colors.colorTextGray;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorGray())
                        ? defaultGray
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorGray()));
                break;
            case 3:
                String defaultLight = ThemeHolder.instance.colors.colorTextLight;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorGrayLight())
                        ? defaultLight
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorGrayLight()));
                break;
            // Level 4 reads getColorWarning and, when that is empty, falls back to the theme's
            // colorSuccess.
            case 4:
                String defaultWarning = ThemeHolder.instance.colors.colorSuccess;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning())
                        ? defaultWarning
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning()));
                break;
            case 5:
                String defaultError = ThemeHolder.instance.colors.colorError;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorError())
                        ? defaultError
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorError()));
                break;
            case 6:
                String defaultDark = ThemeHolder.instance.colors.colorOnPrimary;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorDark())
                        ? defaultDark
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorDark()));
                break;
            // Any level outside 1 to 6, including 0 or negative values, gets the same result as
            // level 1.
            default:
                String defaultTextDark = ThemeHolder.instance.colors.colorTextDark;
                setTextColor(PassportUtils.parseColorOrZero(TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack())
                        ? defaultTextDark
                        : ((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack()));
                break;
        }
    }

    //提供api供调用
    public void setTextcolorLevel(int colorLevel) {
        applyColorLevel(colorLevel);
    }
}
