/*
 * Shows a full-screen BindPhoneWebView as the fragment's whole view. Once the view exists, it
 * attaches a BindPhoneResultListener and starts loading the new-device page. The view is built in
 * onCreateView and kept in bindView, so onViewCreated depends on that call having run first. Both
 * methods use the activity field inherited from PassportPage. The five static getters all return
 * that same activity to callers outside the class.
 */
package app.account.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import account.ui.base.FragmentStackActivity;
import app.account.page.PassportPage;
import app.passport.helper.PassportHelper;
import passport.thirdparty.webview.BindPhoneWebView;

public class BindPhoneFragment extends PassportPage {
    public BindPhoneWebView bindView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {
        bindView = new BindPhoneWebView(activity);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the web view
        // fills its container.
        bindView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return bindView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The result listener is attached before the URL starts loading, and the window theme is
        // applied after the load begins.
        bindView.setBindResultListener(new BindPhoneResultListener(this));
        bindView.loadNewDeviceUrl();
        PassportHelper.applyThemeToWindow(activity);
    }

    public static FragmentStackActivity getContextForBind(BindPhoneFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getContextForPresenter(BindPhoneFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getContextForResult(BindPhoneFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getContextForFinish(BindPhoneFragment fragment) {
        return fragment.activity;
    }

    public static FragmentStackActivity getContextForError(BindPhoneFragment fragment) {
        return fragment.activity;
    }
}
