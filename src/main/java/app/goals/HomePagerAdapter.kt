/*
 * Supplies a pager with a fixed list of four fragments that are built once, when the adapter is
 * created. It also passes lists of publish entities to the home page so that page can refresh its
 * task dot.
 */
package app.goals

import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import app.flag.badge.MessageFragment
import app.pelvibex.LoginManager
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import discover.DiscoverFragment
import app.home.HomeFragment
import com.iqiyi.flag.main.MainViewModel
import app.flag.goallist.ProfileFragment

class HomePagerAdapter(fm: FragmentManager, viewModel: MainViewModel) : FragmentPagerAdapter(fm) {

    /**
     * getItem returns these same instances. updateEntities casts index 0 to HomeFragment, so that
     * page must stay first. uid is null when there is no session or the session id is not numeric.
     */
    val pages = arrayOf<Fragment>(
        HomeFragment.newInstance(viewModel),
        DiscoverFragment.newInstance(viewModel),
        MessageFragment.newInstance(),
        ProfileFragment.newInstance(
            viewModel,
            true,
            uid = LoginManager.sessionId?.toLongOrNull(),
            rpage = "self_page"
        )
    )

    /**
     * There is no bounds check, so a position outside 0..3 throws.
     */
    override fun getItem(position: Int) = pages[position]

    override fun getCount() = pages.size

    fun updateEntities(list: List<PublishEntity>) {
        (pages[0] as HomeFragment).refreshTaskDot(list)
    }
}
