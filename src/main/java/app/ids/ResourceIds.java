/*
 * Fixed integer constants, one per view id name, for code that refers to these ids directly rather
 * than resolving names at run time. The class is final and holds only static final fields. The
 * values rise in the same order as the alphabetically sorted names. Their values are not computed
 * or checked against the resources at run time, so they must be kept in step with the ids that
 * getIdentifier would return for the same names.
 */
package app.ids;

public final class ResourceIds {
    /**
     * Each field is static final int with a constant initializer, so it is a compile-time
     * constant. Javac copies it into every class that uses it, and it can serve as a switch case
     * label. An edited value takes effect in those classes only after they are recompiled.
     */
    public static final int action0 = 2131296276;
    public static final int action_bar_container = 2131296279;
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
    public static final int immersion_fits_layout_overlap = 2131296680;
    public static final int immersion_navigation_bar_view = 2131296681;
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
    public static final int right = 2131297237;
    public static final int right_icon = 2131297239;
    public static final int right_side = 2131297240;
    public static final int start = 2131297444;
    public static final int status_bar_latest_event_content = 2131297446;
    public static final int status_bar_mask = 2131297447;
    public static final int tag_transition_group = 2131297467;
    /**
     * Neighbouring names such as text and text2 hold consecutive values, so inserting a name
     * between them cannot keep the ascending order without changing other values.
     */
    public static final int text = 2131297485;
    public static final int text2 = 2131297486;
    public static final int time = 2131297500;
    public static final int title = 2131297504;
    public static final int top = 2131297512;
}
