/*
 * Binds one cell of the cut dialog's thumbnail strip. It sets the image width to the dialog's
 * thumbnail width, loads the thumbnail image, and shows the mask overlay only for thumbnails
 * outside the cut range.
 */
package app.preview.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.VideoCutThumbnail;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailBinder extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {

    @Override
    public Unit invoke(Object viewArg, Object thumbArg, Object positionArg) {
        View view = (View) viewArg;
        VideoCutThumbnail thumbData = (VideoCutThumbnail) thumbArg;
        ((Number) positionArg).intValue();
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
        }

        if (thumbData == null) {
            Intrinsics.checkNotNullParameter(null, "thumbData");
        }

        // Each view lookup is checked, and an id missing from the cell throws
        // IllegalStateException.
        ImageView imageView = (ImageView) view.findViewById(ViewIds.iv_thumbnail);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "view.iv_thumbnail");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The same width is given to every thumbnail; the scroll listener multiplies it by the
        // count to get the full strip width. Passing the params back through setLayoutParams makes
        // the view lay out again at that width.
        layoutParams.width = owner.getThumbnailWidth();
        imageView = (ImageView) view.findViewById(ViewIds.iv_thumbnail);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "view.iv_thumbnail");
        imageView.setLayoutParams(layoutParams);
        imageView = (ImageView) view.findViewById(ViewIds.iv_thumbnail);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "view.iv_thumbnail");
        AppUtilsKt.loadImage(imageView, thumbData.getThumb());
        imageView = (ImageView) view.findViewById(ViewIds.iv_thumbnail_mask);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "view.iv_thumbnail_mask");
        // The mask marks thumbnails out of range: inRange true hides it, and false shows it.
        PassportUtilsKt.setVisible(imageView, !thumbData.getInRange());
        return Unit.INSTANCE;
    }

    public ThumbnailBinder(VideoCutDialog owner) {
        super(3);
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
