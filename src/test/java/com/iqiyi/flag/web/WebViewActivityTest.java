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

import com.iqiyi.flag.R;

/** The in-app web page loads its URL with the params as a query, shows its title, tags the user agent, and answers the page through the `flag` bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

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
        assertEquals("token-7", bridge.getAuthcookie());
    }
}
