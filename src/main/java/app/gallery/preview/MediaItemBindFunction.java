/*
 * Row binder given to the media grid's BindingAdapter. It receives the cell view, the
 * VideoEditModel and the position, and forwards them to the fragment's image or video binding.
 */
package app.gallery.preview;

import android.view.View;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaItemBindFunction extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    public final LocalMediaFragment fragment;

    public MediaItemBindFunction(LocalMediaFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    @Override
    public kotlin.Unit invoke(Object viewArg, Object itemArg, Object positionArg) {
        View view = (View) viewArg;
        VideoEditModel model = (VideoEditModel) itemArg;
        // The position arrives boxed as a Number and is unboxed here.
        int intValue = ((Number) positionArg).intValue();
        // A null view or item is rejected by the Kotlin parameter checks, which name the missing
        // argument.
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (model != null) {
            // Videos are bound on the video tab, images on the image tab
            if (LocalMediaFragment.accessType(this.fragment) == 0 && model.getType() == 1) {
                LocalMediaFragment.accessBindVideoItem(this.fragment, view, model, intValue);
            } else if (LocalMediaFragment.accessType(this.fragment) == 1 && model.getType() == 0) {
                LocalMediaFragment.accessBindImageItem(this.fragment, view, model, intValue);
            }
            // A model whose type does not match the tab, for example an image of type 0 on the
            // video tab, is left unbound.
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
    }
}
