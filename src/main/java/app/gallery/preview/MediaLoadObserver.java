/*
 * On each Pair emitted by the observed data, refreshes the activity's next button; unlike
 * MediaLoadEmptyObserver, it leaves the selected-items panel as it is.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;


public final class MediaLoadObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final SelectLocalMediaActivity activity;
    public MediaLoadObserver(SelectLocalMediaActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(Object value) {
        kotlin.Pair result = (kotlin.Pair) value;
        activity.updateNextButton();
    }
}
