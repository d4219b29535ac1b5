/*
 * Waits for an image load, then hands the bitmap together with the stored activity, context and
 * share params to ShareSinaActivity.prepareAndShare. The string argument of onImageLoaded is
 * ignored.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;

import share.callback.ImageCallback;

import com.velreren.share.model.ShareSinaActivity;

import org.velreren.share.bean.ShareParams;

public class SinaImageCallback
    implements ImageCallback
{

    public void onImageLoaded(String s, Bitmap bitmap)
    {
        ShareSinaActivity.prepareAndShare(activity, context, params, bitmap);
    }

    public final ShareSinaActivity activity;
    public final Context context;
    public final ShareParams params;

    public SinaImageCallback(ShareSinaActivity activity1, Context context1, ShareParams shareparams)
    {
        activity = activity1;
        context = context1;
        params = shareparams;
    }
}
