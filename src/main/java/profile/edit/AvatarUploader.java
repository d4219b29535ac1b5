/*
 * Uploads a user avatar image. postAvatarUpload builds a request whose extras carry the image
 * file, the auth cookie, the encoded platform and SDK codes from the session config, and a JSON
 * result type, then hands it to the shared network executor. uploadAvatar sends its reply to an
 * AvatarUploadCallback. uploadLocalIcon takes a separate path through PluginUtils and reports back
 * through handler messages.
 */
package profile.edit;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.plugin.util.PluginUtils;
import app.sync.PassportConfig;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;

public class AvatarUploader {

	/**
	 * HandlerMessageCallback posts its messages here, so this must be assigned before the callback
	 * from uploadLocalIcon fires.
	 */
	public Handler handler = null;


	public void uploadAvatar(String iconPath, String str) {
		AvatarUploader.postAvatarUpload(iconPath, str, new AvatarUploadCallback(this, true));
	}

	public final void uploadLocalIcon(String iconPath) {
		PluginUtils.modifyIconWithCallback(iconPath, "", "", 0, new HandlerMessageCallback(this, iconPath));
	}

	public static void postAvatarUpload(String iconPath, String str, HttpCallback<JSONObject> callback) {
		HashMap<String, Object> extras = new HashMap<>();
		extras.put("icon", new File(iconPath));
		extras.put("authcookie", str);
		// Both ids are URL-encoded before they go into the extras. The session config is cast to
		// PassportConfig, so it must be of that type.
		extras.put("agenttype", PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getPlatformId()));
		extras.put("ptid", PassportUtils.encodeUrl(((PassportConfig) SessionHelper.getConfig()).getSdkCode()));
		extras.put("resultType", "json");
		HttpRequest<JSONObject> request = HttpRequest.newRequest(JSONObject.class);
		request.method = 1;
		request.url = "https://avatar-upload.example/passport_headpic_upload";
		request.extras = extras;
		request.callback = callback;
		SessionHelper.getNetworkExecutor().sendRequest(request);
	}
}
