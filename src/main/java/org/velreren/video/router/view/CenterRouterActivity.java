/*
 * Entry activity that reads the URI it was launched with and rewrites one specific scheme-and-host
 * form into the scheme the router expects. It hands the resulting string to ActivityRouter, then
 * closes itself.
 */
package org.velreren.video.router.view;

import android.support.v4.app.FragmentActivity;

import android.net.Uri;
import android.os.Bundle;

import app.router.util.RouterLog;

import org.velreren.video.router.router.ActivityRouter;

/**
 * 路由入口适配器
 */

public class CenterRouterActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (null != uri) {
            String url = getIntent().getDataString();
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // The rewrite happens only when both scheme and host match; it replaces the first
            // scheme occurrence and removes the host with its trailing slash, so the path follows
            // the new scheme directly.
            if (scheme.equals("qycenter") && "qiyi.video.center".equals(host)) {
                url = url.replaceFirst("qycenter", "iqiyi");
                url = url.replace("qiyi.video.center/", "");
            }
            ActivityRouter.getInstance().start(this, url);
        }
        // Runs even when no data URI was supplied.
        finish();
        RouterLog.error("CenterRouterActivity onCreate....");
    }
}
