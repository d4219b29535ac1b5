/*
 * Web client that routes each navigation WebView reports to it through the activity's view
 * controller. It also records each page URL on the activity as loading starts.
 */
package app.image.save;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.flag.web.WebViewActivity;

import org.jetbrains.annotations.Nullable;

import unnamed.LinkLauncher;

public final class UrlOverrideClient extends WebViewClient {
   public final WebViewActivity activity;

   @Override
   public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
      // The three LinkLauncher objects, tagged 0 to 2, and FinishLambda are handed to dispatchUrl
      // as its callbacks. Returning true stops WebView from loading the URL itself.
      WebViewActivity.Companion.getViewController(this.activity).dispatchUrl(url, new LinkLauncher(0, view, url), new LinkLauncher(1, this, url), new LinkLauncher(2, this, url), new FinishLambda(this));
      return true;
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The bridge's getAuthcookie checks this page's host.
      this.activity.pageUrl = url;
   }

   public UrlOverrideClient(WebViewActivity activity) {
      super();
      this.activity = activity;
   }
}
