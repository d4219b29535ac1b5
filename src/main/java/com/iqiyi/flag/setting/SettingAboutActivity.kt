/*
 * Shows a SettingFragment inside the container activity, with a blank toolbar titled from the
 * about-us string. The fragment is made once, by reflection, when the activity is constructed, and
 * createContent returns that same instance on every call. The screen shares SettingViewModel with
 * the other settings screens.
 */
package com.iqiyi.flag.setting

import app.ui.base.BaseContainerActivity
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle
import app.flag.setting.SettingFragment

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class SettingAboutActivity : BaseContainerActivity<SettingViewModel>() {

    private val viewControllerInstance: BaseLayoutFragment = SettingFragment::class.java.newInstance()

    override fun createContent(): BaseLayoutFragment = viewControllerInstance

    override val pageStats: PageStats = PageStats("undefined", true)

    override val viewModelClass: Class<SettingViewModel> = SettingViewModel::class.java

    override fun getToolbarConfig() = BlankStyle(R.string.settings_about_us)
}
