/*
 * Supplies the goal background colors: the colorGoalBackgroundArray integer array from the
 * fragment's resources, wrapped as a list and returned in a random order.
 */
package app.flag.ui.goals;

import app.device.DeliverUtils;
import com.iqiyi.flag.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundColorsProvider extends Lambda implements Function0 {
    public final CircuseeListFragment owner;

    @Override
    public java.lang.Object invoke() {
        int[] intArray = owner.getResources().getIntArray(R.array.colorGoalBackgroundArray);
        Intrinsics.checkExpressionValueIsNotNull(intArray, "resources.getIntArray(R.…colorGoalBackgroundArray)");
        // shuffled builds a new list on each call, so each invocation can give a different order
        // while the resource array keeps its own order.
        return kotlin.collections.CollectionsKt.shuffled((Iterable) kotlin.collections.ArraysKt.asList(intArray));
    }

    public BackgroundColorsProvider(CircuseeListFragment owner) {
        super(0);
        this.owner = owner;
    }

}
