package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

/**
 * Loads the model's path into the gallery image. Position is ignored. A null view or model throws,
 * and a null model is reported under the name "item".
 */
public final class GalleryImageBinder extends g.g.b.j_2 implements g.g.a.d_2 {

    public static final GalleryImageBinder instance = new GalleryImageBinder();

    public GalleryImageBinder() {
        super(3);
    }

    @Override
    public Object a(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        VideoEditModel model = (VideoEditModel) p_2;
        ((Number) p_3).intValue();
        if (view == null) {
            g.g.b.i_2.a("view");
            throw null;
        } else if (model == null) {
            g.g.b.i_2.a("item");
            throw null;
        } else {
            ImageView image = (ImageView) view.findViewById(ViewIds.iv_gallery_image);
            g.g.b.i_2.a(image, "view.iv_gallery_image");
            AppUtilsKt.loadImageUrl(image, model.getPath());
            return g.p.a;
        }
    }
}
