/*
 * Shows a contact screen whose one clickable row copies the configured group id string to the
 * clipboard through copyText. It then confirms the copy with a toast.
 */
package com.iqiyi.flag.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.ui.base.BaseActivity
import app.flag.view.ViewStyle
import app.passport.helper.showToast
import app.common.util.copyText

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class SettingContactActivity : BaseActivity<SettingViewModel>(), View.OnClickListener {

    override val pageStats: PageStats = PageStats("undefined", true)

    override val viewModelClass: Class<SettingViewModel>
            = SettingViewModel::class.java

    override fun getLayoutConfig(): ViewStyle? {
        return ViewStyle.create(
            R.layout.activity_setting_contact,
            R.string.settings_contact_us)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_setting_qq_group).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Only the group row is registered, so any other id or a null view does nothing.
        when(id){
            R.id.tv_setting_qq_group ->{
                copyText(text = getString(R.string.settings_contact_qq_group_id))
                showToast(R.string.j_text_copied)
            }
        }
    }
}
