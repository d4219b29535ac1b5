package app.flag.view;

import android.support.annotation.ColorRes;

import org.jetbrains.annotations.Nullable;

/**
 * Display options for a blank view. Only iconRes is fixed once the object is built.
 */
public final class BlankStyle {

    /**
     * Whether is this view visible to users.
     */
    public boolean visible;

    /**
     * If view is visible, whether is this view clickable.
     */
    public boolean clickable;

    /**
     * Icon size.
     */
    @Nullable
    public Integer iconSize;

    /**
     * Icon resource.
     */
    @Nullable
    public final Integer iconRes;

    /**
     * Whether to show icon to user.
     */
    public boolean showIcon;

    /**
     * Whether to show tips to user.
     */
    public boolean showTips;

    /**
     * Whether to show button to user
     */
    @Nullable
    public Boolean showButton;

    /**
     * Whether to set the content centered to screen.
     */
    public boolean centered;

    /**
     * The color of blank/failed content.
     */
    @ColorRes
    @Nullable
    public Integer contentColor;

    /**
     * The color of button.
     */
    @ColorRes
    @Nullable
    public Integer buttonColor;

    /**
     * @param icon   Icon to show.
     */
    public BlankStyle(@Nullable Integer icon) {
        // visible, clickable and showButton start true. showIcon, showTips and centered start
        // false, and iconSize and both colors start null.
        this.iconRes = icon;
        this.visible = true;
        this.clickable = true;
        this.showButton = true;
    }
}
