/*
 * Used as an Intent configurer: invoked with an Intent, it sets the extra_only_image flag to true
 * and sets extra_image_max_num to the count given at construction. A null Intent throws a
 * NullPointerException naming the receiver.
 */
package app.gallery.preview;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageOnlyIntentConfigurer extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int maxNum;
    @Override
    public Unit invoke(Object value) {
        Intent intent = (Intent) value;
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        } else {
            intent.putExtra("extra_only_image", true);
            intent.putExtra("extra_image_max_num", maxNum);
        }
        return Unit.INSTANCE;
    }

    public ImageOnlyIntentConfigurer(int maxNum) {
        super(1);
        this.maxNum = maxNum;
    }
}
