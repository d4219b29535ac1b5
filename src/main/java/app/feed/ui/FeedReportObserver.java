/*
 * Shows the outcome of a feed report as a toast. SUCCESS shows feed_report_success, and every
 * other status, a null resource included, shows a failure message.
 */
package app.feed.ui;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import android.arch.lifecycle.Observer;
import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;

public final class FeedReportObserver<T> implements Observer<T> {
    public final BaseProfileFeedFragment owner;

    public FeedReportObserver(BaseProfileFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            PassportUtilsKt.showToast(
                    AppContext.instance,
                    owner.getString(R.string.feed_report_success), null);
        } else {
            String message;
            // An empty message, a null resource or a null message all fall back to
            // feed_report_fail; any other message is shown as given.
            if ("".equals(resource != null ? resource.getMessage() : null)) {
                message = owner.getString(R.string.feed_report_fail);
            } else if (resource != null) {
                message = resource.getMessage();
            } else {
                message = null;
            }
            if (message == null) {
                message = owner.getString(R.string.feed_report_fail);
            }
            PassportUtilsKt.showToast(AppContext.instance, message, null);
        }
    }
}
