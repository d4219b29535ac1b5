/*
 * Borderless progress dialog with a custom layout holding a colored spinner drawable and a message
 * line. onCreate builds the views and the spinner, show starts the spinner, and dismiss stops it
 * and drops the view and message; updateMessage can change the text at any time. The main-thread
 * handler lets LoadingCallback post the delayed dismissal through DismissRunnable.
 */
package ui.dialog;

import com.iqiyi.flag.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.util2.SessionHelper;
import app.plugin.util.PluginUtils;
import app.progress.SpinnerDrawable;
import app.sync.ThemeConfig;
import passport.helper.PassportUtils;
import psdk.res.ColorIds;
import settings.ThemeColors;
import settings.ThemeHolder;

public class LoadingDialog extends ProgressDialog {
    public Context context;
    public View contentView;
    public SpinnerDrawable spinner;
    public TextView messageText;
    public String message;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Failures while dismissing are logged instead of thrown; the view and message are cleared
        // afterwards even if dismissal failed.
        try {
            super.dismiss();
            if (spinner != null) {
                spinner.stop();
            }
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
        }
        contentView = null;
        message = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contentView = View.inflate(context, R.layout.psdk_layout_login_loading_dialog, null);

        messageText = (TextView) contentView.findViewById(R.id.phone_custom_toast_text);
        ImageView spinnerImage = (ImageView) contentView.findViewById(R.id.phone_custom_toast_img);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            spinnerImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        spinner = new SpinnerDrawable();

        ThemeColors colors = ThemeHolder.instance.colors;
        int defaultColor = android.support.v4.content.ContextCompat.getColor(getContext(), ColorIds.default_grean);
        // An accent of 0 counts as unset and falls back to defaultColor. The account cache must be
        // a ThemeConfig or the cast throws.
        int primaryColor = ((ThemeConfig) SessionHelper.getAccountCache()).getColorAccent() != 0
                ? ((ThemeConfig) SessionHelper.getAccountCache()).getColorAccent() : defaultColor;

        spinner.primaryColor = primaryColor;
        // Stroke width is 2 dp in pixels; the paint and the half width are kept in step with it,
        // so changing one means updating all three.
        spinner.strokeWidth = PassportUtils.dpToPx(2f);
        spinner.paint.setStrokeWidth(spinner.strokeWidth);
        spinner.halfStrokeWidth = spinner.strokeWidth * 0.5F;
        spinnerImage.setImageDrawable(spinner);
        contentView.setVisibility(View.VISIBLE);
        // Applies any message set through updateMessage before the view existed.
        messageText.setText(message);
        setContentView(contentView);
    }

    @Override
    public void show() {
        try {
            super.show();
            // super.show() runs onCreate on the first show, so the spinner exists by this point;
            // it is restarted from state 0 on each show.
            if (spinner != null) {
                spinner.pendingStart = true;
                spinner.startState(0);
            }
        } catch (RuntimeException e) {
            PluginUtils.logException(e);
        }
    }

    /**
     * Stores the text even before the view exists; onCreate applies it later.
     */
    public void updateMessage(String msg) {
        this.message = msg;
        if (messageText != null) {
            messageText.setText(message);
        }
    }
}
