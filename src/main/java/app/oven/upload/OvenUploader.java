package app.oven.upload;

import android.content.Context;
import android.os.SystemClock;

import app.net.util.CommonUtils;
import app.publish.log.PublishLog;
import feed.model.PendingFeed;
import kotlin.jvm.internal.Ref;
import oven.client.BeginRangeAction;
import oven.client.FinishRangeAction;
import oven.client.ImageUploadAction;
import oven.client.UploadRangeAction;
import oven.client.UploadVideoTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

import app.upload.core.BaseUploader;

/**
 * Uploads the video to oven, in 1 MiB ranges (begin, one request per range, finish) when slicing is
 * on and oven allows it, else in one request; then the cover, then user metadata. Callback error
 * codes: 1 for video, 2 for cover, 100 when aborted.
 */
public final class OvenUploader extends BaseUploader {
    private static final String TAG = "OvenUploader";
    private static final int SLICE_SIZE = 1048576;

    public long uploadedBytes;
    public long sliceBytes;
    public String failReason;
    public int uploadSpeed;
    public volatile boolean cancelled;

    public OvenUploader(@NotNull Context context) {
        super(context);
    }

    /** Aborts the upload: PublishManager calls it when the running entry is removed. */
    @Override
    public void prepare() {
        cancelled = true;
    }

    @Override
    public void release() {
        if (feed == null) {
            throw new IllegalArgumentException("Pending upload feed not set");
        }
        if (videoUrl == null || !new File(videoUrl).isFile()) {
            PublishLog.INSTANCE.error(appKey, TAG, "video file does not exist");
            if (callback != null) callback.onError(1, "video file does not exist");
            return;
        }
        long start = SystemClock.elapsedRealtime();
        UploadState state = useSlicing ? beginRange(CommonUtils.getFileMd5(new File(videoUrl))) : UploadState.DISALLOW;
        boolean videoDone = state != null && (state == UploadState.DISALLOW ? uploadWhole() : uploadRanges(start));
        if (!videoDone) {
            enqueueUpload(appKey, feed, 0, false, videoUrl, SystemClock.elapsedRealtime() - start, 0, failReason, null, -1);
            if (callback != null) {
                callback.onError(cancelled ? 100 : 1, cancelled ? "upload video aborted" : "upload video failed");
            }
            return;
        }
        enqueueUpload(appKey, feed, 0, true, videoUrl, SystemClock.elapsedRealtime() - start, uploadSpeed, null, null, -1);
        if (coverUrl != null && new File(coverUrl).isFile()) {
            if (cancelled || !uploadCover()) {
                if (callback != null) {
                    callback.onError(cancelled ? 100 : 2, cancelled ? "upload cover aborted" : "upload cover failed");
                }
                return;
            }
            if (callback != null) callback.onResult(2, feed);
        }
        uploadUserMetadata();
    }

    /**
     * Asks oven to start a ranged upload under key; 402 means oven wants the file in one request,
     * any other failure gives null.
     */
    private UploadState beginRange(String key) {
        Ref.IntRef result = new Ref.IntRef();
        CountDownLatch latch = new CountDownLatch(1);
        if (!run(new BeginRangeAction(appKey, key, new RangeBeginCallback(this, result, latch)), latch)) return null;
        rangeKey = key;
        if (result.element == 402) return UploadState.DISALLOW;
        return result.element == 0 ? UploadState.NEW_FILE : null;
    }

    private String rangeKey;

    private boolean uploadRanges(long start) {
        if (rangeKey == null || feed.getOvenRedirect() == null) return false;
        File file = new File(videoUrl);
        long length = file.length();
        int count = (int) ((length + SLICE_SIZE - 1) / SLICE_SIZE);
        String uploadId = UUID.randomUUID().toString();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            for (int i = 0; i < count; i++) {
                if (cancelled) return false;
                long from = (long) i * SLICE_SIZE;
                byte[] chunk = new byte[(int) Math.min(SLICE_SIZE, length - from)];
                in.seek(from);
                in.readFully(chunk);
                Ref.IntRef result = new Ref.IntRef();
                CountDownLatch latch = new CountDownLatch(1);
                if (!run(new UploadRangeAction(appKey, 30L, uploadId, rangeKey, from, from + chunk.length - 1, chunk,
                        new RangeUploadCallback(this, result, latch, i, count)), latch)) return false;
                if (result.element != 0) return false;
            }
        } catch (Exception e) {
            failReason = e.getMessage();
            PublishLog.INSTANCE.error(appKey, TAG, "uploadRanges exception: " + e.getMessage());
            return false;
        }
        if (cancelled) return false;
        Ref.IntRef result = new Ref.IntRef();
        CountDownLatch latch = new CountDownLatch(1);
        if (!run(new FinishRangeAction(appKey, rangeKey, feed.getOvenRedirect(), new RangeFinishCallback(this, result, latch)), latch)) return false;
        if (result.element != 0) return false;
        uploadSpeed = (int) (length / Math.max(1L, SystemClock.elapsedRealtime() - start));
        if (callback != null) callback.onResult(0, feed);
        return true;
    }

    /** Sends the whole file in one request, trying up to twice. */
    private boolean uploadWhole() {
        PendingFeed pend = feed;
        File file = new File(videoUrl);
        Ref.BooleanRef success = new Ref.BooleanRef();
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = 2;
        while (!success.element && counter.element > 0 && !cancelled) {
            long start = SystemClock.elapsedRealtime();
            CountDownLatch latch = new CountDownLatch(1);
            VideoUploadCallback cb = new VideoUploadCallback(this, new VideoUploadFinish(this, success, start, counter), latch);
            if (!run(new UploadVideoTask(!pend.isPrivate(), videoUrl, cb, appKey, file.length(), pend.getTitle(), pend.getDescForOven(),
                    localCoverTime, pend.getAudioFileId(), pend.getSyncBaselineEnabled(), CommonUtils.getFileMd5(file)), latch)) {
                counter.element--;
            }
        }
        return success.element;
    }

    /** Uploads the cover as the image of the uploaded video, trying up to twice. */
    private boolean uploadCover() {
        Ref.BooleanRef success = new Ref.BooleanRef();
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = 2;
        Ref.ObjectRef<String> msg = new Ref.ObjectRef<>();
        Ref.LongRef elapsed = new Ref.LongRef();
        while (!success.element && counter.element > 0 && !cancelled) {
            long start = SystemClock.elapsedRealtime();
            CountDownLatch latch = new CountDownLatch(1);
            CoverUploadCallback cb = new CoverUploadCallback(this, new CoverUploadFinish(this, msg, elapsed, start, success, counter), latch);
            if (!run(new ImageUploadAction(coverUrl, cb, appKey, feed.getFileId()), latch)) {
                counter.element--;
            }
        }
        enqueueUpload(appKey, feed, 2, success.element, coverUrl, elapsed.element,
                success.element ? (int) (new File(coverUrl).length() / Math.max(1L, elapsed.element)) : 0, msg.element, null, -1);
        return success.element;
    }

    /**
     * Runs action once the access token is valid and waits until its callback has answered; false
     * when the request threw before any answer (that try counts as failed).
     */
    private boolean run(kotlin.jvm.functions.Function0 action, CountDownLatch latch) {
        try {
            oven.client.OvenUploader.INSTANCE.ensureAccessToken(appKey, action);
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            cancelled = true;
        } catch (Exception e) {
            failReason = e.getMessage();
            PublishLog.INSTANCE.error(appKey, TAG, "request exception: " + e.getMessage());
            return false;
        }
        return true;
    }
}
