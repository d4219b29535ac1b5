/*
 * Rewrites a TextView's text color when apply() is called. The view's current color is matched
 * against fixed hex values. For the first five values, a non-empty account-cache ThemeConfig color
 * is used, otherwise a ThemeHolder fallback. Other colors go to an else branch that handles white,
 * green and the phoneTitle id.
 */
package psdk.widget;

import com.iqiyi.flag.R;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.device.util2.SessionHelper;
import app.sync.ThemeConfig;
import app.ui.dialog2.ApplyCallback;
import passport.helper.PassportUtils;
import settings.ThemeHolder;

@Deprecated
public class PT extends TextView implements ApplyCallback {
    public PT(Context context) {
        super(context);
    }

    public PT(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PT(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void apply() {
        // Only the text color is inspected. The hint color is never changed here.
        int textColor = getCurrentTextColor();

        // The branches form one if-else chain, so at most one of the first five rules applies. A
        // color that matches none of them falls through to the final else.
        if (textColor == Color.parseColor("#333333")) {
            String DarkColor = ThemeHolder.instance.colors.colorTextDark;
            // The config color wins when it is non-empty. For example, if getColorBlack() returns
            // an empty string, colorTextDark from ThemeHolder is parsed instead.
            setTextColor(PassportUtils.parseColorOrZero(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack()) ?
                    ((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack() : DarkColor));
        } else if (textColor == Color.parseColor("#666666")) {
            // gray 666666
            String grayColor = ThemeHolder.instance.colors.colorTextGray;
            setTextColor(PassportUtils.parseColorOrZero(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorGray()) ?
                    ((ThemeConfig) SessionHelper.getAccountCache()).getColorGray() : grayColor));
        } else if (textColor == Color.parseColor("#999999")) {
            // light gray 999999
            String lightColor = ThemeHolder.instance.colors.colorTextLight;
            setTextColor(PassportUtils.parseColorOrZero(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorGrayLight()) ?
                    ((ThemeConfig) SessionHelper.getAccountCache()).getColorGrayLight() : lightColor));
        } else if (textColor == Color.parseColor("#0bbe06")) {
            // For #0bbe06 the fallback is colorSuccess, even though the config getter is
            // getColorWarning.
            String warnColor = ThemeHolder.instance.colors.colorSuccess;
            setTextColor(PassportUtils.parseColorOrZero(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning()) ?
                    ((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning() : warnColor));
        } else if (textColor == Color.parseColor("#e32024")) {
            // red e32024
            String errorColor = ThemeHolder.instance.colors.colorError;
            setTextColor(PassportUtils.parseColorOrZero(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorError()) ?
                    ((ThemeConfig) SessionHelper.getAccountCache()).getColorError() : errorColor));
        } else {
            // Unlike the branches above, this one parses config strings with Color.parseColor
            // directly and has no ThemeHolder fallback. An empty string leaves the color
            // unchanged, and a malformed one throws.
            String whiteColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorTextPrimary();
            String green = ((ThemeConfig) SessionHelper.getAccountCache()).getColorPrimary();
            // A view with the phoneTitle id is kept out of the white remap, even when its text is
            // #ffffff.
            if (!PassportUtils.isEmptyOrNull(whiteColor) && textColor == Color.parseColor("#ffffff")
                    && getId() != R.id.phoneTitle) {
                setTextColor(Color.parseColor(whiteColor));
            } else if (!PassportUtils.isEmptyOrNull(green) && textColor == Color.parseColor("#23d41e")) {
                setTextColor(Color.parseColor(green));
            }

            // This runs after the white and green checks. For the phoneTitle view it sets
            // getColorDark whatever the current color is. For example, white phoneTitle text skips
            // the white remap and takes btnBlack if that value is non-empty.
            String btnBlack = ((ThemeConfig) SessionHelper.getAccountCache()).getColorDark();
            if (!PassportUtils.isEmptyOrNull(btnBlack)) {
                if (getId() == R.id.phoneTitle) {
                    setTextColor(Color.parseColor(btnBlack));
                }
            }
        }
    }
}
