/*
 * Builds a styled confirmation dialog from options collected on a builder. Setters and public
 * fields fill the builder; then create() picks a window style, inflates a horizontal or vertical
 * layout and arranges the title, the message or custom content, and up to three buttons, depending
 * on which fields are set. Each button gets one of the separate click-listener classes, which read
 * the builder's listener and dismissOnClick at click time, so later builder changes still affect
 * clicks. create() shows the dialog before returning it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import passport.helper.PassportUtils;
import app.video.psdk.res.R;

public class CustomDialog extends Dialog {

    /**
     * Every option is a mutable public field, so options without a setter can only be assigned
     * directly before create().
     */
    public static class CustomDialogBuilder {
        /**
         * Sentinel colour: a button whose colour still equals it keeps the colour from its layout,
         * because create() only calls setTextColor when the value differs.
         */
        public static final int defaultTextColor = PassportUtils.parseColorOrZero("#222222");
        public int buttonMargin;
        public View contentView;
        public int contentWidth;
        public DialogInterface.OnClickListener negativeListener;
        public int gravity;
        public Activity activity;
        public boolean dismissOnClick;
        public float dimAmount;
        public View customView;
        public boolean greenButton;
        public int iconRes;
        public DialogInterface.OnCancelListener cancelListener;
        public int contentHeight;
        public String title;
        public String positiveText;
        public String negativeText;
        public String neutralText;
        public String message;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnClickListener positiveListener;
        public int messageGravity;
        public boolean resetLayoutMargins;
        public boolean verticalLayout;
        public boolean canceledOnTouchOutside;
        public int positiveTextColor;
        public int negativeTextColor;
        public int neutralTextColor;
        public boolean positiveBold;
        public boolean negativeBold;
        public boolean neutralBold;
        public boolean notCancelable;
        public int positiveBgRes;
        public int topMargin;
        public DialogInterface.OnDismissListener dismissListener;

        /**
         * A value of -1 means "unset" for positiveBgRes, gravity, topMargin and messageGravity,
         * and create() skips each of them in that case; the dim amount starts at 0.5.
         */
        public CustomDialogBuilder(Activity context) {
            this.greenButton = false;
            this.positiveBgRes = -1;
            this.resetLayoutMargins = false;
            this.gravity = -1;
            this.topMargin = -1;
            this.dismissOnClick = true;
            this.verticalLayout = false;
            this.canceledOnTouchOutside = false;
            this.messageGravity = -1;
            this.positiveTextColor = defaultTextColor;
            this.negativeTextColor = defaultTextColor;
            this.neutralTextColor = defaultTextColor;
            this.positiveBold = false;
            this.negativeBold = false;
            this.neutralBold = false;
            this.notCancelable = false;
            this.dimAmount = 0.5f;
            this.activity = context;
        }

        public CustomDialogBuilder setTitle(@StringRes int titleId) {
            // getText returns a CharSequence; the cast needs the resource to be a plain string.
            this.title = (String) this.activity.getText(titleId);
            return this;
        }

        public CustomDialogBuilder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) this.activity.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) this.activity.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Takes a boxed Boolean, so a null argument throws NullPointerException when unboxed.
         */
        public CustomDialogBuilder setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside.booleanValue();
            return this;
        }

        /**
         * A positive topMargin or buttonMargin switches to the alternate window style; otherwise
         * the default custom style is used.
         */
        public CustomDialog create() {
            CustomDialog dialog;
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            int selectedStyle = R.style.custom_dialog_style;
            if (this.topMargin > 0) {
                selectedStyle = R.style.age_select_dialog_style;
            }
            if (this.buttonMargin > 0) {
                selectedStyle = R.style.age_select_dialog_style;
            }
            dialog = new CustomDialog(this.activity, selectedStyle, this.gravity);
            // Only the vertical layout has an icon view: it is shown with iconRes as its
            // background when iconRes is positive, and hidden otherwise.
            if (!this.verticalLayout) {
                this.contentView = inflater.inflate(R.layout.customdialog, null);
            } else {
                this.contentView = inflater.inflate(R.layout.customdialog_vertical_layout, null);
                ImageView imageView = (ImageView) this.contentView.findViewById(R.id.img);
                if (this.iconRes > 0) {
                    imageView.setVisibility(0);
                    imageView.setBackgroundResource(this.iconRes);
                } else {
                    imageView.setVisibility(8);
                }
            }
            dialog.getWindow().setDimAmount(this.dimAmount);
            TextView titleTextView = (TextView) this.contentView.findViewById(R.id.title);
            Button confirmButton = (Button) this.contentView.findViewById(R.id.confirm_btn);
            // buttonMargin moves the confirm button and the divider in from the right by the same
            // amount.
            if (this.buttonMargin > 0) {
                ((LinearLayout.LayoutParams) confirmButton.getLayoutParams()).rightMargin = this.buttonMargin;
                ((LinearLayout.LayoutParams) contentView.findViewById(R.id.divider).getLayoutParams()).rightMargin = this.buttonMargin;
            }
            Button cancelButton = (Button) this.contentView.findViewById(R.id.cancel_btn);
            Button neutralButton = (Button) this.contentView.findViewById(R.id.neutral_btn);
            LinearLayout contentLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_content);
            LinearLayout mainLayout = (LinearLayout) this.contentView.findViewById(R.id.layout);
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            // Without a title, the content area takes weight 1 to fill the space, unless a
            // positive contentHeight fixes its size.
            if (!TextUtils.isEmpty(this.title)) {
                titleTextView.setText(this.title);
                titleTextView.getPaint().setFakeBoldText(true);
            } else {
                titleTextView.setVisibility(8);
                if (this.contentHeight <= 0) {
                    contentLayoutParams.weight = 1.0f;
                }
            }
            // A positive contentWidth fixes the width of both the outer and the content layout,
            // sets the content height to contentHeight as given, and clears its vertical margins.
            if (this.contentWidth > 0) {
                ((FrameLayout.LayoutParams) mainLayout.getLayoutParams()).width = this.contentWidth;
                contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                contentLayoutParams.width = this.contentWidth;
                contentLayoutParams.height = this.contentHeight;
                contentLayoutParams.bottomMargin = 0;
                contentLayoutParams.topMargin = 0;
            }
            if (this.positiveBold) {
                confirmButton.getPaint().setFakeBoldText(true);
            }
            if (this.negativeBold) {
                cancelButton.getPaint().setFakeBoldText(true);
            }
            if (this.neutralBold) {
                neutralButton.getPaint().setFakeBoldText(true);
            }
            if (this.positiveTextColor != defaultTextColor) {
                confirmButton.setTextColor(this.positiveTextColor);
            }
            if (this.negativeTextColor != defaultTextColor) {
                cancelButton.setTextColor(this.negativeTextColor);
            }
            if (this.neutralTextColor != defaultTextColor) {
                neutralButton.setTextColor(this.neutralTextColor);
            }
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            // The neutral button and its separator appear only when positive, negative and neutral
            // texts are all set; with just two buttons the neutral one stays hidden.
            if (this.neutralText == null || this.positiveText == null || this.negativeText == null) {
                neutralButton.setVisibility(8);
                this.contentView.findViewById(R.id.single_line).setVisibility(8);
            } else {
                neutralButton.setText(this.neutralText);
                // With a neutral listener the click calls it and then may dismiss; without one the
                // click only may dismiss.
                neutralButton.setOnClickListener(this.neutralListener != null ? new NeutralButtonListener(this, dialog)
                        : new NeutralDismissListener(this, dialog));
            }
            if (this.positiveText != null) {
                confirmButton.setText(this.positiveText);
                confirmButton.setOnClickListener(this.positiveListener != null ? new PositiveButtonListener(this, dialog)
                        : new PositiveDismissListener(this, dialog));
            } else {
                // Without positive text the cancel button is alone, so it takes the single-button
                // background and the separator between the buttons is hidden.
                confirmButton.setVisibility(8);
                this.contentView.findViewById(R.id.second_line).setVisibility(8);
                cancelButton.setBackgroundResource(R.drawable.single_btn_select);
            }
            if (this.negativeText != null) {
                cancelButton.setText(this.negativeText);
                cancelButton.setOnClickListener(this.negativeListener != null ? new NegativeButtonListener(this, dialog)
                        : new NegativeDismissListener(this, dialog));
            } else {
                cancelButton.setVisibility(8);
                this.contentView.findViewById(R.id.second_line).setVisibility(8);
                // With the cancel button hidden, the confirm button uses positiveBgRes when set,
                // else a green background with white text (-1 is 0xFFFFFFFF) when greenButton is
                // true, else the single-button background.
                if (this.positiveBgRes == -1) {
                    if (this.greenButton) {
                        confirmButton.setBackgroundResource(R.drawable.custom_dialog_middle_btn_green_select);
                        confirmButton.setTextColor(-1);
                    } else {
                        confirmButton.setBackgroundResource(R.drawable.single_btn_select);
                    }
                } else {
                    confirmButton.setBackgroundResource(this.positiveBgRes);
                }
            }
            TextView messageTextView = (TextView) this.contentView.findViewById(R.id.message);
            if (!TextUtils.isEmpty(this.message)) {
                messageTextView.setText(this.message);
                if (this.messageGravity != -1) {
                    messageTextView.setGravity(this.messageGravity);
                }
                // The constructor leaves stepState at 0, which makes run do nothing, so it must be
                // set to 1 before posting. Posting delays the check until the message has been
                // laid out and its line count is known.
                MessageLineFitter lineFitter = new MessageLineFitter(messageTextView);
                lineFitter.stepState = 1;
                messageTextView.post(lineFitter);
            } else if (this.customView != null) {
                if (this.resetLayoutMargins) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    linearParams.bottomMargin = 0;
                    linearParams.topMargin = 0;
                }
                contentLayout.removeAllViews();
                contentLayout.addView(this.customView, new ViewGroup.LayoutParams(-1, -1));
            } else {
                contentLayout.setVisibility(8);
                titleLayoutParams.weight = 1.0f;
                titleLayoutParams.bottomMargin = titleLayoutParams.topMargin;
            }
            // This only ever turns cancelling off; false leaves the Dialog default.
            if (this.notCancelable) {
                dialog.setCancelable(false);
            }
            if (this.cancelListener != null) {
                dialog.setOnCancelListener(this.cancelListener);
            }
            if (this.dismissListener != null) {
                dialog.setOnDismissListener(this.dismissListener);
            }
            // These margins run after the contentWidth branch and override its zeroed margins. The
            // 18 sp size set here is replaced later by the posted line fitter when the message
            // wraps: a two-line message ends at 15 sp with 1.2 line spacing.
            if (!this.verticalLayout && !TextUtils.isEmpty(this.message)) {
                if (TextUtils.isEmpty(this.title)) {
                    contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    this.activity.getResources().getDisplayMetrics();
                    contentLayoutParams.topMargin = dpToPx(this.activity, 23.0f);
                    contentLayoutParams.bottomMargin = dpToPx(this.activity, 20.0f);
                    contentLayout.setLayoutParams(contentLayoutParams);
                    messageTextView.setTextSize(18.0f);
                } else {
                    contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    this.activity.getResources().getDisplayMetrics();
                    contentLayoutParams.topMargin = dpToPx(this.activity, 12.4f);
                    contentLayout.setLayoutParams(contentLayoutParams);
                }
            }
            // The content view was inflated with a null root, so it has no layout params until it
            // is attached here; the FrameLayout params cast below needs this order.
            dialog.setContentView(this.contentView);
            if (this.topMargin > 0) {
                ((FrameLayout.LayoutParams) this.contentView.getLayoutParams()).topMargin = this.topMargin;
                ((Button) this.contentView.findViewById(R.id.confirm_btn)).setBackgroundResource(R.drawable.custom_dialog_right_btn_select_rect);
            }
            // The dialog is already showing when the caller receives it.
            dialog.show();
            return dialog;
        }

        /**
         * Rounds to the nearest pixel: at density 2.0, 12.4 dp gives 24.8 + 0.5 = 25.3, which
         * truncates to 25 rather than 24.
         */
        public final int dpToPx(Context context, float dp) {
            return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5d);
        }

        // Shrinks a multi-line message first, then widens its line spacing on the next pass.
        private static class MessageLineFitter implements Runnable {
            /**
             * 0 means idle or finished; run changes the text only in states 1 and 2.
             */
            public int stepState;
            public TextView messageTextView;

            public MessageLineFitter(TextView textView) {
                this.stepState = 0;
                this.messageTextView = textView;
            }

            @Override
            public void run() {
                // This is checked on each pass, so a message that fits one line after shrinking to
                // 15 sp never gets the wider spacing.
                if (this.messageTextView.getLineCount() <= 1) {
                    return;
                }
                if (this.stepState == 1) {
                    // Unit 1 is scaled pixels (sp).
                    this.messageTextView.setTextSize(1, 15.0f);
                    this.stepState = 2;
                    // Posted again so the line count is read after the smaller text has been laid
                    // out.
                    this.messageTextView.post(this);
                } else if (this.stepState == 2) {
                    this.messageTextView.setLineSpacing(0.0f, 1.2f);
                    // Going back to 0 makes any further runs do nothing.
                    this.stepState = 0;
                }
            }
        }
    }

    /**
     * Only a positive gravity is applied, so the builder's -1 default keeps the theme's window
     * placement.
     */
    public CustomDialog(Activity context, int theme, int gravity) {
        super(context, theme);
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }
}
