package app.goals

import a.b.i.a.B
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import app.flag.badge.MessageFragment
import com.iqiyi.flag.data.cloudcontrol.LoginManager
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import discover.DiscoverFragment
import com.iqiyi.flag.home.HomeTabFragment
import com.iqiyi.flag.main.MainViewModel
import app.flag.goallist.ProfileFragment

class HomePagerAdapter(fm: FragmentManager, viewModel: MainViewModel) : B(fm) {

    /**
     * The array order fixes each tab's position, and updateEntities relies on the home tab being
     * at index 0.
     */
    private val pages = arrayOf<Fragment>(
        HomeTabFragment.newInstance(viewModel),
        DiscoverFragment.newInstance(viewModel),
        MessageFragment.newInstance(),
        ProfileFragment.newInstance(
            viewModel,
            true,
            userId = LoginManager.getSessionId()?.toLongOrNull(),
            statFrom = "self_page"
        )
    )

    /**
     * Positions outside 0..3 throw an index error.
     */
    override fun c(position: Int) = pages[position]

    override fun a() = pages.size

    fun updateEntities(list: List<PublishEntity>) {
        (pages[0] as HomeTabFragment).refreshTaskDot(list)
    }
}
