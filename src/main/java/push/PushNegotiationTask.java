/*
 * Asks the negotiation service which push channel to use, running on the thread PushTaskManager
 * starts for it. run classifies the device, builds a signed query with app and device details, and
 * enqueues one GET. NegotiationResponseCallback then reads this task's context, defaultPushApp and
 * callback fields to report the answer. defaultPushApp is the code chosen locally by
 * PushTaskManager and is used only when the response gives no code.
 */
package push;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import push.listener.PushListener;

public final class PushNegotiationTask implements Runnable {
	public final Context context;
	public final String appId;
	public final String deviceId;
	public final String appVersion;
	public final String signKey;
	public final String defaultPushApp;
	public final PushListener callback;

	@Override
	public void run() {
		String brand = Build.BRAND;
		// Checks run in this order and the first match wins: 8, then 4, 16, 64, with 2 when none
		// match; this code set is separate from the codes PushTaskManager uses for defaultPushApp.
		int pushType = PushSupportUtils.isHuaweiPushSupported(context) ? 8
				: PushSupportUtils.isMiuiRom(context) ? 4
				: PushSupportUtils.isOppoPushSupported(context) ? 16
				: PushSupportUtils.isVivoPushSupported(context) ? 64
				: 2;
		String appType = String.valueOf(pushType);
		String model = Build.MODEL;

		// The sign is computed over the same eight names and values that the query below carries.
		HashMap<String, String> signParams = new HashMap<>();
		signParams.put("appId",appId);
		signParams.put("pushType",appType);
		signParams.put("brand",brand);
		signParams.put("deviceId",deviceId);
		signParams.put("extraPushApp","1");
		// Passing the model through decodeUrl turns a null or "null" value into "" and each '+'
		// into a space.
		signParams.put("ua",StringUtils.decodeUrl(model));
		signParams.put("appVersion", appVersion);
		signParams.put("platform", String.valueOf(PushSdkConfig.pushConfig.platform));
		String sign = push.register.PushTaskManager.sign(signParams, signKey);

		// useTestServer picks one of two fixed hosts.
		String urlBase = PushSdkConfig.useTestServer ? "http://10.49.23.50/channel-neg-mobile/api/v1/channel/pushApp": "https://push-channel.example/channel-neg-mobile/api/v1/channel/pushApp";
		// The setting flag.push.url (a local stand-in push server) takes the place of either host.
		if (System.getProperty("flag.push.url") != null) urlBase = System.getProperty("flag.push.url") + "/channel-neg-mobile/api/v1/channel/pushApp";
		StringBuilder negotiationConfigRequestSB = new StringBuilder(urlBase);
		// Parameters are appended in a fixed order, with sign last.
		app.util.StringUtils.append(negotiationConfigRequestSB, "?", "appId", "=");
		app.util.StringUtils.append(negotiationConfigRequestSB, appId, "&", "pushType", "=");
		app.util.StringUtils.append(negotiationConfigRequestSB, appType, "&", "brand", "=");
		app.util.StringUtils.append(negotiationConfigRequestSB, brand, "&", "deviceId", "=");
		app.util.StringUtils.append(negotiationConfigRequestSB, deviceId, "&", "extraPushApp", "=");
		app.util.StringUtils.append(negotiationConfigRequestSB, "1", "&", "ua", "=");
		negotiationConfigRequestSB.append(StringUtils.decodeUrl(model));
		negotiationConfigRequestSB.append("&");
		negotiationConfigRequestSB.append("appVersion");
		negotiationConfigRequestSB.append("=");
		app.util.StringUtils.append(negotiationConfigRequestSB, appVersion, "&", "platform", "=");
		negotiationConfigRequestSB.append(PushSdkConfig.pushConfig.platform).append("&").append("sign").append("=").append(sign);

		Request request = new Request.Builder().url(negotiationConfigRequestSB.toString()).build();
		// A new OkHttpClient with default settings serves this one call; the result arrives on an
		// OkHttp worker thread.
		new OkHttpClient().newCall(request).enqueue(new NegotiationResponseCallback(this));
	}

	public PushNegotiationTask(Context context, String appId, String deviceId, String appVersion, String signKey, String defaultPushApp, PushListener pushListener) {
		this.context = context;
		this.appId = appId;
		this.deviceId = deviceId;
		this.appVersion = appVersion;
		this.signKey = signKey;
		this.defaultPushApp = defaultPushApp;
		this.callback = pushListener;
	}
}
