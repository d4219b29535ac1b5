package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;

import g.g.a.Function0;
import g.g.b.Lambda;

public final class MediaViewModelLazyInit extends Lambda implements Function0 {
    public final SelectLocalMediaActivity activity;
    @Override
    public Object invoke() {
        // Looks the controller up on every call; a controller of another type fails the cast.
        return (LocalMediaSelectViewModel)((SelectLocalMediaViewModel)activity.getViewModel2()).getController(LocalMediaSelectViewModel.class);
    }
    public MediaViewModelLazyInit(SelectLocalMediaActivity activity) {
        super(0);
        this.activity = activity;
    }
}
