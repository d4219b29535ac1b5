/*
 * Supplies the four bubble text string resource ids, in order 1 to 4, through one shared instance.
 * Each invoke builds a new array.
 */
package app.dailytask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BubbleTextIdsProvider extends Lambda<Integer[]> implements Function0<Integer[]> {
    public static final BubbleTextIdsProvider INSTANCE;

    public BubbleTextIdsProvider() {
        super(0);
    }

    @Override
    public Integer[] invoke() {
        return new Integer[]{com.iqiyi.flag.R.string.task_bubble_text_1, com.iqiyi.flag.R.string.task_bubble_text_2, com.iqiyi.flag.R.string.task_bubble_text_3, com.iqiyi.flag.R.string.task_bubble_text_4};
    }

    static {
        BubbleTextIdsProvider provider = new BubbleTextIdsProvider();
        INSTANCE = provider;
    }
}
