/*
 * Supplies the LocalMediaSelectViewModel for the image picker: each invoke casts the
 * SelectLocalImageActivity's view model to SelectLocalMediaViewModel and returns its controller
 * for the LocalMediaSelectViewModel class. Either cast throws ClassCastException if the type does
 * not match.
 */
package app.gallery.preview;

import com.iqiyi.flag.media.local.SelectLocalImageActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 从SelectLocalMediaViewModel获取LocalMediaSelectViewModel
 * */
public final class MediaViewModelLazy extends Lambda<LocalMediaSelectViewModel> implements Function0<LocalMediaSelectViewModel> {
    public final SelectLocalImageActivity activity;
    @Override
    public LocalMediaSelectViewModel invoke() {
        return (LocalMediaSelectViewModel)((SelectLocalMediaViewModel)activity.getViewModel()).getController(LocalMediaSelectViewModel.class);
    }
    public MediaViewModelLazy(SelectLocalImageActivity activity) {
        super(0);
        this.activity = activity;
    }
}
