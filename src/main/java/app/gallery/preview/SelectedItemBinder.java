/*
 * Binds one row of the selected-images strip by loading the model's path into the cover image. It
 * sets two click listeners that each receive this binder and the row's model, and it holds the
 * view model and fragment it was built with.
 */
package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

public final class SelectedItemBinder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {
    public final LocalMediaSelectViewModel viewModel;
    public final SelectedImageListFragment fragment;

    public SelectedItemBinder(LocalMediaSelectViewModel viewModel, SelectedImageListFragment fragment) {
        // Arity 3 matches the view, model and position arguments.
        super(3);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public kotlin.Unit invoke(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        VideoEditModel model = (VideoEditModel) p_2;
        ((Number) p_3).intValue();
        // A null view or model throws, naming the parameter, before anything is bound.
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (model == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "model");
            throw null;
        } else {
            RoundImageView cover = (RoundImageView) view.findViewById(ViewIds.iv_image_cover);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cover, "view.iv_image_cover");
            // The two listeners share one class and are told apart by the first argument: 0 is set
            // on the cover and 1 on the delete icon, each carrying this row's model.
            AppUtilsKt.loadImage(cover, model.getPath());
            ((RoundImageView) view.findViewById(ViewIds.iv_image_cover)).setOnClickListener(new unnamed.VideoClipClickListener(0, this, model));
            ((ImageView) view.findViewById(ViewIds.iv_del_pic)).setOnClickListener(new unnamed.VideoClipClickListener(1, this, model));
            return kotlin.Unit.INSTANCE;
        }
    }
}
