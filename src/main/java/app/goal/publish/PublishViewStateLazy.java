/*
 * Returns the publish screen's view state by asking the activity's view model, which must be a
 * PublishViewModel, for its PublishViewState controller and casting the result.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.flag.publish.PublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PublishViewStateLazy extends Lambda<PublishViewState> implements Function0<PublishViewState> {
    public final PublishActivity activity;

    public PublishViewStateLazy(PublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public PublishViewState invoke() {
        return (PublishViewState) ((PublishViewModel) activity.getViewModel()).getController(PublishViewState.class);
    }
}
