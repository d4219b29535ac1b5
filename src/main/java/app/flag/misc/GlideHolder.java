/*
 * Gives static access to a Glide RequestManager for a Context and to one RequestOptions instance
 * that every caller shares.
 */
package app.flag.misc;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

public final class GlideHolder {

    /**
     * Get the Glide request manager for the context.
     */
    @NotNull
    public static RequestManager requestManager(@NotNull Context context) {
        // A null context is rejected with IllegalArgumentException before Glide is called.
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        return Glide.with(context);
    }

    @NotNull
    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    /**
     * Created once at class load; getRequestOptions returns this same object.
     */
    @NotNull
    public static final RequestOptions requestOptions = new RequestOptions();

    public static final GlideHolder INSTANCE = null;
}
