package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import a.a.b.n_2;

public final class MediaLoadEmptyObserver<T> implements n_2 {
    public final SelectLocalMediaActivity activity;
    @Override
    public void a(Object value) {
        g.i_2 result = (g.i_2) value;
        SelectLocalMediaActivity.updateNextButton(activity);
        // The selected fragment shows only while the view controller holds at least one item.
        SelectLocalMediaActivity.setSelectedFragmentVisible(activity, SelectLocalMediaActivity.getViewControllerOf(activity).items.size() > 0);
    }

    public MediaLoadEmptyObserver(SelectLocalMediaActivity activity) {
        this.activity = activity;
    }
}
