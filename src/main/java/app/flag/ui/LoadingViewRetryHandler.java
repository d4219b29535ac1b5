/*
 * A one-argument Kotlin function for LoadingView that ignores its argument and asks the view's
 * LoadingListener whether to try once more. Only a true answer puts the view back into its loading
 * state, and with no listener it does nothing.
 */
package app.flag.ui;

import com.iqiyi.flag.app.view.LoadingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadingViewRetryHandler extends Lambda implements Function1 {
    public final LoadingView loadingView;

    public LoadingViewRetryHandler(LoadingView loadingView) {
        super(1);
        this.loadingView = loadingView;
    }

    @Override
    public Object invoke(Object it) {
        LoadingView.LoadingListener listener = loadingView.loadingListener;
        if (listener != null) {
            boolean result = listener.oneMoreTime();
            if (result) {
                loadingView.showLoading();
            }
        }
        return Unit.INSTANCE;
    }
}
