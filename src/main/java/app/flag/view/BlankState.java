package app.flag.view;

import kotlin.jvm.internal.Intrinsics;

import flag.app.AppContext;

import com.iqiyi.flag.R;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the texts and icons for the blank-content and fetch-failed views. The fields stay public
 * and writable after construction.
 */
public final class BlankState {

    /**
    * @param icon                   Blank content icon.
    * @param blankContentButtonText Blank content button text.
    * @param blankContentTips       Blank content tips.
    * @param fetchFailedIcon        Fetch failed icon.
    * @param fetchFailedTips        Fetch failed tips.
    * @param i                      Bit mask of the arguments that take their default values.
    */
    public BlankState(int icon, String blankContentButtonText, String blankContentTips, int fetchFailedIcon, String fetchFailedTips, int i) {
        // Each set bit in i swaps in a default: 1 icon, 2 button text, 4 tips, 8 failed icon, 16
        // failed tips. For example, i = 5 replaces the icon and tips only.
        if ((i & 1) != 0) {
            icon = R.drawable.ic_common_blank;
        }
        if ((i & 2) != 0) {
            blankContentButtonText = "";
        }
        if ((i & 4) != 0) {
            blankContentTips = AppContext.instance.getString(R.string.common_blank_content);
        }
        if ((i & 8) != 0) {
            fetchFailedIcon = R.drawable.ic_common_fetch_failed;
        }
        if ((i & 16) != 0) {
            fetchFailedTips = AppContext.instance.getString(R.string.common_network_error);
        }

        // Defaults are applied first, so a null passed for a defaulted argument never reaches
        // these checks.
        if (blankContentButtonText == null) {
            Intrinsics.checkNotNullParameter(null, "blankContentButtonText");
            throw null;
        }
        if (blankContentTips == null) {
            Intrinsics.checkNotNullParameter(null, "blankContentTips");
            throw null;
        }
        if (fetchFailedTips == null) {
            Intrinsics.checkNotNullParameter(null, "fetchFailedTips");
            throw null;
        }
        this.icon = icon;
        this.buttonText = blankContentButtonText;
        this.tips = blankContentTips;
        this.fetchFailedIcon = fetchFailedIcon;
        this.fetchFailedTips = fetchFailedTips;
    }

    /** Blank content icon. */
    public int icon;

    /** Blank content button text. */
    @NotNull public String buttonText;

    /** Blank content tips. */
    @NotNull public String tips;

    /** Fetch failed icon. */
    public int fetchFailedIcon;

    /** Fetch failed tips. */
    @NotNull public String fetchFailedTips;
}
