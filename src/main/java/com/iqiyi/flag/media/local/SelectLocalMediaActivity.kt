/*
 * Drives a tabbed local-media picker. A ViewPager holds one image tab, or a video tab and an image
 * tab, and a TabLayout is bound to it. The view model's event streams are observed through small
 * observer objects, and the public methods add or remove overlay fragments by tag. The
 * selected-images strip goes in fl_selected_images, and either the gallery preview or the selected
 * preview goes in the shared fl_preview container. updateNextButton derives the next button's
 * state from the view model's selectedPositions and currentIndex. Back presses close an open
 * preview before the activity finishes.
 */
package com.iqiyi.flag.media.local

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.TextView
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.ui.base.BaseActivity
import app.gallery.preview.GalleryPreviewFragment
import app.gallery.preview.ImageOnlyIntentConfigurer
import app.gallery.preview.LocalMediaFragment
import app.gallery.preview.LocalMediaSelectViewModel
import app.gallery.preview.MediaLoadEmptyObserver
import app.gallery.preview.MediaLoadObserver
import app.gallery.preview.MediaPagerAdapter
import app.gallery.preview.MediaTabSelectionListener
import app.gallery.preview.MediaViewModelLazyInit
import app.gallery.preview.OpenMediaPickerProvider
import app.gallery.preview.SelectedImageListFragment
import app.gallery.preview.SelectedPreviewFragment
import app.passport.helper.setVisible
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats
import kotlinx.android.synthetic.main.activity_select_local_media.*
import unnamed.SelectLocalMediaClickListener
import unnamed.SelectMediaIndexObserver

class SelectLocalMediaActivity : BaseActivity<SelectLocalMediaViewModel>() {

