/*
 * Loads the passport switch file from the passport directory and applies it in order: the
 * mobile-login config first, then the auth white list when it is a non-empty array, then the
 * third-party login switches. An empty read ends the run after a log line, and a JSON parse error
 * is logged and swallowed.
 */
package passport.module;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.util2.SessionHelper;
import app.passport.helper.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import config.ShareSwitches;
import passport.helper.LogUtil;
import e.k.r.i.sign.SignChecker;

public class SwitchConfigTask implements Runnable {

	/**
	 * The facade argument is not kept; run reads everything it needs from SessionHelper and
	 * PassportHelper.
	 */
	public SwitchConfigTask(PassportModuleFacade facade) {}

	@Override
	public void run() {
		Context context = SessionHelper.getContext();
		String dir = PassportHelper.getPassportDir(context);
		String fileName = PassportHelper.getSwitchInfoKey();
		String content = StringUtils.readFile(new File(dir, fileName));
		if (TextUtils.isEmpty(content)) {
			LogUtil.log("PsdkSwitchUtils-->", "The switch file info is null, so return");
			return;

		}
		try {
			// A malformed file throws here, before any setting is applied.
			JSONObject json = new JSONObject(content);
			PassportUtilsKt.applyMobileLoginConfig(context, json);
			JSONArray whiteList = json.optJSONArray("auth_white_list");
			// A missing key or an empty array leaves the authorized callers as they were.
			if (whiteList != null && whiteList.length() != 0) {
				SignChecker.restoreAuthorizedCallers(whiteList);
			}

			JSONObject thirdLoginEntry = json.optJSONObject("third_login_entry");
			// Without third_login_entry the task stops here, after the login config and white list
			// have already been applied.
			if (thirdLoginEntry == null) {
				return;
			}
			JSONObject thirdLogin = thirdLoginEntry.optJSONObject("thirdlogin");
			// If third_login_entry has no thirdlogin object, optJSONObject yields null and that
			// null is passed to ShareSwitches.load.
			ShareSwitches.load(thirdLogin);
		} catch (JSONException e) {
			LogUtil.log("PsdkSwitchUtils-->", "parse json exception");
		}
	}
}
