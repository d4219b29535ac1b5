/*
 * Binds a second Activity object (the proxy) to the live state of a running host Activity and
 * forwards stop and picture-in-picture events to it. Each attach variant reads the host's internal
 * fields, such as mToken, mMainThread and mActivityInfo, through hostHelper and passes them to the
 * proxy's own attach method through proxyHelper. Because the attach parameter list differs between
 * platform releases, the variants form a chain: it starts at the 17-argument call and, on each
 * PluginException, retries with the next shorter list down to attachLegacy, which has no fallback.
 * All instances share one method cache.
 */
package app.proxy;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.plugin.util.PluginUtils;
import app.host.plugin.api.IProxyActivity;
import app.host.plugin.dex.ObjectReflector;
import app.host.plugin.error.PluginException;

public class ActivityProxy implements IProxyActivity {
    /**
     * Shared by every instance and passed to every invokeMethod call here; each String key maps to
     * a Vector of Method, with an initial capacity of 10.
     */
    public static final ConcurrentMap<String, Vector<Method>> methodCache = new ConcurrentHashMap(10);
    public Application application;
    public Activity hostActivity;
    public ObjectReflector hostHelper;
    public Instrumentation instrumentation;
    public Activity proxyActivity;
    public ObjectReflector proxyHelper;

    /**
     * The first activity is the host whose fields are read; the second is the proxy whose attach
     * and performStop are invoked. When application is null, every attach variant passes the
     * host's own Application instead.
     */
    public ActivityProxy(Activity activity, Activity activity2, Application application, Instrumentation instrumentation) {
        this.hostActivity = activity;
        this.proxyActivity = activity2;
        this.application = application;
        this.instrumentation = instrumentation;
        this.hostHelper = new ObjectReflector(activity);
        this.proxyHelper = new ObjectReflector(activity2, Activity.class);
    }

    /**
     * Chooses how to stop the proxy. When isApiAtLeastP holds and an Instrumentation was supplied,
     * it uses callActivityOnStop; otherwise, when isApiAtLeastN holds, it calls
     * performStop(false), and if neither holds it calls performStop with no arguments. Nothing
     * happens when proxyHelper is null.
     */
    public void stop() {
        if (this.proxyHelper != null) {
            if (!PluginUtils.isApiAtLeastP() || this.instrumentation == null) {
                if (PluginUtils.isApiAtLeastN()) {
                    // Passes the parameter types explicitly as a primitive boolean, whereas the
                    // attach calls pass null for them.
                    this.proxyHelper.invokeMethod("performStop", methodCache, new Class[]{Boolean.TYPE}, Boolean.valueOf(false));
                    return;
                }
                this.proxyHelper.invokeMethod("performStop", methodCache, null);
            } else {
                this.instrumentation.callActivityOnStop(this.proxyActivity);
            }
        }
    }

    public final void attachActivity(Instrumentation instrumentation) {
        try {
            // 13 arguments, with mCurrentConfig last. On failure it prints the trace and tries
            // attachLegacy, which inserts a null just before mCurrentConfig.
            this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), this.hostHelper.getField("mCurrentConfig"));
        } catch (PluginException e) {
            e.printStackTrace();
            attachLegacy(instrumentation);
        }
    }

    public void dispatchPictureInPictureChanged(boolean z) {
        // onPictureInPictureModeChanged(boolean) exists only from API 24, so older devices skip
        // the call, as does a null proxy.
        if (Build.VERSION.SDK_INT >= 24 && this.proxyActivity != null) {
            this.proxyActivity.onPictureInPictureModeChanged(z);
        }
    }

    public void dispatchPictureInPictureConfigChanged(boolean z, Configuration configuration) {
        // The overload that also takes a Configuration needs API 26.
        if (Build.VERSION.SDK_INT >= 26 && this.proxyActivity != null) {
            this.proxyActivity.onPictureInPictureModeChanged(z, configuration);
        }
    }

    public final void attachWithVoiceInteractor(Instrumentation instrumentation) {
        try {
            // 14 arguments: the attachActivity list plus the host's mVoiceInteractor. On failure
            // it falls back to attachActivity.
            this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), this.hostHelper.getField("mCurrentConfig"), this.hostHelper.getField("mVoiceInteractor"));
        } catch (PluginException e) {
            e.printStackTrace();
            attachActivity(instrumentation);
        }
    }

    public final void attachWithReferrer(Instrumentation instrumentation) {
        try {
            // 15 arguments: mReferrer is inserted before mVoiceInteractor. On failure it falls
            // back to attachWithVoiceInteractor.
            this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), this.hostHelper.getField("mCurrentConfig"), this.hostHelper.getField("mReferrer"), this.hostHelper.getField("mVoiceInteractor"));
        } catch (PluginException e) {
            e.printStackTrace();
            attachWithVoiceInteractor(instrumentation);
        }
    }

    public final void attachWithWindow(Instrumentation instrumentation) {
        try {
            // 16 arguments: the host's Window is appended after mVoiceInteractor. On failure it
            // falls back to attachWithReferrer.
            this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), this.hostHelper.getField("mCurrentConfig"), this.hostHelper.getField("mReferrer"), this.hostHelper.getField("mVoiceInteractor"), this.hostActivity.getWindow());
        } catch (PluginException e) {
            e.printStackTrace();
            attachWithReferrer(instrumentation);
        }
    }

    // Tries the longest attach signature first; each failure falls back to a shorter one.
    public final void attachWithNullWindow(Instrumentation instrumentation) {
        try {
            // 17 arguments: the attachWithWindow list plus a trailing null. If every variant
            // fails, up to six attach calls run before the chain ends at attachLegacy.
            this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), this.hostHelper.getField("mCurrentConfig"), this.hostHelper.getField("mReferrer"), this.hostHelper.getField("mVoiceInteractor"), this.hostActivity.getWindow(), null);
        } catch (PluginException e) {
            e.printStackTrace();
            attachWithWindow(instrumentation);
        }
    }

    public final void attachLegacy(Instrumentation instrumentation) {
        // The chain ends here with no catch. Because each fallback runs inside a catch block, any
        // exception from this call escapes the whole chain to whoever started it.
        this.proxyHelper.invokeMethod("attach", methodCache, null, this.hostActivity, this.hostHelper.getField("mMainThread"), instrumentation, this.hostHelper.getField("mToken"), this.hostHelper.getField("mIdent"), this.application == null ? this.hostActivity.getApplication() : this.application, this.hostActivity.getIntent(), this.hostHelper.getField("mActivityInfo"), this.hostActivity.getTitle(), this.hostActivity.getParent(), this.hostHelper.getField("mEmbeddedID"), this.hostActivity.getLastNonConfigurationInstance(), null, this.hostHelper.getField("mCurrentConfig"));
    }
}
