package com.iqiyi.flag.demo

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import app.demo.flags.GridLoaderLambda
import app.demo.flags.HomeCheckedListener
import app.demo.flags.HomeLoaderLambda
import app.demo.flags.switchEnv
import app.demo.flags.updateFlag
import app.passport.helper.launchDefault
import app.passport.helper.launchOnDispatcher
import app.pelvibex.LoginManager
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import java.io.File
import unnamed.DemoHomeNavigation

/**
 * 调试首页: 版本与环境信息、QA 环境开关、功能入口列表, 以及显示演示 Fragment 的容器
 */
class DemoHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo_home)
        instance = this

        findViewById<TextView>(R.id.tv_demo_version).text =
                packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_demo_env).text = if (PrefSettings.FORCE_QA_ENV) "QA" else "online"
        findViewById<CompoundButton>(R.id.sw_qa_env).apply {
            isChecked = PrefSettings.FORCE_QA_ENV
            setOnCheckedChangeListener(HomeCheckedListener(this@DemoHomeActivity))
        }
        findViewById<RecyclerView>(R.id.rv_demo_grid).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = EntryAdapter(listOf(
                    "home" to { HomeLoaderLambda(this@DemoHomeActivity).invoke() },
                    "preload" to { GridLoaderLambda.INSTANCE.invoke() }
            ) + ENTRIES.mapIndexed { index, name -> name to { DemoHomeNavigation(index, this@DemoHomeActivity).invoke() } })
        }
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    /** One button per entry; a click runs the entry's action. */
    private class EntryAdapter(val entries: List<Pair<String, () -> Any?>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(Button(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = entries[position]
            (holder.itemView as Button).apply {
                text = entry.first
                setOnClickListener { entry.second() }
            }
        }

        override fun getItemCount(): Int = entries.size
    }

    companion object {
        /** The demo home on screen, or null. */
        @JvmField
        var instance: DemoHomeActivity? = null

        /** Pictures for the full-screen viewer demo. */
        @JvmStatic
        val imageUrls: ArrayList<String>
            get() = ArrayList(DemoGridActivity.urls)

        /**
         * QA 环境开关: 保存选择, 然后倒计时退出进程, 下次启动时生效
         */
        @JvmStatic
        fun applyChecked(activity: DemoHomeActivity, checked: Boolean) {
            PrefSettings.FORCE_QA_ENV = checked
            launchDefault { switchEnv(activity, checked) }
        }

        /** 退出登录 */
        @JvmStatic
        fun logout(activity: DemoHomeActivity) {
            launchDefault { LoginManager.logout() }
        }

        /** 打开 App 首页 */
        @JvmStatic
        fun loadHome(activity: DemoHomeActivity) {
            activity.startActivity(Intent().setClassName(activity, "com.iqiyi.flag.main.MainActivity"))
        }

        /** 在容器中显示演示 Fragment, 返回键回到入口列表 */
        @JvmStatic
        fun replaceFragment(activity: DemoHomeActivity, fragment: Fragment) {
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_demo_container, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }

        /** 上传演示: 上传缓存目录中的 demo.mp4, 结果只写日志 */
        @JvmStatic
        fun doUpdate(activity: DemoHomeActivity) {
            val path = File(activity.cacheDir, "demo.mp4").absolutePath
            launchOnDispatcher { updateFlag(path) }
        }

        /** 账号页 actionid 18: 验证后修改手机号 */
        @JvmStatic
        fun modifyMobile(activity: DemoHomeActivity) {
            activity.startActivity(Intent().setClassName(activity, ACCOUNT_ACTIVITY).putExtra("actionid", 18))
        }

        /** 账号页 actionid 15: 修改密码 */
        @JvmStatic
        fun modifyPassword(activity: DemoHomeActivity) {
            activity.startActivity(Intent().setClassName(activity, ACCOUNT_ACTIVITY).putExtra("actionid", 15))
        }

        /** The entries of [DemoHomeNavigation], by its index. */
        private val ENTRIES = listOf("feed info", "log out", "progress", "new flag", "pingback", "modify mobile",
                "modify password", "scan", "probe", "glide", "login", "upload", "invite list", "lottie", "user center",
                "settings", "image pager", "grid", "goal info", "publish")

        private const val ACCOUNT_ACTIVITY = "org.velreren.android.video.ui.account.PhoneAccountActivity"
    }
}
