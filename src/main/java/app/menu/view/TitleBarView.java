/*
 * Title bar that restyles itself from a menu item through Styler.apply, choosing what to do by the
 * item's type ordinal. A theme item takes skin colors and icons from the item's values. A default
 * item restores built-in drawables and colors, picked by the isNewUI and isOpacity flags, while
 * other types change nothing. The flags are set beforehand through the setters and read on each
 * apply call, and onlyLogoView limits either path to the back logo.
 */
package app.menu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.resource.ResourceIdLookup;
import app.core.dispatch.DrawableResources;
import app.menu.model.BaseMenuItem;
import app.menu.model.Styler;
import app.plugin.util.PluginUtils;

public class TitleBarView extends app.ui.titlebar.TitleBarView implements Styler {

    /**
     * When true, apply touches only the back logo, leaving the background, title and menu children
     * as they are.
     */
    public boolean onlyLogoView = false;
    /**
     * Opaque dark gray (alpha ff), used as the old-UI background when a default item is applied;
     * setTitlebarBackground replaces it.
     */
    public int titlebarColor = 0xff2E2E30;
    public boolean isNewUI = false;
    public boolean isOpacity = false;

    @Override
    public void apply(BaseMenuItem item) {
        if (item == null) {
            return;
        }
        // ordinal 1 is TYPE_THEME, 4 is TYPE_DEFAULT
        int type = item.type.ordinal();
        // item.type must be non-null, since its ordinal is read just above; ordinals 0, 2 and 3
        // leave the bar as it is.
        switch (type) {
            case 0:
            case 2:
            case 3:
                break;
            case 1:
                // The inherited hasCustomLogo flag keeps a custom back logo from being skinned
                // over.
                if (!hasCustomLogo) {
                    PluginUtils.applySkinIcon(this.logoView, item, "title_back");
                }

                if (!onlyLogoView) {
                    // Colors come through getColor, so a stored value such as "2E2E30" reaches the
                    // helpers as "#2E2E30".
                    PluginUtils.setViewBackgroundColor(this, item.getColor("topBarBgColor"), -1);
                    PluginUtils.setTextColorFromHex(this.titleView, item.getColor("titleTextColor"));
                    // Text children get titleBarTextColor; image children get a skin icon chosen
                    // by their view id.
                    for (int index = 0; index < this.menuContainer.getChildCount(); index++) {
                        View view = this.menuContainer.getChildAt(index);
                        if (view instanceof TextView) {
                            PluginUtils.setTextColorFromHex((TextView) view, item.getColor("titleBarTextColor"));
                        } else if (view instanceof ImageView) {
                            String name;
                            // Each known button id is resolved by name, and these lookups repeat
                            // for every image child.
                            int scanHelp = ResourceIdLookup.getResourceId("title_bar_scan_help");
                            int feedbackHelp = ResourceIdLookup.getResourceId("title_bar_feedback_help");
                            int search = ResourceIdLookup.getResourceId("title_bar_search");
                            int commonShare = ResourceIdLookup.getResourceId("title_bar_common_share");
                            int share = ResourceIdLookup.getResourceId("title_bar_share");
                            int scan = ResourceIdLookup.getResourceId("phone_localvideo_scan");
                            int del = ResourceIdLookup.getResourceId("phone_localvideo_del");
                            int filter = ResourceIdLookup.getResourceId("title_bar_filter");
                            int more = ResourceIdLookup.getResourceId("title_bar_dot_more");
                            // Maps the view id to a skin icon key; both share ids map to
                            // top_channel_share, so a view with the title_bar_share id gets that
                            // key.
                            if (view.getId() == search) {
                                name = "search_root";
                            } else if (commonShare == view.getId() || share == view.getId()) {
                                name = "top_channel_share";
                            } else if (view.getId() == scanHelp) {
                                name = "scan_help";
                            } else if (view.getId() == feedbackHelp) {
                                name = "feedback_help";
                            } else if (scan == view.getId()) {
                                name = "phone_search_scanning_n";
                            } else if (del == view.getId()) {
                                name = "phone_offline_delete_n";
                            } else if (view.getId() == filter) {
                                name = "top_cateLib_more";
                            } else {
                                if (view.getId() == more) {
                                    name = "action_dot_more";
                                } else {
                                    // An image whose id matches none of the known buttons stays
                                    // unskinned, and the loop moves on.
                                    continue;
                                }
                            }
                            PluginUtils.applySkinIcon((ImageView) view, item, name);
                        }
                    }
                    break;
                } else {
                    // Both branches break, so a theme item never falls through into the default
                    // case.
                    break;
                }
            case 4:
                // Restores the built-in back arrow, using the new-UI variant when isNewUI is set,
                // plus the dark back background.
                if (!hasCustomLogo) {
                    if (isNewUI) {
                        this.logoView.setImageResource(DrawableResources.phone_title_bar_back_normal_new);
                    } else {
                        this.logoView.setImageResource(DrawableResources.phone_title_bar_back_normal);
                    }
                    this.logoView.setBackgroundResource(DrawableResources.title_bar_back_bg_dark);
                }

                if (!onlyLogoView) {
                    // The opacity gradient wins, then the stored color for the old UI, then the
                    // plain gradient; setNeedOpacityNewUI(true) turns on both flags.
                    if (isOpacity) {
                        setBackgroundResource(DrawableResources.titlebar_gradient_opacity_bg);
                    } else if (!isNewUI) {
                        // Reuses the last color passed to setTitlebarBackground, or 0xff2E2E30 if
                        // none was set.
                        setBackgroundColor(titlebarColor);
                    } else {
                        setBackgroundResource(DrawableResources.titlebar_gradient_bg);
                    }

                    // The title goes back to white, and text children go back to the inherited
                    // menuItemTextColor.
                    this.titleView.setTextColor(Color.WHITE);
                    for (int index = 0; index < this.menuContainer.getChildCount(); index++) {
                        View view = this.menuContainer.getChildAt(index);
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            textView.setTextColor(this.menuItemTextColor);
                        } else if (view instanceof ImageView && view.getTag() instanceof Integer) {
                            Menu menu = popupMenu.getMenu();
                            int position = (Integer) view.getTag();
                            // In the new UI, the search and filter buttons get their new-UI
                            // drawables and skip the menu icon copy.
                            if (isNewUI) {
                                int search = ResourceIdLookup.getResourceId("title_bar_search");
                                int filter = ResourceIdLookup.getResourceId("title_bar_filter");
                                if (view.getId() == search) {
                                    ((ImageView) view).setImageResource(DrawableResources.title_bar_search_new);
                                    continue;
                                } else if (view.getId() == filter) {
                                    ((ImageView) view).setImageResource(DrawableResources.category_filter_icon_new);
                                    continue;
                                }
                            }
                            // With a three-item menu, tags 0 to 2 copy that item's icon, while 3
                            // or -1 leave the image alone; a null menu item or icon also leaves
                            // it.
                            if (menu != null && position >= 0 && position < menu.size()) {
                                MenuItem menuItem = menu.getItem(position);
                                if (menuItem != null) {
                                    Drawable menuIcon = menuItem.getIcon();
                                    if (menuIcon != null) {
                                        ((ImageView) view).setImageDrawable(menuIcon);
                                    }
                                }
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void setTitlebarBackground(@ColorInt int color) {
        setBackgroundColor(color);
        this.titlebarColor = color;
    }

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    @TargetApi(21)
    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The flags take effect only on the next apply call; nothing is redrawn here.
     */
    public void setNeedNewUI(boolean isNewUI) {
        this.isNewUI = isNewUI;
    }

    public void setNeedOpacityNewUI(boolean isOpacity) {
        // Switches the new UI and the opacity background on or off together.
        this.isNewUI = isOpacity;
        this.isOpacity = isOpacity;
    }

    public void setOnlyLogoView(boolean onlyLogoView) {
        this.onlyLogoView = onlyLogoView;
    }
}
