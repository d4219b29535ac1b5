/*
 * Chooses which login action to offer and hands it to a callback as JSON on the main thread.
 * startLogin first tries a valid prefetched mobile number through tryMobileLogin. If that does not
 * report, it prefetches the number with a 3000 ms window when mobile login is available, and
 * otherwise reports the last user name with action 10. Every result goes through sendLoginResult,
 * with session state read from SessionHelper and LoginSession. showGuideDialog uses shared
 * preference counters to decide whether to request the mobile login dialog.
 */
package app.login.helper;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.login.prefetch.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.StringUtils;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import app.sync.ThirdPartyAuth;
import navigation.Router;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import thirdparty.finger.FingerLoginHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

// Picks the login action to offer and reports it through a callback
public class LoginTypeOuterHelper 
{
	private static final String	TAG	= "PassportLoginTypeOuterHelper:";
	/**
	 * Shared instance; the class has no instance fields, so calls share state only through
	 * SessionHelper, LoginSession and preferences.
	 */
	public static final LoginTypeOuterHelper INSTANCE = new LoginTypeOuterHelper();


	/**
	 * A null context is replaced with the session context, and the finger login attempt runs
	 * before any mobile check.
	 */
	public final void startLogin(Context context, final Callback<JSONObject> callback)
	{
		if(context == null)
		{
			context = SessionHelper.getContext();
		}
		UserInfo2 accountInfo = SessionHelper.getCurrentUserInfo();
		String email = accountInfo.email;
			String token = accountInfo.token;
			
			 FingerLoginHelper.tryFingerLogin();
			
			 if(PassportHelper.isPrefetchValid())
			 {
				 // Prefetched mobile result is valid, try it first
				 if(tryMobileLogin(context, callback))
				 {
					 LogUtil.log(TAG, "return mobile login");
					 return;
				 }
			 }
			 
			 // When mobile login is available, the prefetch gets a 3000 ms limit and
			 // MobileLoginCallback wraps the caller's callback; otherwise the flow falls back to
			 // the last user name.
			 if(PassportHelper.checkMobileLoginAvailable(context))
			 {
				 checkAutoLoginWithTimeout(context, 3000, new MobileLoginCallback(LoginTypeOuterHelper.this, context, callback));
			 } else {
				 checkOtherLoginWay(context, callback);
			 }

	}
	
	public final void checkAutoLoginWithTimeout(final Context ctx, long delayMills, final Callback callback)
	{
		// The start time is taken before the prefetch so that TimedPreLoginCallback receives it
		// together with delayMills.
		final long current = System.currentTimeMillis();
		PassportHelper.prefetchPhone(ctx, new TimedPreLoginCallback(this, current, delayMills, callback));
	}
	
	
	// Reports the last used user name when mobile login is not available
	public void checkOtherLoginWay(Context ctx, Callback callback)
	{
		
		LogUtil.log(TAG, "checkOtherLoginWay");
		String email = SessionHelper.getCurrentUserInfo().lastUname;
		// getLastLoginAction may start quick or WeChat login as a side effect, and its return
		// value is ignored. The result always reports action 10 with a null protocol, which
		// sendLoginResult replaces with the default.
		getLastLoginAction(ctx);
		sendLoginResult(ctx, email, 10, null, callback);
	}
	
	
	/**
	 * Call fast mobile login
	 */
	 public final void checkAutoLogin(Context ctx, final Callback callback) {
	        // Follows the same order as startLogin, but with no finger attempt and a 4000 ms
	        // prefetch through FallbackCallback.
	        if (ctx == null) {
	            ctx = SessionHelper.getContext();
	        }
	 		if(PassportHelper.isPrefetchValid())
			 {
				if(tryMobileLogin(ctx, callback))
				{
					return;
				}
			 }

			if(PassportHelper.checkMobileLoginAvailable(ctx))
			{
				final Context finalCtx = ctx;
				FallbackCallback iMobileCallback = new FallbackCallback(this, ctx, callback);
				long current = System.currentTimeMillis();
				PassportHelper.prefetchPhone(finalCtx, new TimedPreLoginCallback(this, current, 4000, iMobileCallback));
			} else {
				// Without mobile login the result is an empty user name with action -1, and the
				// empty protocol becomes the default string.
				sendLoginResult(ctx, "", -1, "", callback);
			}
	    }


