/*
 * Captures the share card view as a bitmap, asks the fragment to save it, then sends a click
 * pingback for the save-picture button. On API 26 and newer it copies the card's window region
 * with PixelCopy and hands the continuation to the copy listener. Older versions render the view's
 * drawing cache synchronously and resume at once. A null bitmap skips saving but still sends the
 * pingback.
 */
package app.flag.goal

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.view.PixelCopy
import android.view.View
import app.pelvibex.LoginManager
import app.common.util.applyContextHash
import app.device.util2.AppLog
import app.eventbus.ViewIds
import app.pingback.EventPingback
import app.ui.job.BitmapContinuation
import app.ui.job.PixelCopyListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CaptureCardBitmap(private val host: InviteShareFragment) {
    suspend operator fun invoke(clickView: View) {
        // With no activity or window, it returns before any capture, and no pingback is sent.
        val activity = host.callbackActivity ?: return
        val window = activity.getWindow() ?: return
        // The cast throws if the cached view is missing or is not a ConstraintLayout.
        val cardView = host.findCachedViewById(ViewIds.cl_share_card) as ConstraintLayout

        val bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val cont = BitmapContinuation(continuation)
                val width = cardView.width
                val height = cardView.height
                // The view must already be laid out: a zero width or height makes createBitmap
                // throw.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, true)
                val locOfViewInWindow = IntArray(2)
                cardView.getLocationInWindow(locOfViewInWindow)
                val location = Point(locOfViewInWindow[0], locOfViewInWindow[1])
                // PixelCopy takes window coordinates, so the rect is the view's size placed at its
                // window offset, e.g. a 300x200 view at (10, 50) gives Rect(10, 50, 310, 250).
                val rect = Rect(location.x, location.y, location.x + width, location.y + height)

                AppLog.debug(cardView.javaClass,
                    "captureAsBitmapNew, view size: " + width + " x " +
                            height + ", location: " + location + ", rect: " + rect)
                // The coroutine stays suspended until cont is resumed. The listener gets cont and
                // the target bitmap, and its callback is posted on the main thread.
                PixelCopy.request(window, rect, bitmap,
                    PixelCopyListener(cont, bitmap),
                    Handler(Looper.getMainLooper()))
            } else {
                // Focus and the pressed state are cleared so they are not drawn into the captured
                // cache.
                cardView.clearFocus()
                cardView.isPressed = false

                val willNotCache = cardView.willNotCacheDrawing()
                cardView.setWillNotCacheDrawing(false)

                // Reset the drawing cache background color to fully transparent
                // for the duration of this operation
                val color = cardView.drawingCacheBackgroundColor
                cardView.drawingCacheBackgroundColor = 0
                // A cache built with a non-zero background is dropped, so the rebuild uses the
                // transparent one.
                if (color != 0) {
                    cardView.destroyDrawingCache()
                }
                cardView.buildDrawingCache()
                val drawingCache = cardView.drawingCache
                val bitmap: Bitmap?
                if (drawingCache != null) {
                    // The copy keeps the pixels after the cache is destroyed on the next line.
                    bitmap = Bitmap.createBitmap(drawingCache)
                    cardView.destroyDrawingCache()

                    // Restore the view
                    cardView.setWillNotCacheDrawing(willNotCache)
                    cardView.drawingCacheBackgroundColor = color
                } else {
                    bitmap = null
                }
                continuation.resume(bitmap)
            }
        }

        // The pingback below is sent whether or not saving was requested.
        if (bitmap != null) {
            InviteShareFragment.requestSaveBitmap(host, bitmap)
        }

        EventPingback.obtain().apply {
            applyContextHash(clickView.getContext())
            rpage = host.callbackActivity?.pageStats?.rpage
            block3 = "capsule_blk"
            rseat = "savepic_btn"
            rParam = LoginManager.sessionId
        }.send()
    }
}
