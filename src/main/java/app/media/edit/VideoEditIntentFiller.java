/*
 * Intent configurer that builds a CropInfo from the video edit model's path and tags the intent
 * with from-type 2.
 */
package app.media.edit;

import android.content.Intent;
import android.graphics.RectF;
import app.crop.model.CropInfo;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoEditIntentFiller extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final VideoEditModel model;

    @Override
    public Unit invoke(Intent intent) {
        String str = this.model.getPath();
        // A null model path is replaced with an empty string before it reaches CropInfo.
        if (str == null) {
            str = "";
        }
        CropInfo cropInfo = new CropInfo(str, "", 0, 1.0f, 1.0f, 0.0f, 0.0f, new RectF(0.0f, 0.0f, 0.0f, 0.0f));
        intent.putExtra("extra_image", cropInfo);
        // From-type 2 sets this apart from VideoEditAltIntentFiller, which writes 1; the CropInfo
        // built above is the same in both.
        intent.putExtra("extra_from_type", 2);
        return Unit.INSTANCE;
    }

    public VideoEditIntentFiller(VideoEditModel videoEditModel) {
        super(1);
        this.model = videoEditModel;
    }
}
