/*
 * Reacts to LiveData changes on a music category screen: classId 0 rebuilds one list fragment per
 * music tag and installs a new pager adapter on the tab ViewPager, and classId 1 pauses the music
 * player. Neither case reads the delivered value; the tags and names come from the activity's view
 * controller at event time.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import app.eventbus.ViewIds;
import app.music.player.CategoryPagerAdapter;
import app.music.player.MusicListFragment;
import app.music.player.MusicPlayer;

import com.iqiyi.flag.data.model.MusicTag;
import com.iqiyi.flag.media.music.MusicCategoryActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class MusicCategoryObserver<T> implements android.arch.lifecycle.Observer<T> {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onChanged(Object t) {
        switch (classId) {
            case 0:
                // Clearing first keeps the page list equal to the current tags; without it, each
                // update would append another full set of pages.
                MusicCategoryActivity.getItems((MusicCategoryActivity) this.receiver).clear();
                Iterator<MusicTag> iterator = MusicCategoryActivity.getViewControllerOf((MusicCategoryActivity) this.receiver).getTags().iterator();
                // index counts from 0, so tags A, B, C become fragments created with positions 0,
                // 1 and 2.
                int index = 0;
                while (iterator.hasNext()) {
                    int nextIndex = index + 1;
                    MusicTag musicTag = iterator.next();
                    MusicCategoryActivity.getItems((MusicCategoryActivity) this.receiver).add(MusicListFragment.newInstance(musicTag, index));
                    index = nextIndex;
                }
                MusicCategoryActivity activity = (MusicCategoryActivity) this.receiver;
                android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The adapter is built from the freshly filled item list and the controller's
                // category names, then stored on the activity before the ViewPager reads it back.
                ArrayList fragments = MusicCategoryActivity.getItems((MusicCategoryActivity) this.receiver);
                ArrayList<String> labels = MusicCategoryActivity.getViewControllerOf((MusicCategoryActivity) this.receiver).getCategoryNames();
                MusicCategoryActivity.setPageAdapter(activity, new CategoryPagerAdapter(fragmentManager, fragments, labels));
                ViewPager viewPager = (ViewPager) ((MusicCategoryActivity) this.receiver).getCachedView(ViewIds.vp_music_tabs);
                // A new adapter is set on each update rather than notifying the previous one.
                viewPager.setAdapter(MusicCategoryActivity.getPageAdapter((MusicCategoryActivity) this.receiver));
                return;
            case 1:
                MusicPlayer musicPlayer = MusicCategoryActivity.getMusicPlayer((MusicCategoryActivity) this.receiver);
                // The player may be absent; then classId 1 does nothing.
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
                return;
        }
        // Only classIds 0 and 1 return; any other value reaches throw null and raises a
        // NullPointerException.
        throw null;
    }

    public MusicCategoryObserver(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
