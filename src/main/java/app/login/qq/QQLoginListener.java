/*
 * IUiListener for the login screen. Every outcome reports through the callback stored in
 * QQLoginHolder, then releases the SDK resources and finishes QQInfoActivity. A JSONObject
 * response yields a Bundle with nickname and figureurl_qq_2; any other response, an error or a
 * cancel yields null.
 */
package app.login.qq;

import android.os.Bundle;

import com.iqiyi.flag.login.sdklogin.QQInfoActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginListener implements IUiListener {

  public final QQInfoActivity activity;

  public QQLoginListener(QQInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Object response) {
    Bundle b = null;
    if (response == null || !(response instanceof JSONObject)) {
      if (QQLoginHolder.holder != null && QQLoginHolder.holder.callback != null) {
        QQLoginHolder.holder.callback.onLoginResult(b);
      }
    } else {
      JSONObject jsonResponse = (JSONObject) response;
      b = new Bundle();
      // optString does not throw on a missing key, so both keys are always put into the Bundle.
      String nickname = jsonResponse.optString("nickname");
      String figureurl_qq_2 = jsonResponse.optString("figureurl_qq_2");
      b.putString("nickname", nickname);
      b.putString("figureurl_qq_2", figureurl_qq_2);
      if (QQLoginHolder.holder != null && QQLoginHolder.holder.callback != null) {
        QQLoginHolder.holder.callback.onLoginResult(b);
      }
    }
    // Cleanup runs after the callback on each path, so the callback receives the result before the
    // activity finishes.
    QQInfoActivity.getTencent(activity).releaseResource();
    activity.finish();
  }

  @Override
  public void onError(UiError e) {
    if (QQLoginHolder.holder != null && QQLoginHolder.holder.callback != null) {
      QQLoginHolder.holder.callback.onLoginResult(null);
    }
    QQInfoActivity.getTencent(activity).releaseResource();
    activity.finish();
  }

  @Override
  public void onCancel() {
    if (QQLoginHolder.holder != null && QQLoginHolder.holder.callback != null) {
      QQLoginHolder.holder.callback.onLoginResult(null);
    }
    QQInfoActivity.getTencent(activity).releaseResource();
    activity.finish();
  }

}
