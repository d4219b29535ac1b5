package app.gallery.preview;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the cover and select icon of a video whose supported flag is not 1.
 */
public final class UnsupportedMediaClickListener implements View.OnClickListener {

    public final LocalMediaFragment fragment;

    public UnsupportedMediaClickListener(LocalMediaFragment fragment, View view, int position) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        // No toast is shown when getContext() yields no context.
        if (context != null) {
            String message = this.fragment.getString(R.string.local_select_video_not_supported);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.local\u2026lect_video_not_supported)");
            PassportUtilsKt.showToast(context, message, null);
        }
    }
}
