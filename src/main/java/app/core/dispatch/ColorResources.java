/*
 * Holds a fixed set of named int constants and nothing else: there are no methods, no changing
 * state, and nothing here reads them. Every field is public static final with a literal
 * initializer, so each is a compile-time constant. Other classes copy its value into their own
 * bytecode and may use it as a switch case label.
 */
package app.core.dispatch;

/**
 * final stops subclassing. Callers that are already compiled hold the copied literal rather than a
 * field reference, so a changed value reaches them only after they are rebuilt.
 */
public final class ColorResources
{
    /**
     * Nothing checks these values for uniqueness. A new constant that repeats an existing number
     * still compiles, and it cannot be told apart from the other wherever the int is compared.
     */
    public static final int story_line_dialog_bg = 2131100081;
    /**
     * The select and unselect pair take adjacent values, 2131099983 and 2131099984, and several
     * later pairs follow the same step of one.
     */
    public static final int phone_bottom_delete_select_text_color = 2131099983;
    public static final int phone_bottom_delete_unselect_text_color = 2131099984;

    public static final int title_bar_bg_color = 2131100103;

    /**
     * title_bar_bg (2131100102) is one below title_bar_bg_color (2131100103), which is declared
     * above it, and title_bar_index_bg follows at 2131100104, so declaration order here does not
     * track value order.
     */
    public static final int title_bar_bg = 2131100102;
    public static final int title_bar_index_bg = 2131100104;

