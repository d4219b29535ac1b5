/*
 * A QR-code verification page built on QrLoginFragment. It reads the phone number, encryption
 * flag, security flag and token from the saved state or the activity payload, then binds the QR
 * views. It picks the stats tag and prompt text from the login session and the security flag, and
 * sends that tag as a pingback. onResume loads a QR code while logged out and finishes the
 * activity once logged in. The SMS link copies the phone data into the login session and starts
 * the lite account activity, and getPageName returns whichever stats tag was chosen last.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.ui.base.FragmentStackActivity;
import app.device.util2.SessionHelper;
import app.sync.ThemeConfig;
import app.login.panel.QrImageClickListener;
import app.login.panel.QrLoginFragment;
import passport.helper.LogUtil;
import app.passport.helper.PassportUtilsKt;
import passport.helper.TraceBuffer;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Registered as the click listener for the back-to-scan view and the SMS switch, but onClick acts
 * only on the SMS switch.
 */
public class PhoneVerifyQRCodeFragment extends QrLoginFragment implements View.OnClickListener {

	/**
	* Value returned by {@link #getPageName}
	*/
	public String statsTag = "psprt_xsbqr";
	/**
	* The phone number passed in with the page arguments.
	*/
	public String phoneNumber;
	/**
	* Whether the phone number is encrypted.
	*/
	public boolean phoneEncrypt;

	/**
	 * Read from the security argument. When no device-lock QR is visible, it switches the title
	 * and prompt to the security texts and suppresses the newdev pingback on the SMS switch.
	 */
	public boolean securityMode;

	@Override
	public int getLayoutId() {
		return R.layout.psdk_verify_qr;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.contentView = view;

		// The same keys are read from the saved state when one exists, otherwise from the activity
		// payload. With neither, the fields keep their defaults of null and false.
		if (savedInstanceState != null) {
			String areaCode = savedInstanceState.getString("areaCode");
			String areaName = savedInstanceState.getString("areaName");
			phoneNumber = savedInstanceState.getString("phoneNumber");
			phoneEncrypt = savedInstanceState.getBoolean("phoneEncrypt");
			securityMode = savedInstanceState.getBoolean("security");
			inputToken = savedInstanceState.getString("to_verify_account");

		} else {
			Object payload = activity.getPayload();
			if (payload != null && payload instanceof Bundle) {
				Bundle bundle = (Bundle) payload;
				String areaCode = bundle.getString("areaCode");
				String areaName = bundle.getString("areaName");
				phoneNumber = bundle.getString("phoneNumber");
				phoneEncrypt = bundle.getBoolean("phoneEncrypt");
				securityMode = bundle.getBoolean("security");
				inputToken = bundle.getString("to_verify_account");
				boolean fromNewDev = bundle.getBoolean("PSDK_FROM_THIRD_VERIFY");
			}
		}

		LoginSession session = LoginSession.LoginSessionHolder.instance;

		String avatarUrl = session.avatarUrl;
		savedToken = session.userId;

		TextView protocol = contentView.findViewById(R.id.psdk_tv_protocol);
		PassportUtilsKt.setProtocolText(activity, protocol);

		qrImageView = contentView.findViewById(R.id.iv_qrlogin);
		refreshView = contentView.findViewById(R.id.iv_qrlogin_refresh);
		tipView = contentView.findViewById(R.id.tv_qrlogin_tip);
		scanView = contentView.findViewById(R.id.pr_qr);
		scanSuccessView = contentView.findViewById(R.id.pl_qr_scan_success);
		backToScanView = contentView.findViewById(R.id.tv_back_to_scan);
		backToScanView.setOnClickListener(this);
		qrImageView.setOnClickListener(new QrImageClickListener(this));
		if ("LoginByQRCodeUI".equals(getPageTag())) {
			helpView = contentView.findViewById(R.id.tv_help);
			((ThemeConfig) SessionHelper.getAccountCache()).isShowHelp();
			helpView.setVisibility(View.GONE);
			otherWayView = contentView.findViewById(R.id.other_way_view);
			otherWayView.setFragment(this);
			setupRegisterLink();
		}
		tipVisible = false;

		TextView tv_verify_text = contentView.findViewById(R.id.tv_qrverify_text);

		String buildModel = Build.MANUFACTURER + "-" + Build.MODEL;
		// For the one manufacturer-model string H60-L03, the prompt's top margin is set to 90
		// pixels. The cast requires the prompt to sit in a RelativeLayout.
		if ("H60-L03".equals(buildModel)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_verify_text.getLayoutParams();
			params.topMargin = 90;
			tv_verify_text.setLayoutParams(params);
		}

		// A visible device-lock QR gives the devlock-verify tag and the session's next-URL text.
		// Otherwise, security mode leaves statsTag unchanged (psprt_xsbqr on first setup) and
		// shows the security tip, while normal mode uses newdev-verify with the next-URL text.
		if (LoginSession.LoginSessionHolder.instance.getQrVisible()) {
			statsTag = "devlock-verify";
			tv_verify_text.setText(LoginSession.LoginSessionHolder.instance.getNextUrl());
		} else {
			if (securityMode) {
				if (activity instanceof PhoneAccountActivity) {
					((PhoneAccountActivity) activity).updateTitleBar(R.string.psdk_verify_security_title);
				}
				tv_verify_text.setText(R.string.psdk_verify_security_tip_qr);
			} else {
				statsTag = "newdev-verify";
				tv_verify_text.setText(LoginSession.LoginSessionHolder.instance.getNextUrl());
			}
		}

		TextView switch_to_phone_sms = contentView.findViewById(R.id.tv_qrverify_smslogin);
		switch_to_phone_sms.setOnClickListener(this);

		// Sent only after the branch above, so the pingback carries the tag that branch chose.
		PassportPingback.sendSimpleAltPingback(statsTag);

		((PhoneAccountActivity) activity).getRightText().setOnClickListener(new RetryClickListener(this));
		hideKeyboardAndReport();
	}

