/*
 * Runs the main settings screen. onCreate registers the activity as click listener for five text
 * rows and fills the phone and version rows from a lazily built SettingModel. onClick then routes
 * each tap by view id. Unregister starts the phone account flow, feedback opens a web page whose
 * query carries the version label and device id, and about and contact start their own activities.
 * Log out first sends a click pingback and then shows a confirm dialog whose buttons run the exit
 * actions.
 */
package com.iqiyi.flag.setting

import app.pingback.EventPingback

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import flag.app.AppContext
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import app.ui.base.BaseActivity
import app.flag.view.ViewStyle
import app.flag.setting.ExitCancelAction
import app.flag.setting.ExitConfirmAction
import app.flag.setting.SettingModel
import app.flag.setting.SettingViewModelProvider
import app.passport.helper.startPhoneAccount
import app.common.util.applyActivityHash
import app.common.util.startWebView

import app.device.ids.QiyiIdUtils

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class SettingActivity : BaseActivity<SettingViewModel>(), View.OnClickListener {

    /**
     * "set_page" here matches the rpage that sendClickPingback writes, so page and click stats
     * share one page key.
     */
    override val pageStats: PageStats = PageStats("set_page", true)

    override val viewModelClass: Class<SettingViewModel> = SettingViewModel::class.java

    /**
     * Built on first access, which is the phone row lookup in onCreate; the provider receives this
     * activity.
     */
    private val viewController: SettingModel by lazy { SettingViewModelProvider(this).invoke() as SettingModel }

    override fun getLayoutConfig(): ViewStyle? {
        return ViewStyle.create(R.layout.activity_settings, R.string.settings_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All five rows share this one listener, so onClick must tell them apart by view id.
        findViewById<TextView>(R.id.tv_setting_account_unregister).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_setting_about_us).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_setting_contact_us).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_setting_feedback).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_setting_log_out).setOnClickListener(this)

        val phone = findViewById<TextView>(R.id.tv_setting_phone_number)
        // Shows the controller's maskedPhone value as it is, with no further formatting here.
        phone.text = viewController.maskedPhone

        val version = findViewById<TextView>(R.id.tv_setting_app_version)
        // The version name fills the format argument of settings_app_version, and the feedback
        // branch builds the same label.
        version.text = getString(R.string.settings_app_version, viewController.versionName)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and falls through to the empty
        // else.
        when (v?.id) {
            R.id.tv_setting_account_unregister -> {
                startPhoneAccount(this, 37, null, false, -1)
            }
            R.id.tv_setting_feedback -> {
                // Puts the controller's version name into the same label format that the version row uses.
                val versionName = getString(R.string.settings_app_version, viewController.versionName)
                // The id is read with the application-wide context rather than this activity.
                val qiyiId = QiyiIdUtils.getQiyiId(AppContext.instance)
                // The version label and device id are placed straight into the query string, and
                // deviceInfo is sent empty.
                val feedbackUrl = "https://feedback.example/feedback/mobile/feedback.html?entranceId=Flag_suggest&locale=zh&productVersion=$versionName&deviceInfo=&qyid=$qiyiId"
                val settingsFeedback = getString(R.string.settings_feedback)
                startWebView(settingsFeedback, feedbackUrl, 100)
            }
            R.id.tv_setting_about_us -> {
                startActivity(Intent(this, SettingAboutActivity::class.java))
            }
            R.id.tv_setting_contact_us -> {
                val contactIntent = Intent(this, SettingContactActivity::class.java)
                startActivity(contactIntent)
            }
            R.id.tv_setting_log_out -> {
                // Sent before the dialog appears, so the click is recorded whether or not the user
                // then confirms.
                sendClickPingback("default_blk", RSEAT_EXIT_LOGIN)

                val exitConfirm = getString(R.string.profile_setting_exit_confirm)
                val exitOk = getString(R.string.edit_exit_ok)
                val exitCancel = getString(R.string.edit_exit_cancel)

                // New action objects are made on each tap and reach the buttons only through the
                // listeners below.
                val confirmAction = ExitConfirmAction(this)
                val cancelAction = ExitCancelAction(this)

                val builder = AlertDialog.Builder(this)

                if (exitConfirm != null) {
                    builder.setMessage(exitConfirm)
                }
                if (exitOk != null) {
                    // The cast passes the confirm action to DialogCallbackListenerThree as a
                    // no-argument function, together with the builder.
                    builder.setPositiveButton(exitOk,
                        DialogCallbackListenerThree(
                            builder,
                            confirmAction as () -> Unit
                        ))
                }
                if (exitCancel != null) {
                    // The cancel action reaches DialogCallbackListenerFour the same way, as a
                    // no-argument function.
                    builder.setNegativeButton(exitCancel,
                        DialogCallbackListenerFour(
                            builder,
                            cancelAction as () -> Unit
                        ))
                }
                // Each tap builds and shows a new dialog, and no reference to it is kept.
                val dialog = builder.create()
                dialog.show()
            }
            else -> {
            }
        }
    }

    /**
     * Takes an event from EventPingback.obtain, tags it with this activity, fixes rpage to
     * "set_page", copies block into block3 and rseat into rseat, then sends it.
     */
    fun sendClickPingback(block: String, rseat: String) {
        EventPingback.obtain().apply {
            this.applyActivityHash(this@SettingActivity)
            rpage = "set_page"
            this.block3 = block
            this.rseat = rseat
        }.send()
    }

    companion object {
        /**
         * rseat value that marks the log-out row click.
         */
        private const val RSEAT_EXIT_LOGIN = "exit_login"

    }
}
