/*
 * Decodes an image stream into a Bitmap on the calling thread, with BitmapFactory or the plugin
 * decoder depending on useSystemDecoder. It then posts a DeliverBitmapTask to the loader's
 * main-thread Handler, so the listener always runs on the main thread. That task calls onLoaded
 * when a bitmap was produced and onError(-3) when the result is null.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.http.client.AbstractImageLoader;
import app.http.client.ImageLog;
import app.http.client.ImageSupport;
import app.plugin.util.PluginUtils;

import java.io.InputStream;

/**
 * 将输入流解码为 Bitmap，并在主线程交付结果
 */
public class StreamDecodeCallback implements ImageSupport.Marker {

    public final LegacyImageLoader loader;
    public final Context context;
    public final AbstractImageLoader.ImageListener callback; //原始回调
    public final String url;
    public final boolean useSystemDecoder; // 为 true 时使用系统解码器，否则使用插件解码器

    public StreamDecodeCallback(LegacyImageLoader loader, boolean useSystemDecoder, Context context, AbstractImageLoader.ImageListener callback, String url) {
        this.loader = loader;
        this.useSystemDecoder = useSystemDecoder;
        this.context = context;
        this.callback = callback;
        this.url = url;
    }

    public void onStreamReady(InputStream inputStream, int length) {
        Bitmap result = null;
        try {
            if (useSystemDecoder) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                result = BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                result = PluginUtils.decodeBitmapFromStream(context, inputStream);
            }
        } catch (OutOfMemoryError error) {
            // Running out of memory leaves result null, so the listener receives error -3. Only
            // OutOfMemoryError is caught, and any other throwable leaves this method before the
            // post.
            System.gc();
            //输出内存溢出的信息
            ImageLog.error("LegacyImageLoaderImpl", "fetchBitmapRawDataImpl() decodeBitmap OutOfMemory ", error.getMessage());
        }
        //在主线程交付解码结果
        LegacyImageLoader.getMainHandler(loader).post(new DeliverBitmapTask(this, result));
    }
}
