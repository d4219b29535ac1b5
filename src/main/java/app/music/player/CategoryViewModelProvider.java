package app.music.player;

import com.iqiyi.flag.media.music.MusicCategoryActivity;
import com.iqiyi.flag.media.music.MusicCategoryViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the MusicPlayViewModel held by the activity's MusicCategoryViewModel. Both casts throw
 * if the stored types differ.
 */
public final class CategoryViewModelProvider extends Lambda<MusicPlayViewModel> implements Function0<MusicPlayViewModel> {

    @Override
    public MusicPlayViewModel invoke() {
        return (MusicPlayViewModel) ((MusicCategoryViewModel) activity.getViewModel()).getController(MusicPlayViewModel.class);
    }


    public CategoryViewModelProvider(MusicCategoryActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
