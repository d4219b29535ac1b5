/*
 * Maps names to fixed int identifiers for views and related items, alongside LayoutIds. As static
 * final int constants, their values are inlined into the classes that use them at compile time, so
 * an edit here needs those classes recompiled to take effect.
 */
package push.resource;

/**
 * Every value is distinct and the list runs in ascending order; a new entry needs its own unique
 * value so that two names never resolve to the same identifier.
 */
public final class ResourceIds {
    public static final int action0 = 0x7F090014;
    public static final int action_container = 0x7F09001C;
    public static final int action_divider = 0x7F09001E;
    public static final int action_image = 0x7F09001F;
    public static final int action_text = 0x7F090025;
    public static final int actions = 0x7F090026;
    public static final int async = 0x7F090032;
    public static final int blocking = 0x7F090044;
    public static final int bottom = 0x7F090049;
    public static final int cancel_action = 0x7F09005F;
    public static final int chronometer = 0x7F09006B;
    public static final int end = 0x7F0900EE;
    public static final int end_padder = 0x7F0900EF;
    public static final int forever = 0x7F09013E;
    public static final int icon = 0x7F090197;
    public static final int icon_group = 0x7F090198;
    public static final int info = 0x7F0901B0;
    public static final int italic = 0x7F0901B5;
    public static final int lab_footer = 0x7F090277;
    public static final int lab_footer_circle_loading = 0x7F090278;
    public static final int left = 0x7F090283;
    public static final int line1 = 0x7F09028A;
    public static final int line3 = 0x7F09028C;
    public static final int media_actions = 0x7F0902DF;
    public static final int none = 0x7F0902F7;
    public static final int normal = 0x7F0902F8;
    public static final int notification_background = 0x7F0902F9;
    public static final int notification_main_column = 0x7F0902FA;
    public static final int notification_main_column_container = 0x7F0902FB;
    public static final int right = 0x7F0903D5;
    public static final int right_icon = 0x7F0903D7;
    public static final int right_side = 0x7F0903D8;
    public static final int router_empty_view = 0x7F090400;
    public static final int router_loading_view = 0x7F090401;
    public static final int router_title_bar = 0x7F090402;
    public static final int start = 0x7F0904A4;
    public static final int status_bar_latest_event_content = 0x7F0904A6;
    public static final int tag_transition_group = 0x7F0904BB;
    public static final int text = 0x7F0904CD;
    public static final int text2 = 0x7F0904CE;
    public static final int textView1 = 0x7F0904D2;
    public static final int time = 0x7F0904DC;
    public static final int title = 0x7F0904E0;
    public static final int top = 0x7F0904E8;
}
