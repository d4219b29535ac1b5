/*
 * Shows and manages the primary-device and device-lock settings of the logged-in account. On view
 * creation it binds its views, resets them to a dimmed default state and requests device info from
 * MdeviceApiNew. Static helpers such as refreshView and bindTrustDeviceAdapter take the page as an
 * argument and redraw it from deviceInfo or from the given settings. Clicks open verify dialogs or
 * confirm dialogs, or send device-lock requests; each request first shows a loading view and
 * passes a callback that holds this page. verifyType keeps the last verify type, so a flow that
 * returns through onActivityResult restarts with the same type.
 */
package account.settings;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;

import app.account.page.PassportPage;
import app.account.security.model.AuthInfo;
import app.account.security.model.AuthSettings;
import account.ui.base.FragmentStackActivity;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.StringUtils;
import app.passport.test.listener.AccountPageId;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;
import psdk.widget.PLL;

public class PrimaryDeviceFragment extends PassportPage implements View.OnClickListener, TrustDeviceListAdapter.DeleteListener {
    public View rootView;
    public LinearLayout primaryDeviceSwitchLayout;
    public TextView primaryDeviceDetailText;
    public ImageView primaryDeviceSwitchIcon;
    public TextView primaryDeviceTips;
    public TextView needOpenTips;
    public LinearLayout setPrimaryDeviceLayout;
    public TextView setPrimaryDeviceText;
    public TextView onlineDeviceText;
    public LinearLayout deviceOverlimitWarnLayout;
    public TextView deviceLockText;
    public TextView openDeviceLockTipText;
    public LinearLayout deviceLockLayout;
    public TextView trustListTitle;
    public RecyclerView protectDeviceRecycler;
    public LinearLayout addProtectDeviceLayout;
    public PLL line1;
    public PLL line2;

    /**
     * Device state last loaded for the account; it is null until loaded, and both onClick and
     * refreshView handle the null case.
     */
    public AuthInfo deviceInfo;
    /**
     * Account device entry whose deviceId deleteDevice sends with each delete request.
     */
    public AuthSettings.OnlineDevice accountInfo;
    /**
     * Created on first use by bindTrustDeviceAdapter and reused afterwards with new data.
     */
    public TrustDeviceListAdapter protectDeviceAdapter;
    /**
     * Verify type of the latest startPhoneVerify call, reused by onActivityResult when
     * verification restarts with a token.
     */
    public int verifyType;

