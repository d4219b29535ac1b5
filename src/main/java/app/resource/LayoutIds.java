/*
 * Holds fixed int identifiers under layout names for other code to reference.
 */
package app.resource;

public final class LayoutIds {
    public static final int back_popupwindow_content;
    /**
     * The notification_* values run consecutively, one apart, in declaration order, so none of
     * them collide.
     */
    public static final int notification_action = 2131493089;
    public static final int notification_action_tombstone = 2131493090;
    public static final int notification_media_action = 2131493091;
    public static final int notification_media_cancel_action = 2131493092;
    public static final int notification_template_big_media = 2131493093;
    public static final int notification_template_big_media_custom = 2131493094;
    public static final int notification_template_big_media_narrow = 2131493095;
    public static final int notification_template_big_media_narrow_custom = 2131493096;
    public static final int notification_template_custom_big = 2131493097;
    public static final int notification_template_icon_group = 2131493098;
    public static final int notification_template_lines_media = 2131493099;
    public static final int notification_template_media = 2131493100;
    public static final int notification_template_media_custom = 2131493101;
    public static final int notification_template_part_chronometer = 2131493102;
    public static final int notification_template_part_time = 2131493103;

    static {
        // Assigned here rather than at the declaration, so this field is not a compile-time
        // constant: other classes read it at run time instead of copying the number into their own
        // code.
        back_popupwindow_content = 2131492942;
    }
}
