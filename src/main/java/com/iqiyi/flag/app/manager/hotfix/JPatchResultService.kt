/*
 * Handles the outcome of a Tinker patch merge. It logs the result and stops the patch process. On
 * success it deletes the raw patch file; on failure it logs a message and uploads the result.
 */
package com.iqiyi.flag.app.manager.hotfix

import android.text.TextUtils
import app.log3.LogUploader
import app.passport.helper.PassportHelper
import com.tencent.tinker.lib.service.DefaultTinkerResultService
import com.tencent.tinker.lib.service.PatchResult
import com.tencent.tinker.lib.util.TinkerLog
import com.tencent.tinker.lib.util.TinkerServiceInternals
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil
import tinker.log.TinkerConsoleLog
import java.io.File

class JPatchResultService : DefaultTinkerResultService() {
    private val tag = "PatchResult"

    override fun onPatchResult(result: PatchResult?) {
        // A null result is only logged, and the patch process is left running.
        if (result == null) {
            TinkerLog.e("Tinker.JPatchResult", "JPatchResultService received null result!!!!")
            return
        }
        TinkerConsoleLog.log("Pizza patch merge finish! Patch result :\n$result")
        // The patch process is killed for every non-null result, before success or failure is
        // checked.
        TinkerServiceInternals.killTinkerPatchServiceProcess(applicationContext)
        if (result.isSuccess) {
            val rawPatchFile = File(result.rawPatchFilePath)
            // Only an existing raw file is deleted; if the file is missing, nothing else happens
            // on success.
            if (rawPatchFile.exists()) {
                TinkerLog.i("Tinker.JPatchResult", "save delete raw patch file")
                SharePatchFileUtil.safeDeleteFile(rawPatchFile)
            }
        } else {
            // When PassportHelper's tinker merge value is empty, a generic retry message is
            // logged; otherwise that value itself is logged as the error message.
            if (TextUtils.isEmpty(PassportHelper.getEnvTinkerMerge(applicationContext))) {
                TinkerConsoleLog.log("Patch merge failed! retry to merge patch?")
            } else {
                TinkerConsoleLog.log("Patch merge error message:\n" + PassportHelper.getEnvTinkerMerge(applicationContext))
            }
            // The full result is uploaded under category Patch with tag PatchResult, whichever
            // message was logged above.
            LogUploader.logError("Patch", tag, result.toString())
        }
    }
}
