/*
 * Plain stand-in for the sign-in SDK maker's "passport_extra" module (PassportExtraApi; not served, not rebuilt),
 * written from its callers; AppBootstrap hands it to ModuleCenter as the module's provider. Two methods answer: 299
 * (WeChat) and 425 (QQ), the edit page's and the avatar menu's import (PassportModuleFacade.fetchExtraInfo,
 * requestExtraInfo). Each asks that app for its user, as the app's own pages do (WeChat's auth code through the served
 * SDK, which WXEntryActivity broadcasts as GET_WX_CODE; QQ's openid and token through ThirdPartyAuth), fetches that
 * account's profile from the sign-in service (thirdparty/third_ext_info: icon, nickname), saves both to the signed-in
 * account (modify_icon, update_info) and its session, and answers the profile as JSON text; a refusal is answered with
 * its message, a call without a callback not at all. The other methods, which the app calls too (PassportModule,
 * PassportCommunication), do nothing and answer nothing, and isEnabled is false, as before the module was there.
 */
package module.api.passport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;

import app.account.login.response.MapDataCallback;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.passport.helper.PassportUtilsKt;
import app.plugin.util.PluginUtils;
import app.sync.PassportConfig;
import app.sync.PassportUiHandler;

public class PassportExtraModule implements PassportExtraApi {

    /** 299: the WeChat user's profile, imported into the account. */
    @Override
    public void sendStopOption(Callback<String> callback) {
        if (callback == null) return;
        Context context = SessionHelper.getContext();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        BroadcastReceiver codeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.unregisterReceiver(this);
                String code = intent.getStringExtra("code");
                if (code == null) callback.onFail(null);
                else importProfile("29", "", "", code, callback);
            }
        };
        broadcasts.registerReceiver(codeReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        String appId = ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.getWeixinAppId();
        IWXAPI weChat = WXAPIFactory.createWXAPI(context, appId, true);
        weChat.registerApp(appId);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "passport_extra";
        if (!weChat.sendReq(request)) {
            // no WeChat on the device to ask
            broadcasts.unregisterReceiver(codeReceiver);
            callback.onFail(null);
        }
    }

    /** 425: the QQ user's profile, imported into the account. */
    @Override
    public void getFeatureFlags(Callback<String> callback) {
        if (callback == null) return;
        ((PassportUiHandler) SessionHelper.getDataStore()).serviceRouter.loginWithQqCallback(SessionHelper.getContext(), new Step<Bundle>(callback) {
            @Override
            public void onSuccess(Bundle qq) {
                if (qq == null) callback.onFail(null);
                else importProfile("4", qq.getString("uid"), qq.getString("access_token"), "", callback);
            }
        });
    }

    /** The third-party account's profile, then its icon and nickname saved to the account and the session; answers the profile. */
    private static void importProfile(String source, String openId, String token, String code, Callback<String> callback) {
        HttpRequest<JSONObject> request = SessionHelper.getProxy(IPassportExtraApi.class).thirdExtInfo(SessionHelper.getAuthcookie(),
                source, "1", openId, token, code, ((PassportConfig) SessionHelper.getConfig()).getChannelCode());
        request.callback = new MapDataCallback(new Step<JSONObject>(callback) {
            @Override
            public void onSuccess(JSONObject profile) {
                String icon = profile.optString("icon"), nickname = profile.optString("nickname");
                PluginUtils.modifyIconWithCallback(icon, "", "", 0, new Step<Object>(callback) {
                    @Override
                    public void onSuccess(Object saved) {
                        PluginUtils.updateProfileInfo(nickname, "", "", "", "", "", new Step<String>(callback) {
                            @Override
                            public void onSuccess(String result) {
                                if (!"success".equals(result)) {
                                    callback.onFail(result);
                                    return;
                                }
                                UserInfo2 user = SessionHelper.getUserInfoCopy();
                                user.loginResponse.city = icon;
                                user.loginResponse.uname = nickname;
                                SessionHelper.saveUserInfo(user, false);
                                // the account's own name and picture now, no longer the defaults that the pages leave blank
                                PassportUtilsKt.setNickHidden(false);
                                PassportUtilsKt.setIconHidden(false);
                                callback.onSuccess(profile.toString());
                            }
                        });
                    }
                });
            }
        });
        SessionHelper.getNetworkExecutor().execute(request);
    }

    /** A step of an import: its failure is the caller's answer. */
    private abstract static class Step<T> implements HttpCallback<T> {
        final Callback<String> caller;

        Step(Callback<String> caller) {
            this.caller = caller;
        }

        @Override
        public void onError(Object error) {
            caller.onFail(error);
        }
    }

    @Override
    public boolean isEnabled(String feature) {
        return false;
    }

    @Override
    public void sendUpdateOption(Bundle bundle, Callback<PooledParcelable> callback) { }

    @Override
    public void sendConfigOption(PooledParcelable option, Callback<Void> callback) { }

    @Override
    public void sendCloseOption(String reason, Callback<String> callback) { }

    @Override
    public void stopSession(Callback<String> callback) { }

    @Override
    public void methodGet(String key, Callback<String> callback) { }

    @Override
    public void setUserTrackerListener(String listenerId, Callback<Void> callback) { }

    @Override
    public void methodGetAll(Callback<String> callback) { }

    @Override
    public void setUserTrackerLifecycle(String lifecycle, Callback<Void> callback) { }

    @Override
    public void methodSize(Callback<String> callback) { }

    @Override
    public void setUserTrackerRequest(String request, Callback<Void> callback) { }

    @Override
    public void methodGetAll2(Callback<String> callback) { }

    @Override
    public void sendQueryOption(String query, Callback<String> callback) { }

    @Override
    public void sendBundleRequest(Bundle bundle, Callback<PooledParcelable> callback) { }

    @Override
    public void sendQueryStatus(int status, Callback<String> callback) { }

    @Override
    public void methodSize2(Callback<Integer> callback) { }

    @Override
    public void triggerUpdate() { }

    @Override
    public void sendParcelableQuery(PooledParcelable option, Callback<String> callback) { }

    @Override
    public void requestParcelable(String key, Callback<PooledParcelable> callback) { }
}
