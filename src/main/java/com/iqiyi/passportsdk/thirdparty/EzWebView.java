/*
 * A WebView subclass that configures itself in every constructor. init applies WebSettings, adds a
 * thin themed progress bar as a child view, installs ProgressWebChromeClient and
 * InnerUrlWebViewClient bound to this view, and resumes WebView timers. A subclass that sets its
 * own WebViewClient after calling super replaces the one set here.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import settings.ThemeColors;
import settings.ThemeHolder;
import passport.thirdparty.webview.ProgressWebChromeClient;
import passport.thirdparty.webview.InnerUrlWebViewClient;
import passport.helper.PassportUtils;

import app.plugin.util.PluginUtils;

@Keep
public class EzWebView extends WebView {

    public static final String TAG = "PsdkWebview--> ";

    /**
     * Created in initProgressBar; it stays null if that setup throws, so code that reads it must
     * allow for null.
     */
    public ProgressBar progressBar;

    public EzWebView(Context context) {
        super(context);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initSettings();
        initProgressBar();

        setWebChromeClient(new ProgressWebChromeClient(this));
        setWebViewClient(new InnerUrlWebViewClient(this));

        // WebView.resumeTimers acts on every WebView in the process, not just this one.
        resumeTimers();
    }

    /**
     * Loads url into the given view, which need not be this one; a null view is ignored.
     */
    public void handleInnerUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        // An exception in this block skips all the settings after it and is only logged; the inner
        // try blocks stop a failure in one optional setting from skipping the rest.
        try {
            WebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            // Each load bypasses the HTTP cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    webSettings.setAllowFileAccessFromFileURLs(false);
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                } catch (Exception e) {
                    PluginUtils.logExceptionWithTag(TAG, e);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A secure page may not load insecure subresources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                } catch (Exception e) {
                    // Falls back to NORMAL when the autosizing layout is rejected.
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                }
            }
        } catch (Exception e) {
            PluginUtils.logExceptionWithTag(TAG, e);
        }
    }

    private void initProgressBar() {
        try {
            progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // -1 is MATCH_PARENT width; the height is 4dp converted to pixels.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, PassportUtils.dpToPx(this.getContext(), 4f)));
            ThemeColors themeColors = ThemeHolder.instance.colors;
            // A ClipDrawable over a solid theme colour, clipped from the left, draws the bar's
            // level as a filled width growing left to right.
            ClipDrawable drawable = new ClipDrawable(new ColorDrawable(PassportUtils.parseColorOrZero(themeColors.colorTag)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(drawable);
            // Added as a child of the WebView, so it sits over the page.
            addView(progressBar);
        } catch (Throwable e) {
            // Throwable is caught, so a failure here leaves the page usable without a progress
            // bar.
            PluginUtils.logException(e);
        }
    }
}
