/*
 * Turns IM push payloads into system notifications, and passes clicks on push notifications to
 * PushBridge.callback. onIMPush hands the JSON to notifyImPushMessage. That method parses it with
 * Gson into a PushMessage and drops it unless it has a title. It then builds a Notification by
 * hand, branching on SDK level the way NotificationCompat does. Its tap intent opens an
 * iqiyi-pizza deep link built from the ExInfo, which the message carries as an embedded JSON
 * string. onNotificationClicked parses that same ExInfo and passes it to the callback with the
 * message id; the other callbacks only log.
 */
package com.iqiyi.pizza.message.push

import a.b.a.R
import android.support.v4.app.NotificationManagerCompat
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.util.SparseArray
import android.widget.RemoteViews
import push.BasePushMessageReceiver
import app.device.util2.AppLog
import com.google.gson.Gson
import kotlin.contracts.ExperimentalContracts

@ExperimentalContracts
class PushMessageReceiver : BasePushMessageReceiver() {

    companion object {
        const val BIZ_ID_PIZZA = 1000

        // NotificationCompat.Builder's length cap for title and text.
        private fun limitCharSequenceLength(cs: CharSequence?): CharSequence? =
            if (cs != null && cs.length > 5 * 1024) cs.subSequence(0, 5 * 1024) else cs

        // The bundle NotificationCompat keeps for an action it cannot add natively.
        private fun getBundleForAction(action: NotificationCompat.Action) = Bundle().apply {
            putInt("icon", action.icon)
            putCharSequence("title", action.title)
            putParcelable("actionIntent", action.actionIntent)
            // A null extras becomes an empty Bundle; a non-null one is copied, so later edits to
            // this bundle leave the action's own extras unchanged.
            putBundle("extras", if (action.extras != null) Bundle(action.extras) else Bundle())
            putBoolean("showsUserInterface", action.showsUserInterface)
            putInt("semanticAction", action.semanticAction)
        }
    }

