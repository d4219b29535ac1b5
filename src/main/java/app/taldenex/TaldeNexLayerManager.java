/*
 * Shows a floating "back" popup over this app's activities, driven by launch-intent parameters and
 * a JSON config. Lifecycle callbacks pass each created activity's intent to handleIntent, which
 * fills the shared BackPopupInfo and records a package name or source id. openByPackage and
 * openBySourceId then call prepare, which resolves the resource directory and either schedules a
 * config load on an executor or calls updateInfo directly. loadJsonConfig fills infoMap, and
 * updateInfo copies the matching entry into layerState before messaging the main-looper handler.
 * Resume sets the anchor view, pause clears it, and showPopup builds or reuses the PopupView from
 * layerState.
 */
package app.taldenex;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.EltaRio;
import org.velreren.context.provider.EltaRioProvider;

import app.cache.NumberUtils;
import app.cache.disk.DiskCacheConfig;
import app.log.debug.DebugLog;
import app.plugin.util.PluginUtils;
import app.resource.ViewIds;
import storage.file.FileUtils;
import eltario.executor.DefaultExecutor;
import eltario.executor.Executor2;
import eltario.executor.ExecutorProvider;

/**
 * Passes itself to each listener, runnable and callback it creates, so its public fields act as
 * state shared among them; the handler is bound to the main looper, so messages sent to it are
 * handled on the UI thread.
 */
public class TaldeNexLayerManager {
    // Built-in config used when neither the switch nor the local file provides one
    private static final String DEFAULT_CONFIG = "[{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/img0.cdn.example\\/common\\/lego\\/20180727\\/c09cd297ace74fb8ad68c3fa743be5e2.png\",\"sid\":\"c806e7c6\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\"},{\"content\":\"\u6d4f\u89c8\u5668\",\"sid\":\"9a06d7c3\",\"display_page\":\"1\",\"package\":\"com.android.browser\",\"show_close\":\"0\"},{\"content\":\"\u8fd4\u56devivo\",\"sid\":\"m16vpomd\",\"display_page\":\"1\",\"package\":\"com.vivo.browser\",\"show_close\":\"1\"},{\"content\":\"\u805a\u597d\u770b\",\"sid\":\"KPTTG3wT\",\"display_page\":\"1\",\"package\":\"com.hisense.ms.fly2tv\",\"bundle_id\":\"com.hisense.HsShare3P5\",\"show_close\":\"1\"},{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.png\",\"sid\":\"4271d881\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox\",\"bundle_id\":\"com.baidu.BaiduMobile\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img2.cdn.example\\/common\\/lego\\/20180906\\/402d8c2cf1464161a719e9f16ab350f1.webp\"},{\"content\":\"\u597d\u770b\u89c6\u9891\",\"sid\":\"upo2v0gw\",\"display_page\":\"1\",\"package\":\"com.baidu.haokan\",\"bundle_id\":\"com.baidu.haokan\",\"show_close\":\"1\"},{\"content\":\"\u8fd4\u56de\u767e\u5ea6\",\"logo\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.png\",\"sid\":\"Ud8EhFwf\",\"display_page\":\"1\",\"package\":\"com.baidu.searchbox.lite\",\"bundle_id\":\"com.baidu.BaiduMobileInfo\",\"show_close\":\"0\",\"show_slideclose\":\"1\",\"logo_webp\":\"http:\\/\\/img3.cdn.example\\/common\\/lego\\/20181114\\/e12b95747ef94823be5565a0e7d9f725.webp\"}]";

