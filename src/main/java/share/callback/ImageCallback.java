/*
 * Callback interface delivering a loaded bitmap together with its image URL.
 */
package share.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onImageLoaded(String imageUrl, Bitmap bitmap);
}
