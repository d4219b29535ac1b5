/*
 * Page that hosts a web view for binding a phone number. It builds the view in code, attaches
 * BindResultCallback to turn the outcome into a toast, then loads the binding URL. The static
 * accessors give that callback the host activity.
 */
package passport.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import account.ui.base.FragmentStackActivity;
import app.account.page.PassportPage;
import app.passport.helper.PassportHelper;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.BindPhoneWebView;

public class BindPhoneFragment extends PassportPage {

  public BindPhoneWebView bindView;

  public static FragmentStackActivity getDialogForBindSuccess(BindPhoneFragment instance) {
    return instance.activity;
  }

  public static FragmentStackActivity getDialogForBindFail(BindPhoneFragment instance) {
    return instance.activity;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PassportPingback.sendSimpleAltPingback("bind_number");
    bindView = new BindPhoneWebView(activity);
    // Fills the container in both directions, since the web view is the whole page.
    bindView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return bindView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is set before loadBindPhoneUrl, so a result the page reports after loading has
    // a receiver.
    bindView.setBindResultListener(new BindResultCallback(this));
    bindView.loadBindPhoneUrl();
    PassportHelper.applyThemeToWindow(activity);
  }
}
