package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;

import a.a.b.n_2;

public final class MediaLoadObserver<T> implements n_2 {
    public final SelectLocalMediaActivity activity;
    public MediaLoadObserver(SelectLocalMediaActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(Object value) {
        // The result is cast but not inspected; any change only refreshes the next button.
        g.i_2 result = (g.i_2) value;
        SelectLocalMediaActivity.updateNextButton(activity);
    }
}
