/*
 * Keeps a queue of feed posts in the repository's publish queue and runs them one after another.
 * addEntity inserts or replaces an entry and can call scheduleNext, which claims the first entry
 * in state 2 as currentEntity, marks it 3, and then does one of three things: publishes it
 * directly, starts an image upload job, or transcodes its video through the shared publish editor.
 * Results come back through onPublishSuccess, onPublishFail and encodeFinished. Each of these
 * either continues the upload or clears currentEntity and calls scheduleNext again, which does
 * nothing while an entry is running. Progress and queue changes go out to weakly held
 * PublishListener objects and to EventBus, and all shared state is held in static fields.
 */
package app.core.flag.feed.publish;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import com.iqiyi.nle_editengine.editengine.NLEEditEngine;
import com.iqiyi.nle_editengine.editengine.NLEEditor;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import event.dispatch.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.device.ids.QiyiIdUtils;

import app.log3.LogUploader;
import app.device.util2.AppLog;
import app.device.util2.MediaUtils;
import app.passport.helper.PassportUtilsKt;
import app.editor.EditorListener;
import com.iqiyi.jvideoedit.wrapper.EditorPlayerWrapper;
import app.editor.ProgressState;
import app.editor.ProgressType;
import app.editor.EditorPlayerController;
import flag.app.AppContext;
import app.flag.state.PublishState;
import app.pelvibex.FeedRepository;
import app.common.util.AppUtilsKt;
import app.upload2.UploadContract;
import app.upload2.UploadManager;
import app.upload.core.BaseUploader;
import app.upload3.UploadResult;
import app.device.DeliverUtils;
import app.feed.publish.ProgressTimerTask;
import app.feed.publish.PublishListener;
import app.feed.publish.LoadPublishesTaskKt;
import app.feed.publish.MarkEntityPendingTaskKt;
import app.feed.publish.MarkEntityStoppedTaskKt;
import app.feed.publish.PublishFeedJobKt;
import app.feed.publish.PublishFeedTaskKt;
import app.feed.publish.PublishTaskListener;
import app.feed.publish.PublishUploadCallback;
import app.feed.publish.PublishUploadCoroutine;
import app.feed.publish.ReportFeedPublishTaskKt;
import app.feed.publish.SendFlagJobKt;
import app.feed.publish.UploadImagesJobKt;

/**
 * 发布逻辑控制
 */
public final class PublishManager {

    /**
     * The single shared instance. The methods are instance methods, but every field they use is
     * static, so all callers see the same queue state.
     */
    public static final PublishManager INSTANCE = new PublishManager();

    /**
     * Set lazily by addEntity from the external movie cache directory. The video branch of
     * scheduleNext builds a per-goal folder under it for the transcoded file.
     */
    public static String cacheDir = "";
    /**
     * Set lazily by addEntity from the external music directory. Music tracks are looked up under
     * it by their music id.
     */
    public static String musicDir = "";

    /**
     * Cleared on success. When removeEntity removes the running entry, it calls prepare() on this
     * task's uploader.
     */
    public static UploadManager currentTask;
    /**
     * Rebuilt by scheduleNext for text and image entries. For several images, its feed data is
     * presized with one null per image.
     */
    public static FeedPublishParam currentParam;

    /**
     * The entry being processed. While it is non-null, scheduleNext returns at once, so no second
     * entry can start.
     */
    public static PublishEntity currentEntity;

    /**
     * The last value delivered by updateProgress. -1 means nothing has been sent, so the next
     * value, even 0, gets through the equality check. It is reset on success, failure and removal.
     */
    public static int lastProgress = -1;
    /**
     * Cleared weak references are skipped during notification but stay in the list until
     * removeListener matches them.
     */
    public static final List<WeakReference<PublishListener>> listeners = new ArrayList<>();
    /**
     * encodeFinished reacts only while this is PROGRESS_ENCODE; any other value makes it ignore
     * encoder events.
     */
    public static ProgressType progressType = ProgressType.PROGRESS_NONE;


