/*
 * Gives the passport module its platform services: background threads, key-value storage, file and
 * zip downloads, image loading, logging and toasts. Every asynchronous task runs on a fresh thread
 * from runAsync, and download results are reported from that thread. Most methods check their
 * non-null parameters on entry, and a null throws before any work starts.
 */
package app.sync;

import android.content.Context;

import app.device.util2.SessionHelper;
import navigation.Router;
import callbacks.PsdkDownloadCallback;
import callbacks.Observer;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.log.debug.DebugLog;
import app.core.storage.StorageDirs;
import app.http.client.AbstractImageLoader;
import app.http.client.ImageDispatcher;
import app.http.client.ImageLoaderConfig;
import app.http.client.ImageLoaderManager;
import app.http.client.ImageRequest;
import app.cache.disk.DiskCache;
import app.plugin.util.PluginUtils;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PassportCoreImpl implements Router {
    /**
     * Each call starts a new, unpooled thread named "PassportBaseCore"; nothing limits how many
     * run at once or waits for them.
     */
    public void runAsync(@NotNull Runnable runnable) {
        if (runnable != null) {
            new Thread(runnable, "PassportBaseCore").start();
        } else {
            Intrinsics.checkNotNullParameter(null, "runnable");
            throw null;
        }
    }

    /**
     * The name most callers use for runAsync.
     */
    public void runInBackground(@NotNull Runnable runnable) {
        runAsync(runnable);
    }

    @Nullable
    public File getFile(@NotNull Context context, @NotNull String str) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (str != null) {
            return null;
        } else {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }

    public void track(@NotNull String str, @NotNull String str2, @NotNull String str3) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "s1");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "s2");
            throw null;
        }
    }

    public void saveString(@NotNull String key, @NotNull String value) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        } else if (value != null) {
            // Each write goes through a new DiskCache built on the session context.
            new DiskCache(SessionHelper.getContext()).putString(key, value);
        } else {
            Intrinsics.checkNotNullParameter(null, "str");
            throw null;
        }
    }

    /**
     * Fetches url in the background into the file name in dir (AuthHelper's switch config, which
     * SwitchConfigTask reads). The file is replaced only by a complete 200 answer.
     */
    public void prepareDownload(@NotNull String dir, @NotNull String name, @NotNull String url) {
        // The body runs on a runAsync thread, so the method returns before the download starts;
        // failures are only logged.
        runAsync(() -> {
            java.net.HttpURLConnection connection = null;
            // Writing to a sibling temp file and renaming it afterwards keeps readers of name from
            // seeing a partly written file.
            File temp = new File(dir, name + ".tmp");
            try {
                connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                // Any status other than 200 leaves both files untouched and reports nothing.
                if (connection.getResponseCode() == 200) {
                    new File(dir).mkdirs();
                    try (java.io.InputStream in = connection.getInputStream()) {
                        java.nio.file.Files.copy(in, temp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                    temp.renameTo(new File(dir, name));
                }
            } catch (java.io.IOException e) {
                // An I/O failure removes the partial temp file, and the existing target stays as
                // it was.
                temp.delete();
                DebugLog.debug("PassportCoreImpl", "download failed: " + e);
            } finally {
                // The connection is released whether the download succeeded, failed or got a
                // non-200 answer.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    /**
     * Fetches the zip at url in the background and unpacks it into the folder dir + name (the
     * pendant cache and the package's base name); handler2 gets that folder, or null on failure.
     */
    public void download(@NotNull String url, @NotNull String name, @NotNull String dir, @NotNull PsdkDownloadCallback handler2) {
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        } else if (name == null) {
            Intrinsics.checkNotNullParameter(null, "s1");
            throw null;
        } else if (dir == null) {
            Intrinsics.checkNotNullParameter(null, "s2");
            throw null;
        } else if (handler2 == null) {
            Intrinsics.checkNotNullParameter(null, "psdkDownloadCallback");
            throw null;
        }
        runAsync(() -> {
            // dir and name are joined without a separator, so dir must end with one: dir
            // "/cache/pendant/" and name "p1" give the folder "/cache/pendant/p1" and the working
            // folder "/cache/pendant/p1.tmp".
            File target = new File(dir + name), temp = new File(dir + name + ".tmp");
            java.net.HttpURLConnection connection = null;
            try {
                connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                // A non-200 status becomes an IOException so it takes the same failure path, which
                // calls handler2 with null.
                if (connection.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(connection.getInputStream())) {
                    // The separator is appended so that a sibling folder such as "p1.tmpx" cannot
                    // pass the prefix test below.
                    String base = temp.getCanonicalPath() + File.separator;
                    for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                        File file = new File(temp, entry.getName());
                        // An entry whose resolved path leaves the working folder, for example
                        // "../x", aborts the whole unpack as a failure.
                        if (!(file.getCanonicalPath() + File.separator).startsWith(base)) {
                            throw new java.io.IOException("Bad zip entry: " + entry.getName());
                        }
                        // Parent folders are created for every entry, because zip entries need not
                        // list their directories first.
                        file.getParentFile().mkdirs();
                        if (!entry.isDirectory()) {
                            // Files.copy reads only to the end of the current entry, which leaves
                            // the stream ready for getNextEntry.
                            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
                // The old folder is deleted only after the unpack fully succeeds, and then the
                // working folder takes its name; a failed rename counts as a failure.
                PluginUtils.deleteFile(target);
                if (!temp.renameTo(target)) {
                    throw new java.io.IOException("Rename failed: " + target.getPath());
                }
                // handler2 runs on the download thread, not on the caller's thread.
                handler2.onResult(target.getPath());
            } catch (java.io.IOException e) {
                DebugLog.debug("PassportCoreImpl", "download failed: " + e);
                handler2.onResult(null);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    public void loadImage(@NotNull Context context, @NotNull String imgUrl, boolean progressive, @Nullable Observer observer) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (imgUrl != null) {
            // The same callback object goes into the request that picks a loader and is also the
            // listener handed to that loader.
            BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(observer);
            ImageLoaderManager.clearCaches();
            AbstractImageLoader.CachePolicy cachePolicy = AbstractImageLoader.CachePolicy.NETWORK_ONLY;
            ImageLoaderManager.clearCaches();
            ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder();
            requestBuilder.context = context;
            requestBuilder.setUrl(imgUrl);
            requestBuilder.progressive = progressive;
            requestBuilder.listener = bitmapLoadCallback;
            ImageRequest imageRequest = new ImageRequest(requestBuilder);
            // The dispatcher is created lazily on first use
            if (ImageLoaderManager.dispatcher == null) {
                ImageLoaderConfig.ImageLoaderConfigBuilder configBuilder = new ImageLoaderConfig.ImageLoaderConfigBuilder(context);
                configBuilder.frescoEnabled = true;
                // The dispatcher is kept in a static field on ImageLoaderManager, built with
                // Fresco enabled, and shared by every later call.
                ImageLoaderManager.dispatcher = new ImageDispatcher(configBuilder.build());
            }
            // When the dispatcher finds no loader for the request, nothing is loaded and the
            // observer never hears back.
            AbstractImageLoader selectLoader = ImageLoaderManager.dispatcher.selectLoader(imageRequest);
            if (selectLoader != null) {
                selectLoader.loadWithPolicy(context, imgUrl, bitmapLoadCallback, progressive, cachePolicy);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "imgUrl");
            throw null;
        }
    }

    @Nullable
    public File getStorageDir(@NotNull Context context, @NotNull String subFolder) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (subFolder != null) {
            // Folder lookup is left to StorageDirs, and the result may be null.
            return StorageDirs.getDir(context, subFolder);
        } else {
            Intrinsics.checkNotNullParameter(null, "subFolder");
            throw null;
        }
    }

    public void log(@NotNull String tag, @Nullable String message) {
        if (tag != null) {
            DebugLog.debug(tag, message);
        } else {
            Intrinsics.checkNotNullParameter(null, "tag");
            throw null;
        }
    }

    public void showToast(@NotNull Context context, int toastResId) {
        if (context != null) {
            // The resource id is resolved against the passed context before the toast is shown.
            String string = context.getString(toastResId);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(toastResId)");
            PassportUtilsKt.showToast(context, string, null);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }
}
