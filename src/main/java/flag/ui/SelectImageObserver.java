/*
 * Event observer whose value carries no data: each emission calls ImageLauncher's
 * checkAndPickImage for the activity.
 */
package flag.ui;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.flag.newflag.NewFlagActivity;

public final class SelectImageObserver<T> implements Observer<T> {
    public final NewFlagActivity activity;

    @Override
    public void onChanged(Object o1) {
        Void v = (Void) o1;
        SelectLocalImageActivity.ImageLauncher.checkAndPickImage(activity);
    }

    public SelectImageObserver(NewFlagActivity activity) {
        this.activity = activity;
    }
}
