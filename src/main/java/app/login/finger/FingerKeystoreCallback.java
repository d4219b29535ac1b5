/*
 * Handles the server step of finger set-up. Success hides loading, creates an Android Keystore EC
 * key pair that requires user authentication, and then starts a FingerprintController prompt.
 * Failure passes the code and message to PassportHelper.handleSmsError together with the page and
 * countdown handler. Cancel hides loading, shows a network toast and calls getPassportDir. The
 * three fields are set once at construction and shared by all callbacks.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import lite.sms.verify.CountdownHandler;
import app.account.page.BaseAccountPage;
import app.plugin.util.PluginUtils;
import account.ui.base.BaseAccountActivity;

/**
 * After the server step succeeds, this creates the local signing key. It then starts a fingerprint
 * prompt whose result goes to KeystoreRegisterPromptCallback.
 */
public final class FingerKeystoreCallback implements ActionListener {
    /**
     * Passed on to handleSmsError together with the page, so the SMS page and its countdown can
     * react to a failure.
     */
    public final CountdownHandler handler;
    public final BaseAccountActivity activity;
    public final BaseAccountPage state;

    @Override
    public void onFailure(String url, String s2) {
        PassportHelper.handleSmsError(activity, url, s2, true, state, handler);
    }

    @Override
    @SuppressLint("NewApi")
    public void onSuccess() {
        activity.hideLoading();
        BaseAccountActivity activity = this.activity;
        // The device id is read as Base64 and becomes the key's attestation challenge.
        String deviceId = PassportManager.getInstance().deviceId;
        try {
            // Flag 2 is Base64.NO_WRAP; input that is not valid Base64 throws
            // IllegalArgumentException, which the catch below turns into an early return.
            byte[] challenge = Base64.decode(deviceId, 2);
            // The current time becomes the certificate's not-before date.
            Calendar start = new GregorianCalendar();

            String alias = PassportSignHelper.getFingerKeyAlias();
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");

            // purpose 4: signing key
            KeyGenParameterSpec spec2 = new KeyGenParameterSpec.Builder(alias, 4).setUserAuthenticationRequired(true)
                    .setAttestationChallenge(challenge)
                    .setDigests("SHA-256")
                    .setCertificateSubject(new X500Principal("CN=" + alias))
                    .setCertificateSerialNumber(BigInteger.valueOf(1337L))
                    .setUserAuthenticationValidityDurationSeconds(300)
                    .setCertificateNotBefore(start.getTime())
                    .build();
            // The spec also sets a 300-second validity, so after each user authentication the key
            // can be used for 300 seconds. The generated pair is stored in AndroidKeyStore under
            // the alias, and the returned pair is not kept here.
            kpg.initialize(spec2);
            kpg.generateKeyPair();
        } catch (IllegalArgumentException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException exception) {
            // A failure here is logged, and the prompt below is not started because no key was
            // made.
            PluginUtils.logExceptionWithTag("FingerSelfKeytoreHelper---->", exception);
            return;
        }
        // Reached only when key generation did not throw.
        FingerprintController controller = FingerprintController.create(0, new KeystoreRegisterPromptCallback(activity));
        controller.startAuth(activity);
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        PassportHelper.getPassportDir(activity);
    }

    public FingerKeystoreCallback(BaseAccountActivity activity2, BaseAccountPage page, CountdownHandler countdownHandler) {
        activity = activity2;
        state = page;
        handler = countdownHandler;
    }

}