    /**
     * Duplicates are not checked, so adding the same listener twice gives two callbacks per event.
     * A null argument throws through checkNotNullParameter.
     */
    public final void addListener(@NotNull WeakReference<PublishListener> listener) {
        if (listener != null) {
            listeners.add(listener);
        } else {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
    }

    /**
     * Scans for the first wrapper whose referent equals the listener, using null-safe equality,
     * and removes it by index. Only that first match goes, and nothing happens if no wrapper
     * matches.
     */
    public final void removeListener(@NotNull PublishListener listener) {
        if (listener != null) {
            int index = 0;
            Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // -1 marks "not found", so the removal below is skipped.
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(iterator.next().get(), listener)) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                listeners.remove(index);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
    }

    /**
     * Launches PublishUploadCoroutine asynchronously. The video path calls this once the
     * transcoded file is ready at progress 70.
     */
    public final void cleanupCache() {
        PassportUtilsKt.launchAsync(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> PublishUploadCoroutine.INSTANCE.invoke(scope, cont));
    }

    /**
     * Returns the Job of a default-dispatcher coroutine that runs publishFeedTask with this param
     * and id. A null param throws before anything is launched.
     */
    @NotNull
    public final Job startPublish(long publishId, @NotNull FeedPublishParam feedPublishParam) {
        if (feedPublishParam != null) {
            return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> PublishFeedTaskKt.publishFeedTask(feedPublishParam, publishId, cont));
        } else {
            Intrinsics.checkNotNullParameter(null, "feedPublishParam");
            throw null;
        }
    }


    /**
     * Order matters here. The entry is marked 5 and reported, then listeners and EventBus are
     * told, a progress task is scheduled, and only then is currentEntity cleared and the next
     * entry scheduled.
     */
    public final void onPublishSuccess(Feed feed) {
        currentTask = null;
        PublishEntity entity = currentEntity;
        if (entity != null) {
            entity.setState(5);
            // The lambda captures the local entity, so clearing currentEntity further down does
            // not affect the report running on the IO dispatcher.
            PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> ReportFeedPublishTaskKt.getReportFeedPublishTask().invoke(entity, feed));
        }

        Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            PublishListener listener = iterator.next().get();
            if (listener != null) {
                // As soon as any live listener exists, both currentEntity and feed must be
                // non-null; otherwise a NullPointerException is thrown here.
                PublishEntity current = currentEntity;
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (feed == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                listener.onEntityFeedUpdated(current, feed);
            }
        }

        PublishState.PublishStateWithFlag state = new PublishState.PublishStateWithFlag(this, currentEntity, true);
        EventBus.getDefault().post(state);
        // Reset so the next entry's first progress value is not filtered out by updateProgress.
        lastProgress = -1;
        PublishEntity finished = currentEntity;
        Long publishId;
        if (finished != null) {
            publishId = finished.getPublishId();
        } else {
            publishId = null;
        }

