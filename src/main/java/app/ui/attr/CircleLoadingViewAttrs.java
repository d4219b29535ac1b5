/*
 * Holds the attribute id array for the circle loading view, and the position of each attribute
 * within that array, used to read values from styled attributes.
 */
package app.ui.attr;

public final class CircleLoadingViewAttrs {
    public static final int[] CircleLoadingView = new int[]{2130968642, 2130968782, 2130969143, 2130969261, 2130969358, 2130969364};
    /**
     * Each constant is an index into the array above, in the same order.
     */
    public static final int CircleLoadingView_auto_animation = 0;
    public static final int CircleLoadingView_color_round = 1;
    public static final int CircleLoadingView_padding_vertical = 2;
    public static final int CircleLoadingView_size = 3;
    public static final int CircleLoadingView_static_play = 4;
    public static final int CircleLoadingView_stroke_width = 5;
}
