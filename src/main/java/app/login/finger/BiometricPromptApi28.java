/*
 * Drives the API 28 system BiometricPrompt for finger login. The constructor builds the prompt
 * with a title, a description and a negative cancel button. authenticate() starts the prompt with
 * a signature CryptoObject and stores the caller's callback. The inner PromptAuthCallback casts
 * that callback to FingerprintResultHandler and maps a user cancel to notifyCancel, other errors
 * to the owner's notifyError, and success to buildAuthResult. The cancellation signal is shared
 * state: authenticate sets it, and the inner callback cancels it after any error or success.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import app.http.request.PassportSignHelper;
import app.plugin.util.PluginUtils;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

@RequiresApi(28)
public class BiometricPromptApi28 implements FingerprintAuthenticator {
    public BiometricPrompt prompt;
    /**
     * Caller's callback for the current attempt; the inner callback requires it to be a
     * FingerprintResultHandler.
     */
    public AuthCallback callback;
    /**
     * Signal for the current attempt; each authenticate call replaces it, and it is cancelled once
     * an error or success arrives.
     */
    public CancellationSignal cancelSignal;

    /**
     * Supplies strings and the main executor, and is finished when starting the prompt throws
     * inside a PassportFingerLoginActivity.
     */
    public Activity activity;

    @Override
    @SuppressLint("MissingPermission")
    @RequiresApi(28)
    public void authenticate(@Nullable CancellationSignal signal, @NonNull AuthCallback authCallback) {
        callback = authCallback;
        cancelSignal = signal;

        // A null signal from the caller is replaced with a fresh one, because the inner callback
        // calls cancel on it without a null check.
        if (cancelSignal == null) {
            cancelSignal = new CancellationSignal();
        }

        try {
            // Prompt callbacks run on the activity's main executor, and the CryptoObject wraps the
            // signature returned by PassportSignHelper.createFingerSignature.
            prompt.authenticate(new BiometricPrompt.CryptoObject(PassportSignHelper.createFingerSignature()), cancelSignal, activity.getMainExecutor(), new PromptAuthCallback());
        } catch (IllegalArgumentException | IllegalStateException exception) {
            // Start failures are logged; only a PassportFingerLoginActivity is finished, and any
            // other activity stays open with no prompt.
            PluginUtils.logExceptionWithTag("BiometricPromptApi28---->", exception);
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
            }
        }
    }

    @RequiresApi(28)
    public BiometricPromptApi28(Activity activity) {
        this.activity = activity;
        // Taps on the negative button go to FingerprintCancelListener on the main executor; the
        // subtitle is set to an empty string.
        prompt = new BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.psdk_login_by_finger))
                .setDescription("Touch the fingerprint sensor")
                .setSubtitle("")
                .setNegativeButton(activity.getString(R.string.psdk_phone_my_account_cancel), activity.getMainExecutor(), new FingerprintCancelListener(this))
                .build();
    }

    @RequiresApi(28)
    private class PromptAuthCallback extends BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence text) {
            super.onAuthenticationError(errorCode, text);
            // Every error cancels the signal first, before the callback is told.
            BiometricPromptApi28.this.cancelSignal.cancel();
            // 10: the user cancelled the prompt
            if (errorCode == 10) {
                if (BiometricPromptApi28.this.callback != null) {
                    ((FingerprintResultHandler) callback).notifyCancel();
                }
            } else if (BiometricPromptApi28.this.callback != null) {
                String.valueOf(text);
                // Any other error code reaches the owning FingerprintController, which is passed
                // its own callback in notifyError.
                FingerprintController cb = ((FingerprintResultHandler) callback).owner;
                cb.notifyError(cb.callback);
            }

        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence text) {
            super.onAuthenticationHelp(helpCode, text);
        }

        /**
         * A finger that does not match only reaches super; no callback is told and the signal
         * stays active.
         */
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            // The result is built before the signal is cancelled, and only when a callback is set.
            if (BiometricPromptApi28.this.callback != null) {
                ((FingerprintResultHandler) callback).buildAuthResult();
            }
            BiometricPromptApi28.this.cancelSignal.cancel();
        }

    }

}
