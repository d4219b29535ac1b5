/*
 * Builds a row of two equal-width, bold, centered text buttons and appends it to a given parent
 * view. buildButtons creates a horizontal LinearLayout, adds it to the parent first, then creates
 * each TextView, adds it to the row and only afterwards sets its layout params, style and click
 * listener. The first button shows rightText in the accent green on the negative background and
 * the second shows leftText in white on the positive background. Both listeners receive the same
 * texts, actions, predicates and result callback, so the two click paths differ only by listener
 * type.
 */
package app.flag.ui

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.util.dimen
import app.passport.helper.getColorCompat
import app.passport.helper.setMargins
import com.iqiyi.flag.R

class ButtonBarBuilder(val context: Context) {

    fun buildButtons(parent: ViewGroup,
                     leftText: String,
                     rightText: String,
                     leftAction: () -> Unit,
                     leftPredicate: ((Boolean) -> Unit)?,
                     rightAction: () -> Unit,
                     rightPredicate: (() -> Boolean)?,
                     result: (() -> Unit)?) {



        val wrapperLayout = LinearLayout(parent.context)
        // The row is attached before its params are assigned, so the LayoutParams set below
        // replace whatever addView generated for the parent.
        parent.addView(wrapperLayout)
        val llButtonWrapper = wrapperLayout.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the parent's width and is
            // as tall as its buttons.
            val lp = LinearLayout.LayoutParams(-1, -2)
            layoutParams = lp


            (lp as LinearLayout.LayoutParams).apply {
                bottomMargin = context.dimen(32)
            }

            orientation = LinearLayout.HORIZONTAL
        }

        val textView_skip = TextView(llButtonWrapper.context)
        llButtonWrapper.addView(textView_skip)
        val btnLeft = textView_skip.apply {
            // Both buttons use MATCH_PARENT width with weight 1, so in this horizontal row the
            // space is divided between them in equal halves.
            layoutParams = LinearLayout.LayoutParams(-1, context.dimen(84)).also {
                it.weight = 1f
            }
            text = rightText
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f

            this.setTextColor(getColorCompat(context, R.color.colorAccentGreen))

            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.shape_privacy_nagetive_background)
        }

        // A DoubleActionClickListener receives every text, action and predicate, not only those of
        // the text shown on this button.
        btnLeft.apply {
            setOnClickListener(
                DoubleActionClickListener(
                    rightText,
                    rightAction,
                    result,
                    leftText,
                    rightPredicate,
                    leftAction,
                    leftPredicate
                )
            )

            // The outer edge gets dimen(32) and the side facing the other button gets dimen(12);
            // the second button mirrors this with the values swapped.
            setMargins(
                context.dimen(32),
                null,
                context.dimen(12),
                null
            )
        }

        val textView_button = TextView(llButtonWrapper.context)
        llButtonWrapper.addView(textView_button)
        val btnRight = textView_button.apply {
            layoutParams = LinearLayout.LayoutParams(-1, context.dimen(84)).also {
                it.weight = 1f
            }
            this.text = leftText
            typeface = Typeface.DEFAULT_BOLD
            textSize = 16f
            setTextColor(getColorCompat(context, R.color.white))

            // Fake bold is added on top of DEFAULT_BOLD to make the text of this button appear
            // heavier.
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.shape_privacy_positive_background)
        }
        btnRight.apply {
            // Same argument list as the first button, but wrapped in a
            // ConditionalActionClickListener.
            setOnClickListener(
                ConditionalActionClickListener(
                    rightText,
                    rightAction,
                    result,
                    leftText,
                    rightPredicate,
                    leftAction,
                    leftPredicate
                )
            )

            setMargins(
                context.dimen(12),
                null,
                context.dimen(32),
                null
            )
        }
    }
}
