package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

/**
 * Binds a gallery image from a pair whose a slot holds a VideoEditModel; any other type there
 * fails the cast. Position is unused, and a null view or item throws.
 */
public final class GalleryPairBinder extends g.g.b.j_2 implements g.g.a.d_2 {
    public static final GalleryPairBinder instance = new GalleryPairBinder();

    public GalleryPairBinder() {
        super(3);
    }

    @Override
    public Object a(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        g.i_2 item = (g.i_2) p_2;
        ((Number) p_3).intValue();
        if (view == null) {
            g.g.b.i_2.a("view");
            throw null;
        } else if (item == null) {
            g.g.b.i_2.a("item");
            throw null;
        } else {
            ImageView image = (ImageView) view.findViewById(ViewIds.iv_gallery_image);
            g.g.b.i_2.a(image, "view.iv_gallery_image");
            AppUtilsKt.loadImageUrl(image, ((VideoEditModel) item.a).getPath());
            return g.p.a;
        }
    }
}
