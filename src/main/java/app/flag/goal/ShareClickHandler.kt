/*
 * Handles a tap on one share-dialog item. It first waits for the helper's share URL, then branches
 * on the item's string resource to WeChat, QQ, copy-link or QR sharing. After that it sends a
 * pingback naming the chosen channel. The handler keeps no state of its own beyond the action
 * params and the item index.
 */
package app.flag.goal

import app.common.util.applyActivityHash
import app.common.util.copyText
import app.common.util.scaleText
import app.device.util2.AppLog
import app.flag.misc.ImageUrlUtil
import app.passport.helper.showToast
import app.pingback.EventPingback
import flag.app.AppContext
import com.iqiyi.flag.R
import com.iqiyi.flag.share.InviteQRCodeActivity
import kotlinx.coroutines.CoroutineScope

internal class ShareClickHandler(
    private val params: ShowResultAction,
    private val itemId: Int) {

    suspend fun handle(scope: CoroutineScope) {
        // A null goal name becomes an empty string, so the share calls always get text.
        val goalName = params.goal.name ?: ""

        // Suspends until the URL job finishes, or returns at once if it already has.
        val url = params.helper.shareUrlDeferred.await()

        // Stopping here also means no pingback is sent for this tap.
        if (url == null) {
            AppContext.instance.showToast(R.string.bad_network_need_retry)
            return
        }

        val originCoverUrl = params.goal.coverUrl
        // Only a present cover is turned into its 300x300 variant, and null passes through
        // unchanged.
        val finalCoverUrl : String? = if(originCoverUrl != null) originCoverUrl.scaleText(ImageUrlUtil.ImageSize.W300_H300) else null

        // itemId indexes the same ShareItems list the dialog shows, so it must be in bounds; the
        // branch is chosen by name resource, not by position.
        val shareItem = ShareItems.items[itemId].nameResId
        val rSeat = when (shareItem) {
            R.string.share_item_wechat -> {
                ShareHolder.tracker.shareToWechat(params.activity, goalName, finalCoverUrl, url)
                "wx_share"
            }
            R.string.share_item_qq -> {
                // For QQ, the scaled cover goes through resolveVideoLocation and the resolved
                // location is shared instead of the cover URL itself.
                val finalUrl = if(finalCoverUrl != null) params.helper.resolveVideoLocation(finalCoverUrl) else null
                AppLog.debug(scope.javaClass, "shareImageUrl, url: $finalUrl")
                ShareHolder.tracker.shareToQq(params.activity, goalName, finalUrl, url)
                "qq_share"
            }
            R.string.share_item_copy_link -> {
                AppContext.instance.copyText(url)
                AppContext.instance.showToast(R.string.share_card_url_copied)
                "copy_link_share"
            }
            R.string.share_item_qr -> {
                //显示二维码
                val qrCodeBitmap = params.helper.qrBitmapDeferred.await()
                if(qrCodeBitmap != null){
                    InviteQRCodeActivity.setQrCodeBitmap(qrCodeBitmap)
                    InviteQRCodeActivity.start(params.activity, params.goal, "invite_page")
                    "qrcode_share"
                }else{
                    null
                }
            }
            else -> {
                null
            }
        }

        // This runs for every item that reaches it, including unknown ones or a missing QR bitmap,
        // where rseat becomes an empty string.
        val pingback = EventPingback.obtain().apply {
            applyActivityHash(this@ShareClickHandler.params.activity)
            this.rpage = this@ShareClickHandler.params.url
            block3 = "share_blk"
            this.rseat = rSeat ?: ""
            rParam = this@ShareClickHandler.params.goal.goalSeId.toString()
        }
        pingback.send()

    }
}
