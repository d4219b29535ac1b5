/*
 * Routes incoming login intents for the phone account activity and registers its account pages.
 * resolveCode and resolveRequestCode check an intent. When the user is logged in they start
 * AuthorizationActivity at once; otherwise they queue a TimedTask as the login session's pending
 * task. They return CODE_FIRST, CODE_SECOND or CODE_NONE to match. A /login link with an accepted
 * cburl stores its LoginCall in the shared LoginSession, so onActivityResult can open that URL in
 * a web view after authorization succeeds. The flag set by resolveRequestCode tells init whether
 * to open the index page when this activity is alone in its task.
 */
package app.account.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.account.phonechange.PhoneChangeFragment;
import app.account.phoneverify.VerifyPhoneFragment;
import profile.edit.EditPersonalInfoFragment;
import profile.edit.NicknameEditFragment;
import account.pendant.PendantFragment;
import account.settings.ChangePhoneFragment;
import account.settings.OnlineDeviceUI;
import account.settings.PhoneOnlineDetailUI;
import account.settings.PrimaryDeviceFragment;
import account.settings.SafetyPage;
import youth.appeal.RealNameFragment;
import youth.appeal.YouthAppealFragment;
import passport.login.core.LoginCall;
import passport.login.core.LoginSession;
import passport.login.core.TimedTask;
import lib.video.account.interflow.core.LoginUISession;
import app.sync.PassportUiHandler;
import passport.login.ui.PhoneAccountBase;
import app.util.StringUtils;
import app.passport.test.listener.AccountPageId;
import account.ui.base.FragmentStackActivity;
import app.account.webview.SapiWebFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public class LoginActivityHandler
	extends PhoneAccountBase
{
	/**
	 * 异步启动授权页
	 */
	private static class AuthLaunchTask
		extends TimedTask
	{
		public AuthLaunchTask(AccountPlaceholder placeholder)
		{
			super(null);
		}

		@Override
		public void execute()
		{
			// Builds a type 3 LoginCall carrying the host package name from LoginUISession, passed
			// under the same INTENT_LOGINCALL key that resolveRequestCode uses.
			LoginCall request = new LoginCall();
			request.type = 3;
			request.value = LoginUISession.LoginUISessionHolder.instance.packageName;

			Intent intent = new Intent();
			intent.setClassName(SessionHelper.getContext().getPackageName(),
					AuthorizationActivity.class.getName());
			intent.putExtra("INTENT_LOGINCALL", request);
			// Android requires FLAG_ACTIVITY_NEW_TASK when the starting Context is not an
			// Activity, and the context from SessionHelper is not the current activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SessionHelper.getContext().startActivity(intent);
		}
	}

	/**
	 * Pending task queued when a /login link arrives before the user is logged in; when run, it
	 * opens the accepted callback URL in a web view.
	 */
	private static class WebViewRedirect
		extends TimedTask
	{
		public String url;

		public WebViewRedirect(String url)
		{
			super(null);
			this.url = url;
		}

		@Override
		public void execute()
		{
			// Same bundle shape that onActivityResult builds: action webview, a null title and the
			// URL. It goes through the data store, which must be a PassportUiHandler or the cast
			// throws ClassCastException.
			Bundle bundle = StringUtils.bundleOf("action", "webview", "title", null);
			bundle.putString("url", url);

			((PassportUiHandler)SessionHelper
					.getDataStore())
					.handleAction(bundle);
		}
	}

	public LoginActivityHandler(PhoneAccountActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 通过登录链接进入且本页是任务中唯一的页面时，打开首页
	 */
	@Override
	public void init()
	{
		// flag is set only by resolveRequestCode for /login links, so this acts only if that ran
		// before init.
		if (flag)
		{
			ActivityManager am = (ActivityManager)activity.getSystemService
					(Activity.ACTIVITY_SERVICE);
			// Looks through up to 99 running tasks for this activity's task; if that task holds
			// just this one activity, the index page is started.
			List<ActivityManager.RunningTaskInfo> taskInfoList = am
																		 .getRunningTasks
					(99);
			for (ActivityManager.RunningTaskInfo task : taskInfoList)
			{
				if (task.id == activity.getTaskId())
				{
					if (task.numActivities == 1)
					{
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("appmobile://self.example/res" +
												 ".madeindexpage"));
						intent.setPackage(activity.getPackageName());
						activity.startActivity(intent);
					}

					// Task ids are unique, so the loop stops at the first match whether or not a
					// page was launched.
					break;
				}
			}
		}
	}

	@Override
	public void onResume()
	{
		// Maps each AccountPageId ordinal to a fragment class so switchPage, selectPage and
		// navigateToPage can resolve page ids; the mapping is redone on every resume.
		activity.registerFragment(AccountPageId.BAIDU_LOGIN.ordinal(),
				SapiWebFragment.class);

		activity.registerFragment(AccountPageId.UNDERLOGIN.ordinal(),
				SafetyPage.class);

		activity.registerFragment(AccountPageId.PRIMARYDEVICE.ordinal(),
				PrimaryDeviceFragment.class);

		activity.registerFragment(AccountPageId.PHONENUMBER.ordinal(),
				ChangePhoneFragment.class);

		activity.registerFragment(AccountPageId.EDIT_PERSONAL_INFO
				.ordinal(), EditPersonalInfoFragment.class);
		activity.registerFragment(AccountPageId.EDIT_NICKNAME_INFO_PAGE
				.ordinal(), NicknameEditFragment.class);

		// The self-intro page reuses NicknameEditFragment, so two ids map to one class.
		activity.registerFragment(AccountPageId.EDIT_SELFINTRO_PAGE
				.ordinal(), NicknameEditFragment.class);

		activity.registerFragment(
				AccountPageId.CHANGE_PHONE.ordinal(),
				PhoneChangeFragment.class);

		activity.registerFragment(
				AccountPageId.ONLINE_DEVICE.ordinal(),
				OnlineDeviceUI.class);

		activity.registerFragment(
				AccountPageId.ONLINE_DETAIL.ordinal(),
				PhoneOnlineDetailUI.class);

		activity.registerFragment(
				AccountPageId.VERIFY_PHONE_NUM.ordinal(),
				VerifyPhoneFragment.class);

		activity.registerFragment(
				AccountPageId.PENDANT_UI_PAGE.ordinal(),
				PendantFragment.class);

		activity.registerFragment(
				AccountPageId.YOUTH_APPEAL_PAGE.ordinal(),
				YouthAppealFragment.class);

		activity.registerFragment(
				AccountPageId.YOUTH_VERIFY_PAGE.ordinal(),
				RealNameFragment.class);
	}

	@Override
	public int resolveCode(Intent intent)
	{
		// If parseIntent returns false, nothing is started or queued and CODE_NONE is returned.
		if (LoginUISession.LoginUISessionHolder.instance.parseIntent(intent))
		{
			AuthLaunchTask task = new AuthLaunchTask(null);
			// Logged in: authorization runs now and this activity closes with no animation.
			// Otherwise the task waits in LoginSession until it is run.
			if (SessionHelper.isLoggedIn())
			{
				task.execute();
				activity.finishWithTransition(0, 0);
				return CODE_FIRST;
			}

			LoginSession.LoginSessionHolder.instance.setPendingTask(task);
			return CODE_SECOND;
		}

		return CODE_NONE;
	}

	/**
	 * A callback page of the passport's own domains (PassportSignHelper.isPassportHost),
	 * or of the passport.server setting's host, which takes the place of every passport host.
	 */
	private static boolean isOwnPage(String url)
	{
		// With passport.server set, a cburl whose host equals that setting's host is accepted. An
		// unset or empty setting leaves only PassportSignHelper hosts, and a URL with no parsable
		// host is always rejected.
		String host = Uri.parse(url).getHost();
		String server = System.getProperty("passport.server");
		return host != null && (PassportSignHelper.isPassportHost(host)
				|| (!TextUtils.isEmpty(server) && host.equals(Uri.parse(server).getHost())));
	}

	@Override
	public int resolveRequestCode(Intent intent)
	{
		Uri redirectUri = intent.getData();
		// Only intents whose data path is exactly /login qualify; flag is set even when cburl is
		// missing or rejected, so init still checks the task.
		if (redirectUri != null && "/login".equals(redirectUri.getPath()))
		{
			flag = true;
			String redirectUrl = redirectUri.getQueryParameter("cburl");
			if (!TextUtils.isEmpty(redirectUrl) && isOwnPage(redirectUrl))
			{
				if (SessionHelper.isLoggedIn())
				{
					LoginCall loginCall = new LoginCall();
					loginCall.type = 1;
					loginCall.value = redirectUrl;

					// Kept in the shared session so onActivityResult can read the URL back when
					// AuthorizationActivity returns under defaultCode.
					LoginSession.LoginSessionHolder.instance.loginRequest = loginCall;
					Intent goIntent = new Intent(activity, AuthorizationActivity.class);
					goIntent.putExtra("INTENT_LOGINCALL",
							loginCall);

					activity.startActivityForResult(goIntent, defaultCode);
					return CODE_FIRST;
				}

				// Not logged in: the redirect waits as the pending task and CODE_SECOND is
				// returned.
				LoginSession.LoginSessionHolder.instance.setPendingTask(new WebViewRedirect
						(redirectUrl));
				return CODE_SECOND;
			}
		}

		return CODE_NONE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
												 Intent data)
	{
		// Only a RESULT_OK reply to the defaultCode request is handled; any other result leaves
		// loginRequest set and the activity open.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == defaultCode)
			{
				LoginCall loginCall = LoginSession.LoginSessionHolder.instance
											  .loginRequest;
				// Type 1 is what resolveRequestCode sets, so only such requests reopen their
				// callback URL in a web view.
				if (loginCall != null && loginCall.type == 1)
				{
					Bundle bundle = StringUtils.bundleOf("action", "webview", "title",
							null);
					bundle.putString("url", loginCall.value);

					((PassportUiHandler)SessionHelper
							.getDataStore())
							.handleAction(bundle);
				}

				// Cleared before finishing so a later result cannot reuse this request.
				LoginSession.LoginSessionHolder.instance.loginRequest = null;
				activity.finishWithTransition(0, 0);
			}
		}
	}

	@Override
	public void handleChangePhone()
	{
		// Opens the PHONENUMBER page, which onResume maps to ChangePhoneFragment, with session
		// values under the areaCode and phoneNumber keys and page_action_vcode set to 4.
		Bundle bundle = new Bundle();
		bundle.putString("areaCode", SessionHelper.getUserSecret());
		bundle.putString("phoneNumber", SessionHelper.getAuthToken());
		bundle.putInt("page_action_vcode", 4);
		activity.switchPage(AccountPageId.PHONENUMBER.ordinal(), bundle);
	}

	@Override
	public void handleProtectAction()
	{
		FragmentStackActivity currentActivity = (FragmentStackActivity)new WeakReference<>(activity).get();

		boolean launchWeiBao = false;
		// The primary-device page is selected only when PrimaryDeviceFragment reports that binding
		// is possible; otherwise nothing happens.
		launchWeiBao = PrimaryDeviceFragment.canBindPrimaryDevice
					(currentActivity);

		if (launchWeiBao)
		{
			currentActivity.selectPage(AccountPageId.PRIMARYDEVICE.ordinal());
		}
	}
}
