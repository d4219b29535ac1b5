package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;

import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * 从SelectLocalMediaViewModel获取LocalMediaSelectViewModel
 * */
public final class MediaViewModelLazy extends Lambda implements Function0 {
    public final SelectLocalImageActivity activity;
    @Override
    public Object invoke() {
        // Looks the controller up on every call; a controller of another type fails the cast with
        // ClassCastException.
        return (LocalMediaSelectViewModel)((SelectLocalMediaViewModel)activity.getViewModel2()).getController(LocalMediaSelectViewModel.class);
    }
    public MediaViewModelLazy(SelectLocalImageActivity activity) {
        super(0);
        this.activity = activity;
    }
}
