/*
 * Screen shown while a route is resolved from a registry id and JSON passed as intent extras.
 * onCreate reads both extras and closes at once if either is empty; otherwise it shows the loading
 * view and calls route. When ActivityRouter has no dynamic router, route logs a not-found message
 * and switches to the empty view. Clicking the empty view shows loading again and retries with the
 * same stored id and JSON.
 */
package org.velreren.video.router.view;

import android.support.v4.app.FragmentActivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.plugin.util.PluginUtils;
import app.router.exception.RouterException;
import app.router.transition.TransitionActivityCallback;
import app.router.util.RouterLogger;

import push.resource.LayoutIds;
import push.resource.ResourceIds;

import org.velreren.video.router.router.ActivityRouter;

public class TransitionActivity extends FragmentActivity implements View.OnClickListener {

    public View loadingView;
    public View emptyView;

    /**
     * Kept from the launching intent so that a retry from the empty view reuses them without
     * reading the intent again.
     */
    public String registryId;
    public String registryJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_router_transition);
        loadingView = findViewById(ResourceIds.router_loading_view);
        emptyView = findViewById(ResourceIds.router_empty_view);

        emptyView.setOnClickListener(this);

        registryId = PluginUtils.getStringExtraSafe(getIntent(), "PARAM_REGISTRY_ID");
        registryJson = PluginUtils.getStringExtraSafe(getIntent(), "PARAM_REGISTRY_JSON");

        if (TextUtils.isEmpty(registryId) || TextUtils.isEmpty(registryJson)) {
            RouterLogger.error("TransitionActivity", "Invalid Intent parameters, key=" + registryId + ", json=" + registryJson);
            finish();
            return;
        }
        // Loading is made visible and the empty view hidden before each routing attempt; a failed
        // lookup in route reverses this.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        route(this, registryId, registryJson);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.router_empty_view) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            route(this, registryId, registryJson);
        }
    }

    /**
     * The exception is built before the branch, but only its message is used, and it is logged
     * only when no dynamic router is registered.
     */
    public final void route(final Context context, final String id, final String json) {
        final RouterException notFound = new RouterException("Route " + id + " not found");
        if (ActivityRouter.getInstance().getDynamicRouter() != null) {
            new TransitionActivityCallback(this, id, json, context);
            // always fails with a NullPointerException
            throw null;
        } else {
            // The failure is logged and the empty view becomes the visible, clickable retry
            // target.
            RouterLogger.error("TransitionActivity", notFound.getMessage());
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
