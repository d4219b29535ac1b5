/*
 * Shows a dialog asking whether to recover the pending publish items, with their count in the
 * message. Each button wraps a PublishEntityUpdater built with this dialog object and a different
 * number: 0 for continue and 1 for abort. The button invokes that updater when pressed.
 */
package app.goals

import android.support.v7.app.AlertDialog
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import unnamed.PublishEntityUpdater

class RecoverPublishDialog(
    val items: List<PublishEntity>,
    val params: PublishEntitiesHandler,
    val ref: kotlin.jvm.internal.Ref.BooleanRef,
) {

    fun show() {
        val activity = params.`$host`
        // The placeholder in the string is filled from items.size, so three items give a message
        // built with 3.
        val message = activity.getString(R.string.publish_recover_desc, items.size)
        val positiveText = activity.getString(R.string.publish_recover_continue)
        val negativeText = activity.getString(R.string.publish_recover_abort)

        val positiveCallable = PublishEntityUpdater(0, this)
        val negativeCallable = PublishEntityUpdater(1, this)
        val builder = AlertDialog.Builder(activity)
        if (message != null) {
            builder.setMessage(message)
        }
        if (positiveText != null) {
            val positiveListener = DialogCallbackListenerThree(builder) { positiveCallable.invoke() }
            builder.setPositiveButton(positiveText, positiveListener)
        }
        if (negativeText != null) {
            val negativeListener = DialogCallbackListenerFour(builder) { negativeCallable.invoke() }
            builder.setNegativeButton(negativeText, negativeListener)
        }
        // The dialog is created only after both buttons are set. The builder is also handed to
        // each listener.
        val dialog = builder.create()

        dialog.show()
    }
}