    /**
     * Tag passed with the pingback sent on creation and with the pingbacks of this page's clicks.
     */
    public final String getPageTag() {
        return "devmng";
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_primarydevice_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Every view must be looked up before resetViews runs, because resetViews dereferences
        // each of them.
        primaryDeviceSwitchLayout = (LinearLayout) rootView.findViewById(R.id.ll_primary_device_switch);
        primaryDeviceDetailText = (TextView) rootView.findViewById(R.id.tv_primary_device_detail_text);
        primaryDeviceSwitchIcon = (ImageView) rootView.findViewById(R.id.iv_primary_device_switch);
        primaryDeviceTips = (TextView) rootView.findViewById(R.id.tv_psdk_primary_device_tips);
        needOpenTips = (TextView) rootView.findViewById(R.id.tv_need_open_tips);
        setPrimaryDeviceText = (TextView) rootView.findViewById(R.id.tv_set_primary_device);
        setPrimaryDeviceLayout = (LinearLayout) rootView.findViewById(R.id.ll_set_primary_device);
        onlineDeviceText = (TextView) rootView.findViewById(R.id.tv_online_device);
        deviceOverlimitWarnLayout = (LinearLayout) rootView.findViewById(R.id.ll_device_overlimit_warn);
        deviceLockText = (TextView) rootView.findViewById(R.id.tv_device_lock);
        openDeviceLockTipText = (TextView) rootView.findViewById(R.id.tv_open_device_lock_tip);
        deviceLockLayout = (LinearLayout) rootView.findViewById(R.id.ll_device_lock);
        trustListTitle = (TextView) rootView.findViewById(R.id.tv_trust_list_title);
        protectDeviceRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_protect_device);
        addProtectDeviceLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_protect_device);
        line1 = (PLL) rootView.findViewById(R.id.line1);
        line2 = (PLL) rootView.findViewById(R.id.line2);

        // resetViews runs before fetchDeviceInfo, so the page shows its default state, with the
        // online and lock rows dimmed and disabled, while the request is pending.
        resetViews();
        PassportPingback.sendSimpleAltPingback(getPageTag());
        fetchDeviceInfo();
        PassportHelper.applyThemeToWindow(activity);
    }

    /**
     * Loads device info for the logged-in account. Without a login it finishes the activity and
     * sends no request. It is called on creation, when the page is shown again, and when the
     * switch is tapped before info has loaded.
     */
    public final void fetchDeviceInfo() {
        PassportUtils.hideKeyboard(activity);
        if (!SessionHelper.isLoggedIn()) {
            activity.finish();
            return;
        }
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.getMdeviceInfo(new UserInfoCallback(this));
    }

    /**
     * Opens a verify-code dialog for the given phone and type and sends the SMS at once. The type
     * is saved in verifyType first, so onActivityResult can call back in with the same type. The
     * token goes through to sendSms unchanged and may be null.
     */
    public final void startPhoneVerify(String phone, int type, String token) {
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog();
        verifyType = type;
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putInt("type", type);
        verifyCodeDialog.setArguments(args);
        // ProtectToggleCallback receives this page, the type, the phone and the dialog instance.
        verifyCodeDialog.listener = new ProtectToggleCallback(this, type, phone, verifyCodeDialog);
        verifyCodeDialog.sendPending = true;
        verifyCodeDialog.type = type;
        verifyCodeDialog.phone = phone;
        verifyCodeDialog.sendSms(activity, this, token, true);
    }

    /**
     * Static shortcut that starts verification with a null token.
     */
    public static void startPhoneVerify(PrimaryDeviceFragment ui, String phone, int type) {
        ui.startPhoneVerify(phone, type, null);
    }

    /**
     * Showing the page again (hidden false) refetches device info; hiding it does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            fetchDeviceInfo();
        }
    }

    /**
     * Puts every view back into its default state before device info is applied. The detail, tips
     * and lock rows are shown; the set-primary, trust list, add and overlimit rows are hidden; the
     * switch icon and lock label are unselected. The online-device and lock rows are dimmed and
     * disabled through updateSwitchState(true). Click listeners and a new LinearLayoutManager are
     * attached on every call, because refreshView calls this on each redraw.
     */
    public final void resetViews() {
        primaryDeviceDetailText.setVisibility(View.VISIBLE);
        primaryDeviceTips.setVisibility(View.VISIBLE);
        needOpenTips.setVisibility(View.VISIBLE);
        primaryDeviceSwitchIcon.setVisibility(View.VISIBLE);
        openDeviceLockTipText.setVisibility(View.VISIBLE);
        onlineDeviceText.setVisibility(View.VISIBLE);
        deviceLockLayout.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        line1.setVisibility(View.GONE);

        setPrimaryDeviceLayout.setVisibility(View.GONE);
        protectDeviceRecycler.setVisibility(View.GONE);
        trustListTitle.setVisibility(View.GONE);
        addProtectDeviceLayout.setVisibility(View.GONE);
        deviceOverlimitWarnLayout.setVisibility(View.GONE);
        primaryDeviceSwitchLayout.setOnClickListener(this);
        onlineDeviceText.setOnClickListener(this);
        deviceLockLayout.setOnClickListener(this);
        addProtectDeviceLayout.setOnClickListener(this);
        updateSwitchState(true);
        primaryDeviceDetailText.setText("");
        protectDeviceRecycler.setLayoutManager(new LinearLayoutManager(activity));
        primaryDeviceSwitchIcon.setSelected(false);
        deviceLockText.setSelected(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_primary_device_switch) {
            // For the switch row there are three cases. If info is loaded and this device is not
            // auth type 1, the tap starts binding with verify type 24, provided
            // canBindPrimaryDevice allows it. If it is type 1, a confirm dialog runs
            // ProtectOffClickListener on continue. If no info is loaded, the tap only refetches
            // it. Example: auth type 2 on a rooted device sends devmng-mainop, shows the root
            // dialog and starts no verification.
            if (deviceInfo != null && deviceInfo.getAuthType() != 1) {
                PassportPingback.sendAltPingback("devmng-mainop", getPageTag());
                if (canBindPrimaryDevice(activity)) {
                    startPhoneVerify(SessionHelper.getAuthToken(), 24, null);
                }
            } else if (deviceInfo != null) {
                PassportPingback.sendAltPingback("devmng-maincls", getPageTag());
                PassportHelper.showConfirmDialogWithAlt(activity,
                        getString(R.string.psdk_phone_my_account_mustchangepsw0),
                        getString(R.string.psdk_primarydevice_close_warn),
                        getString(R.string.psdk_continue_close),
                        new ProtectOffClickListener(this),
                        getString(R.string.psdk_keep_on),
                        null, "devmng-maincls-pop");
            } else {
                fetchDeviceInfo();
            }
        } else if (id == R.id.tv_online_device) {
            // Opens the online-device page by the ordinal of its page id.
            activity.selectPage(AccountPageId.ONLINE_DEVICE.ordinal());
        } else if (id == R.id.tv_set_primary_device) {
            // The set-primary text gets this listener only from refreshView, for auth types 2, 3
            // and 4; it starts verification with type 25.
            if (canBindPrimaryDevice(activity)) {
                startPhoneVerify(SessionHelper.getAuthToken(), 25, null);
            }

        } else if (id == R.id.ll_device_lock) {
            // The lock label is selected only when updateDeviceLockState saw mode 1. When it is
            // selected, the tap asks for confirmation before closing; otherwise it requests
            // opening protection right away.
            if (deviceLockText.isSelected()) {
                PassportPingback.sendAltPingback("devlock-cls", getPageTag());
                PassportHelper.createConfirmDialog(activity,
                        getString(R.string.psdk_phone_my_account_mustchangepsw0),
                        getString(R.string.psdk_protect_close_warn),
                        getString(R.string.psdk_continue_close),
                        new AddDeviceClickListener(this),
                        getString(R.string.psdk_keep_on), null);
            } else {
                PassportPingback.sendAltPingback("devlock-op", getPageTag());
                activity.showLoading(activity.getString(R.string.psdk_loading_wait));
                MdeviceApiNew.openDeviceProtect(new DeviceEventListener(this));
            }
        } else if (id == R.id.ll_add_protect_device) {
            // Requests online trust data, showing a loading view first.
            PassportPingback.sendAltPingback("devlock-addcnf", getPageTag());
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
            MdeviceApiNew.getOnlineTrust(new OnlineTrustCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9494 with RESULT_OK restarts verification, using the saved verifyType
        // and the returned token extra when the intent is present; every other result is ignored.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            startPhoneVerify(SessionHelper.getAuthToken(), verifyType, token);
        }
    }


    public final void updateDeviceLockState() {
        // Device lock counts as on only when deviceInfo, its state and mode 1 are all present. In
        // that case the trust list section is shown and the trusted devices are requested. Any
        // other case, including a null deviceInfo or state, hides the section and shows the
        // open-lock tip.
        if (deviceInfo != null && deviceInfo.state != null && deviceInfo.state.mode == 1) {
            deviceLockText.setSelected(true);
            trustListTitle.setVisibility(View.VISIBLE);
            protectDeviceRecycler.setVisibility(View.VISIBLE);
            addProtectDeviceLayout.setVisibility(View.VISIBLE);
            openDeviceLockTipText.setVisibility(View.GONE);
            activity.showLoading(activity.getString(R.string.psdk_loading_wait));
            MdeviceApiNew.getTrustDevice(new TrustDeviceCallback(PrimaryDeviceFragment.this));
        } else {
            deviceLockText.setSelected(false);
            trustListTitle.setVisibility(View.GONE);
            protectDeviceRecycler.setVisibility(View.GONE);
            addProtectDeviceLayout.setVisibility(View.GONE);
            openDeviceLockTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the page from deviceInfo, starting from resetViews so that each call undoes the
     * previous redraw. Null info keeps the reset state and only logs. Type 1 marks this device as
     * primary. Type 2 offers to make the account primary and shows the detail description. Types 3
     * and 4 offer this device as primary, show the detail title and hide the online and lock rows.
     * Any other type keeps the reset state.
     */
    public static void refreshView(PrimaryDeviceFragment ui) {
        ui.resetViews();
        if (ui.deviceInfo == null) {
            LogUtil.log("PhonePrimaryDeviceUI", "refreshView: mDeviceInfo is null");
            return;
        }
        int deviceType = ui.deviceInfo.getAuthType();
        LogUtil.log("PhonePrimaryDeviceUI", "refreshView: device type is " + deviceType);
        if (deviceType == 1) {
            ui.primaryDeviceSwitchIcon.setSelected(true);
            ui.primaryDeviceDetailText.setText(ui.getString(R.string.psdk_primary_device_is_current));
            // Passing false undims and enables the online-device and lock rows that resetViews
            // disabled.
            ui.updateSwitchState(false);
            ui.primaryDeviceTips.setVisibility(View.GONE);
            ui.needOpenTips.setVisibility(View.GONE);
            ui.line1.setVisibility(View.VISIBLE);
            // At level 1 the overlimit warning takes the place of line2.
            if (ui.deviceInfo.level != null && ui.deviceInfo.level.level == 1) {
                ui.deviceOverlimitWarnLayout.setVisibility(View.VISIBLE);
                ui.line2.setVisibility(View.GONE);
            }
            // Only type 1 reaches updateDeviceLockState, so the trust list and its request appear
            // only when this device is primary.
            ui.updateDeviceLockState();
        } else if (deviceType == 2) {
            ui.primaryDeviceSwitchIcon.setVisibility(View.GONE);
            ui.setPrimaryDeviceLayout.setVisibility(View.VISIBLE);
            ui.setPrimaryDeviceText.setOnClickListener(ui);
            ui.setPrimaryDeviceText.setText(ui.getString(R.string.psdk_account_as_primary_device));
            // A missing detail or description is formatted as an empty string rather than as null.
            String detailStr = ui.getString(R.string.psdk_this_by_account_occupy,
                    (ui.deviceInfo.detail != null && ui.deviceInfo.detail.description != null) ? ui.deviceInfo.detail.description : "");
            ui.primaryDeviceDetailText.setText(detailStr);
        } else if (deviceType == 3 || deviceType == 4) {
            ui.primaryDeviceSwitchIcon.setVisibility(View.GONE);
            ui.setPrimaryDeviceLayout.setVisibility(View.VISIBLE);
            ui.setPrimaryDeviceText.setOnClickListener(ui);
            ui.setPrimaryDeviceText.setText(ui.getString(R.string.psdk_device_as_primary_device));
            String deviceStr = ui.getString(R.string.psdk_primary_device_is,
                    (ui.deviceInfo.detail != null && ui.deviceInfo.detail.title != null) ? ui.deviceInfo.detail.title : "");
            ui.primaryDeviceDetailText.setText(deviceStr);
            ui.onlineDeviceText.setVisibility(View.GONE);
            ui.deviceLockLayout.setVisibility(View.GONE);
            ui.needOpenTips.setVisibility(View.GONE);
            ui.line1.setVisibility(View.GONE);
            ui.line2.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true sets the online-device row, the lock row and line2 to alpha 0.3 and disables
     * the two rows; false restores full alpha and enables them. line2 only changes alpha.
     */
    public final void updateSwitchState(boolean isActive) {
        onlineDeviceText.setAlpha(isActive ? 0.3f : 1);
        deviceLockLayout.setAlpha(isActive ? 0.3f : 1);
        line2.setAlpha(isActive ? 0.3f : 1);
        onlineDeviceText.setEnabled(!isActive);
        deviceLockLayout.setEnabled(!isActive);
    }

    /**
     * Shows the add-trust-device dialog with info and the first-add flag in its arguments;
     * AddTrustDeviceCallback gets the same flag and the dialog instance.
     */
    public final void showAddTrustDeviceDialog(AuthSettings info, boolean isFirstAdd) {
        AddTrustDeviceDialog addTrustDeviceDialog = new AddTrustDeviceDialog();
        addTrustDeviceDialog.requestCallback = new AddTrustDeviceCallback(this, isFirstAdd, addTrustDeviceDialog);
        Bundle args = new Bundle();
        args.putBoolean("init", isFirstAdd);
        args.putParcelable("info", info);
        addTrustDeviceDialog.setArguments(args);
        addTrustDeviceDialog.show(activity.getSupportFragmentManager(), "AddTrustDeviceDialog");
    }

    /**
     * Returns false after showing a dialog when the device is rooted. It also does so
     * when the auth token is null or empty. The root check comes first.
     */
    public static boolean canBindPrimaryDevice(FragmentStackActivity uiActivity) {
        if (StringUtils.isRooted()) {
            PassportHelper.showSignInFailedDialogAndLog(uiActivity, uiActivity.getString(R.string.psdk_account_phonenumber_root), null, "", null);
            return false;
        }
        if (TextUtils.isEmpty(SessionHelper.getAuthToken())) {
            // The fail dialog's bind button runs DialogClickListener with the activity; the cancel
            // button has no listener.
            PassportHelper.createFailDialog(uiActivity,
                    uiActivity.getString(R.string.psdk_phone_my_account_primarydevice_onlybind),
                    uiActivity.getString(R.string.psdk_btn_cancel), null,
                    uiActivity.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn),
                    new DialogClickListener(uiActivity));
            return false;
        }
        return true;
    }

    /**
     * The first call creates the adapter, registers this page as its delete listener and attaches
     * it to the recycler. Later calls only swap the data and notify, keeping the same adapter and
     * listener.
     */
    public static void bindTrustDeviceAdapter(PrimaryDeviceFragment ui, AuthSettings info) {
        if (ui.protectDeviceAdapter == null) {
            ui.protectDeviceAdapter = new TrustDeviceListAdapter(ui.activity, info);
            ui.protectDeviceAdapter.deleteListener = ui;
            ui.protectDeviceRecycler.setAdapter(ui.protectDeviceAdapter);
        } else {
            ui.protectDeviceAdapter.deviceList = info;
            ui.protectDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires accountInfo to be set; its deviceId is sent with the request.
     */
    public static void deleteDevice(PrimaryDeviceFragment ui, String token, String infoToken, String deviceId, VerifyCodeDialog dialog) {
        ui.activity.showLoading(ui.getString(R.string.psdk_loading_wait));
        // Both accountInfo.deviceId and the given deviceId go to the request; DeleteDeviceCallback
        // also gets the dialog instance.
        MdeviceApiNew.deleteDevice(ui.accountInfo.deviceId, token, infoToken, deviceId, new DeleteDeviceCallback(ui, dialog));
    }

    /**
     * Builds the inspect-safe page arguments, including page_action_vcode 2 and the
     * set-primary-bind flag, then switches to that page by the ordinal of its id.
     */
    public static void goToInspectSafePage(FragmentStackActivity activity) {
        Bundle argument = new Bundle();
        argument.putString("email", SessionHelper.getUserIcon());
        argument.putInt("page_action_vcode", 2);
        argument.putBoolean("isSetPrimaryDeviceToBind", true);
        activity.switchPage(AccountPageId.INSPECT_SAFE_PAGE.ordinal(), argument);
    }

    /**
     * Shows a loading view, then requests closing device protection with a callback that holds the
     * page.
     */
    public static void closeDeviceProtect(PrimaryDeviceFragment ui) {
        ui.activity.showLoading(ui.activity.getString(R.string.psdk_loading_wait));
        MdeviceApiNew.closeDeviceProtect(new CloseProtectCallback(ui));
    }

    /**
     * Host activity of this page, for the request callbacks.
     */
    FragmentStackActivity getHostActivity() {
        return activity;
    }
}
