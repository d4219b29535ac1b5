/*
 * Supplies exactly two home tabs, both built once in the constructor: the popular feed at index 0
 * and the logged-in user's goal list at index 1. getItem returns the same fragment instances every
 * time, and HomeRefreshListener relies on this to reach the visible page through pages.
 */
package app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.main.MainViewModel;

import app.pelvibex.LoginManager;
import app.flag.goallist.GoalListFragment;
import app.goals.paging.PopularFragment;
import app.ui.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    
    @NotNull
    public final BaseFragment[] pages;

    @Override
    public int getCount() {
        return this.pages.length;
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return this.pages[position];
    }

    public HomePagerAdapter(@NotNull FragmentManager fm, @NotNull MainViewModel viewModel) {
        super(fm);
        // Stays null when there is no logged-in profile, and GoalListFragment then receives a null
        // uid.
        Long uid = null;

        BaseFragment[] vFragment = new BaseFragment[2];
        vFragment[0] = PopularFragment.Factory.newInstance(viewModel);
        UserModel myProfile = LoginManager.INSTANCE.getUserProfile();
        if (myProfile != null) {
            uid = myProfile.getUid();
        }

        vFragment[1] = GoalListFragment.newInstance(viewModel, true, uid,"home_page");

        pages = vFragment;
    }
}
