package app.gallery.preview;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

/**
 * Binds one selected item: loads its cover and wires the cover and delete clicks. The position
 * argument is read but unused.
 */
public final class SelectedItemBinder extends g.g.b.j_2 implements g.g.a.d_2 {
    public final LocalMediaSelectViewModel viewModel;
    public final SelectedImageListFragment fragment;

    public SelectedItemBinder(LocalMediaSelectViewModel viewModel, SelectedImageListFragment fragment) {
        super(3);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public Object a(Object p_1, Object p_2, Object p_3) {
        View view = (View) p_1;
        VideoEditModel model = (VideoEditModel) p_2;
        ((Number) p_3).intValue();
        // A null view or model throws instead of binding.
        if (view == null) {
            g.g.b.i_2.a("view");
            throw null;
        } else if (model == null) {
            g.g.b.i_2.a("model");
            throw null;
        } else {
            // The listener's first argument, 0 for the cover and 1 for the delete icon, picks
            // which action runs.
            RoundImageView cover = (RoundImageView) view.findViewById(ViewIds.iv_image_cover);
            g.g.b.i_2.a(cover, "view.iv_image_cover");
            AppUtilsKt.loadImageUrl(cover, model.getPath());
            ((RoundImageView) view.findViewById(ViewIds.iv_image_cover)).setOnClickListener(new unnamed.VideoClipClickListener(0, this, model));
            ((ImageView) view.findViewById(ViewIds.iv_del_pic)).setOnClickListener(new unnamed.VideoClipClickListener(1, this, model));
            return g.p.a;
        }
    }
}
