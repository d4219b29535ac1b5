/*
 * Turns the result of the negotiation GET into one call of the task's PushListener, with a channel
 * code and a dual-channel flag. On a failed call, or when push_app cannot be read, it uses the
 * task's default code instead, so the listener is reached on both paths whenever it is set.
 */
package push;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import push.listener.PushListener;

public class NegotiationResponseCallback implements Callback {
	public final PushNegotiationTask task;

	public NegotiationResponseCallback(PushNegotiationTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(Call call, final IOException e) {
		e.printStackTrace();
		PushListener callback = task.callback;
		if (callback != null) {
			// Without a response, fall back to the locally chosen code, or "1" when none was given.
			callback.onPushAppNegotiated(task.context, task.defaultPushApp == null ? "1" : task.defaultPushApp, false);
		}
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// An OkHttp body can be read only once, so it is kept as a string and parsed twice below.
		String string = response.body().string();
		boolean dualChannel = false;
		String defaultPushApp = task.defaultPushApp;
		int pushApp;
		try {
			JSONObject jsonObject = new JSONObject(string);
			// optString returns "" when data is missing, and parsing "" throws, which leads to the
			// default code.
			String data = jsonObject.optString("data");
			// E.g. {"data":{"push_app":5}} yields 5; with no data and defaultPushApp "6", the
			// catch below yields 6.
			pushApp = (new JSONObject(data)).getInt("push_app");
		} catch (Exception e) {
			e.printStackTrace();
			pushApp = Integer.parseInt(defaultPushApp == null ? "1" : defaultPushApp);
		}
		// Parsed apart from push_app, so a missing dual_channel leaves the flag false without
		// losing the code.
		try {
			JSONObject jsonObject = new JSONObject(string);
			String data = jsonObject.optString("data");
			dualChannel = (new JSONObject(data)).getBoolean("dual_channel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("PushSdkUtils", app.util.StringUtils.newBuilder("negotiatePushApp, response push app is: ").append(String.valueOf(pushApp))
				.append(", response dual channel is: ").append(dualChannel).toString());
		PushListener callback = task.callback;
		if (callback != null) {
			callback.onPushAppNegotiated(task.context, String.valueOf(pushApp), dualChannel);
		}
	}
}
