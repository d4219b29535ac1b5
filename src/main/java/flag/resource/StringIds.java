/*
 * Exposes int constants that alias entries of the generated R.string class, so code can pass
 * string resource IDs through this one class. Each field takes its value from R.string when the
 * class initializes, or the compiler folds it in when that R value is itself a constant. In the
 * folded case, this class and its callers must be rebuilt whenever R is regenerated. Most entries
 * come from the AppCompat and design support libraries, and the class has no methods or mutable
 * state.
 */
package flag.resource;

import com.iqiyi.flag.R;

/**
 * Notes: 资源引用类
 */

public final class StringIds {

    /**
     * These abc entries are AppCompat's own strings, used mainly as accessibility descriptions for
     * action bar navigation, overflow and action mode controls.
     */
    public static final int    abc_action_bar_home_description
            = R.string.abc_action_bar_home_description;

    public static final int    abc_action_bar_up_description
            = R.string.abc_action_bar_up_description;

    public static final int    abc_action_menu_overflow_description
            = R.string.abc_action_menu_overflow_description;

    public static final int    abc_action_mode_done
            = R.string.abc_action_mode_done;

    public static final int    abc_activity_chooser_view_see_all
            = R.string.abc_activity_chooser_view_see_all;

    public static final int    abc_activitychooserview_choose_application
            = R.string.abc_activitychooserview_choose_application;

    /**
     * Uppercase on and off labels for AppCompat's switch.
     */
    public static final int    abc_capital_off
            = R.string.abc_capital_off;

    public static final int    abc_capital_on
            = R.string.abc_capital_on;

    /**
     * Each abc_font_family value names a font family for one text appearance of the material type
     * scale, so these strings are family names rather than visible text.
     */
    public static final int    abc_font_family_body_1_material
            = R.string.abc_font_family_body_1_material;

    public static final int    abc_font_family_body_2_material
            = R.string.abc_font_family_body_2_material;

    public static final int    abc_font_family_button_material
            = R.string.abc_font_family_button_material;

    public static final int    abc_font_family_caption_material
            = R.string.abc_font_family_caption_material;

    public static final int    abc_font_family_display_1_material
            = R.string.abc_font_family_display_1_material;

    public static final int    abc_font_family_display_2_material
            = R.string.abc_font_family_display_2_material;

    public static final int    abc_font_family_display_3_material
            = R.string.abc_font_family_display_3_material;

    public static final int    abc_font_family_display_4_material
            = R.string.abc_font_family_display_4_material;

    public static final int    abc_font_family_headline_material
            = R.string.abc_font_family_headline_material;

    public static final int    abc_font_family_menu_material
            = R.string.abc_font_family_menu_material;

    public static final int    abc_font_family_subhead_material
            = R.string.abc_font_family_subhead_material;

    public static final int    abc_font_family_title_material
            = R.string.abc_font_family_title_material;

    /**
     * Labels AppCompat shows for modifier and special keys when it displays a menu item's keyboard
     * shortcut; abc_prepend_shortcut_label goes in front of the combined keys.
     */
    public static final int    abc_menu_alt_shortcut_label
            = R.string.abc_menu_alt_shortcut_label;

    public static final int    abc_menu_ctrl_shortcut_label
            = R.string.abc_menu_ctrl_shortcut_label;

    public static final int    abc_menu_delete_shortcut_label
            = R.string.abc_menu_delete_shortcut_label;

    public static final int    abc_menu_enter_shortcut_label
            = R.string.abc_menu_enter_shortcut_label;

    public static final int    abc_menu_function_shortcut_label
            = R.string.abc_menu_function_shortcut_label;

    public static final int    abc_menu_meta_shortcut_label
            = R.string.abc_menu_meta_shortcut_label;

    public static final int    abc_menu_shift_shortcut_label
            = R.string.abc_menu_shift_shortcut_label;

    public static final int    abc_menu_space_shortcut_label
            = R.string.abc_menu_space_shortcut_label;

    public static final int    abc_menu_sym_shortcut_label
            = R.string.abc_menu_sym_shortcut_label;

    public static final int    abc_prepend_shortcut_label
            = R.string.abc_prepend_shortcut_label;

    /**
     * Hint and accessibility descriptions for the parts of AppCompat's SearchView.
     */
    public static final int    abc_search_hint
            = R.string.abc_search_hint;

    public static final int    abc_searchview_description_clear
            = R.string.abc_searchview_description_clear;

    public static final int    abc_searchview_description_query
            = R.string.abc_searchview_description_query;

    public static final int    abc_searchview_description_search
            = R.string.abc_searchview_description_search;

    public static final int    abc_searchview_description_submit
            = R.string.abc_searchview_description_submit;

    public static final int    abc_searchview_description_voice
            = R.string.abc_searchview_description_voice;

    /**
     * Titles for the share chooser of AppCompat's ShareActionProvider; the second variant takes
     * the target application's name as a format argument.
     */
    public static final int    abc_shareactionprovider_share_with
            = R.string.abc_shareactionprovider_share_with;

    public static final int    abc_shareactionprovider_share_with_application
            = R.string.abc_shareactionprovider_share_with_application;

    public static final int    abc_toolbar_collapse_description
            = R.string.abc_toolbar_collapse_description;

    /**
     * The application's display name, declared by the app itself rather than by a support library.
     */
    public static final int    app_name
            = R.string.app_name;

    /**
     * These behavior strings hold fully qualified class names of CoordinatorLayout behaviors,
     * meant for layout_behavior attributes in XML, so their text is a class name and not display
     * text.
     */
    public static final int    appbar_scrolling_view_behavior
            = R.string.appbar_scrolling_view_behavior;

    public static final int    bottom_sheet_behavior
            = R.string.bottom_sheet_behavior;

    /**
     * Accessibility description and display pattern for TextInputLayout's character counter; the
     * pattern takes the current and maximum lengths as format arguments.
     */
    public static final int    character_counter_content_description
            = R.string.character_counter_content_description;

    public static final int    character_counter_pattern
            = R.string.character_counter_pattern;

    public static final int    fab_transformation_scrim_behavior
            = R.string.fab_transformation_scrim_behavior;

    public static final int    fab_transformation_sheet_behavior
            = R.string.fab_transformation_sheet_behavior;

    public static final int    hide_bottom_view_on_scroll_behavior
            = R.string.hide_bottom_view_on_scroll_behavior;

    /**
     * Accessibility description for a Chip's close icon.
     */
    public static final int    mtrl_chip_close_icon_content_description
            = R.string.mtrl_chip_close_icon_content_description;

    /**
     * Accessibility description for TextInputLayout's password visibility toggle.
     */
    public static final int    password_toggle_content_description
            = R.string.password_toggle_content_description;

    /**
     * These path_password strings hold vector path data for the animated password eye icon, not
     * text shown to the user.
     */
    public static final int    path_password_eye
            = R.string.path_password_eye;

    public static final int    path_password_eye_mask_strike_through
            = R.string.path_password_eye_mask_strike_through;

    public static final int    path_password_eye_mask_visible
            = R.string.path_password_eye_mask_visible;

    public static final int    path_password_strike_through
            = R.string.path_password_strike_through;

    public static final int    search_menu_title
            = R.string.search_menu_title;

    /**
     * Text shown in place of a notification count that is too large to display.
     */
    public static final int    status_bar_notification_info_overflow
            = R.string.status_bar_notification_info_overflow;

    public static final int    viewpager_indicator
            = R.string.viewpager_indicator;

}
