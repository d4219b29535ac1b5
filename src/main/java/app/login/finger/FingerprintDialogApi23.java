/*
 * Fingerprint flow for API 23 to 27, built on FingerprintManager and a FingerPromptDialog.
 * authenticate keeps the result callback and the cancellation signal and shows the dialog, whose
 * cancel goes through PromptCallbackAdapter. The inner FingerprintAuthCallback updates the dialog
 * status for each FingerprintManager event. A success builds the auth result, an error notifies
 * the controller unless cancelled is set, and a single failed attempt only updates the dialog.
 * helpMessage carries a too-fast hint from a help event into the next failure message.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import passport.helper.PassportUtils;

@RequiresApi(23)
public class FingerprintDialogApi23 implements FingerprintAuthenticator {

    /**
     * Created along with the instance; the inner class reads dialog, activity and resultCallback
     * from this outer object.
     */
    public FingerprintManager.AuthenticationCallback authCallback = new FingerprintAuthCallback();
    public Activity activity;
    public FingerPromptDialog dialog;

    public AuthCallback resultCallback;
    public FingerprintManager fingerprintManager;
    public boolean cancelled;
    public CancellationSignal cancelSignal;

    public FingerprintDialogApi23(Activity activity) {
        this.activity = activity;
        // The field is still null at this point, so the lazy getter queries the system service
        // here.
        this.fingerprintManager = getFingerprintManager(activity);
    }

    @Override
    public void authenticate(@Nullable CancellationSignal cancellationSignal, @NonNull AuthCallback result) {
        this.resultCallback = result;
        this.dialog = new FingerPromptDialog();
        this.dialog.callback = new PromptCallbackAdapter(this);
        this.dialog.show(activity.getFragmentManager(), "BiometricPromptApi23");
        this.cancelSignal = cancellationSignal;
    }

    public final FingerprintManager getFingerprintManager(Context context) {
        if (fingerprintManager == null) {
            this.fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    private class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        public String helpMessage;

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            if (!cancelled) {
                dialog.showStatus(3, activity.getString(R.string.psdk_auth_finger_failed));
                String.valueOf(errString);
                // The cast requires resultCallback to be the FingerprintResultHandler that
                // FingerprintController passes in.
                FingerprintController controller = ((FingerprintResultHandler) resultCallback).owner;
                controller.notifyError(controller.callback);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // Example: a too-fast help event followed by a failure shows the hint. A later failure
            // with no new hint shows the default retry text, because the message is cleared below.
            if (PassportUtils.isEmptyOrNull(helpMessage)) {
                helpMessage = activity.getString(R.string.psdk_finger_auth_failed_once_again);
            }
            dialog.showStatus(2, helpMessage);
            helpMessage = "";
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            dialog.showStatus(4, activity.getString(R.string.psdk_finger_auth_success));
            ((FingerprintResultHandler) resultCallback).buildAuthResult();
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            // Every help event clears the hint first, so only a too-fast hint survives until the
            // next failure.
            helpMessage = "";
            if (helpMsgId == FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST) {
                helpMessage = String.valueOf(helpString);
            }
        }
    }
}
