/*
 * Base for image loaders: callers go through load or loadWithPolicy, which check and fill in the
 * arguments, then hand off to the subclass's display or fetch. load takes its context and, failing
 * that, its URL from the ImageView, counts the request and calls display. loadWithPolicy sends the
 * two network policies to fetch and every other policy through load with no view. The static
 * counters and display metrics are shared by all loaders, while each instance keeps its own
 * executor and LoadTracker.
 */
package app.http.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.image.cache.BoundedExecutor;

import com.facebook.common.logging.FLog;

//抽象图片加载类
public abstract class AbstractImageLoader
{
    private static final String TAG = "AbstractImageLoader";

    public interface ImageListener
    {
        //加载图片成功
        void onLoaded(Bitmap bitmap, String url);

        //加载图片失败
        void onError(int errorCode);
    }

    public interface ExtendedImageListener extends ImageListener
    {
        void onError(Throwable throwable);
    }



    /**
     * Task executor passed in at construction; ImageLoaderManager gives every loader the same one.
     */
    public BoundedExecutor executor;


    public static enum ImageFormat
    {
        PNG, JPG, CIRCLE, GIF;
    }


    public enum CachePolicy
    {
        FULL_FETCH, DISK_CACHE, ENCODED_MEMORY_CACHE, BITMAP_MEMORY_CACHE, NETWORK_ONLY, NETWORK_AND_CACHE;
    }

    public static enum LoaderType
    {
        LEGACY_LOADER, FRESCO_LOADER, GLIDE_LOADER;
    }


    /**
     * Called by load only after it has resolved an application context and a non-empty URL and has
     * made sure a view or a listener is present.
     */
    public abstract void display(Context context, ImageView imageView, String url, ImageListener listener, boolean flag);

    /**
     * Called by loadWithPolicy for NETWORK_ONLY and NETWORK_AND_CACHE, always with an application
     * context, a non-empty URL and a non-null listener.
     */
    public abstract void fetch(Context context, String url, ImageListener listener, boolean flag, CachePolicy cachePolicy);





    /**
     * Incremented by load once for each request that reaches display.
     */
    public static volatile long totalLoadCount;

    public static volatile long totalSuccessCount;

    public static volatile long totalFailCount;

    /** Loads served from the disk cache and from the network (the legacy loader counts them). */
    public static volatile long diskLoadCount;

    public static volatile long networkLoadCount;

    /**
     * Read once when the class loads, from the system resources rather than from any app context.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();



    /**
     * ImageLoaderManager replaces this per-instance tracker with its shared one after
     * construction.
     */
    public LoadTracker stats = null;

    public AbstractImageLoader(BoundedExecutor executor)
    {
        stats = new LoadTracker();
        this.executor = executor;
    }

    public void loadWithPolicy(Context context, String url, ImageListener listener, boolean flag, CachePolicy cachePolicy)
    {
        // Any cache-based policy, FULL_FETCH included, goes to load with no view, so the result
        // reaches only the listener.
        if ((cachePolicy != CachePolicy.NETWORK_ONLY) && (cachePolicy != CachePolicy.NETWORK_AND_CACHE))
        {
            load(context, null, url, listener, flag);
            return;
        }

        //如果没有足够的信息拉取图片，直接结束请求
        if ((context == null) || (TextUtils.isEmpty(url)) || (listener == null))
        {
            // No callback is made here, since the listener may itself be the missing argument.
            FLog.w(TAG, "param context==null or url==null or imgListener==null");
            return;
        }

        //交给子类具体拉取
        fetch(context.getApplicationContext(), url, listener, flag, cachePolicy);
    }

    public void load(Context context, ImageView imageView, String url, ImageListener listener, boolean flag)
    {
        Context appContext;
        //如果上下文为空，尝试获取View对应的上下文
        if (context == null)
        {
            // With neither a context nor a view context, appContext stays null and the request
            // fails below with onError(-1).
            if ((imageView == null) || (imageView.getContext() == null))
            {
                appContext = null;
            }
            else
            {
                context = imageView.getContext();
                //拿到Context对应的应用上下文
                appContext = context.getApplicationContext();
            }
        }
        else
        {
            appContext = context.getApplicationContext();
        }
        //链接为空时，尝试使用View的tag作为链接
        if (TextUtils.isEmpty(url))
        {
            // A String tag on the view stands in for the URL; any other tag, or no view, leaves an
            // empty URL that fails the check below.
            if ((imageView != null) && (imageView.getTag() instanceof String)) {
                url = (String) imageView.getTag();
            } else {
                url = "";
            }
        }
        if ((appContext != null) && (!TextUtils.isEmpty(url)))
        {
            if ((imageView == null) && (listener == null))
            {
                // With no view and no listener there is nowhere to deliver the image, so the
                // request is dropped without being counted and without an error callback.
                FLog.w(TAG, "param imageView==null and imgListener==null, abort this request");
                return;
            }
            ++totalLoadCount;
            ImageLog.verbose(TAG, "total load image count=", totalLoadCount);

            //进入子类具体加载
            display(appContext, imageView, url, listener, flag);
            return;
        }
        // Reached when no application context or no URL could be found; -1 is the error code the
        // listener receives.
        FLog.w(TAG, "param context==null or url==null");
        if (listener != null) {
            listener.onError(-1);
        }
    }
}