        if (publishId != null) {
            // A new Timer is made for each success and fires once after 5000 ms. The finally block
            // cancels it after that one run, even if ProgressTimerTask throws, so its thread ends.
            Timer timer = new Timer();
            ProgressTimerTask progressTask = new ProgressTimerTask(publishId);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        progressTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 5000L);
        }

        // Must be cleared before scheduleNext, because scheduleNext returns early while an entry
        // is current.
        currentEntity = null;
        this.scheduleNext();
    }

    /**
     * Suspend-style method. The caller's continuation is wrapped in SafeContinuation and handed to
     * sendFlagJob on a new coroutine. getOrThrow returns the (success, UploadResult) pair if it
     * has already been resumed, or the suspended marker, in which case the caller waits until
     * sendFlagJob resumes it.
     */
    @Nullable
    public final Object sendFlag(@NotNull String filePath, @NotNull Function2<? super Long, ? super Long, Unit> onProgress,
            @NotNull Continuation<? super Pair<Boolean, UploadResult>> completion) {
        SafeContinuation continuation = new SafeContinuation(IntrinsicsKt.intercepted(completion));
        PassportUtilsKt.launchAsync(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> {
            SendFlagJobKt.sendFlagJob(continuation, filePath, onProgress);
            return Unit.INSTANCE;
        });
        return continuation.getOrThrow();
    }

    public final void onPublishFail(long publishId) {
        // Collects the ids of queue entries not yet in state 4, the state a failure sets below.
        List<PublishEntity> activeEntities = new ArrayList<>();
        for (PublishEntity item : FeedRepository.INSTANCE.getPublishQueue()) {
            if (item.getState() != 4) {
                activeEntities.add(item);
            }
        }

        List<Long> activeIds = new ArrayList<>(activeEntities.size());
        for (PublishEntity item : activeEntities) {
            activeIds.add(item.getPublishId());
        }
        // Ignores ids that are not in the queue or are already in state 4, so a repeated failure
        // callback does not fail an entry twice. Ids other than the running entry are ignored too.
        if (!activeIds.contains(publishId)
                || (currentEntity != null && currentEntity.getPublishId() != publishId)) {
            return;
        }
        LogUploader.logError("Publish", "PublishTaskManager", "onPublishFail");
        PublishEntity entity = currentEntity;
        if (entity != null) {
            // A failed entry becomes state 4 and is persisted by MarkEntityStoppedTask on IO.
            // Listeners get onEntityCancelled, and EventBus gets a flag event with false.
            entity.setState(4);
            PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> MarkEntityStoppedTaskKt.getMarkEntityStoppedTask().invoke(entity));
            Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PublishListener listener = iterator.next().get();
                if (listener != null) {
                    PublishEntity current = currentEntity;
                    if (current != null) {
                        listener.onEntityCancelled(current);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            PublishState.PublishStateWithFlag state = new PublishState.PublishStateWithFlag(INSTANCE, currentEntity, false);
            EventBus.getDefault().post(state);
        }

        // These resets also happen when currentEntity was null, so scheduling is retried even
        // without a running entry.
        lastProgress = -1;
        currentEntity = null;
        this.scheduleNext();
    }

    public final void scheduleNext() {
        if (currentEntity != null) {
            return;
        }
        PublishEntity nextEntity = null;
        // Takes the first state-2 entry in queue order. addEntity appends to the end, so the
        // oldest pending entry runs first.
        if (FeedRepository.INSTANCE.getPublishQueue().size() > 0) {
            for (PublishEntity item : FeedRepository.INSTANCE.getPublishQueue()) {
                if (item.getState() == 2) {
                    nextEntity = item;
                    break;
                }
            }
        }
        // Becomes null when no entry is pending, and the method stops there.
        currentEntity = nextEntity;

        PublishEntity entity = currentEntity;
        if (entity == null) {
            return;
        }
        // Marked 3 before dispatch, so refreshState counts it as running and later scans for state
        // 2 skip it.
        entity.setState(3);

        // text feeds, or entries with neither images nor an edited video, are published directly
        if (entity.getMediaType() == 3 ||
                (TextUtils.isEmpty(entity.getImagePath()) && entity.getVideoEditModel() == null)) {
            // 1 only for a positive task id; a null or 0 task id gives 0.
            int hasTask = entity.getTaskId() != null && entity.getTaskId() > 0L ? 1 : 0;
            // Text path with feed type 3. The media fields stay null and the slot that image
            // entries set to 1 is 0.
            currentParam = new FeedPublishParam(entity.getGoalId(),
                    entity.getTaskId(),
                    hasTask,
                    3,
                    entity.getDescription(),
                    entity.getLatitude(),
                    entity.getLongitude(),
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null);
            // The returned Job is not kept. Completion arrives through the publish callbacks
            // instead.
            INSTANCE.startPublish(currentEntity.getPublishId(),
                    currentParam);
            return;
        }

        // publish images milestone
        if (entity.getMediaType() == 2) {
            String imagePath = entity.getImagePath();
            // Feed type 2 for one image and 4 for more. For example, "a.jpg###b.jpg" counts 2 and
            // gives 4; a null path keeps 2.
            int feedType = 2;
            if (imagePath != null) {
                feedType = INSTANCE.countImages(imagePath) > 1 ? 4 : 2;
            }

            int hasTask = entity.getTaskId() != null && entity.getTaskId() > 0L ? 1 : 0;
            currentParam = new FeedPublishParam(entity.getGoalId(), entity.getTaskId(), hasTask, feedType, entity.getDescription(), entity.getLatitude(), entity.getLongitude(), null, null, 1, null, null, null, null);
            String milestone = currentEntity.getImagePath();
            if (milestone == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            List<String> imagesToUpload = new ArrayList<>();
            // Splits on "###" and drops empty pieces, so "a.jpg###" and "###a.jpg" each yield one
            // image.
            for (String image : StringsKt.split(milestone, new String[]{"###"}, false, 0)) {
                if (image.length() > 0) {
                    imagesToUpload.add(image);
                }
            }

            int imageCount = imagesToUpload.size();
            AppLog.info(PublishManager.class, "imagesToUpload: size: " + imageCount);
            this.markUploading();
            // A single image goes straight to publishFeedJob with this entry's id.
            if (imageCount == 1) {
                long publishId = currentEntity.getPublishId();
                String image = imagesToUpload.get(0);
                PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> PublishFeedJobKt.publishFeedJob(image, publishId, cont));
                return;
            }

            if (imageCount > 1) {
                long publishId = currentEntity.getPublishId();
                // One 0 per image is held in a Ref.ObjectRef, which is passed to uploadImagesJob
                // together with the image list.
                Ref.ObjectRef<List<Integer>> progresses = new Ref.ObjectRef<>();
                progresses.element = new ArrayList<>();
                int size = imagesToUpload.size();
                for (int index = 0; index < size; index++) {
                    progresses.element.add(Integer.valueOf(0));
                }

                FeedPublishParam param = currentParam;
                if (param != null) {
                    // The feed data is sized to the image count, with null in each position.
                    ArrayList feedData = new ArrayList();
                    int dataSize = imagesToUpload.size();
                    for (int index = 0; index < dataSize; index++) {
                        feedData.add(null);
                    }
                    param.setFeedData(feedData);
                }
                PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                        (scope, cont) -> UploadImagesJobKt.uploadImagesJob(imagesToUpload, (Ref.ObjectRef) progresses, publishId, cont));
                return;
            }

            // Reached when filtering leaves no images, for example for "###". The entry fails,
            // which clears it and schedules the next one.
            this.onPublishFail(currentEntity.getPublishId());
            return;
        }

        if (entity.getMediaType() == 1) {
            PublishEntity goalEntity = currentEntity;
            // The transcode output is goalId/transform.mp4 under cacheDir. The folder is created
            // if it is missing.
            File folder = new File(cacheDir, goalEntity != null ? String.valueOf(goalEntity.getGoalId()) : null);
            PassportUtilsKt.createDirIfNotExist(folder);
            String transformPath = new File(folder.getAbsolutePath(), "transform.mp4").getAbsolutePath();
            // If an earlier attempt already produced a non-empty transform.mp4 for this entry,
            // encoding is skipped. A missing or empty file falls through and is encoded again.
            if (Intrinsics.areEqual(currentEntity.getLocalVideoUrl(), transformPath)) {
                boolean isFile = false;
                if (!TextUtils.isEmpty(transformPath)) {
                    File transformFile = new File(transformPath);
                    isFile = transformFile.exists() && transformFile.isFile();
                }
                // the video was already transcoded, continue with the upload
                if (isFile && new File(transformPath).length() > 0L) {
                    this.updateProgress(70);
                    this.cleanupCache();
                    return;
                }
            }

            PublishEntity it = currentEntity;
            if (it != null) {
                VideoEditModel model = it.getVideoEditModel();
                if (model != null) {
                    // do transform
                    EditorPlayerWrapper playerController = EditorPlayerWrapper.Instance.getPublishEditor();
                    // Any earlier session of the shared publish editor is torn down before the new
                    // init below.
                    if (playerController.initialized) {
                        playerController.playerWrapper.uninitialize();
                        playerController.initialized = false;
                    }
                    boolean initialized = playerController.initialized;
                    // Fallback encode settings of 720×1280 at 6291456 bits per second, used when
                    // the model gives zero or a negative value.
                    int width = 720;
                    int height = 1280;
                    int bitrate = 6291456;
                    if (!initialized) {
                        AppContext appContext = AppContext.instance;
                        String absolutePath = folder.getAbsolutePath();
                        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "folder.absolutePath");
                        String qyId = QiyiIdUtils.getQiyiId(AppContext.instance);
                        Intrinsics.checkExpressionValueIsNotNull(qyId, "QiyiIdUtils.getQiyiId(AppContext)");
                        // A non-positive width counts as unset: 0 gives 720 and 1080 stays 1080.
                        // getWidth must not return null, because intValue is called on it. Height
                        // and bitrate below follow the same rule.
                        Integer modelWidth = model.getWidth();
                        if (modelWidth.intValue() <= 0) {
                            modelWidth = null;
                        }
                        int encodeWidth = modelWidth != null ? modelWidth.intValue() : 720;
                        Integer modelHeight = model.getHeight();
                        if (modelHeight.intValue() <= 0) {
                            modelHeight = null;
                        }
                        int encodeHeight = modelHeight != null ? modelHeight.intValue() : 1280;
                        Integer modelBitrate = model.getBitrate();
                        if (modelBitrate.intValue() <= 0) {
                            modelBitrate = null;
                        }
                        // The editor is initialised with the goal folder as its working directory,
                        // the device id, and the resolved size and bitrate.
                        playerController.init(appContext, absolutePath, qyId, "02020701010000000000", "NLE_UseIn_Flag", encodeWidth,
                                encodeHeight, modelBitrate != null ? modelBitrate.intValue() : 6291456, false, 1);
                    } else {
                        EditorPlayerController playerWrapper = playerController.playerWrapper;
                        if (playerWrapper.initialized) {
                            NLEEditEngine editEngine = playerWrapper.editEngine;
                            if (editEngine != null) {
                                NLEEditor editor = editEngine.GetEditor();
                                if (editor != null) {
                                    editor.ResetStoryboard();
                                }
                            }
                        }
                        Integer modelWidth = model.getWidth();
                        if (modelWidth.intValue() <= 0) {
                            modelWidth = null;
                        }
                        if (modelWidth != null) {
                            width = modelWidth;
                        }
                        Integer modelHeight = model.getHeight();
                        if (modelHeight.intValue() <= 0) {
                            modelHeight = null;
                        }
                        if (modelHeight != null) {
                            height = modelHeight;
                        }
                        Integer modelBitrate = model.getBitrate();
                        if (modelBitrate.intValue() <= 0) {
                            modelBitrate = null;
                        }
                        int encodeBitrate = modelBitrate != null ? modelBitrate.intValue() : bitrate;
                        playerController.playerWrapper.setMediaInfo(width, height, encodeBitrate);
                    }

                    // A fresh PublishTaskListener from createEncodeCallback receives the editor's
                    // events for this encode.
                    EditorListener listener = INSTANCE.createEncodeCallback();
                    playerController.playerWrapper.setListener(listener);
                    String path = model.getPath();
                    // A null model path is passed as an empty string.
                    playerController.setSource(path == null ? "" : path, 0);
                    PublishEntity musicEntity = currentEntity;
                    if (musicEntity != null) {
                        Music music = musicEntity.getMusicInfo();
                        if (music != null) {
                            // The music file is named by the track id under musicDir and is
                            // prepared from the clip's start time.
                            String musicPath = new File(musicDir, String.valueOf(music.getId())).getAbsolutePath();
                            Intrinsics.checkExpressionValueIsNotNull(musicPath, "musicPath");
                            playerController.prepare(musicPath, (int) model.getStartTime(), -1, false,
                                    0, -1, true);
                        }
                    }

                    // Start and stop times are cast to int, which truncates them, before going to
                    // setSize.
                    int startTime = (int) model.getStartTime();
                    int stopTime = (int) model.getStopTime();
                    playerController.playerWrapper.setSize(startTime, stopTime);
                    PublishEntity videoEntity = currentEntity;
                    if (videoEntity != null) {
                        // The target path is stored before encoding starts. A later scheduleNext
                        // with the finished file takes the shortcut above, and a failed encode
                        // sets it back to "".
                        videoEntity.setLocalVideoUrl(transformPath);
                    }

                    Intrinsics.checkExpressionValueIsNotNull(transformPath, "transformPath");
                    // transformPath is the output file handed to the editor.
                    playerController.loadFile(transformPath, false);
                    // Sets state 3 again; it was already set when the entry was claimed.
                    INSTANCE.markUploading();
                }
            }
        }
    }

    /**
     * Repeated values are dropped. A new value is stored on the entry, sent to each live listener
     * and posted to EventBus. With a live listener, currentEntity must be non-null or a
     * NullPointerException is thrown.
     */
    public final void updateProgress(int progress) {
        if (lastProgress != progress) {
            PublishEntity entity = currentEntity;
            if (entity != null) {
                entity.setProgress(progress);
            }

            Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PublishListener listener = iterator.next().get();
                if (listener != null) {
                    PublishEntity current = currentEntity;
                    if (current != null) {
                        listener.onEntityUpdated(current);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            PublishState.PublishStateWithEntity state = new PublishState.PublishStateWithEntity(this, currentEntity);
            EventBus.getDefault().post(state);
            // Recorded last, after every notification has been sent.
            lastProgress = progress;
        }
    }

    /**
     * Counts the non-empty "###"-separated pieces: "a###b###" gives 2, and null or empty gives 0.
     * If the split throws, the error is logged and a non-empty string counts as one image.
     */
    public final int countImages(@NotNull String milestoneImages) {
        if (milestoneImages == null || milestoneImages.length() == 0) {
            return 0;
        }
        try {
            List<String> images = new ArrayList<>();
            for (String image : StringsKt.split(milestoneImages, new String[]{"###"}, false, 0)) {
                if (image.length() > 0) {
                    images.add(image);
                }
            }
            return images.size();
        } catch (Throwable throwable) {
            AppLog.warn(String.class, "runSafe", throwable);
            return milestoneImages.length() == 0 ? 0 : 1;
        }
    }

    /**
     * A null id does nothing at all. A queued id is taken out of the queue, listeners are told,
     * and the running work is stopped if it was this entry. A pending removal persists the entry
     * as pending; otherwise it is re-added in state 4. An id not in the queue goes to
     * loadPublishesTask.
     */
    public final void removeEntity(@Nullable Long publishId, boolean pendingRemove) {
        if (publishId == null) {
            return;
        }
        PublishEntity entity = null;
        for (PublishEntity item : FeedRepository.INSTANCE.getPublishQueue()) {
            if (item.getPublishId() == publishId.longValue()) {
                entity = item;
                break;
            }
        }

        if (entity != null) {
            FeedRepository.INSTANCE.getPublishQueue().remove(entity);
            // Run right after removal, so the feed limit no longer counts this entry.
            this.refreshState();

            Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PublishListener listener = iterator.next().get();
                if (listener != null) {
                    listener.onEntityRemoved(entity);
                }
            }

            PublishEntity entity1 = currentEntity;
            if (entity1 != null && entity1.getPublishId() == entity.getPublishId()) {
                // Clearing this lets scheduleNext below start another pending entry. The shared
                // editor's encode is ended and the current uploader is re-prepared.
                currentEntity = null;
                EditorPlayerWrapper.Instance.getPublishEditor().playerWrapper.endEncode();

                UploadManager task = currentTask;
                if (task != null) {
                    BaseUploader uploader = task.uploader;
                    if (uploader != null) {
                        uploader.prepare();
                    }
                }
            }

            if (pendingRemove) {
                PublishEntity pendingEntity = entity;
                // In this case the entry stays out of the in-memory queue and is only persisted as
                // pending on IO.
                PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, cont) -> MarkEntityPendingTaskKt.getMarkEntityPendingTask().invoke(pendingEntity));
            } else {
                // Re-added in state 4 without scheduling, so it stays in the queue but
                // scheduleNext skips it.
                entity.setState(4);

                this.addEntity(AppContext.instance, entity, false);
            }

            lastProgress = -1;
            this.scheduleNext();
        } else {
            PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, cont) -> LoadPublishesTaskKt.getLoadPublishesTask().invoke(publishId));
        }

        // Posted for every non-null id, whether or not it was found in the queue.
        PublishState.PublishStateWithDuration duration = new PublishState.PublishStateWithDuration(this, publishId);
        EventBus.getDefault().post(duration);
    }

    /**
     * Fills cacheDir and musicDir on the first call. An entry with the same publish id is
     * replaced, so an id appears at most once through this path. The new entry goes to the end of
     * the queue.
     */
    public final void addEntity(@NotNull Context context, @NotNull PublishEntity entity, boolean scheduleNow) {
        if (context != null) {
            if (entity != null) {
                if (cacheDir.length() == 0) {
                    String absolutePath = AppUtilsKt.getExternalCacheMovieDir(context).getAbsolutePath();
                    Intrinsics.checkExpressionValueIsNotNull(absolutePath, "context.getExternalCacheMovieDir().absolutePath");
                    cacheDir = absolutePath;
                }

                if (musicDir.length() == 0) {
                    String absolutePath = AppUtilsKt.getExternalMusicDir(context).getAbsolutePath();
                    Intrinsics.checkExpressionValueIsNotNull(absolutePath, "context.getExternalMusicDir().absolutePath");
                    musicDir = absolutePath;
                }

                PublishEntity oldEntity = null;
                for (PublishEntity item : FeedRepository.INSTANCE.getPublishQueue()) {
                    if (item.getPublishId() == entity.getPublishId()) {
                        oldEntity = item;
                        break;
                    }
                }

                // Remove-then-append moves a re-added entry behind the others; a retried entry,
                // for example, waits behind pending ones.
                if (oldEntity != null) {
                    FeedRepository.INSTANCE.getPublishQueue().remove(oldEntity);
                }

                FeedRepository.INSTANCE.getPublishQueue().add(entity);
                this.refreshState();
                // With false, the entry only waits until some later scheduleNext call.
                if (scheduleNow) {
                    this.scheduleNext();
                }

            } else {
                Intrinsics.checkNotNullParameter(null, "entity");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    /**
     * Tells each live listener to refresh, then sets the repository's feed limit to the number of
     * entries in state 2 or 3. For states [2, 3, 4, 5] the limit is 2.
     */
    public final void refreshState() {
        Iterator<WeakReference<PublishListener>> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            PublishListener listener = iterator.next().get();
            if (listener != null) {
                listener.onRefresh();
            }
        }

        FeedRepository repository = FeedRepository.INSTANCE;
        List<PublishEntity> publishing = new ArrayList<>();
        for (PublishEntity item : repository.getPublishQueue()) {
            if (item.getState() == 2 || item.getState() == 3) {
                publishing.add(item);
            }
        }

        repository.setFeedLimit(publishing.size());
        PublishState.PublishStateEmpty state = new PublishState.PublishStateEmpty(this);
        EventBus.getDefault().post(state);
    }

    /**
     * A new listener is made on each call, one per encode.
     */
    public final EditorListener createEncodeCallback() {
        return new PublishTaskListener();
    }

    /**
     * Builds an upload callback bound to a single publish id.
     */
    public final UploadContract createCancelable(long publishId) {
        return new PublishUploadCallback(publishId);
    }

    /**
     * Encoding fills progress 0 to 70: each process value is scaled by 0.7 and truncated, so 50
     * gives 35 and 99 gives 69. At the end, a positive progress jumps to 70 and continues the
     * upload. Otherwise the stored video path is cleared, so a retry encodes again, and the entry
     * fails.
     */
    public final void encodeFinished(ProgressState state, int progress) {
        switch (progressType) {
            case PROGRESS_ENCODE: {
                if (state == ProgressState.STATE_PROCESS) {
                    double value = progress;
                    updateProgress((int) (value * 0.7));
                }

                if (state == ProgressState.STATE_END) {
                    if (progress > 0) {
                        updateProgress(70);
                        cleanupCache();
                        break;
                    }
                    PublishEntity entity = currentEntity;
                    if (entity != null) {
                        entity.setLocalVideoUrl("");
                        onPublishFail(entity.getPublishId());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets state 3 on the current entry, if there is one.
     */
    public final void markUploading() {
        PublishEntity entity = currentEntity;
        if (entity != null) {
            entity.setState(3);
        }
    }

    /**
     * A queued entry is set back to state 2, persisted, and scheduled right away. An unknown id is
     * passed to loadPublishesTask.
     */
    public final void retryPublish(long publishId) {
        PublishEntity entity = null;
        for (PublishEntity item : FeedRepository.INSTANCE.getPublishQueue()) {
            if (item.getPublishId() == publishId) {
                entity = item;
                break;
            }
        }
        if (entity != null) {
            // Set to 2 before addEntity, so its scheduleNext can pick it up. If another entry is
            // running, it waits at the end of the queue.
            entity.setState(2);
            PublishEntity pendingEntity = entity;
            PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> MarkEntityPendingTaskKt.getMarkEntityPendingTask().invoke(pendingEntity));
            this.addEntity(AppContext.instance, entity, true);
        } else {
            PassportUtilsKt.launchCoroutine(Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> LoadPublishesTaskKt.getLoadPublishesTask().invoke(publishId));
        }
    }

    /**
     * Makes sure the published directory exists and holds a .nomedia file, which Android's media
     * scanner treats as "skip this folder". When feedId is non-empty, the local video and
     * thumbnail are moved there; for feedId 123 they become 123.mp4 and sc-123.jpg.
     */
    public final void moveMediaFiles(PublishEntity entity, String feedId) {
        String dir = AppUtilsKt.getExternalCachePublishedDir(AppContext.instance).getAbsolutePath();
        if (dir != null && dir.length() != 0) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            if (dirFile.isDirectory()) {
                File noMedia = new File(dirFile.getAbsolutePath() + File.separator + ".nomedia");
                if (!noMedia.exists()) {
                    try {
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        AppLog.warn(MediaUtils.class, "create .nomedia file failure.", e);
                    }
                }
            }
        }

        // With a null or empty feedId, no files are moved.
        if (feedId != null && feedId.length() != 0) {
            String videoPath = entity.getLocalVideoUrl();
            boolean videoExists = false;
            if (!TextUtils.isEmpty(videoPath)) {
                File v = new File(videoPath);
                videoExists = v.exists() && v.isFile();
            }

            if (videoExists) {
                videoPath = entity.getLocalVideoUrl();
                String toPath = AppUtilsKt.getExternalCachePublishedDir(AppContext.instance).getAbsolutePath() + File.separator + feedId + ".mp4";
                if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(toPath)) {
                    File f = new File(toPath);
                    f.getParentFile().mkdirs();
                    new File(videoPath).renameTo(f);
                }
            }

            String thumbnailPath = entity.getThumbnail();
            boolean thumbnailExists = false;
            if (!TextUtils.isEmpty(thumbnailPath)) {
                File thumbnail = new File(thumbnailPath);
                thumbnailExists = thumbnail.exists() && thumbnail.isFile();
            }

            if (thumbnailExists) {
                thumbnailPath = entity.getThumbnail();
                String toPath = AppUtilsKt.getExternalCachePublishedDir(AppContext.instance).getAbsolutePath() + File.separator + "sc-" + feedId + ".jpg";
                if (!TextUtils.isEmpty(thumbnailPath) && !TextUtils.isEmpty(toPath)) {
                    File f = new File(toPath);
                    f.getParentFile().mkdirs();
                    new File(thumbnailPath).renameTo(f);
                }
            }
        }
    }

    /**
     * Static forwarders that let other classes call these members by passing the manager
     * explicitly.
     */
    public static final UploadContract access$createCancelable(PublishManager manager, long publishId) {
        return manager.createCancelable(publishId);
    }

    public static final void access$refreshState(PublishManager manager) {
        manager.refreshState();
    }

    public static final void access$updateProgress(PublishManager manager, int progress) {
        manager.updateProgress(progress);
    }

    public static final void access$moveMediaFiles(PublishManager manager, PublishEntity entity, String feedId) {
        manager.moveMediaFiles(entity, feedId);
    }

    public static final void access$onPublishSuccess(PublishManager manager, Feed feed) {
        manager.onPublishSuccess(feed);
    }

    public static final void access$encodeFinished(PublishManager manager, ProgressState state, int progress) {
        manager.encodeFinished(state, progress);
    }

    // pendingRemove defaults to true when bit 2 of the mask is set
    public static void removeEntity$default(PublishManager manager, Long publishId, boolean pendingRemove, int mask) {
        manager.removeEntity(publishId, (mask & 2) != 0 ? true : pendingRemove);
    }

    public static final void access$onPublishFail(PublishManager manager, long publishId) {
        manager.onPublishFail(publishId);
    }
}
