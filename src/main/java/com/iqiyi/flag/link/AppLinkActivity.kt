/*
 * Turns the link URI in the launching intent into an optional bundle, forwards it to MainActivity
 * and then finishes. http and https links forward an empty bundle, while iqiyi-flag links with a
 * numeric "to" parameter carry LinkParams built from the host, to, key and login values. When
 * login is 1, forwarding waits for the LoginManager callback. The incoming inner-app flag is
 * passed through unchanged.
 */
package com.iqiyi.flag.link

import android.support.v7.app.AppCompatActivity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import app.pelvibex.LoginManager
import app.pelvibex.PingbackManager
import app.util.StringUtils
import app.device.util2.AppLog
import app.link.LinkParams
import app.passport.helper.getQueryParam
import com.iqiyi.flag.R
import com.iqiyi.flag.main.MainActivity

class AppLinkActivity : AppCompatActivity() {

    private val viewController: AppLinkViewModel by lazy {
        ViewModelProviders.of(this).get(AppLinkViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translucent)
        // Color 0 is fully transparent, so this screen shows nothing while it redirects.
        findViewById<ConstraintLayout>(R.id.cl_hidden).setBackgroundColor(0)
        val url = intent.data
        StringUtils.logConcat("onCreate ", url, javaClass)
        // Missing or empty data ends the activity without opening MainActivity.
        if (url == null || url.toString().isEmpty()) {
            AppLog.error(javaClass, "Illegal argument, url is empty", null)
            finish()
            return
        }
        val innerApp = intent.getBooleanExtra("com.iqiyi.flag.extra.LINK_INNER", false)
        val tag = url.host
        val linkBundle = Bundle()
        // Stays null for unknown schemes or a link without a valid "to" target
        var bundle: Bundle? = null
        when (url.scheme) {
            "http", "https" -> {
                bundle = linkBundle
            }
            "iqiyi-flag" -> {
                when (tag) {
                    "ads" -> {
                    }
                    "web" -> {
                        PingbackManager.setCurrentPage("0")
                    }
                }
                // A missing or non-numeric value such as "to=abc" gives null, so the bundle stays
                // null and MainActivity opens with no link extras.
                val to = url.getQueryParam("to")?.toIntOrNull()
                if (to != null) {
                    val key = url.getQueryParam("key")
                    // A missing or non-numeric login value counts as 0, so only an explicit
                    // login=1 defers navigation.
                    val needLogin = url.getQueryParam("login")?.toIntOrNull() ?: 0
                    if (needLogin == 1) {
                        LoginManager.loginWithCallback(this@AppLinkActivity) {
                            linkBundle.putParcelable("com.iqiyi.flag.extra.LINK_PARAMS", LinkParams(tag, to, key, needLogin))
                            openMain(linkBundle, innerApp)
                        }
                        // Returning skips the direct openMain call, so MainActivity opens only
                        // from the login callback.
                        return
                    } else
                        linkBundle.putParcelable("com.iqiyi.flag.extra.LINK_PARAMS", LinkParams(tag, to, key, needLogin))
                    bundle = linkBundle
                }
            }
        }
        openMain(bundle, innerApp)
    }

    private fun openMain(bundle: Bundle?, innerApp: Boolean) {
        Intent(this, MainActivity::class.java).also { intent ->
            if (bundle != null)
                intent.putExtras(bundle)
            intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", innerApp)
            // An existing MainActivity in the task is reused, and the activities above it are
            // cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
        // The same still animation is used for enter and exit, so the switch looks instant.
        overridePendingTransition(R.anim.anim_act_transition_still, R.anim.anim_act_transition_still)
    }
}
