/*
 * Binds one gallery page by loading a VideoEditModel's path into the row's image view.
 * GalleryPreviewFragment hands the shared instance to its BindingAdapter, and the position
 * argument plays no part in the binding.
 */
package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GalleryImageBinder extends Lambda implements Function3 {

    /**
     * Single shared instance; the binder holds no state, so one object serves every row.
     */
    public static final GalleryImageBinder instance = new GalleryImageBinder();

    public GalleryImageBinder() {
        super(3);
    }

    @Override
    public Object invoke(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        VideoEditModel model = (VideoEditModel) p_2;
        ((Number) p_3).intValue();
        // A null view or model throws before any view is touched, naming the missing parameter.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (model == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            ImageView image = (ImageView) view.findViewById(ViewIds.iv_gallery_image);
            Intrinsics.checkNotNullExpressionValue(image, "view.iv_gallery_image");
            AppUtilsKt.loadImage(image, model.getPath());
            return Unit.INSTANCE;
        }
    }
}