    public static TaldeNexLayerManager instance;
    /**
     * Starts true and is later set by loadJsonConfig to whether the parsed config was the local
     * fallback; once false, prepare calls updateInfo directly instead of scheduling a load, and
     * loadJsonConfig returns at once.
     */
    public boolean enabled = true;
    /**
     * Set by the first prepare call; onActivityCreated schedules a reload only once this is true
     * and enabled is still true.
     */
    public boolean prepared = false;
    /**
     * Recomputed from layerState.isValid() after an intent or main-process data is applied; while
     * false, onActivityResumed sets no anchor.
     */
    public boolean allowShow = false;
    /**
     * Class name of the activity whose intent made the layer valid; onActivityResumed compares
     * resumed activities against it.
     */
    public String launchPage = "";
    /**
     * One of "Player", "Home", "Webview" or empty, derived from launchPage in handleIntent.
     */
    public String launchPageType = "";
    /**
     * The popup currently in use; dismissPopup nulls it only when it was showing, and showPopup
     * reuses a non-null one.
     */
    public PopupView popupLayer;
    /**
     * A single object mutated by the intent, config and main-process paths; reset clears its
     * fields instead of replacing it.
     */
    public BackPopupInfo layerState;
    /**
     * One config entry may be stored under two keys, its sid and its package name; loadJsonConfig
     * clears and refills it under the manager lock, while updateInfo reads it without that lock.
     */
    public Map<String, PopInfo> infoMap;
    /**
     * Tried first as the infoMap key in updateInfo; packageName is the fallback key.
     */
    public String sourceId;
    public String packageName;
    /**
     * Decor view of the resumed activity; nulled on pause and in reset.
     */
    public View anchorView;
    public final Handler handler;
    /**
     * Directory holding logo and background files and the local config; empty when the preference
     * is unset.
     */
    public String resDir;
    /**
     * Rebuilt on each showPopup so it is tied to the current root view's context.
     */
    public GestureDetector gestureDetector;

    /**
     * Clears the popup state, then broadcasts the close action; the constructor's receiver is
     * registered for this same action, so the broadcast also comes back to this manager.
     */
    public static void closeAndNotify(TaldeNexLayerManager manager, Context context) {
        manager.reset();
        context.sendBroadcast(new Intent("action_layer_closed"));
    }

