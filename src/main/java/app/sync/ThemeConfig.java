package app.sync;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.iqiyi.flag.R;

import flag.app.AppContext;
import navigation.Renderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resource-backed values resolve through AppContext.instance, which must be set before they are
 * called.
 */
public final class ThemeConfig implements Renderer {

    public int getColorAccent() {
        return ContextCompat.getColor(AppContext.instance, R.color.colorAccent);
    }

    @Nullable
    public Drawable getLauncherIcon() {
        // Nullable because ContextCompat.getDrawable may return null.
        return ContextCompat.getDrawable(AppContext.instance, R.mipmap.ic_flag_launcher);
    }

    /**
     * Colors are "#rrggbb" strings. Several share a value, for example text primary, black and
     * dark are all #222222, yet each is returned separately, so changing one leaves the others as
     * they are.
     */
    @NotNull
    public String getColorPrimary() {
        return "#ffd924";
    }

    @NotNull
    public String getColorTextPrimary() {
        return "#222222";
    }

    @NotNull
    public String getColorSecondary() {
        return "#585b6d";
    }

    @NotNull
    public String getColorTertiary() {
        return "#585b6d";
    }

    @NotNull
    public String getColorWhite() {
        return "#ffffff";
    }

    @NotNull
    public String getColorBlack() {
        return "#222222";
    }

    @NotNull
    public String getColorGray() {
        return "#969baf";
    }

    @NotNull
    public String getColorGrayLight() {
        return "#969baf";
    }

    @NotNull
    public String getColorWarning() {
        return "#ffbf00";
    }

    @NotNull
    public String getColorError() {
        return "#ff617a";
    }

    @NotNull
    public String getColorDark() {
        return "#222222";
    }

    @NotNull
    public String getColorLight() {
        return "#ffffff";
    }

    /**
     * Replacements PV offers for the SDK's three default grays (#f1f1f1 page, #e3e3e3 header,
     * #f0f0f0 button backgrounds). This host keeps the SDK's own grays.
     */
    @NotNull
    public String getColorF1() {
        return "#f1f1f1";
    }

    @NotNull
    public String getColorE3() {
        return "#e3e3e3";
    }

    @NotNull
    public String getColorF0() {
        return "#f0f0f0";
    }

    /**
     * Page backgrounds PassportHelper.applyBackgroundColor puts in place of the SDK's white and
     * dark (#191919) ones. This host keeps the SDK's own backgrounds, like the grays above.
     */
    @NotNull
    public String getBackgroundColor() {
        return "#ffffff";
    }

    @NotNull
    public String getDarkBackgroundColor() {
        return "#191919";
    }

    @NotNull
    public String getColorHint() {
        return "#585b6d";
    }


    /**
     * These switches are fixed, with no runtime override, so a change here affects every caller.
     */
    public boolean isAllowedA() {
        return true;
    }

    public boolean isAllowedB() {
        return true;
    }


    public boolean checkLogoutConfig() {
        return true;
    }

    public boolean checkEmailConfig() {
        return false;
    }

    public boolean isTitleBarTransparent() {
        return true;
    }

    public boolean isTopClearStyle() {
        return true;
    }

    public boolean isTopRedStyle() {
        return true;
    }

    public boolean isHalfTitleTransparent() {
        return true;
    }

    public boolean isInfantStyle() {
        return true;
    }

    public boolean isFeatureW() {
        return false;
    }

    public boolean isFeatureX() {
        return true;
    }

    public boolean isFeatureY() {
        return false;
    }

    public boolean isFeatureZ() {
        return true;
    }

    /**
     * Login pages' help entry (QR, password, SMS and relogin pages): off, so those pages keep it
     * hidden.
     */
    public boolean isShowHelp() {
        return false;
    }

    /** The SMS login page's feedback entry: off, like the help entry. */
    public boolean isFeedbackVisible() {
        return false;
    }

    /** The password page's "forgot password" link: on, the page always wires it. */
    public boolean isForgetPwdEnabled() {
        return true;
    }

    public boolean queryPendantSwitch() {
        return true;
    }

    /** Told when a phone registration has finished; the host keeps nothing for it. */
    public void onRegisterSuccess() {
    }
}
