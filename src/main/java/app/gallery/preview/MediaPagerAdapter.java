/*
 * Pager adapter that serves a fixed list of fragments, with titles taken from a parallel list of
 * category names. The page count follows the fragment list only, so the title list may be shorter,
 * and missing titles become empty strings.
 */
package app.gallery.preview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public final List<Fragment> fragments;

    public final List<String> categories;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @NotNull
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        // For example, with three fragments and two categories, page 2 gets an empty title instead
        // of an index error.
        if (this.categories.size() <= i) {
            return "";
        }
        return this.categories.get(i);
    }

    /**
     * The null checks run after the superclass constructor, and each null argument is rejected by
     * the Kotlin parameter check that names it. Both lists are stored by reference, so later
     * changes to them are seen by the adapter.
     */
    public MediaPagerAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<? extends Fragment> fragments, @NotNull List<String> categories) {
        super(fragmentManager);
        if (fragmentManager == null) {
            Intrinsics.checkNotNullParameter(null, "fragmentManager");
            throw null;
        } else if (fragments == null) {
            Intrinsics.checkNotNullParameter(null, "fragments");
            throw null;
        } else if (categories != null) {
            this.fragments = (List<Fragment>) fragments;
            this.categories = categories;
        } else {
            Intrinsics.checkNotNullParameter(null, "categories");
            throw null;
        }
    }
}
