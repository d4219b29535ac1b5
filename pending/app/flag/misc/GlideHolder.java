package app.flag.misc;

import android.content.Context;

import e.f.a.g.g_2;
import e.f.a.o_2;

import org.jetbrains.annotations.NotNull;

public final class GlideHolder {

    /**
     * Get the Glide request manager for the context.
     */
    @NotNull
    public static o_2 requestManager(@NotNull Context context) {
        // A null context is stopped here with a thrown exception before any lookup.
        if (context == null) {
            g.g.b.i_2.a("context");
            throw null;
        }
        return e.f.a.c_2.d(context);
    }

    @NotNull
    public static g_2 getRequestOptions() {
        // Every call returns the same shared options object.
        return requestOptions;
    }

    @NotNull
    public static final g_2 requestOptions = new g_2();

    public static final GlideHolder INSTANCE = null;
}
