/*
 * Delivers one finished load on the main thread, where LoadRequest.onResult posts it through a
 * main-looper Handler. With a target view it shows a Bitmap or GifDrawable and also notifies the
 * callback for bitmaps; with only a callback it reports onLoaded or onError(-1).
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.http.client.AbstractImageLoader.ImageFormat;
import app.http.client.gif.GifDrawable;
import app.image.cache.LegacyImageLoader.LoadRequest;

public class ImageDisplayRunnable implements Runnable {
  public final LoadRequest request;
  public final SizedEntry result;

  @Override
  public void run() {
    if(request.weakView != null) {
      ImageView imageView = request.weakView.get();
      if (imageView == null) {
        return;
      }

      // The view may have been rebound to another url between posting and running, so a tag that
      // no longer matches drops the result silently.
      boolean valid = imageView.getTag() instanceof String && request.url.equals(imageView.getTag());
      if (!valid) {
        return;
      }

      Object value = result != null ? result.value : null;
      // With a view, a null result ends here and the callback is not notified.
      if (value == null) {
        return;
      }

      if (value instanceof Bitmap) {
        imageView.setImageBitmap((Bitmap)value);
        if (request.callback != null) {
          request.callback.onLoaded((Bitmap)value, request.url);
        }
      } else if(value instanceof GifDrawable) {
        imageView.setImageDrawable((GifDrawable) value);
      }
    } else if(request.callback != null) {
      Object value = result != null ? result.value : null;
      // A GIF request always fails here, as does a null or non-Bitmap result; each reports -1.
      if (value == null || !(value instanceof Bitmap) || request.type.equals(ImageFormat.GIF)) {
        request.callback.onError(-1);
      } else {
        request.callback.onLoaded((Bitmap)value, request.url);
      }
    }
  }

  public ImageDisplayRunnable(LoadRequest request, SizedEntry result) {
    this.request = request;
    this.result = result;
  }
}
