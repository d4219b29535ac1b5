/*
 * Binds one gallery row whose item is a Pair. The first element of the pair must be a
 * VideoEditModel, and that model's path is loaded into the row's image view.
 */
package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GalleryPairBinder extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    /**
     * Single shared, stateless instance.
     */
    public static final GalleryPairBinder instance = new GalleryPairBinder();

    public GalleryPairBinder() {
        // Arity 3 matches invoke's view, item and position arguments.
        super(3);
    }

    @Override
    public Unit invoke(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        Pair item = (Pair) p_2;
        ((Number) p_3).intValue();
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            ImageView image = (ImageView) view.findViewById(ViewIds.iv_gallery_image);
            Intrinsics.checkNotNullExpressionValue(image, "view.iv_gallery_image");
            // Only the pair's first element is read; a first element that is not a VideoEditModel
            // fails the cast with ClassCastException.
            AppUtilsKt.loadImage(image, ((VideoEditModel) item.getFirst()).getPath());
            return Unit.INSTANCE;
        }
    }
}
