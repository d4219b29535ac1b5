/*
 * Custom fingerprint prompt, shown as a DialogFragment for the API 23 path. It inflates a centred,
 * full-screen layout with a white rounded card, a tip containing the masked finger phone number,
 * and a status line. Cancel comes from the cancel button and the Back key. The callback must be a
 * PromptCallbackAdapter, whose FingerprintDialogApi23 handler owns the cancellation signal and the
 * FingerprintManager callback. The lifecycle drives authentication: onResume starts it, onPause
 * cancels it, and onDismiss cancels a still-active signal. showStatus lets the handler show
 * progress, errors and success.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.helper.PassportUtils;
import settings.ThemeColors;
import settings.ThemeHolder;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerPromptDialog extends DialogFragment {
    /**
     * Theme colours, assigned in onCreateView; showStatus and ResetTextRunnable read them, so they
     * need onCreateView to have run.
     */
    public ThemeColors state;
    public TextView statusView;

    /**
     * Set by the caller; while it is null, no cancel is reported and the lifecycle methods neither
     * start nor cancel authentication.
     */
    public CancelListener callback;

    /**
     * Notified when the user cancels with the button or the Back key.
     */
    public interface CancelListener {
        void onCancel();
    }


    /**
     * Window settings are applied once the dialog exists: centred, with no dimming behind, the
     * prompt background drawable, and full width and height.
     */
    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();

            attrs.gravity = Gravity.CENTER;
            attrs.dimAmount = 0.0F;
            window.setAttributes(attrs);
            window.setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_biometric_prompt_dialog, container);
        RelativeLayout root_view = view.findViewById(R.id.root_view);
        root_view.setClickable(false);
        View contentView = view.findViewById(R.id.ll_finger_content);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(PassportUtils.dpToPx(10));

        contentView.setBackground(shape);

        // The finger phone number is masked before it fills the tip's placeholder.
        String phone = PassportUtilsKt.maskPhone("", PassportUtilsKt.getFingerPhoneNum());
        ((TextView) view.findViewById(R.id.psdk_tips_tv)).setText(getString(R.string.psdk_set_finger_success, phone));
        statusView = view.findViewById(R.id.state_tv);
        // The cancel button notifies the callback and dismisses the dialog through
        // CancelClickListener.
        view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this));
        // Colours are taken from ThemeHolder here, which showStatus needs before its first call.
        state = ThemeHolder.instance.colors;
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (callback != null) {
            PromptCallbackAdapter adapter = (PromptCallbackAdapter) callback;
            // Only an active signal is cancelled; unlike onPause, the signal field is left in
            // place.
            if (adapter.handler.cancelSignal != null && !adapter.handler.cancelSignal.isCanceled()) {
                adapter.handler.cancelSignal.cancel();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) {
            FingerprintDialogApi23 d = ((PromptCallbackAdapter) callback).handler;
            // onPause cancels the signal, clears it and marks the handler cancelled, so onResume
            // must create a new signal before restarting.
            if (d.cancelSignal != null) {
                if (!d.cancelSignal.isCanceled()) {
                    d.cancelSignal.cancel();
                    d.cancelSignal = null;
                    d.cancelled = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            FingerprintDialogApi23 handler = ((PromptCallbackAdapter) callback).handler;
            // Clears the flag that onPause set before authentication restarts.
            handler.cancelled = false;
            if (handler.cancelSignal == null) {
                handler.cancelSignal = new CancellationSignal();
            }
            try {
                FingerprintManager manager = handler.getFingerprintManager(handler.activity);
                // Authentication runs without a CryptoObject, with flags 0 and no Handler, so
                // results reach the handler's authCallback on the main looper.
                manager.authenticate(null, handler.cancelSignal, 0, handler.authCallback, null);
            } catch (IllegalArgumentException | IllegalStateException exception) {
                // Start failures are logged; only a PassportFingerLoginActivity is finished.
                PluginUtils.logExceptionWithTag("BiometricPromptApi23", exception);
                if (handler.activity instanceof PassportFingerLoginActivity) {
                    handler.activity.finish();
                }
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The dialog has no title, does not cancel on outside touches, and routes the Back key through
     * BackKeyListener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_biometric_prompt_dialog);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    /**
     * These static accessors give the listeners and ResetTextRunnable access to the dialog's
     * fields.
     */
    public static CancelListener getCallback(FingerPromptDialog dlg) {
        return dlg.callback;
    }

    public static ThemeColors getState(FingerPromptDialog dlg) {
        return dlg.state;
    }

    public static TextView getStatusView(FingerPromptDialog dlg) {
        return dlg.statusView;
    }

    /**
     * Status 1 shows grey text and 2 shows error-coloured text. Status 3 shows error text and then
     * dismisses; 4 shows success text and then dismisses. Other codes do nothing. For example,
     * showStatus(2, msg) shows msg in the error colour, and 300 ms later ResetTextRunnable clears
     * it to empty grey text if the fragment is still added.
     */
    public void showStatus(int statusCode, CharSequence statusStr) {
        switch (statusCode) {
            case 1:
                statusView.setTextColor(PassportUtils.parseColorOrZero(state.colorTextGray));
                statusView.setText(statusStr);
                break;
            case 2:
                statusView.setTextColor(PassportUtils.parseColorOrZero(state.colorError));
                statusView.setText(statusStr);
                statusView.postDelayed(new ResetTextRunnable(this), 300L);
                break;
            case 3:
                statusView.setTextColor(PassportUtils.parseColorOrZero(state.colorError));
                statusView.setText(statusStr);
                // Dismissing triggers onDismiss, which cancels the signal if it is still active.
                dismiss();
                break;
            case 4:
                statusView.setTextColor(PassportUtils.parseColorOrZero(state.colorSuccess));
                statusView.setText(statusStr);
                dismiss();
                break;
            default:
                break;

        }

    }
}
