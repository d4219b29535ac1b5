/*
 * Detail page for a single device. It reuses OnlineDeviceUI's view setup and lifecycle, but
 * replaces loadDevices with a detail request for deviceId. A kick runs from showLogoutDialog
 * through KickDeviceConfirmClickListener to kickDevice and KickDeviceCallback. When verification
 * is required, that callback calls showVerifyDialog, and VerifyCodeResultListener then calls
 * kickDevice again with a phone and SMS code. The fields verifyDialog, selectedDevice and adapter
 * are written and read by those callbacks, so the page serves as their shared state.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.account.security.model.AuthSettings;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import passport.pingback.PassportPingback;

/**
 * Page showing the details of one online device.
 */
public class PhoneOnlineDetailUI extends OnlineDeviceUI {

    /**
     * Stays null until showVerifyDialog runs; callers check for null before dismissing it or
     * restarting it.
     */
    public VerifyCodeDialog verifyDialog;
    /**
     * Written by KickDeviceCallback just before the dialog opens; read by VerifyCodeResultListener
     * when a code is entered.
     */
    public AuthSettings.OnlineDevice selectedDevice;
    /**
     * Set by DeviceDetailCallback; KickDeviceCallback removes kicked devices from its list.
     */
    public DeviceListAdapter adapter;
    public String pageTag;
    public String deviceName;
    public String deviceId;

    @Override
    public void loadDevices() {
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getOnlineDeviceDetail(deviceId, new DeviceDetailCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result 9494, the dialog is restarted with the token from the returned intent, or with
        // a null token if no intent came back. Nothing happens if no dialog exists yet.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String token = data != null ? data.getStringExtra("token") : null;
            if (verifyDialog != null) {
                verifyDialog.start(28,
                        SessionHelper.getAuthToken(), activity, this, token);
            }
        }
    }

    /**
     * The parameter order is phone then sms, but MdeviceApiNew.kickDevice takes sms before phone.
     * On a first attempt both are null.
     */
    public final void kickDevice(AuthSettings.OnlineDevice device, String phone, String sms) {
        MdeviceApiNew.kickDevice(device.deviceId, device.agenttype, sms, phone,
                SessionHelper.getUserSecret(), new KickDeviceCallback(this, device));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the payload is not a Bundle, deviceName and deviceId stay null. The title then begins
        // with "null", and loadDevices sends a null id.
        Object payload = activity.getPayload();
        if (payload instanceof Bundle) {
            Bundle args = (Bundle) payload;
            deviceName = args.getString("deviceName");
            deviceId = args.getString("deviceId");
            // The pingback tag depends on whether SessionHelper treats deviceId as the default
            // client.
            pageTag = SessionHelper.isDefaultClient(deviceId) ?
                    "devonline-webdetail" : "devonline-mtdetail";
            PassportPingback.sendSimpleAltPingback(pageTag);
        }

        if (activity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) activity).setTitleText(deviceName + getString(R.string.psdk_online_detail));
        }

        // super.onViewCreated calls the overridden loadDevices, so deviceId has to be read before
        // this call.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * start() requests the first code and sets sendPending, so onCreateDialog() only begins the countdown.
     */
    public final void showVerifyDialog(String phone, int type) {
        verifyDialog = new VerifyCodeDialog();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("type", type);
        verifyDialog.setArguments(args);
        // The listener keeps the phone value given here and passes it to kickDevice together with
        // the entered code.
        verifyDialog.listener = new VerifyCodeResultListener(this, phone);
        verifyDialog.start(type, phone, activity, this, null);
    }

    public static void showLogoutDialog(PhoneOnlineDetailUI ui, final AuthSettings.OnlineDevice device) {
        // Only the confirm button acts, through KickDeviceConfirmClickListener.
        PassportHelper.showConfirmDialogWithAlt(ui.activity, ui.getString(R.string.psdk_logout_tip),
                ui.getString(R.string.psdk_logout_device_tip), ui.getString(R.string.psdk_phone_my_account_cancel),
                null, ui.getString(R.string.psdk_logout), new KickDeviceConfirmClickListener(ui, device),
                "devonline-logoutpop");
    }

}