    public final void dismissPopup() {
        if (popupLayer != null && popupLayer.isShowing()) {
            DebugLog.verbose("TaldeNexLayerManager", "dismiss popupWindow");
            // BadTokenException (window token gone) and IllegalArgumentException (view no longer
            // attached to the window manager) can both occur when the activity is already going
            // away, so both are swallowed.
            try {
                PopupWindow popupWindow = popupLayer.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    try {
                        popupWindow.dismiss();
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            } catch (IllegalArgumentException ignored) {
            }
            // Cleared even when dismissal threw, so the next showPopup creates a new PopupView for
            // the new root.
            popupLayer = null;
        }
    }

    /**
     * Copies the config entry matching sourceId, or else packageName, into layerState, then sends
     * message 3; with an empty sourceId it returns before sending anything, and with no matching
     * entry layerState is left as is but the message is still sent.
     */
    public final void updateInfo() {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog.verbose("TaldeNexLayerManager", "mSourceId is emtpy, no need to update taldeNexInfo");
            return;
        }
        PopInfo popInfo = infoMap.get(this.sourceId);
        if (popInfo == null && this.packageName != null) {
            // For example, sourceId "s1" with no entry but packageName "com.a" present finds the
            // entry stored under the package key by loadJsonConfig.
            popInfo = infoMap.get(this.packageName);
        }
        if (popInfo != null) {
            if (!TextUtils.isEmpty(popInfo.packageName)) {
                layerState.setPackageName(popInfo.packageName);
            }
            layerState.pageId = popInfo.fSid;
            layerState.setContent(popInfo.content);
            // A logo starting with "http" is stored as a URL in extraData, which showPopup loads
            // remotely; any other value is treated as a file name under resDir and decoded into
            // closeIcon, which showPopup uses as the logo image.
            if (!TextUtils.isEmpty(popInfo.logo) && popInfo.logo.startsWith("http")) {
                layerState.extraData = popInfo.logo;
            } else {
                // An empty logo resolves to resDir itself, which fails isFile, so nothing is
                // decoded.
                File file = new File(resDir, popInfo.logo);
                if (file.exists() && file.isFile()) {
                    String path = file.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        layerState.closeIcon = new BitmapDrawable(bitmap);
                    }
                }
            }
            // The background is always treated as a file name under resDir; an empty or missing
            // file leaves the previous background in place.
            File file = new File(resDir, popInfo.background);
            if (file.exists() && file.isFile()) {
                String path = file.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    layerState.background = new BitmapDrawable(bitmap);
                }
            }
            // These three flags are copied from the entry unconditionally, unlike the text and
            // images.
            layerState.showClose = popInfo.showClose;
            layerState.showSlideClose = popInfo.slideClose;
            layerState.displayAll = popInfo.displayPage;
        }
        DebugLog.verboseAll("TaldeNexLayerManager", "updateTaldeNexInfo end, ", layerState.toString());
        handler.sendEmptyMessage(3);
    }


    /**
     * Reuses the popup when it is already showing in the same root window as the anchor, otherwise
     * dismisses it, then fills the popup from layerState and posts the show to the anchor.
     */
    public static void showPopup(TaldeNexLayerManager manager) {
        boolean alreadyShow = false;
        if (manager.popupLayer != null && manager.popupLayer.isShowing()) {
            View view = manager.popupLayer.anchor;
            if (manager.anchorView.getRootView() == view) {
                alreadyShow = true;
            }
        }
        if (alreadyShow) {
            DebugLog.verbose("TaldeNexLayerManager", "popupwindow is already display in window, just update");
        } else {
            manager.dismissPopup();
        }
        BackPopupInfo state = manager.layerState;
        // Nothing is shown unless shouldShow is set and the content is not null text; a popup
        // dismissed above stays dismissed.
        boolean shouldShow = state.shouldShow && !NumberUtils.isNullText(state.content);
        if (shouldShow && manager.anchorView != null) {
            Context context;
            View root = manager.anchorView.getRootView();
            // After a dismissal popupLayer is null, so a new PopupView is built for the current
            // root view.
            if (manager.popupLayer == null) {
                manager.popupLayer = new PopupView(root);
            }
            PopupView popupView = manager.popupLayer;
            context = popupView.context;
            popupView.setContentText(state.content);
            // A remote logo URL takes precedence over the local closeIcon; with neither, the logo
            // view is hidden.
            String logoUrl = state.extraData;
            if (!TextUtils.isEmpty(logoUrl)) {
                popupView.loadLogo(logoUrl);
            } else {
                Drawable icon = state.closeIcon;
                if (icon == null) {
                    popupView.logoView.setVisibility(View.GONE);
                } else {
                    popupView.logoView.setVisibility(View.VISIBLE);
                    popupView.logoView.setImageDrawable(icon);
                }
            }
            popupView.setPopupBackground(state.background);
            boolean showClose = state.showClose;
            View view = popupView.popupView.findViewById(ViewIds.popup_close);
            // Only visibility follows showClose; the click listener is attached either way.
            int visibility = showClose ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
            // Each listener receives the manager and the popup's context, so clicks and gestures
            // act on the shared manager state.
            BackClickListener closeL = new BackClickListener(manager, context);
            View closeV = popupView.popupView.findViewById(ViewIds.popup_close);
            closeV.setOnClickListener(closeL);
            ActionClickListener actionB = new ActionClickListener(manager, context);
            View backV = popupView.popupView.findViewById(ViewIds.popup_back);
            backV.setOnClickListener(actionB);
            // A new detector is stored on the manager for each show, where the listeners holding
            // the manager can reach it.
            manager.gestureDetector = new GestureDetector(root.getContext(), new FlingGestureListener(manager, context));
            TouchDragListener small = new TouchDragListener(manager);
            PopupWindow popupWindow = popupView.popupWindow;
            if (popupWindow != null) {
                // The drag interceptor is set only when the popup has a window.
                popupWindow.setTouchInterceptor(small);
            }
            // Posting to the anchor defers the actual show until the view's message queue runs it,
            // instead of doing it inside this call.
            manager.anchorView.post(new ShowPopupRunnable(manager));
        }
    }

    /**
     * Resolves resDir from the preference: with "/data/res" and an existing "/data/res/thirdapp"
     * directory it becomes "/data/res/thirdapp", otherwise "/data/res"; an unset preference gives
     * an empty string.
     */
    public void prepare(Context context) {
        prepared = true;
        String result = "";
        String property = PluginUtils.getStringPreference(context, "third_app_res_dir", "");
        if (!TextUtils.isEmpty(property)) {
            File file = new File(property, "thirdapp");
            result = file.exists() && file.isDirectory() ? file.getAbsolutePath() : property;
        }
        resDir = result;
        DebugLog.verboseAll("TaldeNexLayerManager", "prepare data, res dir=", resDir);
        if (enabled) {
            ShowInfoRunnable runnable = new ShowInfoRunnable(this, context);
            Executor2 executor = ExecutorProvider.getExecutor();
            // With no executor available, the load is skipped and updateInfo is not called either.
            if (executor != null) {
                ((DefaultExecutor.HandlerExecutor) executor).execute(runnable, "TaldeNexLayerManager");
            }
        } else {
            updateInfo();
        }
    }

    /**
     * Pulls the BackPopupInfo published through the provider under "taldenex_info" and merges it
     * the same way handleIntent merges intent parameters, then copies its flags and position;
     * returns quietly when the provider has nothing.
     */
    public final void loadInfoFromMainProcess(Context context) {
        BackPopupInfo info = (BackPopupInfo) EltaRioProvider.getData(context, "taldenex_info");
        if (info == null) {
            return;
        }
        DebugLog.verbose("TaldeNexLayerManager", "update taldenex info from main process");
        ExecutorProvider.wrapContext(context);
        BackPopupInfo proxyResult = info;
        String action = proxyResult.action;
        String content = proxyResult.content;
        String packageName = proxyResult.packageName;
        String sourceId = proxyResult.sourceId;
        // Action and content are applied only as a pair, so one without the other is ignored here.
        if (!NumberUtils.isNullText(action) && !NumberUtils.isNullText(content)) {
            layerState.setAction(action);
            layerState.setContent(content);
        }
        if (!NumberUtils.isNullText(packageName) || !NumberUtils.isNullText(sourceId)) {
            // Both open calls end in prepare, so a payload carrying a package and a sid can
            // trigger prepare more than once.
            openByPackage(context, packageName);
            openBySourceId(context, sourceId);
            // Passes the received action again, even when it is null text, so a payload carrying
            // only a package or sid also sets the action.
            layerState.setAction(action);
        }
        layerState.showClose = proxyResult.showClose;
        layerState.showSlideClose = proxyResult.showSlideClose;
        layerState.displayAll = proxyResult.displayAll;
        layerState.posX = proxyResult.posX;
        layerState.posY = proxyResult.getPosY();
        // Position and flags are copied before this check, so isValid sees the full merged state.
        allowShow = layerState.isValid();
    }

    /**
     * Dismisses the popup and blanks the per-launch fields; infoMap, allowShow, launchPage and the
     * show/display flags are not touched here.
     */
    public final void reset() {
        dismissPopup();
        anchorView = null;
        layerState.shouldShow = false;
        layerState.packageName = "";
        layerState.action = "";
        layerState.content = "";
        layerState.background = null;
        layerState.closeIcon = null;
        layerState.posX = 0;
        layerState.posY = -9999;
        sourceId = "";
        packageName = "";
    }

    /**
     * Reads "content", "deeplink" (falling back to "action"), "package" and "sid" from the
     * intent's data URI; an intent without data changes nothing.
     */
    public void handleIntent(Activity activity, Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String content = uri.getQueryParameter("content");
            String action = uri.getQueryParameter("deeplink");
            if (TextUtils.isEmpty(action)) {
                action = uri.getQueryParameter("action");
            }
            String pkg = uri.getQueryParameter("package");
            String sid = uri.getQueryParameter("sid");
            if (!NumberUtils.isNullText(action) && !NumberUtils.isNullText(content)) {
                layerState.setAction(action);
                layerState.setContent(content);
            }
            if (!NumberUtils.isNullText(pkg) || !NumberUtils.isNullText(sid)) {
                // With sourceId still empty, pkg "com.a" and sid "s1" lead to openByPackage using
                // "com.a" as source id and calling prepare, then openBySourceId replacing it with
                // "s1" and calling prepare again.
                openByPackage(activity, pkg);
                openBySourceId(activity, sid);
                layerState.setAction(action);
            }
            allowShow = layerState.isValid();
            if (allowShow) {
                launchPage = activity.getClass().getName();
                // Classify the launching page by its class name
                String pageType = "";
                if (!TextUtils.isEmpty(launchPage)) {
                    // For example, "com.x.VideoPlayerActivity" gives "Player",
                    // "com.x.MyWebViewActivity" gives "Webview", and "com.x.DetailActivity" gives
                    // an empty type.
                    if (launchPage.endsWith("PlayerActivity")) {
                        pageType = "Player";
                    } else if (launchPage.endsWith("MainActivity")) {
                        pageType = "Home";
                    } else if (launchPage.toLowerCase().contains("webview")
                            || launchPage.endsWith("ADActivity")) {
                        pageType = "Webview";
                    }
                }
                launchPageType = pageType;
                // Only the main process notifies the provider URI, so observers of "taldenex_info"
                // learn that the info changed.
                if (EltaRio.isMainProcess(activity)) {
                    ContentResolver resolver = activity.getContentResolver();
                    Uri infoUri = EltaRioProvider.getUri(activity, "taldenex_info");
                    resolver.notifyChange(infoUri, null);
                }
            }
        }
    }


    /**
     * Registers one receiver for the close, position-changed and enter-background actions and
     * hooks the lifecycle callbacks, so intents are seen only for activities created after
     * construction.
     */
    public TaldeNexLayerManager(Application app) {
        IntentFilter filter = new IntentFilter("action_layer_closed");
        filter.addAction("action_layer_position_changed");
        filter.addAction("org.velreren.video.action.ENTER_BACKGROUND");
        app.registerReceiver(new LayerBroadcastReceiver(this), filter);
        handler = new LayerHandler(this, Looper.getMainLooper());
        layerState = new BackPopupInfo();
        infoMap = new ConcurrentHashMap<>();
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        layerState.posX = 0;


    }


    /**
     * One config entry; the boolean defaults match the defaults loadJsonConfig uses when a field
     * is absent ("0", "1", "0").
     */
    private class PopInfo {
        public String sid;
        public String fSid;
        public String packageName;
        public String background;
        public String logo;
        public String content;
        public boolean showClose = false;
        public boolean slideClose = true;
        public boolean displayPage = false;
    }

    private class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Makes the pull from the main process happen once per callbacks object; in a non-plugin
         * process it stays false, so the process name is checked on every create.
         */
        public boolean handled = false;

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DebugLog.verbose("TaldeNexLayerManager", "onActivityCreated");
            // Every created activity's intent goes through handleIntent, which ignores intents
            // without data.
            handleIntent(activity, activity.getIntent());
            // A reload is scheduled only after prepare has run and while the switch config has not
            // yet been parsed.
            if (prepared && enabled) {
                DebugLog.verbose("TaldeNexLayerManager", "try reload data from fusion switch: ");
                HideInfoRunnable resetRunnable = new HideInfoRunnable(TaldeNexLayerManager.this, activity);
                ExecutorProvider.execute(resetRunnable, "TaldeNexLayerManager");
            }
            if (!handled) {
                Context context = EltaRio.getApplicationContext(activity);
                String processName = EltaRio.getProcessName(context);
                String packageName = context.getPackageName();
                // With package "com.a", matches "com.a:plugin" and "com.a:plugin1" but not "com.a"
                // or "com.a:plugin12", since the pattern allows at most one trailing digit.
                boolean isPluginProcess = !TextUtils.isEmpty(processName) && processName.matches(packageName + ":plugin\\d?$");
                if (isPluginProcess) {
                    loadInfoFromMainProcess(activity);
                    handled = true;
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            DebugLog.verbose("TaldeNexLayerManager", "onActivityPaused");
            // Clears the anchor before messaging the handler, so any later showPopup without a new
            // resume has no anchor.
            anchorView = null;
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            DebugLog.verbose("TaldeNexLayerManager", "onActivityResumed");
            {
                boolean needShow = true;
                String msg = "";
                if (!allowShow) {
                    msg = "mAllowShow is false, disable it";
                    needShow = false;
                } else {
                    View mView = activity.getWindow().getDecorView();
                    // && binds tighter than ||, so the layer shows when displayAll is set, when
                    // the resumed class equals launchPage, or when launchPage is set but its type
                    // is empty; for example, launchPage "com.x.DetailActivity" with empty type
                    // shows on every activity, while "com.x.MainActivity" typed "Home" shows only
                    // there unless displayAll is set.
                    if (!(
                            layerState.displayAll
                                    || (
                                    TextUtils.equals(activity.getClass().getName(), launchPage)
                                            || !TextUtils.isEmpty(launchPage)
                                            && TextUtils.equals("", launchPageType)))) {
                        needShow = false;
                        msg = "launchPage is not same, do not show";
                    }
                    if (needShow) {
                        anchorView = mView;
                        handler.sendEmptyMessage(1);
                        // Returns early so the skip message is logged only when the layer is not
                        // shown.
                        return;
                    }
                }
                DebugLog.verbose("TaldeNexLayerManager", msg);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Animates from offset back to 0 at two milliseconds per pixel: an offset of -150 runs 300 ms,
     * and an offset of 0 gives zero duration; x is passed unchanged to both listeners.
     */
    public final void animateOffset(final int offset, final int x) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, 0);
        animator.setDuration(Math.abs(offset) * 2);
        animator.addUpdateListener(new OffsetAnimatorUpdateListener(this, x));
        animator.addListener(new ResetAnimatorListener(this, x));
        animator.start();
    }

    /**
     * Carries posX and getPosY as extras; the constructor's receiver is registered for this action
     * as well.
     */
    public final void notifyPositionChanged(Context context) {
        Intent intent = new Intent("action_layer_position_changed");
        intent.putExtra("offsetX", layerState.posX);
        intent.putExtra("offsetY", layerState.getPosY());
        context.sendBroadcast(intent);
    }

    /**
     * Records the package; with no source id yet it uses the package as the source id, which works
     * because loadJsonConfig also keys entries by package, otherwise it calls prepare directly.
     */
    public void openByPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            DebugLog.verbose("TaldeNexLayerManager", "packageName is empty then return");
            return;
        }
        this.packageName = packageName;
        layerState.setPackageName(packageName);
        if (TextUtils.isEmpty(sourceId)) {
            openBySourceId(context, packageName);
        } else {
            prepare(context);
        }
    }

    /**
     * Synchronized so two loads cannot interleave their clear-and-refill of infoMap; the switch
     * JSON from the disk cache wins, and the local file is read only when that is empty and
     * useLocal is true.
     */
    public final synchronized void loadJsonConfig(Context context, boolean useLocal) throws JSONException {
        if (!enabled) {
            DebugLog.verbose("TaldeNexLayerManager", "No need to loadJsonConfig");
            return;
        }
        String json = DiskCacheConfig.getInstance(context).getString("third_app_float_json", "");
        boolean empty = TextUtils.isEmpty(json);
        // Starts true so the local case needs no assignment; when the switch JSON is empty and
        // useLocal is false, the method returns below before this matters.
        boolean isLocal = true;
        if (empty) {
            if (useLocal) {
                DebugLog.verbose("TaldeNexLayerManager", "json from fusion switch is empty, use local json config");
                json = loadLocalConfig();
            }
        } else {
            isLocal = false;
        }
        if (TextUtils.isEmpty(json)) {
            DebugLog.verbose("TaldeNexLayerManager", "json str is empty......");
            return;
        }
        // The array is parsed before infoMap.clear(), so malformed JSON throws a JSONException
        // without wiping the existing entries.
        JSONArray array = new JSONArray(json);
        DebugLog.verbose("TaldeNexLayerManager", "parse json data start......");
        infoMap.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                PopInfo popInfo = new PopInfo();
                popInfo.sid = object.optString("sid", "");
                popInfo.fSid = object.optString("f_sid", "");
                popInfo.packageName = object.optString("package", "");
                popInfo.background = object.optString("background", "");
                popInfo.logo = object.optString("logo", "");
                popInfo.content = object.optString("content", "");
                // Only the exact string "1" counts as true; "true" or "yes" parse as false.
                popInfo.showClose = object.optString("show_close", "0").equals("1");
                popInfo.slideClose = object.optString("show_slideclose", "1").equals("1");
                popInfo.displayPage = object.optString("display_page", "0").equals("1");
                // Entries without a sid use their package as the sid; with duplicate keys a later
                // entry overwrites an earlier one, as when several default entries share a package
                // and only the last stays under that package key.
                if (TextUtils.isEmpty(popInfo.sid)) {
                    popInfo.sid = popInfo.packageName;
                }
                if (!TextUtils.isEmpty(popInfo.sid)) {
                    infoMap.put(popInfo.sid, popInfo);
                }
                if (!TextUtils.isEmpty(popInfo.packageName)) {
                    infoMap.put(popInfo.packageName, popInfo);
                }
            }
        }
        // Once a config from the switch has been parsed, further reloads are skipped
        enabled = isLocal;
        DebugLog.verbose("TaldeNexLayerManager", "parse json data end......isLocal: " + isLocal);
        // Runs while still holding the lock, so updateInfo sees the freshly filled map.
        updateInfo();
    }

    /**
     * Records the id and calls prepare on every non-empty call, even when the id is unchanged.
     */
    public void openBySourceId(Context context, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            DebugLog.verbose("TaldeNexLayerManager", "sourceId is empty then return");
            return;
        }
        this.sourceId = sourceId;
        layerState.setSourceId(sourceId);
        prepare(context);
    }

    /**
     * Reads resDir/third_app_config as a JSON object and returns its "back_3rdapp" value; a
     * missing directory or file, empty content, bad JSON or an empty value all return
     * DEFAULT_CONFIG, so this never returns empty.
     */
    public final String loadLocalConfig() {
        DebugLog.verbose("TaldeNexLayerManager", "json from fusion switch is empty, load from old local data");
        File file = new File(resDir);
        if (file.exists() && file.isDirectory()) {
            File configFile = new File(file, "third_app_config");
            if (configFile.exists() && configFile.isFile()) {
                String fileContent = FileUtils.readTextFromPath(configFile.getAbsolutePath());
                if (TextUtils.isEmpty(fileContent)) {
                    DebugLog.verbose("TaldeNexLayerManager", "json config is empty, just return");
                    return DEFAULT_CONFIG;
                }
                String config = null;
                try {
                    // optString turns a non-string value into its JSON text, so "back_3rdapp" may
                    // hold the array itself or the array written as a string.
                    config = new JSONObject(fileContent).optString("back_3rdapp");
                } catch (JSONException ignored) {
                }
                if (TextUtils.isEmpty(config)) {
                    return DEFAULT_CONFIG;
                }
                return config;
            }
            DebugLog.verbose("TaldeNexLayerManager", "json file not exist or not a file");
            return DEFAULT_CONFIG;
        }
        DebugLog.verboseAll("TaldeNexLayerManager", "res dir not exist or not a directory, ", file);
        return DEFAULT_CONFIG;
    }
}
