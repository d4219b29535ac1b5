/*
 * Handles the server reply listing online devices that can be added as trusted. On code A00000 the
 * whole JSON reply is parsed by OnlineDeviceListParser, and the result is handed to the fragment's
 * add-trust-device dialog with false. Other codes are logged and the server msg is shown, with two
 * codes first sending their own pingback.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.model.AuthSettings;
import app.device.parser.OnlineDeviceListParser;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import org.json.JSONObject;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public class OnlineTrustCallback implements HttpCallback
	{

		public final PrimaryDeviceFragment presenter;

		public OnlineTrustCallback(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}

		@Override
		public void onSuccess(Object object)
		{
			JSONObject res = (JSONObject) object;
			PrimaryDeviceFragment presenter = this.presenter;
			if (!presenter.isAttached())
			{
				return;
			}
			presenter.activity.hideLoading();
			String code = res.optString("code");
			if ("A00000".equals(code))
			{

				OnlineDeviceListParser onlineDeviceListParser = new OnlineDeviceListParser();
				AuthSettings parse = onlineDeviceListParser.parse(res);
				presenter.showAddTrustDeviceDialog(parse, false);
			} else
			{
				String pingbackKey;
				// Only P00920 and P00917 get a pingback; every non-success code, these included,
				// still falls through to the log and the msg toast.
				if ("P00920".equals(code))
				{
					pingbackKey = "devlock-addcnf-hglim";
					PassportPingback.sendSimpleAltPingback(pingbackKey);
				} else if ("P00917".equals(code))
				{
					pingbackKey = "devlock-addcnf-nool";
					PassportPingback.sendSimpleAltPingback(pingbackKey);
				}
				LogUtil.log("PhonePrimaryDeviceUI", "getOnlineTrust code is " + code);
				String msg = res.optString("msg");
				ToastUtils.showToast(presenter.activity, msg);
			}
		}

		@Override
		public void onError(Object httpException)
		{
			PrimaryDeviceFragment presenter = this.presenter;
			// A detached fragment skips all UI work, including hiding the loading indicator.
			if (!presenter.isAttached())
			{
				return;
			}
			presenter.activity.hideLoading();
			ToastUtils.showToastRes(presenter.activity, R.string.psdk_tips_network_fail_and_try);
		}
	}
