/*
 * Links the verification dialog back to the kick: when a code is submitted, it retries kickDevice
 * for the page's selectedDevice with this phone and the code.
 */
package account.settings;

/**
 * Verify result listener for sms code.
 */
public class VerifyCodeResultListener implements VerifyCodeDialog.VerifyCodeListener {

    public final PhoneOnlineDetailUI ui;
    public final String phone;

    public VerifyCodeResultListener(PhoneOnlineDetailUI ui, String phone) {
        this.ui = ui;
        this.phone = phone;
    }

    @Override
    public void onVerified(String verifyCode) {
        // selectedDevice is read when the code arrives, not when this listener is built.
        ui.kickDevice(ui.selectedDevice, phone, verifyCode);
    }

    @Override
    public void onSuccess() {
        // Nothing
    }
}
