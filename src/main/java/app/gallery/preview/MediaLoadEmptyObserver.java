/*
 * On each Pair emitted by the observed data, refreshes the activity's next button, then shows the
 * selected-items panel only while the view controller's selection holds at least one item.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;


public final class MediaLoadEmptyObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final SelectLocalMediaActivity activity;
    @Override
    public void onChanged(Object value) {
        kotlin.Pair result = (kotlin.Pair) value;
        activity.updateNextButton();
        activity.setSelectedFragmentVisible(activity.getViewController().selectedItems.size() > 0);
    }

    public MediaLoadEmptyObserver(SelectLocalMediaActivity activity) {
        this.activity = activity;
    }
}
