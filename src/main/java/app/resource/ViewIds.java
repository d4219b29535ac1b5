/*
 * Holds fixed int identifiers under view names for other code to reference or compare against.
 * Most are compile-time constants, while a few popup fields get their values in the static
 * initializer at the end.
 */
package app.resource;

public final class ViewIds {
    /**
     * Names run in alphabetical order and the values strictly ascend with them, so every id here
     * is distinct.
     */
    public static final int action0 = 2131296276;
    public static final int action_container = 2131296284;
    public static final int action_divider = 2131296286;
    public static final int action_image = 2131296287;
    public static final int action_text = 2131296293;
    public static final int actions = 2131296294;
    public static final int async = 2131296306;
    public static final int blocking = 2131296324;
    public static final int bottom = 2131296329;
    public static final int cancel_action = 2131296351;
    public static final int chronometer = 2131296363;
    public static final int end = 2131296494;
    public static final int end_padder = 2131296495;
    public static final int forever = 2131296574;
    public static final int icon = 2131296663;
    public static final int icon_group = 2131296664;
    public static final int info = 2131296688;
    public static final int italic = 2131296693;
    public static final int left = 2131296899;
    public static final int line1 = 2131296906;
    public static final int line3 = 2131296908;
    public static final int media_actions = 2131296991;
    public static final int none = 2131297015;
    public static final int normal = 2131297016;
    public static final int notification_background = 2131297017;
    public static final int notification_main_column = 2131297018;
    public static final int notification_main_column_container = 2131297019;
    /**
     * popup_back and five other popup_* fields get their values in the static block below, so
     * unlike the rest they are not compile-time constants; other classes read them at run time
     * instead of copying the numbers into their own code.
     */
    public static final int popup_back;
    public static final int popup_back_arrow = 2131297086;
    public static final int popup_close;
    public static final int popup_container;
    public static final int popup_content;
    public static final int popup_guide;
    public static final int popup_left_back = 2131297091;
    public static final int popup_left_back_text = 2131297092;
    public static final int popup_logo;
    public static final int right = 2131297237;
    public static final int right_icon = 2131297239;
    public static final int right_side = 2131297240;
    public static final int start = 2131297444;
    public static final int status_bar_latest_event_content = 2131297446;
    public static final int tag_transition_group = 2131297467;
    public static final int text = 2131297485;
    public static final int text2 = 2131297486;
    public static final int time = 2131297500;
    public static final int title = 2131297504;
    public static final int top = 2131297512;

    static {
        // Whether set here or at declaration, the popup_* ids run one apart from popup_back at
        // 2131297085 to popup_logo at 2131297093, so the block and the declared ones interleave
        // without sharing a value.
        popup_back = 2131297085;
        popup_close = 2131297087;
        popup_container = 2131297088;
        popup_content = 2131297089;
        popup_guide = 2131297090;
        popup_logo = 2131297093;
    }
}
