/*
 * Loads images for ImageViews or listeners through a memory, disk, network chain. display picks a
 * format from the url suffix and checks the memory store keyed by url plus format; a miss queues a
 * DiskLoader on the two-thread disk pool, and a disk miss for a non-local url becomes a
 * NetworkLoader that TaskDispatcher feeds to the ten-thread network pool. Decoded results go into
 * memory, are queued to CacheSaver for the DiskCache, and reach the caller through
 * LoadRequest.onResult, which posts an ImageDisplayRunnable to the main thread. A view's String
 * tag names the url it currently wants; results for a retagged view are dropped.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.http.client.AbstractImageLoader;
import app.http.client.ImageLog;
import app.http.client.ImageSupport;
import app.http.client.LoadTracker;
import app.http.client.gif.GifDrawable;
import app.http.client.gif.decoder.GifDecoder;
import app.http.client.net.OkHttpImageSupport;
import app.plugin.util.PluginUtils;
import app.util.StringUtils;

public class LegacyImageLoader extends AbstractImageLoader {
  /**
   * The constructor sets an OkHttpImageSupport, and NetworkLoader and fetch cast to that type, so
   * another ImageSupport here would make them throw.
   */
  public ImageSupport imageFetcher;
  public TaskDispatcher dispatcher;
  public ThreadFactory networkThreadFactory;
  public ThreadFactory diskThreadFactory;
  /**
   * Handed to both RequestExecutors when they are built, so the two pools share one task map.
   */
  public Map<String, FetchTask> requestMap;
  public Handler mainHandler;
  public RequestExecutor networkExecutor;
  public RequestExecutor diskExecutor;
  /**
   * Read by DiskLoader and NetworkLoader on pool threads; written only from the CacheSaver loop.
   */
  public DiskCache memoryResultCache;
  public CacheSaver cacheSaver;

  /**
   * These static accessors give the inner loaders and loops the loader's fields; getLoadTracker,
   * getStats and getTracker all return the same stats object.
   */
  public static DiskCache getMemoryResultCache(LegacyImageLoader loader) {
    return loader.memoryResultCache;
  }

  public static TaskDispatcher getDispatcher(LegacyImageLoader loader) {
    return loader.dispatcher;
  }

  public static RequestExecutor getNetworkExecutor(LegacyImageLoader loader) {
    return loader.networkExecutor;
  }

  public static LoadTracker getLoadTracker(LegacyImageLoader loader) {
    return loader.stats;
  }

  public static CacheSaver getCacheSaver(LegacyImageLoader loader) {
    return loader.cacheSaver;
  }

  public static Handler getMainHandler(LegacyImageLoader loader) {
    return loader.mainHandler;
  }

  public static ImageSupport getImageFetcher(LegacyImageLoader loader) {
    return loader.imageFetcher;
  }

  public static LoadTracker getStats(LegacyImageLoader loader) {
    return loader.stats;
  }

  public static LoadTracker getTracker(LegacyImageLoader loader) {
    return loader.stats;
  }

  public static SizedEntry decodeStream(LegacyImageLoader loader, InputStream stream, ImageFormat type, Context context) {
    return loader.parseStream(stream, type, context);
  }

  public static void putMemoryResult(LegacyImageLoader loader, String url, SizedEntry result, ImageFormat type) {
    loader.putInMemory(url, result, type);
  }

  public static void cacheBitmap(LegacyImageLoader loader, Context context, String url, Bitmap data) {
    loader.saveBitmap(context, url, data);
  }

  /**
   * Non-GIF formats decode to a BitmapResource through PluginUtils, GIF to a GifResource through
   * GifDecoder. A null decode or any exception yields null, and the stream is closed in every
   * case, so callers must not read it afterwards.
   */
  public final SizedEntry parseStream(InputStream inputStream, ImageFormat imageFormat, Context context) {
    SizedEntry result = null;

    try {
      if(!imageFormat.equals(ImageFormat.GIF)) {
        Bitmap bitmap = PluginUtils.decodeBitmapFromStream(context, inputStream);
        if(bitmap != null) {
          BitmapResource bitmapResource = new BitmapResource(bitmap);
          result = bitmapResource;
        }
      } else if(imageFormat.equals(ImageFormat.GIF)) {
        final GifDecoder gifDecoder = new GifDecoder(context);
        final GifDrawable gifDrawable = gifDecoder.decode(inputStream, 0, 0);
        if(gifDrawable != null) {
          GifResource gifResource = new GifResource(gifDrawable);
          result = gifResource;
        }
      }
    } catch (Exception e) {
      ImageLog.error("LegacyImageLoaderImpl", "imageDownloader parserImage exception ", e);
    } finally {
      try{
        if(inputStream != null) {
          inputStream.close();
          inputStream = null;
        }
      }catch(IOException e){
        ImageLog.verbose("imageDownloader", " parseImage   输入流is关闭失败！");
      }
    }

    return result;
  }

  public static long getMemoryLoadCount() {
    return AbstractImageLoader.diskLoadCount;
  }

  /**
   * Post-increment under the class lock returns the count before this load; the memory and disk
   * counters both advance diskLoadCount.
   */
  public static synchronized long nextMemoryLoadCount() {
    return AbstractImageLoader.diskLoadCount++;
  }

  public static long getNetworkLoadCount() {
    return AbstractImageLoader.networkLoadCount;
  }

  public static synchronized long nextNetworkLoadCount() {
    return AbstractImageLoader.networkLoadCount++;
  }

  public static long getDiskLoadCount() {
    return AbstractImageLoader.diskLoadCount;
  }

  public static synchronized long nextDiskLoadCount() {
    return AbstractImageLoader.diskLoadCount++;
  }

  /**
   * Background loop that performs DiskCache writes one at a time, so loaders only enqueue. It runs
   * on a network pool thread that display submits once, and entries queued before that wait in the
   * deque.
   */
  private class CacheSaver implements Runnable {
    public LinkedBlockingDeque<CacheEntry> cacheQueue = new LinkedBlockingDeque<>(20);
    public Boolean stopped = false;

    public void run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      for(;;) {
        try {
          if (stopped) {
            break;
          }
          // Blocks while the deque is empty; an interrupt with stopped unset is swallowed and the
          // loop waits again.
          CacheEntry cacheEntry = cacheQueue.takeFirst();
          if(cacheEntry != null) {
            DiskCache diskCache = getMemoryResultCache(LegacyImageLoader.this);
            diskCache.put(cacheEntry.context, cacheEntry.url, cacheEntry.result, cacheEntry.type, cacheEntry.level);
          }
        } catch (InterruptedException e) {
          if (stopped) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }

    /**
     * Null url or data is ignored. Example: with 20 entries pending, the oldest is removed first,
     * so addLast has room and the newest 20 survive; a dropped entry is simply never written.
     * Other exceptions are swallowed.
     */
    public void enqueue(Context context, String url, SizedEntry<?> data, ImageFormat type, int level) {
      if(url == null || data == null) return;

      try {
        CacheEntry cacheEntry = new CacheEntry(context, url, data, type, level);
        while (getSize(cacheQueue) >= 20) {
          cacheQueue.removeFirst();
        }
        cacheQueue.addLast(cacheEntry);
      } catch (Exception e) {}
    }

    private int getSize(LinkedBlockingDeque<?> queue) {
      return queue.size();
    }

    class CacheEntry {
      public ImageFormat type;
      public SizedEntry<?> result;
      public String url;
      public Context context;
      public int level;

      public CacheEntry(Context context, String url, SizedEntry<?> result, ImageFormat type, int level) {
        this.context = context;
        this.url = url;
        this.result = result;
        this.type = type;
        this.level = level;
      }
    }
  }

  // Hands network loaders to the network executor; loaders whose view no longer shows their url are deferred.
  private class TaskDispatcher implements Runnable {
    /**
     * Both deques allow 11 but are trimmed to 10. highPriorityQueue runs oldest first;
     * lowPriorityQueue holds deferred loaders with the newest at the front and the oldest dropped
     * from the back.
     */
    public LinkedBlockingDeque<Runnable> highPriorityQueue = new LinkedBlockingDeque<>(11);
    public final Object lock = new Object();
    public LinkedBlockingDeque<Runnable> lowPriorityQueue = new LinkedBlockingDeque<>(11);
    public boolean stopped = false;
    public boolean paused = false;

    /**
     * Blocks until another thread notifies lock; paused is rechecked after each wakeup.
     */
    public void waitForResume() throws InterruptedException {
      synchronized (lock) {
        lock.wait();
      }
    }

    /**
     * Example: with 10 tasks in highPriorityQueue, the oldest moves to the front of
     * lowPriorityQueue (after lowPriorityQueue's oldest is dropped if it holds 10) and the new
     * task is appended, leaving 10. Dropped loaders never run or call back, and exceptions are
     * swallowed.
     */
    public void enqueue(Runnable task) {
      try {
        while (getSize(highPriorityQueue) >= 10) {
          Runnable oldTask = highPriorityQueue.removeFirst();
          if(oldTask != null) {
            while (getSize(lowPriorityQueue) >= 10) {
              Runnable removed = lowPriorityQueue.removeLast();
            }
            lowPriorityQueue.offerFirst(oldTask);
          }
        }
        highPriorityQueue.addLast(task);
      } catch (Exception e) {}
    }

    private int getSize(LinkedBlockingDeque<?> queue) {
      return queue.size();
    }

    @Override
    public void run() {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      for (;;) {
        try {
          if (stopped) {
            break;
          }
          if(paused) {
            ImageLog.verbose("MessageMonitor", "run wait pause cancel");
            waitForResume();
            continue;
          }
          // The network pool's queue has one slot; while it is taken the loop polls every 40 ms
          // instead of submitting, so the dispatcher itself does not make DiscardOldestPolicy
          // evict a waiting loader.
          boolean executorFull = getNetworkExecutor(LegacyImageLoader.this).getQueue().remainingCapacity() < 1;
          if(executorFull == true) {
            ImageLog.verbose("MessageMonitor", "run sleep 40ms");
            Thread.sleep(40);
            continue;
          }
          int lowPrioritySize = getSize(lowPriorityQueue);
          int highSize = getSize(highPriorityQueue);
          Runnable task = null;
          // A loader runs now only while its view is alive and still tagged with its url;
          // otherwise it goes to the front of lowPriorityQueue. Url-only loaders have no view, so
          // they always take this detour.
          if(highSize > 0) {
            Runnable runnable = highPriorityQueue.takeFirst();
            // Only NetworkLoaders may be enqueued: this cast is outside the caught
            // InterruptedException, so any other Runnable ends the dispatcher thread.
            NetworkLoader networkLoaderRunnable = (NetworkLoader) runnable;
            boolean viewTagValid = networkLoaderRunnable.isViewTagValid();
            if(viewTagValid) {
              task = networkLoaderRunnable;
            } else {
              while (getSize(lowPriorityQueue) >= 10) {
                lowPriorityQueue.removeLast();
              }
              lowPriorityQueue.offerFirst(runnable);
            }
          } else if(lowPrioritySize > 0) {
            // Deferred loaders run only when highPriorityQueue is empty, and without the tag
            // check; NetworkLoader.run then only checks that the view still exists.
            task = lowPriorityQueue.takeFirst();
          } else {
            // Both deques are empty, so this blocks until enqueue adds a task.
            final Runnable runnable = highPriorityQueue.takeFirst();
            NetworkLoader networkLoaderRunnable = (NetworkLoader) runnable;
            boolean viewTagValid =networkLoaderRunnable.isViewTagValid();
            if(viewTagValid) {
              task = networkLoaderRunnable;
            } else {
              while (getSize(lowPriorityQueue) >= 10) {
                lowPriorityQueue.removeLast();
              }
              lowPriorityQueue.offerFirst(runnable);
            }
          }
          if(task != null) {
            getNetworkExecutor(LegacyImageLoader.this).execute(task);
          }
        } catch (InterruptedException e) {
          if (stopped) {
            Thread.currentThread().interrupt();
            break;
          }
        }
      }
    }
  }

  /**
   * Disk-pool step: a DiskCache hit is stored in memory and delivered; a miss for a local file
   * fails; any other miss is passed to the network dispatcher.
   */
  public class DiskLoader extends LoadRequest {

    @Override
    public void run() {
      if(TextUtils.isEmpty(url)) {
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable-->processDiskBitmap() mUrl null: ", url);
        return;
      }

      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      // Stops when the view was collected, or a url-only request has no callback, since no one
      // could take the result.
      if(this.isTargetValid() == false) {
        return;
      }

      if (context == null) {
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable run context is null: ", url);
        return;
      }

      ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable Start processDiskBitmap: ", url);
      SizedEntry entry = getMemoryResultCache(LegacyImageLoader.this).get(context, url, type, fromDisk, level, this.useLocalFile);
      if(entry != null) {
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable disk data back :", url);
        LegacyImageLoader.putMemoryResult(LegacyImageLoader.this, url, entry, type);
        LegacyImageLoader.nextDiskLoadCount();
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable  loadImage from disk count: ", LegacyImageLoader.getDiskLoadCount());
        this.onResult(entry, true);
        LoadTracker loadTracker = LegacyImageLoader.getTracker(LegacyImageLoader.this);
        loadTracker.recordEnd(url, true, 256);
      } else if(this.useLocalFile) {
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable loadImage from local file url failed, ", url);
        onResult(null, false);
      } else {
        ImageLog.verbose("LegacyImageLoaderImpl", "DiskLoaderRunnable start load network image : ", url);
        ImageView imageView = null;
        if(weakView != null) {
          imageView = weakView.get();
        }
        // Built from the view, the NetworkLoader rereads its current tag as url, so a view
        // retagged since this lookup fetches the new url, and a view without a String tag yields a
        // loader that stops at once. A collected view falls back to this url and the callback
        // alone.
        if(imageView != null) {
          LegacyImageLoader.getDispatcher(LegacyImageLoader.this).enqueue(new NetworkLoader(context, imageView, type, fromDisk, callback, level));
        } else {
          LegacyImageLoader.getDispatcher(LegacyImageLoader.this).enqueue(new NetworkLoader(context, url, type, fromDisk, callback, level));
        }
      }
    }

    public DiskLoader(Context context, ImageView imageView, ImageFormat imageFormat, boolean fromDisk, ImageListener listener, int level, boolean useLocalFile) {
      super(context, imageView, imageFormat, fromDisk, listener, level, useLocalFile);
    }

    public DiskLoader(Context context, String url, ImageFormat imageFormat, boolean fromDisk, ImageListener listener, int level, boolean useLocalFile) {
      super(context, url, imageFormat, fromDisk, listener, level, useLocalFile);
    }
  }

  /**
   * Network-pool step: if the DiskCache gained this url after the disk lookup it is used;
   * otherwise the url is downloaded, decoded and handed to processNetworkResult, with any failure
   * reported as a null result.
   */
  class NetworkLoader extends LoadRequest {

    @Override
    public void run() {
      if(TextUtils.isEmpty(url)) {
        ImageLog.verbose("LegacyImageLoaderImpl", "ImageDownloaderRunnable-->processDownload mUrl null : ", url);
        return;
      }

      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      boolean targetValid = this.isTargetValid();
      if(targetValid == false) {
        return;
      }

      if(context == null) {
        ImageLog.verbose("LegacyImageLoaderImpl", "ImageDownloaderRunnable run context is null: ", url);
        return;
      }

      // CacheSaver writes asynchronously, so the DiskCache is checked again here before a
      // download.
      boolean contains = LegacyImageLoader.getMemoryResultCache(LegacyImageLoader.this).contains(context, url, level);
      if(contains) {
        ImageLog.verbose("LegacyImageLoaderImpl", "ImageDownloaderRunnable processDownload file has exits: ", url);
        SizedEntry<?> cachedFile = LegacyImageLoader.getMemoryResultCache(LegacyImageLoader.this).get(context, url, type, fromDisk, level, false);
        LegacyImageLoader.nextMemoryLoadCount();
        ImageLog.verbose("LegacyImageLoaderImpl", "ImageDownloaderRunnable loadImage from disk count: ", LegacyImageLoader.getMemoryLoadCount());
        onResult(cachedFile, true);
        LegacyImageLoader.putMemoryResult(LegacyImageLoader.this, url, cachedFile, type);
        LoadTracker loadTracker = LegacyImageLoader.getLoadTracker(LegacyImageLoader.this);
        loadTracker.recordEnd(url, true, 256);
        return;
      }

      InputStream inputStream = getBitmapStream(context);
      if(inputStream != null) {
        try {
          SizedEntry<?> entry = decodeStream(LegacyImageLoader.this, inputStream, type, context);
          if(entry != null) {
            processNetworkResult(entry);
          } else {
            // bitmap is null
            onResult(null, false);
          }
        } finally {
          try{
            if(inputStream != null) {
              inputStream.close();
            }
          }catch(IOException e) {
          }
        }
      } else {
        // fail to get bitmap stream
        onResult(null, false);
      }
    }

    /**
     * Returns null when url, context or type is missing; run reports a null stream as a failed
     * load.
     */
    public InputStream getBitmapStream(Context context) {
      if (TextUtils.isEmpty(url) || context == null || type == null) {
        ImageLog.warn("LegacyImageLoaderImpl", "ImageDownloaderRunnable getBitmapStream param error: ", url);
        return null;
      }

      InputStream bitmapStream = ((OkHttpImageSupport) LegacyImageLoader.getImageFetcher(LegacyImageLoader.this)).openStream(url);
      return bitmapStream;
    }

    /**
     * CacheSaver receives the decoded result as is, while for CIRCLE bitmaps the memory store and
     * onResult get a circle-cropped copy from PluginUtils.toCircleBitmap.
     */
    public void processNetworkResult(SizedEntry<?> result) {
      nextNetworkLoadCount();
      ImageLog.verbose("LegacyImageLoaderImpl", "ImageDownloaderRunnable loadImage from network count: ", LegacyImageLoader.getNetworkLoadCount());

      if(result == null || result.value == null) {
        this.onResult(null, false);
        ImageLog.warn("LegacyImageLoaderImpl", "ImageDownloaderRunnable processDownload download error: ", url);
        return;
      }

      LegacyImageLoader.getCacheSaver(LegacyImageLoader.this).enqueue(context, url, result, type, level);
      if(type == ImageFormat.CIRCLE && result instanceof BitmapResource) {
        BitmapResource bitmapResource = (BitmapResource) result;
        Bitmap sourceBitmap = (Bitmap) bitmapResource.value;
        Bitmap bitmap = PluginUtils.toCircleBitmap(sourceBitmap);
        BitmapResource circleResource = new BitmapResource(bitmap);
        onResult(circleResource, false);
        LegacyImageLoader.putMemoryResult(LegacyImageLoader.this, url, circleResource, type);
      } else {
        onResult(result, false);
        LegacyImageLoader.putMemoryResult(LegacyImageLoader.this, url, result, type);
      }

      LoadTracker loadTracker = getStats(LegacyImageLoader.this);
      loadTracker.recordEnd(url, true, 256);
    }

    public NetworkLoader(Context context, ImageView view, ImageFormat type, boolean fromDisk, ImageListener callback, int level) {
      super(context, view, type, fromDisk, callback, level, false);
    }

    public NetworkLoader(Context context, String url, ImageFormat type, boolean fromDisk, ImageListener callback, int level) {
      super(context, url, type, fromDisk, callback, level, false);
    }
  }

  /**
   * State of one load: the target view held weakly, the url it wants, the format, an optional
   * callback, the cache level and whether the url is a local file. onResult posts delivery to the
   * main thread.
   */
  static class LoadRequest extends FetchTask {
    public WeakReference<ImageView> weakView = null;
    public String url = null;
    public ImageFormat type = ImageFormat.JPG;
    public boolean fromDisk = false;
    public ImageListener callback;
    public Context context;
    public int level;
    public boolean useLocalFile = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last non-null result without keeping it from being collected.
     */
    public WeakReference<SizedEntry<?>> weakResult;

    /**
     * Requests for the same url share a key; a request with no url keys on itself, so it matches
     * no other request.
     */
    @Override
    public Object getKey() {
      if(!TextUtils.isEmpty(url)) {
        return url;
      }
      return this;
    }

    @Override
    public void onResult(SizedEntry<?> result, boolean fromDisk) {
      if(result != null) {
        weakResult = new WeakReference<SizedEntry<?>>(result);
      }

      boolean isViewNull = weakView == null;
      boolean isCallbackNull = callback == null;
      if (isViewNull && isCallbackNull) {
        // have no view and callback
        ImageLog.verbose("LegacyImageLoaderImpl", "onResult() called run null with url: ", url);
        return;
      }

      // Checked here on the worker thread to skip the post; ImageDisplayRunnable checks again on
      // the main thread.
      if(weakView != null) {
        ImageView view = weakView.get();
            if(view == null || !(view.getTag() instanceof String) || !url.equals(view.getTag())) {
              ImageLog.verbose("LegacyImageLoaderImpl", "onResult called run null with ImageView: ", url);
              return;
            }
      }

      mainHandler.post(new ImageDisplayRunnable(this, result));
    }

    public LoadRequest(Context context, ImageView view, ImageFormat type, boolean fromDisk, ImageListener callback, int level, boolean useLocalFile) {
      // The url comes from the view's String tag, not from the caller; a view with no String tag
      // leaves url and weakView null, and the loader's run returns at its empty-url check.
      if(view != null && view.getTag() != null && view.getTag() instanceof String) {
        this.url = (String) view.getTag();
        weakView = new WeakReference<ImageView>(view);
      }

      this.type = type;
      this.fromDisk = fromDisk;
      this.callback = callback;
      this.level = level;
      this.context = context;
      this.useLocalFile = useLocalFile;
    }

    public LoadRequest(Context context, String url, ImageFormat type, boolean fromDisk, ImageListener callback, int level, boolean useLocalFile) {
      // An empty url stays null, so run returns at its first check without calling back.
      if(!TextUtils.isEmpty(url)) {
        this.url = url;
      }

      this.type = type;
      this.fromDisk = fromDisk;
      this.callback = callback;
      this.level = level;
      this.context = context;
      this.useLocalFile = useLocalFile;
    }

    /**
     * True only for a live view still tagged with this url; a request built from a url alone gives
     * false.
     */
    public boolean isViewTagValid() {
      boolean result = false;
      if(weakView != null) {
        ImageView targetView = weakView.get();
        if(targetView != null) {
          boolean isViewTagString = targetView.getTag() instanceof String;
          if(isViewTagString && url.equals(targetView.getTag())) {
            result = true;
          }
        }
      }
      return result;
    }

    /**
     * Ignores the tag: a view request passes while its view exists, and a url-only request passes
     * only if it has a callback.
     */
    public boolean isTargetValid() {
      boolean result = true;
      if(weakView != null) {
        ImageView targetView = weakView.get();
        if(targetView == null) {
          ImageLog.verbose("LegacyImageLoaderImpl", " mImageViewRef has released: ", url);
          result = false;
        }
      } else if(callback == null) {
        ImageLog.verbose("LegacyImageLoaderImpl", " load picture with url, mCallback == null: ", url);
        result = false;
      }
      return result;
    }
  }

  /**
   * Stores a caller's bitmap as JPG at level 0, in memory at once and queued for the DiskCache; a
   * null context or bitmap, or an empty url, is ignored.
   */
  public final void saveBitmap(Context context, String url, Bitmap bitmap) {
    if(context == null || TextUtils.isEmpty(url) || bitmap == null) return;

    BitmapResource bitmapResource = new BitmapResource(bitmap);
    cacheSaver.enqueue(context, url, bitmapResource, ImageFormat.JPG, 0);
    putInMemory(url, bitmapResource, ImageFormat.JPG);
  }

  public final SizedEntry<?> getFromMemory(String url, ImageFormat imageFormat) {
    // The key is the url followed by String.valueOf of the format, so one url cached as JPG and as
    // GIF gives two separate entries.
    String key = StringUtils.newBuilder(url)
            .append(String.valueOf(imageFormat)).toString();
    SizedEntry<?> entry = executor.get(key);
    return entry;
  }

  public final void putInMemory(String url, SizedEntry<?> sizedEntry, ImageFormat imageFormat) {
    String key = StringUtils.newBuilder(url)
            .append(String.valueOf(imageFormat)).toString();
    executor.putEntry(key, sizedEntry);
  }

  @Override
  public void fetch(Context context, String url, ImageListener listener, boolean fromDisk, CachePolicy loadPolicy) {
    ImageLog.info("LegacyImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", fromDisk, ", fetchLevel=", loadPolicy.name());

    SizedEntry<?> sizedEntry = null;
    if(loadPolicy == CachePolicy.NETWORK_AND_CACHE) {
      sizedEntry = getFromMemory(url, ImageFormat.JPG);
      if(sizedEntry != null) {
        listener.onLoaded((Bitmap) sizedEntry.value, url);
      } else {
        loadFromDisk(context, url, ImageFormat.JPG, fromDisk, new RetryCallback(this, listener, context, url, fromDisk), 0, true);
      }
    } else if(loadPolicy == CachePolicy.NETWORK_ONLY) {
      ((OkHttpImageSupport) imageFetcher).fetchAsync(url, new StreamDecodeCallback(this, fromDisk, context, listener, url));
    } else {
      display(context, null, url, listener, fromDisk);
    }
  }

  @Override
  public void display(Context context, ImageView imageView, String url, ImageListener listener, boolean fromDisk) {
    if(this.networkThreadFactory == null) {
      this.networkThreadFactory = new NetworkThreadFactory(this);
    }
    createDiskExecutor();
    // Ten threads and a one-slot queue; with both loops running, eight threads remain for
    // NetworkLoaders, and a full slot makes DiscardOldestPolicy drop the waiting task.
    if(this.networkExecutor == null) {
      this.networkExecutor = new RequestExecutor(10, 10, 2, TimeUnit.SECONDS, new LinkedBlockingQueue(1), networkThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy(), this.requestMap);
      // Both loops are submitted once, when the pool is created. Each holds a network pool thread.
      this.networkExecutor.execute(this.dispatcher);
      this.networkExecutor.execute(this.cacheSaver);
    }
    // Idle core threads now end after the 2-second keep-alive; the loop threads stay inside their
    // tasks, so only loader threads are reclaimed.
    this.diskExecutor.allowCoreThreadTimeOut(true);
    this.networkExecutor.allowCoreThreadTimeOut(true);
    // Paired with the recordEnd calls that successful disk and network loads make with the same
    // 256 argument.
    this.stats.recordStart(url, 256);
    ImageLog.info("LegacyImageLoaderImpl", "loadImageImpl(), image loaded by normal loader, url=", url);

    if(imageView != null) {
      ImageLog.info("LegacyImageLoaderImpl", "loadImageImpl(), view=", imageView.getClass().getName());
    }

    // Suffix match, case-sensitive: "a.gif" gives GIF, "a.png" gives PNG, while "a.PNG" or
    // "a.png?w=1" falls back to JPG.
    ImageFormat format = ImageFormat.JPG;
    if(url.endsWith(".gif")) {
      format = ImageFormat.GIF;
    } else if(url.endsWith(".png")) {
      format = ImageFormat.PNG;
    }
    boolean useLocalFile = false;
    // Only a non-http(s) string naming an existing regular file counts as local; other strings
    // keep false, so a cache miss for them goes to the network.
    if(!url.startsWith("http://") && !url.startsWith("https://")) {
      File file = new File(url);
      useLocalFile = file.exists() && file.isFile();
    }
    SizedEntry sizedEntry = getFromMemory(url, format);
    if(sizedEntry != null && sizedEntry.value != null) {
      ImageLog.verbose("LegacyImageLoaderImpl", "loadImageImpl() from memory: ", url);
      // A BitmapResource under a GIF key is not shown. A GIF hit only updates the view; the
      // listener is not called, and with no view nothing is delivered.
      if(sizedEntry instanceof BitmapResource && !format.equals(ImageFormat.GIF)) {
        BitmapResource bitmapResource = (BitmapResource) sizedEntry;
        Bitmap bitmap = (Bitmap) bitmapResource.value;
        // The view is updated only while its tag equals url; otherwise only the listener gets the
        // bitmap.
        if(imageView != null && url.equals(imageView.getTag())) {
          imageView.setImageBitmap(bitmap);
          if(listener != null) {
            listener.onLoaded(bitmap, url);
          }
        } else if(listener != null) {
          listener.onLoaded(bitmap, url);
        }
      } else if(sizedEntry instanceof GifResource) {
        GifResource gifResource = (GifResource) sizedEntry;
        final GifDrawable gifDrawable = (GifDrawable) gifResource.value;
        if(imageView != null) {
          imageView.setImageDrawable(gifDrawable);
        }
      }
    } else {
      ImageLog.verbose("LegacyImageLoaderImpl", "loadImageImpl(), start loadImage from disk...");
      // The DiskLoader takes its url from the view's tag, so the view must already be tagged with
      // url, otherwise a different image loads or nothing does.
      if(imageView != null) {
        this.diskExecutor.execute(new DiskLoader(context, imageView, format, fromDisk, listener, 0, useLocalFile));
      } else {
        loadFromDisk(context, url, format, fromDisk, listener, 0, useLocalFile);
      }
    }
  }

  /**
   * The disk pool has 2 threads and a 40-slot queue. When the queue is full, the oldest queued
   * DiskLoader is discarded and never calls back. Made once, by display or loadFromDisk.
   */
  private void createDiskExecutor() {
    if(this.diskThreadFactory == null) {
      this.diskThreadFactory = new DiskThreadFactory(this);
    }
    if(this.diskExecutor == null) {
      this.diskExecutor = new RequestExecutor(2, 2, 2, TimeUnit.SECONDS, new LinkedBlockingQueue(40), diskThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy(), this.requestMap);
    }
  }

  /**
   * diskExecutor is created by display, or here when display has not run yet.
   */
  public final void loadFromDisk(Context context, String url, ImageFormat format, boolean fromDisk, ImageListener listener, int level, boolean useLocalFile) {
    createDiskExecutor();
    this.diskExecutor.allowCoreThreadTimeOut(true);
    this.diskExecutor.execute(new DiskLoader(context, url, format, fromDisk, listener, level, useLocalFile));
  }

  public LegacyImageLoader(BoundedExecutor executor, OkHttpClient client) {
    super(executor);
    requestMap = new LruTaskMap(this);
    // Only queues, caches and the fetcher are made here; the network pool and both background
    // loops start on the first display call.
    dispatcher = new TaskDispatcher();
    cacheSaver = new CacheSaver();
    memoryResultCache = new DiskCache();
    imageFetcher = new OkHttpImageSupport(client);
    mainHandler = new Handler(Looper.getMainLooper());
  }
}
