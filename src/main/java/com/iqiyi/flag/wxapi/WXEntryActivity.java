package com.iqiyi.flag.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.http.request.HttpRequest;
import app.sync.PassportConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import config2.WeiboConfig;
import org.json.JSONObject;
import share.ShareSession;

/**
 * The WeChat SDK's entry point (its convention, applicationId.wxapi.WXEntryActivity): WeChat starts it with its
 * answer to the app's requests. A sign-in code (SendAuth, from PassportHelper.startWeixinLogin) goes to the pages
 * waiting for GET_WX_CODE (binding, the WeChat avatar); with nobody logged in it also signs in through
 * thirdparty/weixin_info and tells the login page (WX_LOGIN_SUCCESS, or WX_LOGIN_END when it fails). A share's answer
 * (WeChatShareChannel) goes to ShareSession, as the QQ and Weibo share activities report theirs.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeiboConfig.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
        if (!(resp instanceof SendAuth.Resp)) {
            ShareSession.instance.notifyResult(ok ? "success" : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "failed");
            return;
        }
        String code = ok ? ((SendAuth.Resp) resp).code : null;
        broadcast(new Intent("IPassportAction.BroadCast.GET_WX_CODE").putExtra("code", code));
        if (SessionHelper.isLoggedIn()) {
            return;
        }
        if (code == null) {
            broadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
            return;
        }
        HttpRequest<JSONObject> request = core.app.vision.ar.util.PassportUtils.api().getWxInfoBySdkCode("", "1",
                ((PassportConfig) SessionHelper.getConfig()).getChannelCode(), code);
        request.callback = new HttpCallback<JSONObject>() {
            public void onSuccess(JSONObject data) {
                JSONObject user = data == null ? null : data.optJSONObject("data");
                if (user == null || user.optString("authcookie").isEmpty()) {
                    onError(data);
                    return;
                }
                SessionHelper.loadWithCallback(user.optString("authcookie"), new ActionListener() {
                    public void onSuccess() { broadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_SUCCESS")); }
                    public void onFailure(String code, String message) { onCancel(); }
                    public void onCancel() { broadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END")); }
                });
            }

            public void onError(Object error) {
                broadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_END"));
            }
        };
        SessionHelper.getNetworkExecutor().execute(request);
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(SessionHelper.getContext()).sendBroadcast(intent);
    }
}
