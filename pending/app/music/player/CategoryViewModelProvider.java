package app.music.player;

import com.iqiyi.flag.media.music.MusicCategoryActivity;
import com.iqiyi.flag.media.music.MusicCategoryViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the MusicListViewModel held by the activity's MusicCategoryViewModel. Both casts throw
 * if the stored types differ.
 */
public final class CategoryViewModelProvider extends Lambda implements Function0 {

    @Override
    public Object invoke() {
        return (MusicListViewModel) ((MusicCategoryViewModel) activity.getViewModel()).getModel(MusicListViewModel.class);
    }


    public CategoryViewModelProvider(MusicCategoryActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final MusicCategoryActivity activity;
}
