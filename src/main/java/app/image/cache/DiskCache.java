/*
 * Keeps decoded images as files in one directory per cache type, each named by the MD5 hex of its
 * URL plus ".r". put compresses a Bitmap to PNG or JPEG, or writes a GIF's raw bytes, into a ".w"
 * temp file, renames it to ".r" and adds its length to the shared cacheSize. get decodes the ".r"
 * file back into a BitmapResource or GifResource. The static tables map the type ints 0 and 1 to
 * directory names and size limits. Trimming runs on a CacheTrimTask thread that put starts, and
 * that thread updates cacheSize and clears trimThread through the static accessors.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import app.http.client.AbstractImageLoader;
import app.http.client.ImageLog;
import app.http.client.gif.GifDrawable;
import app.http.client.gif.decoder.GifDecoder;
import app.plugin.util.PluginUtils;

import app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;

public class DiskCache {

    /**
     * Resolves to "image_cache" + separator + "default", a path relative to the chosen cache root.
     */
    public static final String defaultDir = StringUtils.concat(StringUtils.newBuilder("image_cache"), File.separator, "default"); // 默认目录
    public static final String adDir = StringUtils.concat(StringUtils.newBuilder("image_cache"), File.separator, "ad"); // 广告图片目录

    /**
     * Shared by every instance. Type 0 maps to defaultDir and type 1 to adDir. Any other type
     * falls back to defaultDir in getDir and to 20 MiB in getMaxSize.
     */
    public static SparseArray<String> dirNames = new SparseArray<String>(3); // 存储文件路径名的集合key-图片类型；value-图片目录
    public static SparseArray<Long> maxSizes = new SparseArray<Long>(3); // 存储空间最大值的集合key-图片类型；value-存储空间最大值
    static {        // 默认的图片存储空间路径设置
        dirNames.put(0, defaultDir);
        // 缓存到达了设值的最大空间，则去处理文件
        maxSizes.put(0, 20 * 1024 * 1024L);

        dirNames.put(1, adDir);
        maxSizes.put(1, 10 * 1024 * 1024L);
    }

    /**
     * A per-instance memo of resolved directories. External and internal roots are kept in
     * separate maps, so a change in storage state picks the other map instead of reusing a stale
     * path.
     */
    public SparseArray<File> internalDirs = new SparseArray<File>(3); // 内部存储的缓存目录集合key-图片类型；value-缓存目录
    public SparseArray<File> externalDirs = new SparseArray<File>(3); // 外部存储的缓存目录集合
    /**
     * Volatile because CacheTrimTask writes it from its own thread through setCacheSize. Here, put
     * adds to it under synchronized(this). A value of 0 makes put start a trim, which counts the
     * size.
     */
    public volatile long cacheSize = 0L; // 缓存图片占用磁盘的大小
    /**
     * Non-null while a trim is running. put checks and sets it under synchronized(this), and
     * CacheTrimTask sets it back to null when it finishes.
     */
    public volatile Thread trimThread = null; // 清理缓存的线程

    public DiskCache() {
        new SparseArray<>(3);
    }

    /**
     * The static accessors here and below let CacheTrimTask read and write this instance's fields.
     * The setters return the value they stored.
     */
    public static long getCacheSize(DiskCache cache) {
        return cache.cacheSize;
    }

    public static long getMaxSizeFor(DiskCache cache, int cacheType) {
        return cache.getMaxSize(cacheType);
    }

    public static long setCacheSize(DiskCache cache, long cacheSize) {
        cache.cacheSize = cacheSize;
        return cacheSize;
    }

    public static File getDirOf(DiskCache cache, Context context, int cacheType) {
        return cache.getDir(context, cacheType);
    }

    public static Thread setTrimThread(DiskCache cache, Thread trimThread) {
        cache.trimThread = trimThread;
        return trimThread;
    }

    /**
     * Missing entries and values of 1000 or less fall back to 20 MiB. For example, type 1 gives
     * 10,485,760 and type 5 gives 20,971,520.
     */
    public final long getMaxSize(int cacheType) {    // 获取最大存储空间
        Long value = maxSizes.get(cacheType);
        if (value == null || value <= 1000) {
            return 20 * 1024 * 1024;
        }
        return value;
    }

    /**
     * Returns null for a null context. Otherwise the File is resolved once per type and storage
     * state, then memoized; for example, type 1 with external storage mounted gives
     * <externalCacheDir>/image_cache/ad.
     */
    public final File getDir(Context context, int cacheType) {   // 获取缓存文件存储的目录
        if (context == null) {
            return null;
        }
        File file = null;
        //判断 外部存储 是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //如果外部存储可用，先取外部存储的 集合，判空
            file = externalDirs.get(cacheType);
            //如果为空，文件存储路径保存到外部存储集合
            if (file == null) {
                //获取外部存储的缓存目录
                File rootFile = context.getExternalCacheDir();
                // getExternalCacheDir can return null even while storage is mounted. The internal
                // cache dir is then used, but the result is still stored in externalDirs.
                if (rootFile == null) {
                    rootFile = context.getCacheDir();
                }
                //得到指定目录下的文件  例 rootFile/image_cache/default
                file = new File(rootFile, TextUtils.isEmpty(dirNames.get(cacheType)) ? defaultDir : dirNames.get(cacheType));
                externalDirs.put(cacheType, file);
            }
        } else { //如果 外部存储 不可用
            file = internalDirs.get(cacheType);
            if (file == null) {
                file = new File(context.getCacheDir(), TextUtils.isEmpty(dirNames.get(cacheType)) ? defaultDir : dirNames.get(cacheType));
                internalDirs.put(cacheType, file);
            }
        }
        //目录不存在时创建
        if (!file.exists()) {
            // Checked on every call, not just when the File is first built, so a directory removed
            // after memoization is recreated.
            file.mkdirs();
        }
        return file;
    }

    /**
     * Builds the cache file name as a lowercase hex string of 32 characters, from the URL bytes in
     * the platform default charset.
     */
    public static String md5(String url) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());  // 将图片的url更新消息摘要
            byte[] digestBytes = digest.digest();   // 通过digest对象得到消息摘要的字节数组
            StringBuilder stringBuilder = new StringBuilder();
            // 将字节数组转换成16进制字符串
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking with 0xFF makes a negative byte positive: -1 becomes 255, giving "ff". A
                // single-digit result such as "a" for 10 is padded to "0a" below.
                String hex = Integer.toHexString(0xFF & digestBytes[i]);
                if (hex.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(hex);
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException exception) {
            // The fallback name is the decimal hashCode of the URL, which can be negative, such as
            // "-12345".
            result = String.valueOf(url.hashCode());
        }
        return result;
    }


    /**
     * 获取指定文件名对应的最终缓存文件（.r 后缀）。
     *
     * @param context 上下文对象，用于访问应用程序资源
     * @param url     图片的唯一标识符
     * @return 缓存文件对象，创建失败时返回 null
     */
    public final File getFinalFile(Context context, String url, int cacheType) {
        // Callers pass the MD5 name, so the result is <dir>/<md5>.r, the only name that contains
        // and get look for.
        return getCacheFile(context, url + ".r", cacheType);
    }

    /**
     * 获取指定文件名对应的缓存文件。
     *
     * @param context 上下文对象，用于访问应用程序资源
     * @param url     图片的唯一标识符
     * @param cacheType  缓存类型，用于区分不同类型的缓存文件
     * @return 缓存文件对象，创建失败时返回 null
     */
    public final File getCacheFile(Context context, String url, int cacheType) {
        File result;
        try {
            // A null name makes the File constructor throw NullPointerException, which is logged
            // here and returned as null.
            result = new File(getDir(context, cacheType), url);
        } catch (Exception exception) {
            ImageLog.error("DiskCache", exception);
            result = null;
        }
        return result;
    }

    /**
     * 将图片资源添加到磁盘缓存中。
     *
     * @param context   上下文对象，用于访问应用程序资源
     * @param url       图片的唯一标识符
     * @param resource  要缓存的图片资源
     * @param format    图片格式
     * @param cacheType 缓存类型，用于区分不同类型的缓存文件
     */
    public void put(Context context, String url, SizedEntry<?> resource, AbstractImageLoader.ImageFormat format, int cacheType) {
        if ((resource == null) || (url == null) || (context == null)) {
            return;
        }

        // 缓存超过上限或大小尚未统计时，启动缓存清理工作线程
        synchronized (this) {
            // A trim starts when usage is over the type's limit or still counted as 0, but only if
            // none is running. Holding the lock makes the check and the start one step for all put
            // callers. The trim then runs at the same time as the write below.
            if ((getMaxSize(cacheType) < cacheSize || cacheSize == 0) && trimThread == null) {
                trimThread = new Thread(new CacheTrimTask(this, context, cacheType));
                trimThread.start();
            }
        }

        String md5Url = md5(url);
        // Writing to ".w" and renaming afterwards means contains and get, which look only at ".r",
        // never open a half-written file.
        File tempFile = getCacheFile(context, md5Url + ".w", cacheType); // 临时写入文件
        long startTime = System.currentTimeMillis(); // 记录写入文件的开始时间

        if (tempFile != null) {
            // A leftover temp file from a failed or interrupted write is removed, so createNewFile
            // starts empty.
            if (tempFile.exists()) { // 如果临时文件已存在，则删除
                tempFile.delete();
            }

            FileOutputStream os = null;
            try {
                tempFile.createNewFile(); // 创建新的临时文件
                os = new FileOutputStream(tempFile);

                if (!format.equals(AbstractImageLoader.ImageFormat.GIF)) { // 不是gif格式图片
                    Bitmap bitmap = (Bitmap) resource.value;
                    // JPEG is used only for format ordinal 1 with no alpha channel. Ordinal 1 with
                    // alpha, or any other ordinal, is written as PNG.
                    int ordinal = format.ordinal();
                    // 格式序号为 1 且没有透明通道时用 JPEG，否则用 PNG
                    Bitmap.CompressFormat compressFormat = ordinal != 0 && ordinal == 1 && !bitmap.hasAlpha()
                            ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                    bitmap.compress(compressFormat, 100, os); // 将 Bitmap 图像数据写入到输出流中
                } else {
                    // 对于 GIF 图片，直接写入其数据
                    GifDrawable gifDrawable = (GifDrawable) resource.value;
                    // The GIF's original encoded bytes are stored as they are, so get can feed the
                    // file back to GifDecoder.
                    byte[] data = gifDrawable.decoder.data;
                    os.write(data);
                }

                long writeTime = System.currentTimeMillis();
                File finalFile = getFinalFile(context, md5Url, cacheType);

                // 如果最终文件不为 null，则重命名临时文件为最终文件
                if (finalFile != null) {
                    // An older copy is deleted first so the rename target is free.
                    if (finalFile.exists()) { // 如果最终文件已存在，则删除
                        finalFile.delete();
                    }
                    // 将临时的 .w 文件重命名为最终的 .r 文件
                    tempFile.renameTo(getFinalFile(context, md5Url, cacheType));

                    // The length is read after the rename. File.length returns 0 for a missing
                    // file, so nothing is added if no ".r" file exists.
                    File finalRenameFile = getFinalFile(context, md5Url, cacheType);
                    if (finalRenameFile != null) {
                        // 更新缓存大小
                        long addedSize = finalRenameFile.length();
                        // The addition is done under the same monitor as the trim check, so
                        // concurrent puts don't lose each other's increments.
                        synchronized (this) {
                            cacheSize += addedSize;
                        }
                    }
                    long renameTime = System.currentTimeMillis();
                }
            } catch (Exception exception) {
                // 异常处理，删除临时文件
                if (tempFile.exists()) {
                    // Any failure while writing or renaming removes the partial temp file. The
                    // stream is still closed in finally.
                    tempFile.delete();
                }
            } finally {
                // 在 finally 块中关闭输出流，释放资源
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // 忽略关闭异常
                    }
                }
            }
        }
    }


    /**
     * 判断给定 URL 的缓存文件是否存在。
     *
     * @param context 上下文对象，用于访问应用程序资源
     * @param url     图片的唯一标识符
     * @param cacheType  缓存类型，用于区分不同类型的缓存文件
     * @return 如果缓存文件存在则返回 true，否则返回 false
     */
    public boolean contains(Context context, String url, int cacheType) {
        // Only the final ".r" file counts, so an entry still being written reports false.
        String md5Url = md5(url); // 将图片的 URL 转换为 MD5 字符串
        File file = getFinalFile(context, md5Url, cacheType); // 获取 URL 对应的最终文件

        // 判断文件是否为空，如果不为空再判断文件是否存在
        return (file != null) && file.exists();
    }

    /**
     * 从缓存中获取图片资源。
     *
     * @param context       上下文对象，用于访问应用程序资源。
     * @param url           图片的唯一标识符。
     * @param format        图片格式。
     * @param fullQuality   是否加载图片的原始质量。
     * @param cache         缓存类型，用于区分不同类型的缓存文件。
     * @param usePrefetched 为 true 时 url 即为本地文件路径。
     * @return 从缓存中获取的图片资源。
     */
    public SizedEntry<?> get(Context context, String url, AbstractImageLoader.ImageFormat format,
                    boolean fullQuality, int cache, boolean usePrefetched) {
        if (context == null) {
            return null;

        }
        File file = null;

        // 直接把 url 作为本地文件路径
        if (usePrefetched) {
            // With a prefetched file, url is a filesystem path and no MD5 name or cache type is
            // involved.
            file = new File(url);
        } else {
            String md5 = md5(url);  // 生成图片url的MD5哈希值
            file = getFinalFile(context, md5, cache);   // 获取缓存的文件路径
        }
        if ((file != null) && file.exists()) {
            // 对于非GIF格式的图片
            if (!format.equals(AbstractImageLoader.ImageFormat.GIF)) {
                Bitmap bitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                try {
                    // 如果不是完整质量加载，则进行缩放处理
                    if (!fullQuality) {
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels. PluginUtils.calculateInSampleSize then gets 480 and 384,000 (480
                        // * 800) to pick the sample size.
                        options.inJustDecodeBounds = true;
                        Bitmap bitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        options.inSampleSize = PluginUtils.calculateInSampleSize(options, 480, 480 * 800);
                    }
                    // This must be reset, or the second decode would again return only the bounds.
                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    // 如果需要圆形图片，则进行处理
                    if (2 == format.ordinal()) {
                        Bitmap roundBitmap = PluginUtils.toCircleBitmap(bitmap);
                        if (roundBitmap != null) {
                            bitmap.recycle();
                            bitmap = roundBitmap;
                        }
                    }
                    if (bitmap != null) {
                        return new BitmapResource(bitmap);
                    }
                } catch (Exception e) {
                    ImageLog.error("DiskCache", e);
                } catch (OutOfMemoryError ex) {
                    // A decode that runs out of memory triggers a collection and falls through to
                    // return null.
                    System.gc();
                }
            } else if (format.equals(AbstractImageLoader.ImageFormat.GIF)) { // 对于GIF格式的图片
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    // 使用自定义的GifDecoder解码GIF图片
                    GifDecoder gifDecoder = new GifDecoder(context);
                    GifDrawable gifDrawable = gifDecoder.decode(in, 0, 0);
                    if (gifDrawable != null) {
                        return new GifResource(gifDrawable);
                    }
                } catch (Exception e) {
                    ImageLog.error("DiskCache", e);
                } catch (OutOfMemoryError e2) {
                    System.gc();
                } finally {
                    // 关闭输入流
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        // Reached on a missing file, on a failed or null decode, and on any caught error.
        return null;
    }

    /**
     * Sorts files by ascending last-modified time, oldest first, so CacheTrimTask deletes from the
     * front of the list. It is a raw Comparator that casts both arguments to File.
     */
    static class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return Long.compare(((File) o1).lastModified(), ((File) o2).lastModified());
        }

        public LastModifiedComparator() {
        }
    }
}
