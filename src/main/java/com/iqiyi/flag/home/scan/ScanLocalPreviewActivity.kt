/*
 * Shows a full-screen preview of a local image whose path is passed in by start, which launches
 * this screen for a result under the caller's request code. onCreate decodes the image from that
 * path. The back and confirm buttons both get ScanPreviewCloseListener, distinguished by index 0
 * and 1.
 */
package com.iqiyi.flag.home.scan

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.ImageView
import app.passport.helper.getStatusBarHeight
import app.device.util2.StatusBarUtil
import app.eventbus.ViewIds
import com.iqiyi.flag.R
import unnamed.ScanPreviewCloseListener

/**
 * 扫一扫本地预览页
 */
class ScanLocalPreviewActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun start(activity: Activity, requestCode: Int, path: String) {
            val intent = Intent(activity, ScanLocalPreviewActivity::class.java)
            intent.putExtra("extra_image_path", path)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var path: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_local_preview)

        intent?.let {
            path = it.getStringExtra("extra_image_path")
        }

        // 状态栏相关
        findViewById<ConstraintLayout>(ViewIds.cl_top).setPadding(0, getStatusBarHeight(this), 0, 0)
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, true)

        // 界面相关
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener(ScanPreviewCloseListener(0, this))
        findViewById<Button>(ViewIds.btn_ok).setOnClickListener(ScanPreviewCloseListener(1, this))

        // 本地图像
        path?.let {
            // decodeFile returns null for an unreadable or non-image file, which leaves the
            // preview empty. A null path skips decoding entirely.
            val bitmap = BitmapFactory.decodeFile(it)
            findViewById<ImageView>(ViewIds.iv_preview).setImageBitmap(bitmap)
        }

    }

}
