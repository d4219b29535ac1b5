/*
 * A view that paints a status-bar strip from a menu item's skin values and, when hosted directly
 * in an Activity, switches the system status bar between light and dark mode through
 * StatusBarManager. apply picks a handler by the ordinal of the item's type. applyStatusBarColor
 * takes its color from the item, while applyBackground chooses a gradient drawable or a resource
 * color from the two UI flags. On M and above both handlers end in setLightStatusBar, which does
 * nothing unless the view's context is an Activity.
 */
package org.velreren.video.qyskin.view;

import android.support.v4.content.ContextCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import app.core.dispatch.ColorResources;
import app.core.dispatch.DrawableResources;
import app.menu.model.BaseMenuItem;
import app.menu.model.Styler;
import app.plugin.util.PluginUtils;

import ext.statusbar.lib.core.DeviceUtils;
import ext.statusbar.lib.core.StatusBarManager;
import ext.statusbar.lib.core.StatusBarParams;

public class SkinStatusBar extends View implements Styler {

    /**
     * Both flags are read only by applyBackground, where needOpacityNewUI takes precedence over
     * needNewUI.
     */
    public boolean needNewUI = false;
    public boolean needOpacityNewUI = false;

    public SkinStatusBar(Context context) {
        super(context);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this, and it currently does nothing.
     */
    public void init(Context ctx) {

    }

    @Override
    public void apply(BaseMenuItem item) {
        // A null item is ignored, so no background or status-bar change happens.
        if (item == null) {
            return;
        }

        // dispatch on the position of the item's type
        switch (item.type.ordinal()) {
            // Only ordinals 1, 2 and 4 have handlers, and 0, 3 or any higher ordinal falls to
            // default and does nothing; because ordinals follow enum declaration order, reordering
            // the type enum changes which handler runs.
            case 1:
                applyStatusBarColor(item);
                break;
            case 2:
                applyDefault(item);
                break;
            case 4:
                applyBackground(item);
                break;
            default:
                break;
        }

    }

    /**
     * Empty, so an item whose type ordinal is 2 has no visible effect.
     */
    public void applyDefault(@NonNull BaseMenuItem item) {

    }


    public void applyStatusBarColor(@NonNull BaseMenuItem item) {
        String lightColor = item.getColor("topBarBgColor");
        int darkColor = ContextCompat.getColor(getContext(), ColorResources.title_bar_bg_color);

        // Only the exact string "1" counts as black; a missing key or any other value leaves
        // isBlack false.
        String blackStatusBar = (String) item.values.get("blackStatusBar");
        boolean isBlack = "1".equals(blackStatusBar);
        // From M on, the item's color is applied and the status bar mode follows isBlack. Below M,
        // setLightStatusBar is never called, so a black request falls back to the resource color
        // as the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PluginUtils
                .setViewBackgroundColor(this, lightColor, darkColor);
            setLightStatusBar(isBlack);
        } else {
            if (isBlack) {
                setBackgroundColor(darkColor);
            } else {
                PluginUtils
                    .setViewBackgroundColor(this, lightColor, darkColor);
            }
        }
    }


    public void applyBackground(BaseMenuItem item) {
        // For example, with both flags true the opacity gradient is used, and with only needNewUI
        // true the plain gradient is used; with neither, the title-bar resource color is used.
        if (needOpacityNewUI) {
            setBackgroundResource(DrawableResources.titlebar_gradient_opacity_bg);
        } else if (needNewUI) {
            setBackgroundResource(DrawableResources.titlebar_gradient_bg);
        } else {
            setBackgroundColor(
                ContextCompat.getColor(getContext(), ColorResources.title_bar_bg_color));
        }
        // From M on, a background update always resets the status bar to non-light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(false);
        }
    }

    public void setLightStatusBar(boolean isLight) {
        // If the view's context is not itself an Activity, such as a wrapper around one, no
        // status-bar change is made.
        if (getContext() instanceof Activity) {
            StatusBarManager statusBar = StatusBarManager.with((Activity) getContext());
            StatusBarParams params = statusBar.params;
            params.lightStatus = isLight;
            // the bar color is only kept when a light status bar is wanted but not supported
            if (!isLight || DeviceUtils.isPrimaryDarkFontRom() || DeviceUtils.isSecondaryDarkFontRom()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params.statusBarColor = 0;
            }
            // Alpha is forced to zero on every call, whatever the light setting.
            params.alpha = 0.0F;
            // All parameter changes are written before update and apply run, so both calls see the
            // final values.
            statusBar.update();
            statusBar.apply();
        }
    }

    /**
     * Sets both flags together, so setNeedOpacityNewUI(false) also clears needNewUI; for example,
     * setNeedNewUI(true) followed by setNeedOpacityNewUI(false) leaves applyBackground using the
     * plain color.
     */
    public void setNeedOpacityNewUI(boolean need) {
        this.needNewUI = need;
        this.needOpacityNewUI = need;
    }

    /**
     * Leaves needOpacityNewUI untouched, so while it is true applyBackground still picks the
     * opacity gradient.
     */
    public void setNeedNewUI(boolean need) {
        this.needNewUI = need;

    }
}
