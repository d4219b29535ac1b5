/*
 * Remaps an EditText's current text and hint colors when apply() is called. Each of seven fixed
 * hex colors is swapped for a matching color string from the account cache, read as a ThemeConfig.
 * The constructors only delegate to EditText, so the colors set at inflation stay in place until
 * apply() runs. A config entry that is empty or null leaves its hex color unchanged.
 */
package psdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;

import app.device.util2.SessionHelper;
import app.sync.ThemeConfig;
import app.ui.dialog2.ApplyCallback;
import passport.helper.PassportUtils;

@Deprecated
public class PET extends EditText implements ApplyCallback {
    public PET(Context context) {
        super(context);
    }

    public PET(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PET(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PET(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void apply() {
        // Both colors are read once, before any change. Every block then compares against the
        // original values, so a color written by one block is never matched again by a later
        // block.
        int textColor = getCurrentTextColor();
        int hintTextColor = getCurrentHintTextColor();

        // Each getter call casts the cache object again. If the cache is not a ThemeConfig, the
        // cast throws before any color changes.
        String DarkColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorBlack();
        String Gray = ((ThemeConfig) SessionHelper.getAccountCache()).getColorGray();
        String LightColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorGrayLight();
        String warningColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning();
        String errorColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorError();
        String whiteColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorTextPrimary();
        String green = ((ThemeConfig) SessionHelper.getAccountCache()).getColorPrimary();

        // Each non-empty config color is considered on its own. For example, if DarkColor is set,
        // #666666 text is still remapped when Gray is set too.
        if (!PassportUtils.isEmptyOrNull(DarkColor)) {
            // Color.parseColor("#333333") gives the opaque value 0xFF333333. A text color with the
            // same RGB but a different alpha does not match. The config string is parsed with
            // Color.parseColor, which throws IllegalArgumentException if the string is not a valid
            // color.
            if (textColor == Color.parseColor("#333333")) {
                setTextColor(Color.parseColor(DarkColor));
            }
            // The hint is checked separately; the text color may already have changed.
            if (hintTextColor == Color.parseColor("#333333")) {
                setHintTextColor(Color.parseColor(DarkColor));
            }
        }
        if (!PassportUtils.isEmptyOrNull(Gray)) {
            if (textColor == Color.parseColor("#666666")) {
                setTextColor(Color.parseColor(Gray));
            }
            if (hintTextColor == Color.parseColor("#666666")) {
                setHintTextColor(Color.parseColor(Gray));
            }
        }
        if (!PassportUtils.isEmptyOrNull(LightColor)) {
            // For example, with text #999999 and LightColor "#aaaaaa", the text becomes #aaaaaa.
            // The later blocks still test the saved #999999, so they change nothing more.
            if (textColor == Color.parseColor("#999999")) {
                setTextColor(Color.parseColor(LightColor));
            }
            if (hintTextColor == Color.parseColor("#999999")) {
                setHintTextColor(Color.parseColor(LightColor));
            }
        }
        // The warning config color is the one that replaces #0bbe06 in both text and hint.
        if (!PassportUtils.isEmptyOrNull(warningColor)) {
            if (textColor == Color.parseColor("#0bbe06")) {
                setTextColor(Color.parseColor(warningColor));
            }
            if (hintTextColor == Color.parseColor("#0bbe06")) {
                setHintTextColor(Color.parseColor(warningColor));
            }
        }
        if (!PassportUtils.isEmptyOrNull(errorColor)) {
            if (textColor == Color.parseColor("#e32024")) {
                setTextColor(Color.parseColor(errorColor));
            }
            if (hintTextColor == Color.parseColor("#e32024")) {
                setHintTextColor(Color.parseColor(errorColor));
            }
        }
        if (!PassportUtils.isEmptyOrNull(whiteColor)) {
            if (textColor == Color.parseColor("#ffffff")) {
                setTextColor(Color.parseColor(whiteColor));
            }
            if (hintTextColor == Color.parseColor("#ffffff")) {
                setHintTextColor(Color.parseColor(whiteColor));
            }
        }
        // The primary config color replaces #23d41e. This is the last rule, so a text color that
        // matches none of the seven values is left unchanged.
        if (!PassportUtils.isEmptyOrNull(green)) {
            if (textColor == Color.parseColor("#23d41e")) {
                setTextColor(Color.parseColor(green));
            }
            if (hintTextColor == Color.parseColor("#23d41e")) {
                setHintTextColor(Color.parseColor(green));
            }
        }
    }
}
