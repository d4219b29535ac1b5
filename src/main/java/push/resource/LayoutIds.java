/*
 * Gives names to fixed int identifiers for layouts, so code can refer to them without literals.
 * The fields are static final primitives set from constants, so Java copies their values into the
 * classes that use them at compile time. A change here therefore takes effect only once those
 * classes are recompiled.
 */
package push.resource;

public final class LayoutIds {

    public static final int activity_router_transition = 0x7F0C0040;
    public static final int notification_action = 0x7F0C00E1;
    public static final int notification_action_tombstone = 0x7F0C00E2;
    public static final int notification_media_action = 0x7F0C00E3;
    public static final int notification_media_cancel_action = 0x7F0C00E4;
    public static final int notification_template_big_media = 0x7F0C00E5;
    public static final int notification_template_big_media_custom = 0x7F0C00E6;
    public static final int notification_template_big_media_narrow = 0x7F0C00E7;
    public static final int notification_template_big_media_narrow_custom = 0x7F0C00E8;
    public static final int notification_template_custom_big = 0x7F0C00E9;
    public static final int notification_template_icon_group = 0x7F0C00EA;
    public static final int notification_template_lines_media = 0x7F0C00EB;
    public static final int notification_template_media = 0x7F0C00EC;
    public static final int notification_template_media_custom = 0x7F0C00ED;
    public static final int notification_template_part_chronometer = 0x7F0C00EE;
    public static final int notification_template_part_time = 0x7F0C00EF;
    public static final int router_page_loading_view = 0x7F0C0165;
}
