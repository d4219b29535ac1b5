/*
 * Intent configurer that wraps the held path in a new CropInfo and tags the intent with from-type
 * 3.
 */
package app.media.edit;

import android.content.Intent;
import android.graphics.RectF;
import app.crop.model.CropInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImagePathIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final String path;

    @Override
    public Unit invoke(Intent intent) {
        // The other fields take fixed starting values (0, 1.0, 1.0, 0, 0 and an all-zero RectF),
        // so every path gets the same initial crop state.
        CropInfo cropInfo = new CropInfo(this.path, "", 0, 1.0f, 1.0f, 0.0f, 0.0f, new RectF(0.0f, 0.0f, 0.0f, 0.0f));
        intent.putExtra("extra_image", cropInfo);
        // 3 is the value that ImageCutPreviewUploadObserver checks for before opening the profile
        // photo screen.
        intent.putExtra("extra_from_type", 3);
        return Unit.INSTANCE;
    }

    public ImagePathIntentFiller(String str) {
        super(1);
        this.path = str;
    }
}
