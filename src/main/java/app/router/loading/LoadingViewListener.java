/*
 * Loading listener that only keeps the CircleLoadingView it was built with in a final field.
 */
package app.router.loading;

import org.velreren.basecore.widget.CircleLoadingView;

public class LoadingViewListener implements CircleLoadingView.LoadingListener {
    public final CircleLoadingView view;

    public LoadingViewListener(CircleLoadingView view) {
        this.view = view;
    }

}
