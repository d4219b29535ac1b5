/*
 * Binds one cell of the local-image picker: called with the cell View, its VideoEditModel and a
 * position, it loads the model's path into the cell's RoundImageView cover and attaches an
 * ImageItemClickListener that carries this binder and the model. The SelectLocalImageActivity held
 * here is the Glide context, and the click listener reads it back through this binder's public
 * field.
 */
package app.gallery.preview;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**绑定图片列表项的封面并设置点击事件*/
public final class ImageItemBinder extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final SelectLocalImageActivity activity;
    @Override
    public Unit invoke(Object param1, Object param2, Object param3) {
        View view = (View) param1;
        VideoEditModel model = (VideoEditModel)param2;
        ((Number)param3).intValue();
        // A null view or model makes checkNotNullParameter throw a NullPointerException naming the
        // parameter, so the throw after it is never reached.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (model == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        } else {
            RoundImageView coverView = (RoundImageView)view.findViewById(ViewIds.iv_image_cover);
            Intrinsics.checkNotNullExpressionValue(coverView, "view.iv_image_cover");
            AppUtilsKt.loadImage(coverView,model.getPath());

            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(activity).load(model.getPath());
            // Glide is asked to cache all disk data and to decode the cover at 165 by 165 pixels,
            // and the same cover view is looked up again as the target.
            request.apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).override(165, 165));
            request.into((RoundImageView)view.findViewById(ViewIds.iv_image_cover));
            ((View)view).setOnClickListener(new ImageItemClickListener(this, model));
            return Unit.INSTANCE;
        }
    }

    public ImageItemBinder(SelectLocalImageActivity activity) {
        super(3);
        this.activity = activity;
    }
}