	/**
	 * Reports action 40 and returns true unless three things all hold: a saved email exists, its
	 * mask from the token differs from the prefetched ticket, and it has no "@". Example: a
	 * non-empty email without "@" and with a mismatched mask returns false and reports nothing, so
	 * callers go on to the availability check.
	 */
	public final boolean tryMobileLogin(Context ctx, Callback callback)
	{
		boolean canLogin;
		UserInfo2 userInfo = SessionHelper.getCurrentUserInfo();
		String email = userInfo.email;
		String token = userInfo.token;
		String mobile_mid = LoginSession.LoginSessionHolder.instance.ticket;
		if(android.text.TextUtils.isEmpty(email))
		{
			canLogin = true;
			sendMobileCallbackResult(ctx, mobile_mid, callback);
		} else {
			if(PassportUtilsKt.maskPhone(token, email).equals(mobile_mid))
			{
				// Prefetched number matches the last used account
				canLogin = true;
				sendMobileCallbackResult(ctx, mobile_mid, callback);
			} else {
				 if (TextUtils.isEmpty(email) || !email.contains("@")) {
					 canLogin = false;
		            } else {
		                canLogin = true;
		                sendMobileCallbackResult(ctx, mobile_mid, callback);
		            }
		
		}
		}
		return canLogin;
	}
	
	public final void sendMobileCallbackResult(Context ctx, String mobile_mid, Callback callback)
	{
		// requestCode 1, 2 and 3 pick the carrier protocol strings; any other value leaves the
		// protocol empty, which sendLoginResult turns into the default.
		int carrierType = LoginSession.LoginSessionHolder.instance.requestCode;
		String protocol;
		switch (carrierType)
        {
            case 1:
            	protocol = SessionHelper.getContext().getString(R.string.psdk_default_protocol_witi_cmcc_single);
                LogUtil.log(TAG, "mobile callback return 中国移动");
                break;
            case 2:
            	protocol = SessionHelper.getContext().getString(R.string.psdk_default_protocol_witi_cucc_single);
            	
                LogUtil.log(TAG, "mobile callback return 中国联通");
                break;
            case 3:
            	protocol = SessionHelper.getContext().getString(R.string.psdk_default_protocol_witi_ctcc_single);
                LogUtil.log(TAG, "mobile callback return 中国电信");
                break;
            default:
            	protocol = "";
                LogUtil.log(TAG, "mobile callback return nono");
                break;
        }
		
		
		// The carrier code is sent as the operator text, so requestCode 2 yields operator "2" with
		// loginAction 40 and the prefetched ticket as userName.
		sendLoginResult(ctx,
				mobile_mid, 40,
				protocol, String.valueOf(carrierType), callback);

		LogUtil.log(TAG, "mobile login type : " + carrierType);

	}
	
	// Starts the third-party login matching the last login action; always returns 10
		public int getLastLoginAction(Context ctx)
		{
			
			LogUtil.log(TAG, "getLastLoginAction");
			// The data store must be a PassportUiHandler, or the cast throws. Carrier type 4
			// starts quick login, and 29 starts WeChat login only when its package is installed;
			// any other type starts nothing.
			PassportUiHandler p = (PassportUiHandler)SessionHelper.getDataStore();
			ThirdPartyAuth serviceRouter = p.serviceRouter;
			int carrierType = PassportUtilsKt.getCarrierType();
			switch(carrierType)
			{
			case 4:
					serviceRouter.startQuickLogin();
				break;
			case 29:
				if(StringUtils.isPackageInstalled(ctx, "com.tencent.mm"))
				{
					serviceRouter.startWeixinLogin();
				}
				break;
			}

			LogUtil.log(TAG, "getLastLoginAction is : " + carrierType);
			return 10;
		}