	@Override
	public void initViews() {
		TextView protocol = contentView.findViewById(R.id.psdk_tv_protocol);
		PassportUtilsKt.setProtocolText(activity, protocol);

		qrImageView = contentView.findViewById(R.id.iv_qrlogin);
		refreshView = contentView.findViewById(R.id.iv_qrlogin_refresh);
		tipView = contentView.findViewById(R.id.tv_qrlogin_tip);
		scanView = contentView.findViewById(R.id.pr_qr);
		scanSuccessView = contentView.findViewById(R.id.pl_qr_scan_success);
		backToScanView = contentView.findViewById(R.id.tv_back_to_scan);
		backToScanView.setOnClickListener(this);
		qrImageView.setOnClickListener(new QrImageClickListener(this));
		tipVisible = false;

		TextView tv_verify_text = contentView.findViewById(R.id.tv_qrverify_text);

		String buildModel = Build.MANUFACTURER + "-" + Build.MODEL;
		if ("H60-L03".equals(buildModel)) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_verify_text.getLayoutParams();
			params.topMargin = 90;
			tv_verify_text.setLayoutParams(params);
		}

		if (LoginSession.LoginSessionHolder.instance.qrVisible) {
			statsTag = "devlock-verify";
			tv_verify_text.setText(LoginSession.LoginSessionHolder.instance.nextUrl);
		} else {
			if (securityMode) {
				if (activity instanceof PhoneAccountActivity) {
					((PhoneAccountActivity) activity).updateTitleBar(R.string.psdk_verify_security_title);
				}
				tv_verify_text.setText(R.string.psdk_verify_security_tip_qr);
			} else {
				statsTag = "newdev-verify";
				tv_verify_text.setText(LoginSession.LoginSessionHolder.instance.nextUrl);
			}
		}

		TextView switch_to_phone_sms = contentView.findViewById(R.id.tv_qrverify_smslogin);
		switch_to_phone_sms.setOnClickListener(this);

		PassportPingback.sendSimpleAltPingback(statsTag);

		((PhoneAccountActivity) activity).getRightText().setOnClickListener(new RetryClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// otherWayView is assigned only in the LoginByQRCodeUI branch of onViewCreated, so it can
		// be null here.
		if (otherWayView != null) {
			otherWayView.release();
		}
		// With qrVisible cleared, a later initViews or SMS click takes the non-device-lock branch
		// unless the flag is set again.
		LoginSession.LoginSessionHolder.instance.qrVisible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login state is read twice. A logged-out user gets a QR load, and a logged-in user
		// gets no load and the activity is finished.
		if (!SessionHelper.isLoggedIn()) {
			loadQrCode();
		}

		if (SessionHelper.isLoggedIn()) {
			LogUtil.log("PhoneVerifyQRCodeUI", "finsh");
			activity.finish();
		}
	}

	@Override
	public String getPageName() {
		return statsTag;
	}

	@Override
	public void onClick(View view) {
		// Only the SMS switch is handled. A device-lock QR sends devlock-verify-ph, a non-security
		// page sends newdev-verify-ph, and a security page sends no switch pingback.
		if (view.getId() == R.id.tv_qrverify_smslogin) {
			if (LoginSession.LoginSessionHolder.instance.qrVisible) {
				PassportPingback.sendAltPingback("devlock-verify-ph", statsTag);
			} else {
				if (!securityMode) {
					PassportPingback.sendAltPingback("newdev-verify-ph", statsTag);
				}
			}
			// phoneEncrypt, phoneNumber and the offline flag are written to the login sessions
			// before LiteAccountActivity is started with 0xA, so they are already set when it
			// opens.
			passport.login.LoginSession.InstanceHolder.instance.smsVerified = phoneEncrypt;
			passport.login.LoginSession.InstanceHolder.instance.sessionKey = phoneNumber;
			LoginSession.LoginSessionHolder.instance.offline = true;
			LiteAccountActivity.start(activity, 0xA);
			TraceBuffer.instance.addMessage("change_to_click_sms_at_qr");
			PassportPingback.sendLoginCancel(statsTag);
		}
	}

	/**
	* Returns the host activity of the given page.
	*/
	public static FragmentStackActivity getHostActivity(PhoneVerifyQRCodeFragment fragment) {
		// A static accessor for the inherited activity field, for callers that only hold the
		// fragment.
		return fragment.activity;
	}

	@Override
	public String getPageTag() {
		return "PhoneVerifyQRCodeUI";
	}

	@Override
	public int getLoginMode() {
		return 2;
	}
}
