package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import account.ui.base.BaseAccountActivity;
import app.account.inspection.WebViewCloseListener;
import app.account.inspection.WebViewResultListener;
import passport.helper.PassportUtils;

/**
 * Passport H5 page (slide verification, captcha, security pages, online service). The page is
 * given by the extras H5URL, H5TITLE and H5TYPE; H5 pages talk back through the JS bridge of
 * JSSDKWebView, and a verification result is returned to the caller by WebViewResultListener.
 */
public class PWebViewActivity extends BaseAccountActivity {

    public TextView titleView;
    public JSSDKWebView webView;
    public int h5Type;

    public static void start(Activity activity, String url, int type, String title) {
        Intent intent = new Intent(activity, PWebViewActivity.class);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TYPE", type);
        intent.putExtra("H5TITLE", title);
        activity.startActivity(intent);
    }

    public static void startWithDefaultType(Context context, String url, String title) {
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TYPE", 0);
        intent.putExtra("H5TITLE", title);
        // Outside an Activity a new task is needed to start the page.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static TextView getTitleView(PWebViewActivity activity) {
        return activity.titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = PassportUtils.getStringExtra(intent, "H5URL");
        String title = PassportUtils.getStringExtra(intent, "H5TITLE");
        h5Type = PassportUtils.getIntExtra(intent, "H5TYPE", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = PassportUtils.dpToPx(12);
        bar.setPadding(padding, padding, padding, padding);
        TextView closeView = new TextView(this);
        closeView.setText(R.string.psdk_lite_close);
        closeView.setOnClickListener(new WebViewCloseListener(this));
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        bar.addView(closeView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);

        webView = new JSSDKWebView(this);
        webView.uiCallback = new WebViewResultListener(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
