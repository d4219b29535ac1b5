/*
 * Handles upload events for one publish id. Stage 0 progress moves the overall bar through its
 * upper range. A failure with any code other than 100 marks this publish as failed. A result with
 * code 0 builds a FeedPublishParam from PublishManager.currentEntity, fills in the uploaded
 * video's details and starts the publish.
 */
package app.feed.publish;

import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.FeedPublishParam;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.data.model.PublishFeedData;
import com.iqiyi.flag.data.model.PublishVideoInfo;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.core.flag.feed.publish.PublishManager;
import app.device.util2.AppLog;
import app.upload2.UploadContract;
import feed.model.PendingFeed;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PublishUploadCallback implements UploadContract {
    public final long publishId;

    /**
     * Apart from the null check on message, an error changes no state.
     */
    public void onError(int code, @NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    public PublishUploadCallback(long id) {
        this.publishId = id;
    }

    public void onResult(int code, @NotNull PendingFeed pendingFeed) {
        if (pendingFeed == null) {
            Intrinsics.checkNotNullParameter(null, "result");
            throw null;
        }
        // Only code 0 goes on, and only while a current entity exists; otherwise the result is
        // dropped.
        if (code == 0) {
            PublishEntity currentEntity = PublishManager.currentEntity;
            if (currentEntity != null) {
                PublishManager publishTaskManager2 = PublishManager.INSTANCE;
                // The id comes from the current entity, not from this.publishId, so the publish
                // follows whichever entity is current when the result arrives.
                long entityPublishId = currentEntity.getPublishId();
                FeedPublishParam fromPublishEntity = FeedPublishParam.Companion.fromPublishEntity(currentEntity);
                fromPublishEntity.setUploadChannel(pendingFeed.getOssType());
                Music musicInfo = currentEntity.getMusicInfo();
                // The music id stays null when the entity has no music.
                Long musicId = musicInfo != null ? Long.valueOf(musicInfo.getId()) : null;
                String fileId = pendingFeed.getFileId();
                String ossObjectId = pendingFeed.getOssObjectId();
                String ovenRedirect = pendingFeed.getOvenRedirect();
                String url = pendingFeed.getUrl();
                VideoEditModel videoEditModel = currentEntity.getVideoEditModel();
                // Duration is stop time minus start time of the edit model. Without an edit model,
                // duration, width and height all fall back to 0.
                long duration = videoEditModel != null ? videoEditModel.getStopTime() - videoEditModel.getStartTime() : 0L;
                VideoEditModel videoEditModel2 = currentEntity.getVideoEditModel();
                int width = videoEditModel2 != null ? videoEditModel2.getWidth() : 0;
                VideoEditModel videoEditModel3 = currentEntity.getVideoEditModel();
                int height = videoEditModel3 != null ? videoEditModel3.getHeight() : 0;
                String ossUrl = pendingFeed.getOssUrl();
                fromPublishEntity.setFeedData(new PublishFeedData(null, new PublishVideoInfo(musicId, fileId, ossObjectId, ovenRedirect, url, null, duration, width, height, ossUrl, null, null, null)));
                publishTaskManager2.startPublish(entityPublishId, fromPublishEntity);
            }
        }
    }

    public void onFailure(int code, @NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        // Code 100 is the one failure code that does not mark the publish as failed.
        if (code != 100) {
            PublishManager.INSTANCE.onPublishFail(this.publishId);
        }
    }

    public void onProgress(int stage, long progress, long total, int fileIndex, int fileCount) {
        AppLog.debug(PublishManager.class, "stage: " + stage + ", progress: " + progress + ", total: " + total);
        if (stage == 0) {
            // stage 0 fills the part from 70 to 99 of the overall progress
            long finished = fileIndex * 29 / fileCount;
            PublishManager.INSTANCE.updateProgress(((int) (progress * 29 / total / fileCount + finished)) + 70);
        }
    }
}
