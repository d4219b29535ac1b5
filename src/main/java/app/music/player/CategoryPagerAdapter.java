/*
 * A fragment pager for the music category tabs, with one MusicListFragment per page. Titles are
 * read by index from a parallel list of category names. The page count follows the fragment list,
 * not the titles, and the page listener reads the fragments to find each page's tag.
 */
package app.music.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than fragments. For example, three fragments and two names
        // give an empty title for position 2.
        if (this.categories.size() > position) {
            return this.categories.get(position);
        }
        return "";
    }


    @Override
    @NotNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public CategoryPagerAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<MusicListFragment> fragments,
                                @NotNull List<String> categories) {
        super(fragmentManager);
        // A null argument throws a NullPointerException naming that parameter; the superclass
        // constructor has already run with the manager.
        if (fragmentManager == null) {
            Intrinsics.checkNotNullParameter(null, "fragmentManager");
        }
        if (fragments == null) {
            Intrinsics.checkNotNullParameter(null, "fragments");
        }
        if (categories == null) {
            Intrinsics.checkNotNullParameter(null, "categories");
        }
        this.fragments = fragments;
        this.categories = categories;
    }

    /**
     * Both lists are stored as passed and index-aligned by page position.
     */
    public final List<MusicListFragment> fragments;
    public final List<String> categories;
}
