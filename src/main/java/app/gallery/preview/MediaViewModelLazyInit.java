/*
 * Does the same controller lookup as MediaViewModelLazy, but starting from a
 * SelectLocalMediaActivity: on every invoke its view model is cast to SelectLocalMediaViewModel
 * and asked for the LocalMediaSelectViewModel controller.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalMediaActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaViewModelLazyInit extends Lambda<LocalMediaSelectViewModel> implements Function0<LocalMediaSelectViewModel> {
    public final SelectLocalMediaActivity activity;
    @Override
    public LocalMediaSelectViewModel invoke() {
        return (LocalMediaSelectViewModel)((SelectLocalMediaViewModel)activity.getViewModel()).getController(LocalMediaSelectViewModel.class);
    }
    public MediaViewModelLazyInit(SelectLocalMediaActivity activity) {
        super(0);
        this.activity = activity;
    }
}