    companion object MediaLauncher {

        fun launchForResult(activity: BaseActivity<*>, maxNum: Int) {
            // maxNum goes into the intent configurer, and onCreate later reads it back as
            // extra_image_max_num.
            requestStoragePermissionThen(activity, ImageOnlyIntentConfigurer(maxNum))
        }

        // Opens the picker only once the storage permission is granted
        fun requestStoragePermissionThen(activity: BaseActivity<*>, intentConfig: (Intent) -> Unit) {
            // Because this is a local lazy delegate, the provider's action is created only when
            // the permission callback first calls it.
            val toSelectMediaAction by lazy(OpenMediaPickerProvider(activity, intentConfig))
            val rationale = activity.getString(R.string.permission_rationale_read_external_storage)
            activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, { toSelectMediaAction() })
        }

    }

    override val viewModelClass = SelectLocalMediaViewModel::class.java

    override val pageStats = PageStats("undefined", true)

    val viewController: LocalMediaSelectViewModel by lazy(MediaViewModelLazyInit(this))

    private lateinit var pagerAdapter: MediaPagerAdapter
    private val fragments = ArrayList<LocalMediaFragment>()
    private var selectedFragment: SelectedImageListFragment? = null
    private var previewFragment: GalleryPreviewFragment? = null
    private var selectedPreviewFragment: SelectedPreviewFragment? = null
    private var titles: List<String> = ArrayList()
    var onlyImage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_local_media)
        StatusBarUtil.INSTANCE.applyStatusBarSafely(this, true, false)


        onlyImage = intent.getBooleanExtra("extra_only_image", false)

        // Only a positive count overrides the view model's maxSelectCount; 0, which is also the
        // default when the extra is absent, keeps the view model's value.
        intent.getIntExtra("extra_image_max_num", 0).apply {
            if (this > 0) {
                viewController.maxSelectCount = this
            }
        }

        iv_select_media_back.setOnClickListener(SelectLocalMediaClickListener(0, this))
        tv_select_next.setOnClickListener(SelectLocalMediaClickListener(1, this))
        tl_media_categories.addOnTabSelectedListener(MediaTabSelectionListener(this))
        vp_media_tabs.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tl_media_categories))
        tl_media_categories.setupWithViewPager(vp_media_tabs)

        fragments.clear()
        // Titles and fragments must stay the same length and in the same order for the pager
        // adapter. onlyImage gives one title and fragment 1. Otherwise the titles are video then
        // image, matching fragments 0 then 1.
        titles = if (onlyImage) {
            mutableListOf(getString(R.string.local_gallery_single_title))
        } else {
            mutableListOf(getString(R.string.local_video_title), getString(R.string.local_image_title))
        }

        if (!onlyImage) {
            fragments.add(LocalMediaFragment.newInstance(0))
        }
        fragments.add(LocalMediaFragment.newInstance(1))
        pagerAdapter = MediaPagerAdapter(supportFragmentManager, fragments, titles)
        vp_media_tabs.adapter = pagerAdapter


        // Each stream gets its own observer object; the integer given to SelectMediaIndexObserver
        // tells apart the three streams that share that class.
        viewController.indexChangeEvents.observe(this, MediaLoadObserver(this))
        viewController.selectionEvents.observe(this, MediaLoadEmptyObserver(this))
        viewController.messageEvents.observe(this, SelectMediaIndexObserver(0, this))
        // A grid cover's tap and the gallery preview's close post to loadingState (the gallery preview, 1); the
        // selected strip's tap and its preview's close post to progressEvents (the selected preview, 2)
        viewController.loadingState.observe(this, SelectMediaIndexObserver(1, this))
        viewController.progressEvents.observe(this, SelectMediaIndexObserver(2, this))
    }

    private fun showFragment(@IdRes placeId: Int, fragment: Fragment, tag: String) {
        // The early return stops a fragment that is already shown from being added a second time
        // when a toggle repeats.
        if (fragment.isAdded) {
            return
        }
        supportFragmentManager.beginTransaction().apply {
            add(placeId, fragment, tag)
            addToBackStack(null)
            commit()
        }
    }

    // The tab's TextView is not public, so it is reached by reflection
    fun setTabTextStyle(tab: TabLayout.Tab, select: Boolean) {
        try {
            // Reads the Tab's private view field, then that view's private textView field. A
            // renamed field or a failed cast throws, and the catch below logs it and leaves the
            // tab's style unchanged.
            with(tab.javaClass.getDeclaredField("view").apply { isAccessible = true }.get(tab)) {
                with(javaClass.getDeclaredField("textView").apply { isAccessible = true }.get(this) as TextView) {
                    typeface = if (select) {
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    // The tab's text is written back to the TextView after the typeface is
                    // changed.
                    text = tab.text
                }
            }
        } catch (e: Throwable) {
            AppLog.warn(TabLayout.Tab::class.java, "runSafe", e)
        }
    }

    fun setSelectedFragmentVisible(visible: Boolean) {
        if (visible) {
            // The strip fragment is created once and reused, so hiding it and showing it again
            // keeps the same instance.
            if (selectedFragment == null) {
                selectedFragment = SelectedImageListFragment.newInstance()
            }
            selectedFragment?.let {
                showFragment(R.id.fl_selected_images, it, "fragment_tag_selected_image")
            }
        } else {
            removeFragment("fragment_tag_selected_image")
        }
    }

    fun updateNextButton() {
        // Disabled only when nothing is selected and currentIndex is negative. For example, 0
        // selected with currentIndex 2 gives an enabled plain label, while 3 selected gives the
        // numbered label formatted with 3.
        if (viewController.selectedPositions.size <= 0 && viewController.currentIndex < 0) {
            tv_select_next.isClickable = false
            tv_select_next.alpha = 0.3f
            tv_select_next.text = getString(R.string.select_local_selected)
        } else {
            tv_select_next.isClickable = true
            tv_select_next.alpha = 1.0f
            tv_select_next.text = if (viewController.selectedPositions.size > 0) {
                String.format(getString(R.string.select_local_selected_with_num), viewController.selectedPositions.size)
            } else {
                getString(R.string.select_local_selected)
            }
        }
    }

    fun togglePreview(on: Boolean, startPosition: Int) {
        if (on) {
            if (previewFragment == null) {
                previewFragment = GalleryPreviewFragment.newInstance()
            }
            // The start index is set through the class-level setter before the fragment is shown,
            // even when the fragment is already added.
            GalleryPreviewFragment.setSelectedIndex(startPosition)
            previewFragment?.let {
                showFragment(R.id.fl_preview, it, "fragment_tag_gallery_preview")
                // The bar is hidden even when showFragment returned early because the preview was
                // already added.
                select_media_bar.setVisible(false)
            }
        } else {
            removeFragment("fragment_tag_gallery_preview")
            select_media_bar.setVisible(true)
        }
    }

    fun toggleSelectedPreview(on: Boolean, index: Int) {
        if (on) {
            if (selectedPreviewFragment == null) {
                selectedPreviewFragment = SelectedPreviewFragment.newInstance()
            }
            // Set on the class before showing. The index argument is ignored when on is false,
            // which is why onBackPressed passes -1.
            SelectedPreviewFragment.selectedPosition = index
            selectedPreviewFragment?.let {
                showFragment(R.id.fl_preview, it, "fragment_tag_selected_preview")
                select_media_bar.setVisible(false)
            }
        } else {
            removeFragment("fragment_tag_selected_preview")
            select_media_bar.setVisible(true)
        }
    }

    private fun removeFragment(tag: String) {
        // A missing tag is a no-op. A removal is also put on the back stack, like each add.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().also { ft ->
                ft.remove(it)
                ft.addToBackStack(null)
                ft.commit()
            }
        }
    }

    /**
     * The gallery preview is checked before the selected preview. Since this calls finish() rather
     * than super.onBackPressed(), the back-stack entries added by showFragment and removeFragment
     * are never popped here.
     */
    override fun onBackPressed() {
        previewFragment?.let {
            if (it.isAdded) {
                togglePreview(false, -1)
                return
            }
        }
        selectedPreviewFragment?.let {
            if (it.isAdded) {
                toggleSelectedPreview(false, -1)
                return
            }
        }
        finish()
    }

}
