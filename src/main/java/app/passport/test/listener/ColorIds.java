/*
 * Maps names to fixed int values for other code to look up; nothing is computed at run time. Every
 * field is a static final int with a literal initializer, so each is a compile-time constant that
 * the Java compiler copies into the classes that read it, and changing a value here has no effect
 * on already compiled readers until they are rebuilt. The values rise strictly from top to bottom,
 * so no two names share a value and any of them can serve as a distinct switch case label.
 */
package app.passport.test.listener;

/**
 * Declared final so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, though every member is static and needs no instance.
 */
public final class ColorIds {
    /**
     * From here down to black the values run in steps of one, 2131099659 up to 2131099690, in step
     * with the alphabetical order of the names.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099659;
    public static final int abc_background_cache_hint_selector_material_light = 2131099660;
    public static final int abc_btn_colored_borderless_text_material = 2131099661;
    public static final int abc_btn_colored_text_material = 2131099662;
    public static final int abc_color_highlight_material = 2131099663;
    public static final int abc_hint_foreground_material_dark = 2131099664;
    public static final int abc_hint_foreground_material_light = 2131099665;
    public static final int abc_input_method_navigation_guard = 2131099666;
    public static final int abc_primary_text_disable_only_material_dark = 2131099667;
    public static final int abc_primary_text_disable_only_material_light = 2131099668;
    /**
     * Each _dark entry is directly followed by its _light twin one higher, here 2131099669 and
     * 2131099670; the same pairing holds for the other dark/light names in this class.
     */
    public static final int abc_primary_text_material_dark = 2131099669;
    public static final int abc_primary_text_material_light = 2131099670;
    public static final int abc_search_url_text = 2131099671;
    public static final int abc_search_url_text_normal = 2131099672;
    public static final int abc_search_url_text_pressed = 2131099673;
    public static final int abc_search_url_text_selected = 2131099674;
    public static final int abc_secondary_text_material_dark = 2131099675;
    public static final int abc_secondary_text_material_light = 2131099676;
    public static final int abc_tint_btn_checkable = 2131099677;
    public static final int abc_tint_default = 2131099678;
    public static final int abc_tint_edittext = 2131099679;
    public static final int abc_tint_seek_thumb = 2131099680;
    public static final int abc_tint_spinner = 2131099681;
    public static final int abc_tint_switch_track = 2131099682;
    /**
     * Another dark/light pair, 2131099683 then 2131099684, keeping the dark-before-light order
     * that follows from sorting the names.
     */
    public static final int accent_material_dark = 2131099683;
    public static final int accent_material_light = 2131099684;
    public static final int background_floating_material_dark = 2131099685;
    public static final int background_floating_material_light = 2131099686;
    public static final int background_material_dark = 2131099687;
    public static final int background_material_light = 2131099688;
    public static final int bg_biometric_prompt_dialog = 2131099689;
    public static final int black = 2131099690;
    /**
     * The sequence jumps by 20 here, from black at 2131099690 to 2131099710, then counts up by one
     * again through button_material_light at 2131099717.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099710;
    public static final int bright_foreground_disabled_material_light = 2131099711;
    public static final int bright_foreground_inverse_material_dark = 2131099712;
    public static final int bright_foreground_inverse_material_light = 2131099713;
    public static final int bright_foreground_material_dark = 2131099714;
    public static final int bright_foreground_material_light = 2131099715;
    public static final int button_material_dark = 2131099716;
    public static final int button_material_light = 2131099717;
    /**
     * A larger jump, from 2131099717 to 2131099890; names stay in alphabetical order across it, so
     * an entry can be found by name in this listing.
     */
    public static final int default_black = 2131099890;
    public static final int default_black_2 = 2131099891;
    public static final int default_btn_txt_color = 2131099892;
    public static final int default_btn_txt_color2 = 2131099893;
    public static final int default_gary = 2131099894;
    public static final int default_grean = 2131099895;
    public static final int default_orange = 2131099896;
    /**
     * The values jump from 2131099896 to 2131099910, and the devide_ and dim_ entries then run
     * without gaps to 2131099916.
     */
    public static final int devide_line_color = 2131099910;
    public static final int devide_line_color2 = 2131099911;
    public static final int devide_line_color_eeeeee = 2131099912;
    public static final int dim_foreground_disabled_material_dark = 2131099913;
    public static final int dim_foreground_disabled_material_light = 2131099914;
    public static final int dim_foreground_material_dark = 2131099915;
    public static final int dim_foreground_material_light = 2131099916;
    /**
     * Two short runs follow, 2131099922 to 2131099923 and 2131099928 to 2131099929, each a
     * dark/light pair.
     */
    public static final int foreground_material_dark = 2131099922;
    public static final int foreground_material_light = 2131099923;
    public static final int highlighted_text_material_dark = 2131099928;
    public static final int highlighted_text_material_light = 2131099929;
    /**
     * The material_ entries run 2131099940 to 2131099951 without gaps; the grey shades sort as
     * text, so material_grey_50 at 2131099947 comes after material_grey_300 and before
     * material_grey_600.
     */
    public static final int material_blue_grey_800 = 2131099940;
    public static final int material_blue_grey_900 = 2131099941;
    public static final int material_blue_grey_950 = 2131099942;
    public static final int material_deep_teal_200 = 2131099943;
    public static final int material_deep_teal_500 = 2131099944;
    public static final int material_grey_100 = 2131099945;
    public static final int material_grey_300 = 2131099946;
    public static final int material_grey_50 = 2131099947;
    public static final int material_grey_600 = 2131099948;
    public static final int material_grey_800 = 2131099949;
    public static final int material_grey_850 = 2131099950;
    public static final int material_grey_900 = 2131099951;
    /**
     * The values jump to 2131099978 and run by one through the phone_bottom_ entries, which end at
     * 2131099984.
     */
    public static final int notification_action_color_filter = 2131099978;
    public static final int notification_icon_bg_color = 2131099979;
    public static final int notification_material_background_media_default_color = 2131099980;
    public static final int phone_bottom_del_select_text_color = 2131099981;
    public static final int phone_bottom_del_unselect_text_color = 2131099982;
    public static final int phone_bottom_delete_select_text_color = 2131099983;
    public static final int phone_bottom_delete_unselect_text_color = 2131099984;
    /**
     * 2131099985 is skipped, so this pair starts at 2131099986 rather than directly after the
     * phone_bottom_ entries.
     */
    public static final int primary_dark_material_dark = 2131099986;
    public static final int primary_dark_material_light = 2131099987;
    public static final int primary_material_dark = 2131099988;
    public static final int primary_material_light = 2131099989;
    public static final int primary_text_default_material_dark = 2131099990;
    public static final int primary_text_default_material_light = 2131099991;
    public static final int primary_text_disabled_material_dark = 2131099992;
    public static final int primary_text_disabled_material_light = 2131099993;
    /**
     * The psdk_ block is unbroken from 2131099994 to 2131100060, 67 values that cross the
     * 2131100000 mark without a gap.
     */
    public static final int psdk_a3_text = 2131099994;
    public static final int psdk_autofill_hightlight_color = 2131099995;
    public static final int psdk_bg_color = 2131099996;
    public static final int psdk_bg_green_btn_textcolor = 2131099997;
    public static final int psdk_bg_white_btn_textcolor = 2131099998;
    public static final int psdk_black = 2131099999;
    public static final int psdk_category_cell_bg = 2131100000;
    public static final int psdk_category_cell_bg_alpha = 2131100001;
    public static final int psdk_color_23d41e = 2131100002;
    public static final int psdk_color_background = 2131100003;
    public static final int psdk_color_e8ffe6 = 2131100004;
    public static final int psdk_color_f1f1f1 = 2131100005;
    public static final int psdk_color_f2f2f2 = 2131100006;
    public static final int psdk_color_register_passwd_default = 2131100007;
    public static final int psdk_color_white = 2131100008;
    public static final int psdk_configurable_button_disable = 2131100009;
    public static final int psdk_configurable_button_normal = 2131100010;
    public static final int psdk_configurable_button_press = 2131100011;
    public static final int psdk_configurable_cell_press = 2131100012;
    public static final int psdk_configurable_edittext_cursor = 2131100013;
    public static final int psdk_default_btn_txt_color = 2131100014;
    public static final int psdk_default_grean = 2131100015;
    public static final int psdk_default_text_color = 2131100016;
    public static final int psdk_default_text_color2 = 2131100017;
    public static final int psdk_default_text_color3 = 2131100018;
    public static final int psdk_divide_line_color = 2131100019;
    public static final int psdk_ebebeb = 2131100020;
    public static final int psdk_feedback_devider_line = 2131100021;
    public static final int psdk_green_btn_textcolor_disable = 2131100022;
    public static final int psdk_green_btn_textcolor_normal = 2131100023;
    public static final int psdk_green_btn_textcolor_press = 2131100024;
    public static final int psdk_lite_editinfo_save_selector = 2131100025;
    public static final int psdk_modify_pwd_low_level_tip_color = 2131100026;
    public static final int psdk_otherway_point_selected_color = 2131100027;
    public static final int psdk_phone_edit_text_color = 2131100028;
    public static final int psdk_phone_login_bg = 2131100029;
    public static final int psdk_phone_my_account_q_register = 2131100030;
    public static final int psdk_phone_my_account_register_email = 2131100031;
    public static final int psdk_phone_my_setting_text_color = 2131100032;
    public static final int psdk_phone_my_setting_text_color_title = 2131100033;
    public static final int psdk_phone_submit_enabled = 2131100034;
    public static final int psdk_phone_submit_normal = 2131100035;
    public static final int psdk_primary_devcie_bg = 2131100036;
    public static final int psdk_protocol_name_color = 2131100037;
    public static final int psdk_qiyi_dark_grey = 2131100038;
    public static final int psdk_qiyi_green = 2131100039;
    public static final int psdk_search_filter_text_color_black = 2131100040;
    public static final int psdk_text_caution_color = 2131100041;
    public static final int psdk_text_color = 2131100042;
    public static final int psdk_text_color_0006 = 2131100043;
    public static final int psdk_text_color_23d41e = 2131100044;
    public static final int psdk_text_color_66 = 2131100045;
    public static final int psdk_text_color_99 = 2131100046;
    public static final int psdk_text_dark = 2131100047;
    public static final int psdk_text_highlight_color = 2131100048;
    public static final int psdk_text_hint_color = 2131100049;
    public static final int psdk_top_bar_bg_color = 2131100050;
    public static final int psdk_top_bar_text_color = 2131100051;
    public static final int psdk_top_right_disable_textcolor = 2131100052;
    public static final int psdk_top_right_enable_textcolor = 2131100053;
    public static final int psdk_top_right_press_textcolor = 2131100054;
    public static final int psdk_transparent = 2131100055;
    public static final int psdk_ugc_gray_like_color = 2131100056;
    public static final int psdk_ugc_shallow_black_color = 2131100057;
    public static final int psdk_white = 2131100058;
    public static final int psdk_white_alpha = 2131100059;
    public static final int psdk_white_btn_bg_color = 2131100060;
    /**
     * After the psdk_ block the sequence jumps from 2131100060 to 2131100072, then runs by one to
     * 2131100078.
     */
    public static final int qiyi_dark_grey = 2131100072;
    public static final int ripple_material_dark = 2131100073;
    public static final int ripple_material_light = 2131100074;
    public static final int secondary_text_default_material_dark = 2131100075;
    public static final int secondary_text_default_material_light = 2131100076;
    public static final int secondary_text_disabled_material_dark = 2131100077;
    public static final int secondary_text_disabled_material_light = 2131100078;
    /**
     * The values jump to 2131100081 and run by one through tab_color at 2131100088.
     */
    public static final int story_line_dialog_bg = 2131100081;
    public static final int switch_thumb_disabled_material_dark = 2131100082;
    public static final int switch_thumb_disabled_material_light = 2131100083;
    public static final int switch_thumb_material_dark = 2131100084;
    public static final int switch_thumb_material_light = 2131100085;
    public static final int switch_thumb_normal_material_dark = 2131100086;
    public static final int switch_thumb_normal_material_light = 2131100087;
    public static final int tab_color = 2131100088;
    /**
     * The last run starts at 2131100099 and ends at tooltip_background_light, 2131100106, the
     * largest value here and well below Integer.MAX_VALUE, 2147483647, so every value fits an int.
     */
    public static final int text_green = 2131100099;
    public static final int text_quaternary = 2131100100;
    public static final int text_red = 2131100101;
    public static final int title_bar_bg = 2131100102;
    public static final int title_bar_bg_color = 2131100103;
    public static final int title_bar_index_bg = 2131100104;
    public static final int tooltip_background_dark = 2131100105;
    public static final int tooltip_background_light = 2131100106;
}