	/**
	 * An empty or null protocol becomes the default string. The otherLoginAction argument is
	 * stored under "operator", while the "otherLoginAction" key is always 10. A JSONException is
	 * only logged, so a partly filled object can still be sent.
	 */
	public final void sendLoginResult(Context ctx, String email, int loginAction, String protocol, String otherLoginAction, Callback callback)
	{
		if(TextUtils.isEmpty(protocol)) {
			protocol = SessionHelper.getContext().getString(R.string.psdk_default_protocol);
			}
		LogUtil.log(TAG, "return loginaction is " + loginAction);
		JSONObject result = new JSONObject();
		try
		{
			result.put("userName", email);
			result.put("loginAction", loginAction);
			result.put("operator", otherLoginAction);
			result.put("protocol", protocol);
			result.put("otherLoginAction", 10);
		} catch (JSONException e)
		{
			LogUtil.log(TAG, e.getMessage());
		}
		final Callback comfirmCallback = callback;
		final JSONObject resultStr = result;
		// With a null callback nothing is sent; otherwise onSuccess runs later on the main
		// handler, not within this call.
		if(callback != null)
		{
			PassportUtils.mainHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					comfirmCallback.onSuccess(resultStr);
					
				}
			});
		}
	}

	public final void sendLoginResult(Context ctx, String email, int loginAction, String protocol, Callback callback) {
		sendLoginResult(ctx, email, loginAction, protocol, "", callback);
	}
	
	/**
	 * Returns early for a non-Activity context or when GUIDE_MOBILE_LOGIN is off, which is its
	 * default.
	 */
	public final void showGuideDialog(Context ctx)
	{
		if(!(ctx instanceof Activity))
		{
			LogUtil.log(TAG, "context not a activity so return");
			return;
		}
		boolean switch_on = SessionHelper.getBooleanPref("GUIDE_MOBILE_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences");
		if(!switch_on)
		{
			LogUtil.log(TAG, "guide switch 1 is off, so return");
			return;
		}
		
		long versionCode = StringUtils.getLastUpdateTime(ctx);
		// The app's last update time as saved further down; a new value means the app was updated.
		long lastUpdateTime = SessionHelper.getLongPref("PSDK_LAST_UPDATE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
		int showNum = SessionHelper.getIntPref("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
		long lastshowTime = SessionHelper.getLongPref("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
		// App version changed: cap the show count and the last show time
		if (versionCode != 0L && versionCode != lastUpdateTime)
		{
			// Capping the count at 1 and moving the last show time back to now minus 7 days lets
			// the 7-day check below pass right after an update. Example: a count of 5 with a show
			// yesterday becomes count 1 with a show 7 days ago, so the dialog shows.
			if (showNum > 1) {
				SessionHelper.saveIntPref("GUIDE_MOBILE_LOGIN_SHOW_NUM", 1, "com.iqiyi.passportsdk.SharedPreferences");
				showNum = 1;
			}
			long timeDifference = System.currentTimeMillis()  - 604800000L ;
			if (lastshowTime > timeDifference) {
				SessionHelper.saveLongPref("GUIDE_MOBILE_LOGIN_SHOW_TIME", timeDifference, "com.iqiyi.passportsdk.SharedPreferences");
				lastshowTime = timeDifference;
			}
			// Saving the new update time means this reset happens once per update.
			SessionHelper.saveLongPref("PSDK_LAST_UPDATE_TIME", versionCode, "com.iqiyi.passportsdk.SharedPreferences");
		}

		// A last show time of 0 means the dialog was never shown, so it is requested at once.
		if (lastshowTime != 0)
		{
			if ((System.currentTimeMillis() - lastshowTime   >= 604800000L))// at least 7 days since last shown
			{
				if (showNum < 3)
				{
					showLoginDialog((Activity) ctx);
					LogUtil.log(TAG, "first enter or now - lastshowTime  duration >= 7天 & show num < 3次，so showDialog");
				} else {
					// After three shows there are three cases. With the exit flag off, the exit
					// sign is set and the dialog shows. With both flags on, the sign, show time
					// and count are reset and the dialog shows. With only the exit flag on, the
					// dialog shows while fewer than three closes are recorded.
					boolean guide_switch3 = SessionHelper.getBooleanPref("GUIDE_MOBILE_LOGIN_EXIT", false, "com.iqiyi.passportsdk.SharedPreferences");
					boolean guide_switch4 = SessionHelper.getBooleanPref("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
					if (guide_switch3) {
						if (guide_switch4) {
							SessionHelper.saveBooleanPref("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
							SessionHelper.saveLongPref("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
							SessionHelper.saveIntPref("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
						} else {
							int closedTime = SessionHelper.getIntPref("GUIDE_MOBILE_LOGIN_CLOSE_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
							if (closedTime >= 3) {
								return;
							} else {
								LogUtil.log(TAG, "close time < 3, show dialog");
							}
						}
					} else {
						SessionHelper.saveBooleanPref("GUIDE_MOBILE_LOGIN_EXIT_SIGN", true, "com.iqiyi.passportsdk.SharedPreferences");
					}

					showLoginDialog((Activity) ctx);
				}
			}
		} else {
			showLoginDialog((Activity) ctx);
			LogUtil.log(TAG, "first enter，so showDialog");
		}
	}
	public final void showLoginDialog(Activity ctx)
	{
		// The activity-bound callback receives the result of the background mobile login request.
		ActivityJsonCallback iMobileCallback = new ActivityJsonCallback(this, ctx);
		requestMobileLogin(ctx, iMobileCallback);
	}

	public void requestMobileLogin(Context ctx, Callback callback)
	{
		// The user store must be a PassportCoreImpl; DelayedCheckRunnable receives this helper,
		// the context and the callback, and runs in the background.
		Router dataService = SessionHelper.getUserStore();
		((PassportCoreImpl)dataService).runInBackground(new DelayedCheckRunnable(this, ctx, callback));
	}
	
	/**
	 * Uses the same background dispatch as requestMobileLogin, but runs ContextCallbackRunnable;
	 * requestLoginInfo below does the same with InitHelperRunnable and no callback.
	 */
	public void requestLoginProcess(Context ctx, Callback callback)
	{
		Router dataService = SessionHelper.getUserStore();
		((PassportCoreImpl)dataService).runInBackground(new ContextCallbackRunnable(this, ctx, callback));
	}
	
	public void requestLoginInfo(Context ctx)
	{
		Router dataService = SessionHelper.getUserStore();
		((PassportCoreImpl)dataService).runInBackground(new InitHelperRunnable(this, ctx));
	
	}
	 public final void onLoginAction(final Activity activity, final JSONObject mLoginActionObject) {
		 int loginAction = PassportUtilsKt.optIntOrZero(mLoginActionObject, "loginAction");

		    // Only actions 27, 28, 33, 35 and 40 continue; 40 is the action
		    // sendMobileCallbackResult reports.
		    boolean isMobileOrMobileProc =( (loginAction == 27) 
					|| (loginAction == 28)
					|| (loginAction == 33)
					|| (loginAction == 35)
					|| (loginAction == 40));
		    
	            // A null or finishing activity gets nothing; otherwise the object is turned into a
	            // string and handed to LoginUiRunnable on the UI thread.
	            if (isMobileOrMobileProc && activity != null) {
	                final String strJob = String.valueOf(mLoginActionObject);
	                if (activity.isFinishing()) {
	                    return;
	                }
	                activity.runOnUiThread(new LoginUiRunnable(this, activity,strJob));
	            }


	    }
}
