package app.gallery.preview;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;

import g.Unit;
import g.g.a.d_2;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

/**绑定图片列表项的封面并设置点击事件*/
public final class ImageItemBinder extends Lambda implements d_2 {
    public final SelectLocalImageActivity activity;
    @Override
    public Object a(Object param1, Object param2, Object param3) {
        // A null view or model never returns normally.
        View view = (View) param1;
        VideoEditModel model = (VideoEditModel)param2;
        ((Number)param3).intValue();
        if (view == null) {
            Intrinsics.a("view");
            throw null;
        } else if (model == null) {
            Intrinsics.a("item");
            throw null;
        } else {
            RoundImageView coverView = (RoundImageView)view.findViewById(ViewIds.iv_image_cover);
            Intrinsics.a(coverView, "view.iv_image_cover");
            AppUtilsKt.loadImageUrl(coverView,model.getPath());

            // This request targets the same cover view as the call above, at 165 by 165.
            e.f.a.l_2<Drawable> request = e.f.a.c_2.a(activity).a(model.getPath());
            request.a(new e.f.a.g.g_2().a(e.f.a.c.b.p.a).b(165, 165));
            request.a((RoundImageView)view.findViewById(ViewIds.iv_image_cover));
            ((View)view).setOnClickListener(new ImageItemClickListener(this, model));
            return Unit.a;
        }
    }

    public ImageItemBinder(SelectLocalImageActivity activity) {
        super(3);
        this.activity = activity;
    }
}
