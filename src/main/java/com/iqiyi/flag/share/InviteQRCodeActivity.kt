/*
 * Hosts InviteShareFragment and passes it a QR bitmap through a companion slot. A caller must call
 * setQrCodeBitmap before start, because each new instance copies the slot into its own field when
 * it is constructed. The fragment can then read that field through getBitmap. finish recycles the
 * bitmap and clears the field. start passes the goal and rpage as extras and turns off the open
 * transition.
 */
package com.iqiyi.flag.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import app.ui.base.BaseContainerActivity
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle
import app.flag.goal.InviteShareFragment

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.PageStats

class InviteQRCodeActivity : BaseContainerActivity<InviteGoalListViewModel>() {
    override fun getToolbarConfig(): BlankStyle = run {
        val blankStyle = BlankStyle(R.string.share_goal_list_title)
        blankStyle.iconSize = R.color.JBlackAlpha40
        blankStyle
    }

    companion object {
        private const val EXTRA_GOAL = "extra_goal"
        private const val EXTRA_RPAGE = "extra_rpage"

        /**
         * One slot for the whole class, so the last value set is the one every later instance
         * picks up.
         */
        private var qrCodeBitmap: Bitmap? = null

        fun setQrCodeBitmap(bitmap: Bitmap?) {
            qrCodeBitmap = bitmap
        }

        fun start(activity: Activity, goal: Goal2, rpage: String) {
            val intent = Intent(activity, InviteQRCodeActivity::class.java)
            intent.putExtra(EXTRA_GOAL, goal)
            intent.putExtra(EXTRA_RPAGE, rpage)
            activity.startActivity(intent)
            // Zero for both animations means no transition, and finish does the same on close.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun createContent(): BaseLayoutFragment = InviteShareFragment::class.java.newInstance()

    // taken over from the shared slot when the activity is created
    private var bitmap: Bitmap? = qrCodeBitmap


    override fun finish() {
        // Recycled before super.finish, so getBitmap returns null from then on.
        bitmap?.recycle()
        bitmap = null
        super.finish()
        overridePendingTransition(0, 0)
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    override val pageStats: PageStats
        get() = PageStats(intent.getStringExtra(EXTRA_RPAGE), false)

    /**
     * Which ViewModel to associate with
     */
    override val viewModelClass: Class<InviteGoalListViewModel> = InviteGoalListViewModel::class.java


}
