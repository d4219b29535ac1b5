/*
 * Builds a titled container screen: onCreate inflates the shared container layout, then applies
 * the BlankStyle from getToolbarConfig to the toolbar, status bar, shadow, backgrounds and the
 * content frame's top constraint, and finally adds the fragment from createContent into
 * fl_layout_container. Subclasses supply only those two abstract methods.
 */
package app.ui.base

import android.arch.lifecycle.AndroidViewModel
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util.getColor
import app.device.util2.StatusBarUtil
import app.eventbus.ViewIds
import app.flag.view.BlankStyle
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R

/**
 * 带标题栏的容器 Activity 基类，页面内容由 Fragment 提供.
 */
abstract class BaseContainerActivity<T : AndroidViewModel> : BaseActivity<T>() {

    /**
     * Fragment 内容展示.
     *
     * @return 返回一个 Fragment
     *
     */
    abstract fun createContent(): BaseLayoutFragment

    /**
     * 获取配置，主要用来设置页面显示.
     *
     * @return 返回配置对象
     *
     */
    abstract fun getToolbarConfig(): BlankStyle

    /**
     * 初始化工作.
     *
     * @param savedInstanceState Bundle
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any findViewById below, or none of the views looked up afterwards will
        // be found.
        setContentView(R.layout.activity_base_container)

        getToolbarConfig()?.run {

            findViewById<Toolbar>(ViewIds.tb_base_title).apply {
                changeBaselineViewTopMargin(this@BaseContainerActivity, this)

                // iconRes is used as the title's text resource; when it is null the title keeps
                // the text from the layout.
                iconRes?.run {
                    this@BaseContainerActivity.findViewById<TextView>(ViewIds.tv_base_title).setText(this)
                }
            }

            // visible and clickable go straight to the status bar mode, and contentColor, when
            // present, sets the status bar color.
            StatusBarUtil.INSTANCE.setStatusBarMode(this@BaseContainerActivity, visible, clickable)
            contentColor?.run {
                StatusBarUtil.INSTANCE.setStatusBarColor(this@BaseContainerActivity, this)
            }

            // With showIcon true the content frame's top is pinned to the parent, so the content
            // starts under the toolbar; with false it is chained below the toolbar shadow view.
            // Both branches change the params only when they are ConstraintLayout params.
            when (showIcon) {
                true -> findViewById<FrameLayout>(ViewIds.fl_layout_container).apply {

                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                false -> findViewById<FrameLayout>(ViewIds.fl_layout_container).apply {
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.topToBottom = this@BaseContainerActivity.findViewById<View>(ViewIds.v_base_toolbar_shadow).id
                    }
                }
            }

            // A true centered hides the toolbar (gone); false shows it.
            findViewById<Toolbar>(ViewIds.tb_base_title).setVisibleOrGone(!centered)

            showButton?.apply {
                // Inside apply, this is showButton: true picks the black back arrow, false the
                // white one, and null leaves the navigation icon as it is.
                val res = if (showButton == true) R.drawable.ic_common_arrow_left_black else R.drawable.ic_common_arrow_left_white

                findViewById<Toolbar>(ViewIds.tb_base_title).setNavigationIcon(res)
            }

            findViewById<View>(ViewIds.v_base_toolbar_shadow).setVisibleOrGone(showTips)

            // buttonColor colors the root ConstraintLayout and iconSize colors the content frame,
            // each passed to getColor with the activity's resources.
            buttonColor?.run {
                findViewById<ConstraintLayout>(ViewIds.cl_base_container).apply {

                    setBackgroundColor(getColor(resources, this@run))
                }
            }

            iconSize?.run {
                findViewById<FrameLayout>(ViewIds.fl_layout_container).apply {

                    setBackgroundColor(getColor(resources, this@run))
                }
            }

            findViewById<Toolbar>(ViewIds.tb_base_title).setNavigationOnClickListener(
                ActivityBackClickListener(this@BaseContainerActivity)
            )
        }


        // The fragment is added after the style has been applied, and commit schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fl_layout_container, this@BaseContainerActivity.createContent(), null)
            commit()
        }
    }
}
