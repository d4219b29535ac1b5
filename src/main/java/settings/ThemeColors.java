/*
 * Supplies a theme palette as hex color strings, all assigned in the constructor. Some fields get
 * literals and others copy a field set earlier, so the order of assignments matters. The fields
 * are plain strings, so reassigning a base color after construction does not update the fields
 * that copied it.
 */
package settings;

/**
 * 描述:主题相关配置
 */
public class ThemeColors {

    public String colorWhite;

    public String colorTextDark;

    public String colorTextGray;

    public String colorTextLight;

    public String colorSuccess;

    public String colorError;

    public String colorTextBlack;

    public String colorBackgroundWhite;

    public String colorTextPrimary;

    public String colorOnPrimary;

    public String colorSurface;

    public String colorSurfaceDim;

    public String colorDivider;

    public String colorAccentLight;

    public String colorAccentBright;

    public String colorAccent;

    public String colorAccentTranslucent;

    public String colorShadowFaint;

    public String colorCardWhite;

    public String colorIconWhite;

    public String colorHeaderWhite;

    public String colorRowWhite;

    public String colorPanelWhite;

    public String colorShadow;

    public String colorPrimary;

    public String colorSelectedBg;

    public String colorHint;

    public String colorSelected;

    public String colorHighlightBg;

    public String colorBorder;

    public String colorSeparator;

    public String colorMuted;

    public String colorSubtle;

    public String colorBorderLight;

    public String colorLink;

    public String colorButton;

    public String colorButtonPressed;

    public String colorTitle;

    public String colorCaption;

    public String colorBadge;

    public String colorTag;


    public ThemeColors() {

        // Values use #RRGGBB or #AARRGGBB; for example #4D00CC36 is the accent color with alpha
        // 0x4D, which is 77 of 255, about 30 percent opacity.
        colorWhite = "#FFFFFFFF";

        colorTextDark = "#222222";

        colorTextGray = "#666666";

        colorTextLight = "#999999";

        colorSuccess = "#00CC36";

        colorError = "#e32024";

        colorTextBlack = "#191919";

        colorBackgroundWhite = "#FFFFFFFF";

        // Copies colorTextDark, so it must stay after that assignment; moved earlier it would
        // store null.
        colorTextPrimary = colorTextDark;

        colorOnPrimary = "#FFFFFFFF";

        colorSurface = "#ffffff";

        colorSurfaceDim = "#e6e6e6";

        colorDivider = "#222222";

        colorAccentLight = "#16e05a";

        colorAccentBright = "#16e09d";

        colorAccent = "#00CC36";

        colorAccentTranslucent = "#4D00CC36";

        // Alpha 0x1A is 26 of 255, about 10 percent; colorShadow below uses 0x08, about 3 percent.
        colorShadowFaint = "#1A000000";

        colorCardWhite = "#FFFFFFFF";

        colorIconWhite = "#FFFFFFFF";

        colorHeaderWhite = "#FFFFFFFF";

        colorRowWhite = "#FFFFFFFF";

        colorPanelWhite = "#FFFFFFFF";

        colorShadow = "#08000000";

        // colorPrimary, colorSelectedBg, colorHint, colorSelected and colorHighlightBg reuse the
        // accent values assigned above.
        colorPrimary = colorAccent;

        colorSelectedBg = colorAccentTranslucent;

        colorHint = colorAccent;

        colorSelected = colorAccentTranslucent;

        colorHighlightBg = colorAccentTranslucent;

        colorBorder = "#e6e6e6";

        colorSeparator = "#e3e3e3";

        colorMuted = "#f1f1f1";

        colorSubtle = "#f0f0f0";

        colorBorderLight = "#e6e6e6";

        // These fields copy the success, error and light-text colors, so colorButton ends up as
        // #e32024 and colorButtonPressed as #00CC36.
        colorLink = colorSuccess;
        colorButton = colorError;
        colorButtonPressed = colorSuccess;
        colorTitle = colorTextLight;
        colorCaption = colorSuccess;
        colorBadge = "#77F27E";
        colorTag = colorSuccess;


    }

}
