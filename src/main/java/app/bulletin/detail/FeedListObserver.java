/*
 * When a feed page arrives with SUCCESS, passes the number of feeds in it to onFeedsAppended. A
 * null data list counts as 0, and every other status is ignored.
 */
package app.bulletin.detail;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;

import java.util.List;

public final class FeedListObserver<T> implements Observer<T> {
    public final BaseXInteractionActivity activity;

    public FeedListObserver(BaseXInteractionActivity baseXInteractionActivity) {
        this.activity = baseXInteractionActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            BaseXInteractionActivity baseXInteractionActivity = this.activity;
            List list = (List) resource.getData();
            baseXInteractionActivity.onFeedsAppended(list != null ? list.size() : 0);
        }
    }
}
