/*
 * Shows a toast for each report result: a fixed success string on success, and on error the
 * result's message, or the fixed failure string when that message is null. Other statuses and null
 * results show nothing.
 */
package app.goals.paging;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import android.arch.lifecycle.Observer;

public final class ReportResultObserver<T> implements Observer<T> {
    public ReportResultObserver(PopularFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            fragment.showToastRes(R.string.feed_report_success);
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            PopularFragment target = fragment;
            String message = resource.getMessage();
            target.showToast(message != null ? message : fragment.getString(R.string.feed_report_fail));
        }
    }
    
    public final PopularFragment fragment;
}
