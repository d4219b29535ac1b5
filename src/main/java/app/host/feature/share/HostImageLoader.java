package app.host.feature.share;

import android.content.Context;

import core.Lifecycle;
import share.callback.ImageCallback;

/**
 * The host's image loader, set on ShareConfig.imageLoader; CommonUtils.invokeWithContext asks it for
 * the image at url and it answers through the callback.
 */
public interface HostImageLoader extends Lifecycle {
    void load(Context context, String url, ImageCallback callback);
}
