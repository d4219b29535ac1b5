/*
 * Shows a non-cancellable privacy consent dialog over this activity's own layout. onCreate reads a
 * JSON list of styled text pieces from a raw resource and turns each piece into spans for color,
 * bold, underline and a clickable link. It joins the pieces into one body text. It then builds a
 * vertical card holding a title, the body, a shadow strip and agree/disagree buttons, and shows
 * it. The built dialog is kept in the dialog property, and the companion callbacks are shared by
 * every instance.
 */
package com.iqiyi.flag.permission

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.dimen
import app.common.util.showSpecifyWidth
import app.eventbus.ViewIds
import app.flag.ui.ButtonBarBuilder
import app.flag.ui.ClickableColorSpan
import e.k.f.privacy.PrivacyTouchListener
import e.k.f.privacy.SpanClickLambda
import e.k.f.privacy.StyleText
import app.passport.helper.getColorCompat
import app.passport.helper.setMargins
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.google.gson.Gson
import com.iqiyi.flag.R
import java.io.InputStream
import java.io.InputStreamReader
import unnamed.PrivacyDialogAction

class PrivacyDialogActivity : AppCompatActivity() {

    @JvmField var dialogMode = 0
    /**
     * Only onCreate writes this; when it is already non-null, onCreate reuses it instead of
     * building a new dialog.
     */
    var dialog: AlertDialog? = null
        private set

    companion object {

        /**
         * Shared across instances; onCreate invokes it when showing the dialog throws, just before
         * finishing.
         */
        var errorCallback: (() -> Unit)? = null
        var dismissCallback: (() -> Unit)? = null

        fun start(activity: Activity) {
            val intent = Intent(activity, PrivacyDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_dialog)
        StatusBarUtil.INSTANCE.applyStatusBar(this, false, true)
        // A local copy allows smart-cast null checks on the mutable property; it is written back
        // to this.dialog after building.
        var dialog = this.dialog
        if (dialog == null) {
            // use closes the raw stream even if Gson throws; StyleText.listType makes Gson return
            // a List<StyleText>.
            val list = resources.openRawResource(R.raw.text_iqiyi_privacy).use<InputStream, List<StyleText>> {
                Gson().fromJson(InputStreamReader(it, Charsets.UTF_8).buffered(), StyleText.listType)
            }
            // fold starts from one empty builder and appends each piece, so each span covers only
            // its own piece; the accumulated result is also handed to the link click handler.
            val content = list.fold(SpannableStringBuilder()) { result, item ->
                val text = SpannableStringBuilder(item.content)
                // A null or blank color leaves the piece in the TextView's color; any other value
                // goes to Color.parseColor, which throws on strings it cannot parse.
                val color = item.color?.run { if (isNotBlank()) Color.parseColor(this) else null }
                color?.run {
                    text.setSpan(ForegroundColorSpan(this), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val style = item.style
                // style is a bit mask: bit 1 makes the piece bold and bit 2 underlines it, so
                // style 3 gets both and 0 or null gets neither.
                if (style != null && style and 1 > 0) {
                    text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (style != null && style and 2 > 0) {
                    text.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Only pieces with a non-blank link become clickable; the click span reuses the
                // piece's parsed color, which may be null.
                item.link?.run {
                    if (isNotBlank()) {
                        val linkColor = color
                        text.setSpan(ClickableColorSpan(linkColor, SpanClickLambda(this, item, text, this@PrivacyDialogActivity, result) as (View) -> Unit), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                result.append(text)
            }
            val actionTitle = getString(R.string.privacy_title)
            val actionConfirm = getString(R.string.privacy_agree)
            val actionCancel = getString(R.string.privacy_disagree)
            // Codes 0 and 1 become the agree and disagree handlers passed to buildButtons below.
            val onConfirm = PrivacyDialogAction(0, this@PrivacyDialogActivity)
            val onCancel = PrivacyDialogAction(1, this@PrivacyDialogActivity)
            val bar = ButtonBarBuilder(this@PrivacyDialogActivity)
            val dialogBuilder = AlertDialog.Builder(bar.context)
            val layout = LinearLayout(bar.context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundResource(R.drawable.bg_dialog_round_corner_10)
                orientation = LinearLayout.VERTICAL
                setGravity(Gravity.CENTER_HORIZONTAL)
            }
            TextView(layout.context).also { layout.addView(it) }.apply {
                //title
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                (layoutParams as LinearLayout.LayoutParams).topMargin = context.dimen(48)
                text = actionTitle
                textSize = 19f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(getColorCompat(context, R.color.JTextMajor))
                gravity = Gravity.CENTER
            }
            TextView(layout.context).also { layout.addView(it) }.apply {
                //desc
                layoutParams = LinearLayout.LayoutParams(context.dimen(512), context.dimen(368))
                text = content
                textSize = 12f
                setTextColor(getColorCompat(context, R.color.JTextMinor))
                // LinkMovementMethod is what routes taps to the ClickableColorSpan handlers; it
                // also lets the fixed 512 by 368 body scroll.
                movementMethod = LinkMovementMethod.getInstance()
                setMargins(null, context.dimen(28), null, null)
            }
            View(layout.context).also { layout.addView(it) }.apply {
                layoutParams = LinearLayout.LayoutParams(context.dimen(512), context.dimen(76))
                setBackgroundResource(R.drawable.bg_dialog_shadow)
                // The negative top margin pulls the shadow strip up by 20, so it overlaps the
                // bottom of the body text.
                setMargins(null, -context.dimen(20), null, null)
            }
            bar.buildButtons(layout, actionConfirm, actionCancel, onConfirm as () -> Unit, null, onCancel as () -> Unit, null, null)
            dialogBuilder.setView(layout)
            // Back presses and outside taps do not dismiss the dialog; onBackPressed below is
            // empty as well.
            dialogBuilder.setCancelable(false)
            dialog = dialogBuilder.create()
        }
        this.dialog = dialog
        // If showing fails, the error is logged, errorCallback runs and the activity finishes.
        try {
            dialog!!.showSpecifyWidth()
        } catch (e: Throwable) {
            AppLog.error(PrivacyDialogActivity::class.java, "show WebView dialog fail.", e)
            errorCallback?.invoke()
            finish()
        }
        (findViewById<ConstraintLayout>(ViewIds.layout_privacy)).setOnTouchListener(PrivacyTouchListener(this))
    }

    override fun onBackPressed() {
        // Back presses are ignored on this screen
    }
}
