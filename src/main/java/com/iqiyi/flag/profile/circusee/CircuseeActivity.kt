/*
 * An activity shell that shows a CircuseeListFragment as its content under a toolbar titled with
 * R.string.circusee_page_title, and whose launch method starts it with the current user's id as an
 * intent extra.
 */
package com.iqiyi.flag.profile.circusee

import app.flag.ui.goals.CircuseeListFragment

import android.app.Activity
import android.content.Intent
import com.iqiyi.flag.R
import app.ui.base.BaseContainerActivity
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle
import com.iqiyi.flag.data.model.PageStats

class CircuseeActivity : BaseContainerActivity<CircuseeViewModel>() {

    override val viewModelClass: Class<CircuseeViewModel>
        get() = CircuseeViewModel::class.java

    override val pageStats: PageStats = PageStats("mylooker_page", true)

    override fun getToolbarConfig(): BlankStyle = BlankStyle(R.string.circusee_page_title)

    /**
     * Built once per activity through reflection, which needs a public no-argument constructor;
     * createContent returns this same instance on every call.
     */
    private var viewController: BaseLayoutFragment = CircuseeListFragment::class.java.newInstance()

    companion object {
        @JvmStatic
        fun launch(activity: Activity, currentUserId: Long){
            val intent = Intent(activity, CircuseeActivity::class.java)
            intent.putExtra("extra_current_user_id", currentUserId)
            activity.startActivity(intent)
        }
    }

    override fun createContent(): BaseLayoutFragment {
        return viewController
    }

}
