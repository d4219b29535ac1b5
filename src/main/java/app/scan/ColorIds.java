/*
 * Holds int constants named after colours, used the way R.java ids are, so other code can refer to
 * a colour by name instead of a raw number. The class has no methods and no state. Each field is a
 * static final int set to a constant, so Java copies the value into every class that reads it at
 * compile time, and changing a value here only reaches those classes once they are recompiled. The
 * listing follows alphabetical name order, and the values rise in that same order.
 */
package app.scan;

/**
 * 类似于R.java
 */
public final class ColorIds {

    /**
     * Values rise strictly from 0x7f06000b here to 0x7f0601d4 on the last field, so no two names
     * share an id and an equality test on an id picks out exactly one name.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000b;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f06000c;
    public static final int abc_btn_colored_borderless_text_material = 0x7f06000d;
    public static final int abc_btn_colored_text_material = 0x7f06000e;
    public static final int abc_color_highlight_material = 0x7f06000f;
    public static final int abc_hint_foreground_material_dark = 0x7f060010;
    public static final int abc_hint_foreground_material_light = 0x7f060011;
    public static final int abc_input_method_navigation_guard = 0x7f060012;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060013;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060014;
    public static final int abc_primary_text_material_dark = 0x7f060015;
    public static final int abc_primary_text_material_light = 0x7f060016;
    public static final int abc_search_url_text = 0x7f060017;
    public static final int abc_search_url_text_normal = 0x7f060018;
    public static final int abc_search_url_text_pressed = 0x7f060019;
    public static final int abc_search_url_text_selected = 0x7f06001a;
    public static final int abc_secondary_text_material_dark = 0x7f06001b;
    public static final int abc_secondary_text_material_light = 0x7f06001c;
    public static final int abc_tint_btn_checkable = 0x7f06001d;
    public static final int abc_tint_default = 0x7f06001e;
    public static final int abc_tint_edittext = 0x7f06001f;
    public static final int abc_tint_seek_thumb = 0x7f060020;
    public static final int abc_tint_spinner = 0x7f060021;
    public static final int abc_tint_switch_track = 0x7f060022;
    /**
     * The accent and background pairs carry on the run directly after abc_tint_switch_track, so
     * 0x7f060022 is followed by 0x7f060023 with no value skipped.
     */
    public static final int accent_material_dark = 0x7f060023;
    public static final int accent_material_light = 0x7f060024;
    public static final int background_floating_material_dark = 0x7f060025;
    public static final int background_floating_material_light = 0x7f060026;
    public static final int background_material_dark = 0x7f060027;
    public static final int background_material_light = 0x7f060028;
    /**
     * The sequence jumps from 0x7f060028 to 0x7f06003e here, and the values in between are not
     * declared in this class. Because of gaps like this, an id cannot be worked out as an offset
     * from the first field.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f06003e;
    public static final int bright_foreground_disabled_material_light = 0x7f06003f;
    public static final int bright_foreground_inverse_material_dark = 0x7f060040;
    public static final int bright_foreground_inverse_material_light = 0x7f060041;
    public static final int bright_foreground_material_dark = 0x7f060042;
    public static final int bright_foreground_material_light = 0x7f060043;
    public static final int button_material_dark = 0x7f060044;
    public static final int button_material_light = 0x7f060045;
    /**
     * The capture pair keeps counting on from the button pair: 0x7f060045 is followed by
     * 0x7f060046 and 0x7f060047.
     */
    public static final int capture_navigation_bar_color = 0x7f060046;
    public static final int capture_status_bar_color = 0x7f060047;
    /**
     * A second large gap follows, from 0x7f060047 to 0x7f060109, and none of the skipped values
     * appears among these fields.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f060109;
    public static final int dim_foreground_disabled_material_light = 0x7f06010a;
    public static final int dim_foreground_material_dark = 0x7f06010b;
    public static final int dim_foreground_material_light = 0x7f06010c;
    public static final int error_color_material_dark = 0x7f060110;
    public static final int error_color_material_light = 0x7f060111;
    public static final int foreground_material_dark = 0x7f060112;
    public static final int foreground_material_light = 0x7f060113;
    public static final int highlighted_text_material_dark = 0x7f060118;
    public static final int highlighted_text_material_light = 0x7f060119;
    /**
     * The material names are sorted as text, not by their trailing number. So material_grey_50
     * comes after material_grey_300 and gets the larger id, 0x7f06012b against 0x7f06012a.
     */
    public static final int material_blue_grey_800 = 0x7f060124;
    public static final int material_blue_grey_900 = 0x7f060125;
    public static final int material_blue_grey_950 = 0x7f060126;
    public static final int material_deep_teal_200 = 0x7f060127;
    public static final int material_deep_teal_500 = 0x7f060128;
    public static final int material_grey_100 = 0x7f060129;
    public static final int material_grey_300 = 0x7f06012a;
    public static final int material_grey_50 = 0x7f06012b;
    public static final int material_grey_600 = 0x7f06012c;
    public static final int material_grey_800 = 0x7f06012d;
    public static final int material_grey_850 = 0x7f06012e;
    public static final int material_grey_900 = 0x7f06012f;
    /**
     * The notification pair starts a new run at 0x7f06014a, after a skip from 0x7f06012f.
     */
    public static final int notification_action_color_filter = 0x7f06014a;
    public static final int notification_icon_bg_color = 0x7f06014b;
    public static final int primary_dark_material_dark = 0x7f060152;
    public static final int primary_dark_material_light = 0x7f060153;
    public static final int primary_material_dark = 0x7f060154;
    public static final int primary_material_light = 0x7f060155;
    public static final int primary_text_default_material_dark = 0x7f060156;
    public static final int primary_text_default_material_light = 0x7f060157;
    public static final int primary_text_disabled_material_dark = 0x7f060158;
    public static final int primary_text_disabled_material_light = 0x7f060159;
    /**
     * The ripple pair opens at 0x7f0601a9, well above 0x7f060159 on the field just before it.
     */
    public static final int ripple_material_dark = 0x7f0601a9;
    public static final int ripple_material_light = 0x7f0601aa;
    public static final int secondary_text_default_material_dark = 0x7f0601ab;
    public static final int secondary_text_default_material_light = 0x7f0601ac;
    public static final int secondary_text_disabled_material_dark = 0x7f0601ad;
    public static final int secondary_text_disabled_material_light = 0x7f0601ae;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601b2;
    public static final int switch_thumb_disabled_material_light = 0x7f0601b3;
    public static final int switch_thumb_material_dark = 0x7f0601b4;
    public static final int switch_thumb_material_light = 0x7f0601b5;
    public static final int switch_thumb_normal_material_dark = 0x7f0601b6;
    public static final int switch_thumb_normal_material_light = 0x7f0601b7;
    /**
     * The tooltip pair sits at 0x7f0601c9 and 0x7f0601ca, leaving a short gap before the
     * viewfinder group.
     */
    public static final int tooltip_background_dark = 0x7f0601c9;
    public static final int tooltip_background_light = 0x7f0601ca;
    /**
     * The six viewfinder fields hold consecutive ids from 0x7f0601cf to 0x7f0601d4, and the last
     * of them is the largest value in the class.
     */
    public static final int viewfinder_corner = 0x7f0601cf;
    public static final int viewfinder_frame = 0x7f0601d0;
    public static final int viewfinder_laser = 0x7f0601d1;
    public static final int viewfinder_mask = 0x7f0601d2;
    public static final int viewfinder_result_point_color = 0x7f0601d3;
    public static final int viewfinder_text_color = 0x7f0601d4;
}
