/*
 * Integer constants named after strings: abc_ entries, app_name, search and status bar strings,
 * and sns_ and weixin_ share messages and titles. Values are not in declaration order and have
 * gaps. No two constants share a value, and each is a compile-time constant inlined into the
 * classes that read it.
 */
package e.q.res;

/**
 * String resource constants.
 */
public final class StringIds {
    /**
     * The first twenty abc_ constants rise one apart from 2131820544 to 2131820563.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_font_family_title_material = 2131820563;
    /**
     * The abc_ run resumes at 2131820574, leaving the ten values after 2131820563 without a
     * constant here, and goes one apart to 2131820582.
     */
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    /**
     * From app_name on, entries are not kept in value order: capture_image_default_tips,
     * 2131820653, is lower than the two constants declared just before it.
     */
    public static final int app_name = 2131820599;
    public static final int search_menu_title = 2131821674;
    public static final int status_bar_notification_info_overflow = 2131821761;
    public static final int capture_image_default_tips = 2131820653;
    /**
     * sns_need_install_ap and sns_need_install_line are two apart, 2131821715 and 2131821717;
     * sns_need_install_qq and sns_need_install_weibo, declared near the end, hold 2131821718 and
     * 2131821719.
     */
    public static final int sns_need_install_ap = 2131821715;
    public static final int sns_need_install_line = 2131821717;
    public static final int sns_play_share_entry_title = 2131821721;
    /**
     * The two weixin_dialog_ constants, 2131821842 and 2131821843, are the highest values in the
     * class.
     */
    public static final int weixin_dialog_msg_no_weixin_app = 2131821842;
    public static final int weixin_dialog_msg_weixin_not_support = 2131821843;
    /**
     * Declared as success, fail, cancel, their values fall: 2131821725, 2131821724, 2131821722,
     * with 2131821723 unused here.
     */
    public static final int sns_share_success = 2131821725;
    public static final int sns_share_fail = 2131821724;
    public static final int sns_share_cancel = 2131821722;
    public static final int sns_net_error = 2131821720;
    /**
     * sns_copy_failed, 2131821713, is the lowest sns_ value, one below sns_copy_success.
     */
    public static final int sns_copy_success = 2131821714;
    public static final int sns_copy_failed = 2131821713;
    /**
     * The seven sns_title_ constants run one apart from 2131821728 to 2131821734.
     */
    public static final int sns_title_link = 2131821728;
    public static final int sns_title_paopao = 2131821729;
    public static final int sns_title_qq = 2131821730;
    public static final int sns_title_qzone = 2131821731;
    public static final int sns_title_weibo = 2131821732;
    public static final int sns_title_weixin_friends = 2131821733;
    public static final int sns_title_weixin_friendsquan = 2131821734;
    public static final int sns_need_install_qq = 2131821718;
    public static final int sns_need_install_weibo = 2131821719;
}