    public static final int abc_color_highlight_material = 2131099663;
    public static final int abc_input_method_navigation_guard = 2131099666;
    /**
     * The light variant is declared first yet holds the higher value, 2131099991 against
     * 2131099990 for dark.
     */
    public static final int primary_text_default_material_light = 2131099991;
    public static final int primary_text_default_material_dark = 2131099990;
    /**
     * The four search-URL-text constants form an unbroken run from 2131099671 to 2131099674.
     */
    public static final int abc_search_url_text = 2131099671;
    public static final int abc_search_url_text_normal = 2131099672;
    public static final int abc_search_url_text_pressed = 2131099673;
    public static final int abc_search_url_text_selected = 2131099674;
    /**
     * The six tint constants run from 2131099677 to 2131099682 with no gaps.
     */
    public static final int abc_tint_btn_checkable = 2131099677;
    public static final int abc_tint_default = 2131099678;
    public static final int abc_tint_edittext = 2131099679;
    public static final int abc_tint_seek_thumb = 2131099680;
    public static final int abc_tint_spinner = 2131099681;
    public static final int abc_tint_switch_track = 2131099682;
    /**
     * From here down to the switch_thumb group, dark and light variants come in pairs where light
     * is exactly one above dark, e.g. 2131099683 and 2131099684.
     */
    public static final int accent_material_dark = 2131099683;
    public static final int accent_material_light = 2131099684;
    public static final int background_floating_material_dark = 2131099685;
    public static final int background_floating_material_light = 2131099686;
    public static final int background_material_dark = 2131099687;
    public static final int background_material_light = 2131099688;
    public static final int bright_foreground_disabled_material_dark = 2131099710;
    public static final int bright_foreground_disabled_material_light = 2131099711;
    public static final int bright_foreground_inverse_material_dark = 2131099712;
    public static final int bright_foreground_inverse_material_light = 2131099713;
    public static final int bright_foreground_material_dark = 2131099714;
    public static final int bright_foreground_material_light = 2131099715;
    public static final int button_material_dark = 2131099716;
    public static final int button_material_light = 2131099717;
    public static final int dim_foreground_disabled_material_dark = 2131099913;
    public static final int dim_foreground_disabled_material_light = 2131099914;
    public static final int dim_foreground_material_dark = 2131099915;
    public static final int dim_foreground_material_light = 2131099916;
    public static final int foreground_material_dark = 2131099922;
    public static final int foreground_material_light = 2131099923;
    public static final int highlighted_text_material_dark = 2131099928;
    public static final int highlighted_text_material_light = 2131099929;
    public static final int primary_dark_material_dark = 2131099986;
    public static final int primary_dark_material_light = 2131099987;
    public static final int primary_material_dark = 2131099988;
    public static final int primary_material_light = 2131099989;
    public static final int primary_text_disabled_material_dark = 2131099992;
    public static final int primary_text_disabled_material_light = 2131099993;
    public static final int ripple_material_dark = 2131100073;
    public static final int ripple_material_light = 2131100074;
    public static final int secondary_text_default_material_dark = 2131100075;
    public static final int secondary_text_default_material_light = 2131100076;
    public static final int secondary_text_disabled_material_dark = 2131100077;
    public static final int secondary_text_disabled_material_light = 2131100078;
    public static final int switch_thumb_disabled_material_dark = 2131100082;
    public static final int switch_thumb_disabled_material_light = 2131100083;
    public static final int switch_thumb_material_dark = 2131100084;
    public static final int switch_thumb_material_light = 2131100085;
    public static final int switch_thumb_normal_material_dark = 2131100086;
    public static final int switch_thumb_normal_material_light = 2131100087;
    /**
     * default_black and default_black_2 hold 2131099890 and 2131099891, and the
     * default_btn_txt_color pair continues at 2131099892 and 2131099893.
     */
    public static final int default_black = 2131099890;
    public static final int default_black_2 = 2131099891;
    public static final int black = 2131099690;
    public static final int tab_color = 2131100088;
    public static final int default_btn_txt_color = 2131099892;
    public static final int default_btn_txt_color2 = 2131099893;
    public static final int abc_btn_colored_text_material = 2131099662;
    /**
     * These abc dark/light text pairs again step by one with dark below light, e.g. 2131099667 and
     * 2131099668.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131099667;
    public static final int abc_primary_text_disable_only_material_light = 2131099668;
    public static final int abc_primary_text_material_dark = 2131099669;
    public static final int abc_primary_text_material_light = 2131099670;
    public static final int abc_secondary_text_material_dark = 2131099675;
    public static final int abc_secondary_text_material_light = 2131099676;
    public static final int notification_action_color_filter = 2131099978;
    public static final int devide_line_color = 2131099910;
    public static final int devide_line_color2 = 2131099911;
    public static final int material_deep_teal_200 = 2131099943;
    /**
     * The blue_grey constants run from 2131099940 to 2131099942, just below deep_teal_200 at
     * 2131099943, which is declared before them.
     */
    public static final int material_blue_grey_800 = 2131099940;
    public static final int material_blue_grey_900 = 2131099941;
    public static final int material_blue_grey_950 = 2131099942;
    public static final int material_deep_teal_500 = 2131099944;
    /**
     * default_grean is declared before default_gary but holds the larger value, 2131099895 against
     * 2131099894.
     */
    public static final int default_grean = 2131099895;
    public static final int default_gary = 2131099894;
    public static final int default_orange = 2131099896;
    public static final int material_grey_100 = 2131099945;
    public static final int material_grey_300 = 2131099946;
    /**
     * material_grey_50 holds 2131099947, between grey_300 (2131099946) and grey_600 (2131099948),
     * so the values do not rise with the numeric suffix.
     */
    public static final int material_grey_50 = 2131099947;
    public static final int material_grey_600 = 2131099948;
    public static final int material_grey_800 = 2131099949;
    public static final int material_grey_850 = 2131099950;
    public static final int material_grey_900 = 2131099951;
    public static final int qiyi_dark_grey = 2131100072;
    public static final int tooltip_background_dark = 2131100105;
    public static final int tooltip_background_light = 2131100106;
    /**
     * Here the light variant is declared first and is one above dark: 2131099660 against
     * 2131099659.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099660;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099659;
    public static final int abc_btn_colored_borderless_text_material = 2131099661;
    public static final int abc_hint_foreground_material_dark = 2131099664;
    public static final int abc_hint_foreground_material_light = 2131099665;
    /**
     * This constant, the one after it and notification_action_color_filter above form a run from
     * 2131099978 to 2131099980.
     */
    public static final int notification_icon_bg_color = 2131099979;
    public static final int notification_material_background_media_default_color = 2131099980;
}
