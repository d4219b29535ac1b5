/*
 * Supplies the default footer for refresh layouts through the shared INSTANCE; every call builds a
 * new CommonRefreshFooter.
 */
package app.startup;

import android.content.Context;

import com.iqiyi.flag.app.view.srl.CommonRefreshFooter;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshFooterFactory implements DefaultRefreshFooterCreator {
    public static final RefreshFooterFactory INSTANCE  = new RefreshFooterFactory();

    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // A null context or layout fails with an exception; the layout is otherwise unused.
        if (context == null)
            Intrinsics.checkNotNullParameter(null, "context");
        if (layout == null)
            Intrinsics.checkNotNullParameter(null, "<anonymous parameter 1>");

        return new CommonRefreshFooter(context, null);

    }

}
