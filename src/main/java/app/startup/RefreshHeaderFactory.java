/*
 * Supplies the default header for refresh layouts through the shared INSTANCE, coloring each
 * layout before building a new CommonRefreshHeader.
 */
package app.startup;

import android.content.Context;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.srl.CommonRefreshHeader;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshHeaderFactory implements DefaultRefreshHeaderCreator {
    public static final RefreshHeaderFactory INSTANCE  = new RefreshHeaderFactory();

    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        if (context == null)
            Intrinsics.checkNotNullParameter(null, "context");
        if (layout == null)
            Intrinsics.checkNotNullParameter(null, "layout");

        // Sets the layout's primary colors to the app's colorPrimary and white, so every layout
        // that gets a default header also gets these colors.
        layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        return new CommonRefreshHeader(context, null);
    }

}