    /**
     * Parsing, checking and the callback all run inside one try, so malformed JSON or a callback
     * failure is logged here and never leaves onNotificationClicked.
     */
    private fun handleClickMessage(message: String) {
        try {
            val pushMessage = message.toPushMessage()
            AppLog.info(javaClass, "handleClickMessage, content: ${pushMessage?.message?.content}")

            // A missing exInfo becomes an empty string, which Gson parses to null; checkMessage
            // then returns false and the callback is skipped.
            val exInfoString = pushMessage?.message?.exInfo ?: ""
            AppLog.info(javaClass, "handleClickMessage, exInfoString: $exInfoString")

            val exInfo = exInfoString.toExInfo()
            // After a true result the contract on checkMessage makes exInfo non-null, so it can be
            // passed on directly.
            if (exInfo.checkMessage()) {
                PushBridge.callback?.onNotificationClick(pushMessage?.message?.id, exInfo, exInfoString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.error(PushMessageReceiver::class.java, "fail to handle push message.", null)
        }
    }

    /**
     * Parses the push, sets up the "default" channel and a large icon, and builds a Notification
     * with a deep-link tap intent. It posts the notification under tag "pizza" and an id taken
     * from the message.
     */
    private fun notifyImPushMessage(context: Context, message: String) {
        val pushMessage = message.toPushMessage()
        // A push without a message or title posts nothing.
        if (!pushMessage.checkMessageValid()) return
        // The "default" channel must exist before the O+ builder at the channelId step refers to
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        val actions = mutableListOf<NotificationCompat.Action>()
        val invisibleActions = mutableListOf<NotificationCompat.Action>()
        // Used only as a holder of default values that the builder chain reads below.
        val notification = Notification()
        notification.`when` = System.currentTimeMillis()
        notification.audioStreamType = Notification.STREAM_DEFAULT
        val remotePersons = mutableListOf<String>()
        val contentTitle = limitCharSequenceLength(pushMessage.message?.title)
        val contentText = limitCharSequenceLength(pushMessage.message?.content)

        // decodeResource may return null, in which case no large icon is set and scaling is
        // skipped.
        var largeIcon: Bitmap? = BitmapFactory.decodeResource(context.resources, PushBridge.iconResId)
        // Only releases before O_MR1 are scaled here; newer ones keep the bitmap at its decoded
        // size.
        if (largeIcon != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            // Scale the large icon down to the compat maximum size, keeping its aspect ratio
            val resources = context.resources
            val maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
            val maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
            if (largeIcon.width > maxWidth || largeIcon.height > maxHeight) {
                // The smaller ratio wins, so both sides fit. For example, a 256x128 icon with a
                // 64x64 limit gives min(0.25, 0.5) = 0.25, so the icon becomes 64x32.
                val scaleDownFactor = Math.min(maxWidth.toDouble() / Math.max(1, largeIcon.width).toDouble(), maxHeight.toDouble() / Math.max(1, largeIcon.height).toDouble())
                largeIcon = Bitmap.createScaledBitmap(largeIcon, Math.ceil(largeIcon.width.toDouble() * scaleDownFactor).toInt(), Math.ceil(largeIcon.height.toDouble() * scaleDownFactor).toInt(), true)
            }
        }

        notification.icon = PushBridge.iconResId
        val exInfo = pushMessage.message?.exInfo?.toExInfo()
        // Stays null when exInfo fails the check, so the notification then carries no tap intent.
        var intent: PendingIntent? = null
        if (exInfo.checkMessage()) {
            val type = exInfo.bizParams?.bizSubId ?: 0
            val id = exInfo.bizParams?.bizParams ?: -1
            // PendingIntents are matched on the intent's data URI as well, so only pushes with the
            // same type and id share one and update it.
            intent = PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-pizza://push?type=$type&id=$id")), PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val targetPackageName = context.packageName
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val tag = "pizza"
        // toInt keeps the low 32 bits of the Long. For example, 4294967297 becomes 1. The same tag
        // and id replace an earlier notification.
        val id = (pushMessage.message?.id ?: System.currentTimeMillis()).toInt()
        var localOnly = false
        var groupKey: String? = null
        var sortKey: String? = null
        var notifTimeout = 0L
        var shortcutId: String? = null
        var channelId: String? = null
        var badgeIcon = 0
        val extras = mutableListOf<Bundle>()
        val newExtras = Bundle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "default"
        }
        // On O and later, channelId was set to "default" just above, so the non-null assertion
        // holds on that branch.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, channelId!!) else Notification.Builder(context)
        // The flag masks read ongoing, only-alert-once, auto-cancel and high-priority bits from
        // the Notification built above, which only had when, audioStreamType and icon set.
        builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null as RemoteViews?).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing(notification.flags and 2 != 0).setOnlyAlertOnce(notification.flags and 8 != 0).setAutoCancel(notification.flags and 16 != 0).setDefaults(notification.defaults).setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null as CharSequence?).setContentIntent(intent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null as PendingIntent?, notification.flags and 128 != 0).setLargeIcon(largeIcon).setNumber(0).setProgress(0, 0, false)
        // Below LOLLIPOP the sound uses a stream type; from LOLLIPOP on it is set again with audio
        // attributes further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSound(notification.sound, notification.audioStreamType)
        }
        builder.setSubText(null).setUsesChronometer(false).setPriority(0)
        for (action in actions) {
            // From API 20 on, actions are built natively. Older releases use the legacy addAction,
            // and their extras go into the list that becomes the sparse array before build.
            if (Build.VERSION.SDK_INT >= 20) {
                var actionBuilder = Notification.Action.Builder(action.icon, action.title, action.actionIntent)
                if (action.remoteInputs != null) {
                    val remoteInputs = arrayOfNulls<RemoteInput>(action.remoteInputs!!.size)
                    if (remoteInputs.size > 0) {
                        // Support remote inputs cannot be converted here
                        throw NullPointerException()
                    }
                    for (r in remoteInputs) {
                        actionBuilder.addRemoteInput(r!!)
                    }
                }
                // The generated-replies, semantic-action and shows-UI values are also stored under
                // android.support keys, so compat readers find them on releases without the native
                // setters.
                val actionExtras = if (action.extras != null) Bundle(action.extras) else Bundle()
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies)
                if (Build.VERSION.SDK_INT >= 24) {
                    actionBuilder.setAllowGeneratedReplies(action.allowGeneratedReplies)
                }
                actionExtras.putInt("android.support.action.semanticAction", action.semanticAction)
                if (Build.VERSION.SDK_INT >= 28) {
                    actionBuilder.setSemanticAction(action.semanticAction)
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
                actionBuilder.addExtras(actionExtras)
                builder.addAction(actionBuilder.build())
            } else {
                builder.addAction(action.icon, action.title, action.actionIntent)
                extras.add(Bundle(action.extras))
            }
        }
        builder.setShowWhen(true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !remotePersons.isEmpty()) {
            newExtras.putStringArray("android.people", remotePersons.toTypedArray())
        }
        if (Build.VERSION.SDK_INT >= 20) {
            builder.setLocalOnly(localOnly).setGroup(groupKey).setGroupSummary(false).setSortKey(sortKey)
        }
        var carExtender: Bundle? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(null).setColor(0).setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setPublicVersion(null).setSound(notification.sound, notification.audioAttributes)
            for (_person in remotePersons) {
                builder.addPerson(_person)
            }
            // Invisible actions are stored by index ("0", "1", …) inside the
            // android.car.EXTENSIONS bundle, both in carExtender and in newExtras.
            if (invisibleActions.size > 0) {
                carExtender = Bundle()
                var _carExtensions = carExtender.getBundle("android.car.EXTENSIONS")
                if (_carExtensions == null) {
                    _carExtensions = Bundle()
                }

                val mActionExtrasMap = Bundle()
                for (i in invisibleActions.indices) {
                    mActionExtrasMap.putBundle(i.toString(), getBundleForAction(invisibleActions[i]))
                }

                _carExtensions.putBundle("invisible_actions", mActionExtrasMap)
                carExtender.putBundle("android.car.EXTENSIONS", _carExtensions)
                newExtras.putBundle("android.car.EXTENSIONS", _carExtensions)
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // carExtender is null unless invisible actions were collected.
            builder.setExtras(carExtender).setRemoteInputHistory(null as Array<CharSequence>?)
        }
        if (Build.VERSION.SDK_INT >= 26) {
            val _channelId = channelId
            // GROUP_ALERT_ALL lets both the group summary and its children alert.
            builder.setBadgeIconType(badgeIcon).setShortcutId(shortcutId).setTimeoutAfter(notifTimeout).setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
            if (!TextUtils.isEmpty(_channelId)) {
                // With a channel set, the per-notification sound, defaults, lights and vibration
                // are cleared, so the "default" channel's high-importance settings govern
                // alerting.
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        val notification1: Notification
        if (Build.VERSION.SDK_INT < 20) {
            // Maps each action's index to its extras; takeIf yields null for an empty list, so the
            // android.support.actionExtras key is then left out.
            val actionExtrasList = SparseArray<Bundle>().apply { extras.forEachIndexed { i, b -> put(i, b) } }.takeIf { it.size() > 0 }
            if (actionExtrasList != null) {
                newExtras.putSparseParcelableArray("android.support.actionExtras", actionExtrasList)
            }
            builder.setExtras(newExtras)
            notification1 = builder.build()
        } else {
            // Only API 20–23 attach newExtras here; from 24 on, extras were already set at the
            // carExtender step.
            if (Build.VERSION.SDK_INT in 20..23) {
                builder.setExtras(newExtras)
            }
            notification1 = builder.build()
        }
        val notificationExtras = notification1.extras
        if (notificationExtras != null && notificationExtras.getBoolean("android.support.useSideChannel")) {
            // NotificationManagerCompat queues it for targetPackageName's side channel and cancels the posted copy.
            notificationManagerCompat.notify(tag, id, notification1)
        } else {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(tag, id, notification1)
        }
    }

    /**
     * Malformed JSON makes Gson throw, and notifyImPushMessage has no catch, so such an error
     * leaves onIMPush, unlike on the click path.
     */
    private fun String.toExInfo() = Gson().fromJson(this, ExInfo::class.java)

    private fun String.toPushMessage() = Gson().fromJson(this, PushMessage::class.java)

    override fun onIMPush(context: Context?, appId: Int, message: String?, msgId: Long) {
        // The base receiver is called first. Nothing is posted when context or message is null.
        super.onIMPush(context, appId, message, msgId)
        AppLog.info(PushMessageReceiver::class.java, "onIMPush, message: $message")
        if (context != null && message != null) {
            notifyImPushMessage(context, message)
        }
    }

    override fun onMessage(context: Context?, msg: String?, sdkType: String?) {
        AppLog.info(PushMessageReceiver::class.java, "onMessage: $msg, sdkType: $sdkType")
    }

    override fun onNotificationArrived(context: Context?, msg: String?, sdkType: String?) {
        AppLog.info(PushMessageReceiver::class.java, "onNotificationArrived: $msg, sdkType: $sdkType")
    }

    override fun onNotificationClicked(context: Context?, msg: String?, sdkType: String?) {
        AppLog.info(PushMessageReceiver::class.java, "onNotificationClicked: $msg, sdkType: $sdkType")
        // A null msg is only logged.
        if (msg != null) {
            handleClickMessage(msg)
        }
    }
}
