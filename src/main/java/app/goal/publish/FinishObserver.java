/*
 * A LiveData observer that closes the publish activity whenever the observed event fires; the
 * value itself is ignored.
 */
package app.goal.publish;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.publish.PublishActivity;

public final class FinishObserver<T> implements Observer<Void> {
    public final PublishActivity activity;

    public FinishObserver(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Void it) {
        activity.finish();
    }
}
