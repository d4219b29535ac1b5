/*
 * Intent configurer that stores the held path under extra_image_path, fitting the launchers'
 * configurer slot.
 */
package app.media.edit;

import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImagePathExtraSetter extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final String path;

    @Override
    public Unit invoke(Intent intent) {
        // A null path is put into the intent as null.
        intent.putExtra("extra_image_path", this.path);
        return Unit.INSTANCE;
    }

    public ImagePathExtraSetter(String str) {
        super(1);
        this.path = str;
    }
}
