package com.iqiyi.flag.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import com.iqiyi.flag.R;

/** The in-app web page loads its URL with the params as a query (or posts them with method 2), shows its title, tags the user agent, and answers the page through the `flag` bridge (the auth cookie only to a page of the app's own domains) and its file input, also when the storage permission is denied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.PostingWebView.class)
public class WebViewActivityTest {

    /** Robolectric's web view keeps no POST; this one keeps what postUrl was given. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedBody = postData;
        }
    }

    @Test
    public void loadsThePageAndAnswersTheFlagBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("com.iqiyi.flag.extra.WEB_URL", "https://www.example.com/page")
                .putExtra("com.iqiyi.flag.extra.WEB_PARAMS", "a=1")
                .putExtra("com.iqiyi.flag.extra.WEB_TITLE", "Rules");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://www.example.com/page?a=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.tv_h5_title)).getText().toString());
        assertTrue(web.getSettings().getUserAgentString().endsWith("/Flag/Android"));

        WebViewActivity.JavascriptBridge bridge = (WebViewActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("flag");
        assertEquals("1.2.5", bridge.getVersion());
        CookieManager.getInstance().setCookie(".demoapp.example", "P00001=token-7");
        web.getWebViewClient().onPageStarted(web, "https://www.example.com/page?a=1", null);
        assertEquals("", bridge.getAuthcookie()); // a page of another site gets no cookie
        web.getWebViewClient().onPageStarted(web, "https://" + app.flag.misc.ServerDomain.FLAG.host + "/page", null);
        assertEquals("token-7", bridge.getAuthcookie());

        Intent post = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("com.iqiyi.flag.extra.WEB_URL", "https://www.example.com/form")
                .putExtra("com.iqiyi.flag.extra.WEB_PARAMS", "a=1&b=2")
                .putExtra("com.iqiyi.flag.extra.WEB_METHOD", 2);
        PostingWebView posted = Shadow.extract(Robolectric.buildActivity(WebViewActivity.class, post).setup().get().findViewById(R.id.web_view));
        assertEquals("https://www.example.com/form", posted.postedUrl);
        assertEquals("a=1&b=2", new String(posted.postedBody, java.nio.charset.StandardCharsets.UTF_8));

        // a file input whose storage permission the user denies is answered with no file, so the page can ask again
        boolean[] answered = {false};
        assertTrue(web.getWebChromeClient().onShowFileChooser(web, files -> answered[0] = files == null, null));
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(answered[0]);
    }
}
