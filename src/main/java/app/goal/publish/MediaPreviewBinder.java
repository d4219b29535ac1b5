/*
 * A stateless item binder shared through INSTANCE. For each item it decodes the image file at the
 * edit model's path and sets that bitmap on the tiv_pic view inside the item view. A null view or
 * item fails the parameter checks before decoding.
 */
package app.goal.publish;

import android.graphics.BitmapFactory;
import android.view.View;

import com.iqiyi.jvideoedit.data.VideoEditModel;
import com.ortiz.touchview.TouchImageView;

import app.eventbus.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPreviewBinder extends Lambda implements Function3 {
    public static final MediaPreviewBinder INSTANCE = new MediaPreviewBinder();

    public MediaPreviewBinder() {
        super(3);
    }

    @Override
    public Object invoke(Object view, Object videoEditModel, Object position) {
        View itemView = (View) view;
        VideoEditModel item = (VideoEditModel) videoEditModel;
        ((Number) position).intValue();
        if (itemView == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        ((TouchImageView) itemView.findViewById(ViewIds.tiv_pic)).setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
        return Unit.INSTANCE;
    }
}
