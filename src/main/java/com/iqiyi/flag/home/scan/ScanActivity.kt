/*
 * Runs the QR scan screen on top of CaptureActivity: live results arrive in onScanResult, while a
 * picked image returns through onActivityResult and is decoded in a coroutine. Gallery access goes
 * through checkPermissionThen, and its request code is matched in onRequestPermissionsResult,
 * which either runs OpenGalleryAction or shows a rationale dialog through scanImage.
 * showScanFailedHint swaps the scanning views for a failure hint, and joinGoalFromUrl turns a
 * scanned link into a goal page or a finish job.
 */
package com.iqiyi.flag.home.scan

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.app.ActivityCompat
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.TextView
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.checkSelfPermissionCompat
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import app.device.util2.StatusBarUtil
import app.eventbus.ViewIds
import app.link.AppLinkNavigator
import app.scan.task.OpenGalleryAction
import app.scan.task.permissionDialogJob
import app.scan.task.qrDecodeJob
import app.scan.task.scanFinishJob
import app.scan.task.scanLaunchJob
import app.scan.task.ScanRetryListener
import com.king.zxing.CaptureActivity
import com.king.zxing.CaptureHelper
import com.iqiyi.flag.R
import com.king.zxing.ViewfinderView
import unnamed.ScanClickListener

/**
 * 二维码扫一扫页面
 */
class ScanActivity : CaptureActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    /**
     * Invoked from onRequestPermissionsResult once the permission has been granted.
     */
    val onPermissionGranted: () -> Unit = OpenGalleryAction(this) as () -> Unit

    /**
     * When the permission is missing, this only requests it and does not call onGranted. The
     * answer arrives in onRequestPermissionsResult under request code 8000, which runs
     * onPermissionGranted instead of the callback passed here.
     */
    fun checkPermissionThen(permission: String, onGranted: (() -> Unit)?) {
        if (checkSelfPermissionCompat(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 8000)
        } else {
            onGranted?.invoke()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            4890 -> {
                data?.let {
                    val photoPath = it.getStringExtra("extra_qr_code_pic")
                    // A missing or empty path shows the failure hint instead of decoding.
                    if (photoPath == null || photoPath.isEmpty()) {
                        showScanFailedHint()
                        return@let
                    }

                    launchCoroutine { qrDecodeJob(this@ScanActivity, photoPath) }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(ViewIds.iv_scan_local).setOnClickListener(ScanClickListener(0, this))
        findViewById<ImageView>(ViewIds.iv_close).setOnClickListener(ScanClickListener(1, this))

        // 沉浸式状态栏相关
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, true)
        changeBaselineViewTopMargin(this, findViewById<ImageView>(ViewIds.iv_close))

        scanHelper.scanType = CaptureHelper.DEFAULT
    }

    @TargetApi(23)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 8000) {
            // An empty grant array, as happens when the request is cancelled, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted.invoke()
            } else {
                // 被拒绝
                val content = getString(R.string.permission_rationale_read_external_storage)
                scanImage(content, null)
            }
        }
    }

    fun scanImage(content: String, callback: ((Array<String?>) -> Unit)?) {
        launchDefault { permissionDialogJob(this@ScanActivity, callback, content) }
    }

    override fun onScanResult(result: String?): Boolean {
        // Only non-empty results start scanLaunchJob and return true; null or empty results return
        // false.
        return if (!result.isNullOrEmpty()) {
            launchDefault { scanLaunchJob(this@ScanActivity, result) }
            true
        } else {
            false
        }
    }

    fun showScanFailedHint() {
        findViewById<Group>(ViewIds.gp_fail_hint).setVisibleOrGone(true)
        findViewById<ViewfinderView>(ViewIds.viewfinderView).setVisibleOrGone(false)
        findViewById<TextView>(ViewIds.tv_scan_title).setVisibleOrGone(false)
        // After the failure hint appears, tapping the camera surface goes to ScanRetryListener.
        findViewById<SurfaceView>(ViewIds.surfaceView).setOnClickListener(ScanRetryListener(this))
    }

    fun joinGoalFromUrl(url: String) {
        runCatching {
            // 解析链接中的目标 id 并打开目标页
            val goalId = Uri.parse(url).getQueryParameter("goal_id")?.toLongOrNull() ?: throw IllegalStateException("")
            // The scan screen closes before the goal page opens with the parsed id.
            finish()
            AppLinkNavigator.INSTANCE.openInner(this, 13, goalId, 0)
        }.onFailure {
            // 链接无效时
            launchDefault { scanFinishJob(this@ScanActivity) }
        }
    }

}
