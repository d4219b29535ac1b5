/*
 * Chooses which registered loader serves an ImageRequest: the Fresco loader when config enables it
 * and one is registered, otherwise the legacy loader. register stores loaders by LoaderType, and
 * selection only ever returns the Fresco loader or the legacy loader.
 */
package app.http.client;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.DraweeView;

public final class ImageDispatcher
{
    public ImageLoaderConfig config;
    public AbstractImageLoader legacyLoader;
    public AbstractImageLoader frescoLoader;
    public AbstractImageLoader glideLoader;


    /**
     * 判断是否可用的Fresco库
     */
    public final boolean isFrescoAvailable()
    {
        // True only when config enables Fresco and a Fresco loader has been registered; config
        // must be non-null.
        boolean bool = true;
        if ((!this.config.frescoEnabled) || (this.frescoLoader == null)) {
            bool = false;
        }
        return bool;
    }

    /**
     * 根据当前使用的加载view选择加载器
     */
    public AbstractImageLoader selectLoader(ImageRequest request)
    {
        View view = request.view;
        if (view != null)
        {
            if ((view instanceof DraweeView))
            {
                if (isFrescoAvailable()) {
                    return this.frescoLoader;
                }
            }
            else {
                // Views that are neither a DraweeView nor an ImageView are rejected with an
                // exception instead of falling back.
                if (!(view instanceof ImageView)) {
                    throw new IllegalStateException("unsupported view type=" + view.getClass().getName());
                }
                if (isFrescoAvailable()) {
                    return this.frescoLoader;
                }
            }
        } else if (isFrescoAvailable()) {
            return this.frescoLoader;
        }
        // Reached when Fresco is unavailable; this returns null if no legacy loader was registered
        // either.
        return this.legacyLoader;
    }

    public ImageDispatcher(ImageLoaderConfig config)
    {
        this.config = config;
    }

    public void register(AbstractImageLoader.LoaderType loaderType, AbstractImageLoader imageLoader)
    {
        // LEGACY_LOADER falls out of the switch to the assignment after it; a null loaderType
        // throws NullPointerException at the switch.
        switch (loaderType)
        {
            default:
                return;
            case GLIDE_LOADER:
                this.glideLoader = imageLoader;
                return;
            case FRESCO_LOADER:
                this.frescoLoader = imageLoader;
                return;
            case LEGACY_LOADER:
        }
        this.legacyLoader = imageLoader;
    }
}
