/*
 * Updates the publish controls from a Resource's status. LOADING shows the publishing indicator
 * and hides the publish button. ERROR shows the message as a toast, hides the indicator and shows
 * the button again. SUCCESS shows a success toast and starts MainActivity. A null resource, or any
 * other status, changes nothing.
 */
package flag.ui;

import android.arch.lifecycle.Observer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.newflag.NewFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PublishStatusObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (resource != null) {
            if (resource.getStatus() == Status.LOADING) {
                RelativeLayout layout = (RelativeLayout) activity.getCachedView(ViewIds.tv_new_flag_publishing);
                Intrinsics.checkExpressionValueIsNotNull(layout, "tv_new_flag_publishing");
                PassportUtilsKt.setVisibleOrGone(layout, true);
                TextView view = (TextView) activity.getCachedView(ViewIds.tv_new_flag_publish);
                Intrinsics.checkExpressionValueIsNotNull(view, "tv_new_flag_publish");
                PassportUtilsKt.setVisibleOrGone(view, false);
            }
            if (resource.getStatus() == Status.ERROR) {
                NewFlagActivity target = activity;
                String message = resource.getMessage();
                // A null message becomes an empty string, so showToast always receives non-null
                // text.
                PassportUtilsKt.showToast(target, message == null ? "" : message, null);
                RelativeLayout layout = (RelativeLayout) activity.getCachedView(ViewIds.tv_new_flag_publishing);
                Intrinsics.checkExpressionValueIsNotNull(layout, "tv_new_flag_publishing");
                // Hiding the indicator and showing the button again after an error returns the
                // controls to the state they had before LOADING.
                PassportUtilsKt.setVisibleOrGone(layout, false);
                TextView view = (TextView) activity.getCachedView(ViewIds.tv_new_flag_publish);
                Intrinsics.checkExpressionValueIsNotNull(view, "tv_new_flag_publish");
                PassportUtilsKt.setVisibleOrGone(view, true);
            }
            if (resource.getStatus() == Status.SUCCESS) {
                PassportUtilsKt.showToastRes(activity, R.string.create_flag_success, new Object[0], null);
                // This activity is not finished here, and the publishing indicator shown on
                // LOADING is left visible.
                activity.startActivity(new android.content.Intent(activity, MainActivity.class));
            }
        }
    }

    public PublishStatusObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
