package app.sync;

import android.content.Context;

import app.device.util2.SessionHelper;
import navigation.Router;
import callbacks.Handler2;
import callbacks.Observer;
import app.passport.helper.PassportUtilsKt;
import g.g.b.i_2;
import app.log.debug.DebugLog;
import platform.core.base.file.StorageDirs;
import app.http.client.AbstractImageLoader;
import app.http.client.ImageDispatcher;
import app.http.client.ImageLoaderConfig;
import app.http.client.ImageLoaderManager;
import app.http.client.ImageRequest;
import platform.core.base.storage.cache.DiskCache;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Several methods here only check their arguments for null and do nothing else.
 */
public final class PassportCoreImpl implements Router {
    public void runAsync(@NotNull Runnable runnable) {
        if (runnable != null) {
            // Each call starts a new, unpooled thread; nothing limits how many run at once.
            new Thread(runnable, "PassportBaseCore").start();
        } else {
            i_2.a("runnable");
            // Each null check ends in throw null, a NullPointerException, unless the call before
            // it throws first.
            throw null;
        }
    }

    @Nullable
    public File getFile(@NotNull Context context, @NotNull String str) {
        if (context == null) {
            i_2.a("context");
            throw null;
        } else if (str != null) {
            // Any non-null name yields null, so callers must handle a missing file.
            return null;
        } else {
            i_2.a("s");
            throw null;
        }
    }

    /**
     * Only validates its arguments; nothing is recorded.
     */
    public void track(@NotNull String str, @NotNull String str2, @NotNull String str3) {
        if (str == null) {
            i_2.a("s");
            throw null;
        } else if (str2 == null) {
            i_2.a("s1");
            throw null;
        } else if (str3 == null) {
            i_2.a("s2");
            throw null;
        }
    }

    public void saveString(@NotNull String str, @NotNull String str2) {
        if (str == null) {
            i_2.a("key");
            throw null;
        } else if (str2 != null) {
            // Writes to the disk cache of the session context, not a caller-supplied one.
            DiskCache.getInstance(SessionHelper.getContext()).putString(str, str2);
        } else {
            i_2.a("str");
            throw null;
        }
    }

    /**
     * Validates its arguments only; the handler is never invoked.
     */
    public void download(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull Handler2 handler2) {
        if (str == null) {
            i_2.a("s");
            throw null;
        } else if (str2 == null) {
            i_2.a("s1");
            throw null;
        } else if (str3 == null) {
            i_2.a("s2");
            throw null;
        } else if (handler2 == null) {
            i_2.a("psdkDownloadCallback");
            throw null;
        }
    }

    public void loadImage(@NotNull Context context, @NotNull String str, boolean z, @Nullable Observer observer) {
        if (context == null) {
            i_2.a("context");
            throw null;
        } else if (str != null) {
            // observer may be null; the callback then skips all screen updates.
            BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(observer);
            ImageLoaderManager.clearCaches();
            // Caches are cleared and the policy is network-only, so the request is not served from
            // a cached copy.
            AbstractImageLoader.CachePolicy cachePolicy = AbstractImageLoader.CachePolicy.NETWORK_ONLY;
            ImageLoaderManager.clearCaches();
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
            requestBuilder.context = context;
            requestBuilder.unit(str);
            requestBuilder.progressive = z;
            requestBuilder.callback = bitmapLoadCallback;
            ImageRequest imageRequest = new ImageRequest(requestBuilder);
            // The dispatcher is created lazily on first use
            if (ImageLoaderManager.dispatcher == null) {
                ImageLoaderConfig.ImageLoaderConfigBuilder configBuilder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
                configBuilder.frescoEnabled = true;
                ImageLoaderManager.dispatcher = new ImageDispatcher(configBuilder.build());
            }
            AbstractImageLoader selectLoader = ImageLoaderManager.dispatcher.selectLoader(imageRequest);
            // With no loader for this request nothing loads and the callback never fires.
            if (selectLoader != null) {
                selectLoader.loadWithPolicy(context, str, bitmapLoadCallback, z, cachePolicy);
            }
        } else {
            i_2.a("imgUrl");
            throw null;
        }
    }

    @Nullable
    public File getStorageDir(@NotNull Context context, @NotNull String str) {
        if (context == null) {
            i_2.a("context");
            throw null;
        } else if (str != null) {
            return StorageDirs.getStorageDir(context, str);
        } else {
            i_2.a("subFolder");
            throw null;
        }
    }

    public void log(@NotNull String str, @Nullable String str2) {
        if (str != null) {
            // The message may be null; only the tag is required.
            DebugLog.debug(str, str2);
        } else {
            i_2.a("tag");
            throw null;
        }
    }

    public void showToast(@NotNull Context context, int i) {
        if (context != null) {
            // The resource id must exist, or getString throws Resources.NotFoundException.
            String string = context.getString(i);
            i_2.a(string, "context.getString(toastResId)");
            PassportUtilsKt.showToastDefault(context, string, null, 2);
            return;
        }
        i_2.a("context");
        throw null;
    }
}
