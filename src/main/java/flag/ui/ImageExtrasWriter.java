package flag.ui;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the image URL and local path into an Intent under extra_image_url and extra_image_path.
 */
public final class ImageExtrasWriter extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final String $imageUrl;
    public final String $imagePath;

    @Override
    public Unit invoke(Intent $receiver) {
        // A null Intent throws rather than being skipped.
        if ($receiver != null) {
            $receiver.putExtra("extra_image_url", this.$imageUrl);
            $receiver.putExtra("extra_image_path", this.$imagePath);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }

    public ImageExtrasWriter(String str, String str2) {
        super(1);
        this.$imageUrl = str;
        this.$imagePath = str2;
    }
}
