/*
 * Hosts a tabbed pager of music lists and drives the shared MusicPlayer while this screen is open.
 * onCreate links the TabLayout and the ViewPager, subscribes to three view-controller events and
 * then calls refresh. It takes the MusicPlayer instance and sets this activity as the player's
 * state listener. Playback is paused in onPause, restarted in onResume only if onPause paused it,
 * and released in onDestroy. The companion gates launching behind the storage permission and gives
 * outside helper classes static access to private state.
 */
package com.iqiyi.flag.media.music

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.TextView
import app.device.util2.StatusBarUtil
import app.music.player.CancelClickListener
import app.music.player.CategoryActivityListener
import app.music.player.CategoryLauncherFactory
import app.music.player.CategoryPageListener
import app.music.player.CategoryPagerAdapter
import app.music.player.CategoryStateObserver
import app.music.player.CategoryViewModelProvider
import app.music.player.LazyStringConsumer
import app.music.player.MusicListFragment
import app.music.player.MusicPlayViewModel
import app.music.player.MusicPlayer
import app.ui.base.BaseActivity
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import unnamed.MusicCategoryObserver

class MusicCategoryActivity : BaseActivity<MusicCategoryViewModel>() {

    companion object {
        fun <T : ViewControllerOwner> requestStoragePermission(
            activity: BaseActivity<T>,
            doOnSuccess: ((Intent) -> Unit)?
        ) {
            // lazy runs the factory's initializer only when the value is first read, and at most
            // once, so nothing is built just by asking for the permission.
            val toMusicAction = lazy(CategoryLauncherFactory(activity, doOnSuccess))
            val rationale = activity.getString(R.string.permission_rationale_read_external_storage)
            // BaseActivity's requestPermission gets the permission, its rationale text and a
            // callback; the callback passes its string argument to a LazyStringConsumer that holds
            // the lazy launcher.
            activity.requestPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                rationale,
                { LazyStringConsumer(toMusicAction, null).invoke(it) }
            )
        }

        @JvmStatic
        fun getMusicPlayer(activity: MusicCategoryActivity): MusicPlayer? = activity.musicPlayer

        @JvmStatic
        fun getItems(activity: MusicCategoryActivity): ArrayList<MusicListFragment> = activity.items

        @JvmStatic
        fun getViewControllerOf(activity: MusicCategoryActivity): MusicPlayViewModel = activity.viewController

        @JvmStatic
        fun getPageAdapter(activity: MusicCategoryActivity): CategoryPagerAdapter? = activity.pageAdapter

        /**
         * The activity never assigns pageAdapter itself, so it holds whatever a caller passes
         * here, null included.
         */
        @JvmStatic
        fun setPageAdapter(activity: MusicCategoryActivity, adapter: CategoryPagerAdapter?) {
            activity.pageAdapter = adapter
        }
    }

    override val viewModelClass: Class<MusicCategoryViewModel> = MusicCategoryViewModel::class.java
    override val pageStats: PageStats = PageStats("musiclist_page", true)

    private var pageAdapter: CategoryPagerAdapter? = null
    /**
     * Stays null if MusicPlayer.getInstance returned null, and becomes null again in onDestroy;
     * every use is null-safe.
     */
    private var musicPlayer: MusicPlayer? = null

    /**
     * Set only when onPause paused a playing player and cleared on every onResume, so resume never
     * starts music the user had stopped.
     */
    private var resumeOnForeground = false

    /**
     * Created on first access, which is in onCreate after the activity exists.
     */
    private val viewController by lazy(CategoryViewModelProvider(this))
    /**
     * Exposed through getItems; the activity itself only holds the list.
     */
    private var items = ArrayList<MusicListFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_category)
        StatusBarUtil.INSTANCE.setStatusBarMode(this, true, false)
        StatusBarUtil.INSTANCE.setStatusBarColor(this, R.color.white)

        // The pager reports swipes to the tabs, and setupWithViewPager makes tab taps move the
        // pager, so the two stay in step both ways.
        findViewById<ViewPager>(R.id.vp_music_tabs).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById(R.id.tl_music_categories))
        )
        findViewById<TabLayout>(R.id.tl_music_categories).setupWithViewPager(findViewById(R.id.vp_music_tabs))
        findViewById<ViewPager>(R.id.vp_music_tabs).addOnPageChangeListener(CategoryPageListener(this))
        findViewById<TextView>(R.id.tv_music_cancel).setOnClickListener(CancelClickListener(this))
        // The activity is the owner of each subscription. The two MusicCategoryObserver instances
        // are told apart only by the codes 0 and 1.
        viewController.reloadEvent.observe(this, MusicCategoryObserver(0, this))
        viewController.playItemEvent.observe(this, CategoryStateObserver(this))
        viewController.completeEvent.observe(this, MusicCategoryObserver(1, this))
        // Called after all three observers are registered.
        viewController.refresh()

        // run makes the player the receiver, so the labelled this@MusicCategoryActivity is needed
        // to hand the activity to the listener.
        MusicPlayer.getInstance(this)?.run {
            musicPlayer = this
            stateListener = CategoryActivityListener(this@MusicCategoryActivity)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(): no enter animation (0) and a bottom slide-out for the closing
        // screen.
        overridePendingTransition(0, R.anim.anim_act_bottom_out)
    }

    override fun onResume() {
        super.onResume()
        // For example, music playing when the screen is covered makes onPause set the flag, and
        // this block starts the media player again. The flag is reset whatever happens.
        if (resumeOnForeground) {
            musicPlayer?.run {
                // Comparing with false skips the start when mediaPlayer is null, and also when it
                // is already playing.
                if (mediaPlayer?.isPlaying == false) {
                    mediaPlayer!!.start()
                }
            }
        }
        resumeOnForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()
        musicPlayer?.run {
            release()
        }
        // Clearing the reference makes any later onPause or onResume a no-op.
        musicPlayer = null
    }

    override fun onPause() {
        super.onPause()
        musicPlayer?.run {
            // Only a player that is playing is paused, so the resume flag means this screen paused
            // it.
            if (isPlaying()) {
                musicPlayer?.run { pause() }
                resumeOnForeground = true
            }
        }
    }

}
