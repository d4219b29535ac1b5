/*
 * Abstract base for an uploader: configure copies an app key and the feed, video and cover URLs,
 * cover time and slicing flag out of an UploadCommonParams into public fields that subclasses and
 * the methods here read. uploadUserMetadata builds a metadata request from the configured feed
 * plus process-wide values in EnvironmentInfo, sends it through ParamRequester and only logs the
 * outcome via PublishLog. enqueueUpload uses none of that state and maps an upload type and slice
 * flag onto one ReportSender call. configure must run before uploadUserMetadata, which
 * dereferences both feed and appKey.
 */
package app.upload.core;

import android.content.Context;

import com.velreren.veldarex.net.model.UserMetaParam;

import app.feed.publish.PublishUploadCallback;
import app.upload2.UploadContract;
import feed.model.PendingFeed;
import app.publish.log.PublishLog;
import oven.client.ParamRepo;
import oven.client.ReportSender;
import app.upload.net.BaseResponse;
import app.upload.net.ParamRequester;
import app.upload.net.ResponseError;
import app.upload.net.ResponseFailure;
import app.upload.net.ResponseSuccess;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseUploader {
    /**
     * Null until configure runs; uploadUserMetadata needs it for the request and for every log
     * call.
     */
    @Nullable
    public String appKey;
    @NotNull
    public final Context context;

    @Nullable
    public UploadContract callback;
    @Nullable
    public PendingFeed feed;
    @Nullable
    public String videoUrl;
    @Nullable
    public String coverUrl;
    public long localCoverTime;
    /**
     * True from the constructor, so an unconfigured uploader slices; configure sets it true only
     * when the int flag is exactly 1, so 0, 2 or any other value turns slicing off.
     */
    public boolean useSlicing;

    public abstract void prepare();

    public abstract void release();

    public BaseUploader(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.useSlicing = true;
    }

    public final void configure(@NotNull String appKey, @NotNull UploadCommonParams commonParams) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(commonParams, "params");

        this.appKey = appKey;
        this.feed = commonParams.feed;
        this.videoUrl = commonParams.videoUrl;
        this.coverUrl = commonParams.coverUrl;
        this.localCoverTime = commonParams.localCoverTime;
        this.useSlicing = commonParams.useSlicing == 1;
    }

    /**
     * Outcomes are logged, never returned; a null feed fails before the try, and a null appKey
     * fails again inside the catch, so both escape to the caller.
     */
    public final void uploadUserMetadata() {
        String objectID;
        // Type 1 identifies the object by file id, every other type by the OSS object id; a
        // missing id becomes an empty string rather than null.
        if (this.feed.getOssType() == 1) {
            PendingFeed pendingFeed = this.feed;
            objectID = pendingFeed.getFileId();
            if (objectID == null) {
                objectID = "";
            }
        } else if (this.feed.getOssType() == 0) {
            objectID = feed.getOssObjectId();
            if (objectID == null) {
                objectID = "";
            }
        } else {
            objectID = feed.getOssObjectId();
            if (objectID == null) {
                objectID = "";
            }
        }

        try {
            // Besides the feed's text and coordinates, the request carries the user and channel
            // ids from EnvironmentInfo and the display name of the app context's locale language;
            // a null app context throws here and reaches the outer catch.
            UserMetaParam param = new UserMetaParam(objectID, EnvironmentInfo.getUserId(), EnvironmentInfo.getChannelId(), feed.getTitle(), feed.getDescription(), feed.getLatitude(), feed.getLongitude(), EnvironmentInfo.getAppContext().getResources().getConfiguration().locale.getDisplayLanguage(),
                    "14", "2", "veldarex-2.0.1.1", "video");
            final String key = this.appKey;
            if (key == null) {
                Intrinsics.throwNpe();
            }

            BaseResponse response;
            try {
                // Failures while creating, sending or parsing the request become a ResponseError,
                // so they are logged as the error outcome at info level, not by the outer handler.
                response = ParamRepo.wrapResult(ParamRepo.parseResponse(ParamRequester.Companion.create(key).uploadUserMeta(param), key));
            } catch (Exception requestError) {
                requestError.printStackTrace();
                response = new ResponseError<>(requestError);
            }

            // Any other response subtype logs nothing.
            if (response instanceof ResponseSuccess) {
                PublishLog successLog = PublishLog.INSTANCE;
                String successKey = this.appKey;
                if (successKey == null) {
                    Intrinsics.throwNpe();
                }

                successLog.info(successKey, "QYBaseUploader", "upload user metadata success");
            } else if (response instanceof ResponseFailure) {
                PublishLog failureLog = PublishLog.INSTANCE;
                String failureKey = this.appKey;
                if (failureKey == null) {
                    Intrinsics.throwNpe();
                }

                failureLog.info(failureKey, "QYBaseUploader", "upload user metadata fail");
            } else if (response instanceof ResponseError) {
                PublishLog errorLog = PublishLog.INSTANCE;
                String errorKey = this.appKey;
                if (errorKey == null) {
                    Intrinsics.throwNpe();
                }

                errorLog.info(errorKey, "QYBaseUploader", "upload user metadata error");
            }
        } catch (Exception exception) {
            PublishLog exceptionLog = PublishLog.INSTANCE;
            String exceptionKey = this.appKey;
            if (exceptionKey == null) {
                Intrinsics.throwNpe();
            }

            exceptionLog.error(exceptionKey, "QYBaseUploader", "upload user metadata exception: " + exception.getLocalizedMessage());
        }
    }

    /**
     * Sends one report for uploadType 0, 1 or 2 and none otherwise, using id as a file path, so a
     * null id makes new File throw NullPointerException. Sliced uploads use reportFile with
     * taskId, others reportFileStatus with description; e.g. type 1 unsliced passes 1, 2 and an
     * empty string in place of finger.
     */
    public final void enqueueUpload(@NotNull String appKey, @NotNull PendingFeed
            pendingFeed, int uploadType, boolean isSlice, @Nullable String id, long langitude,
            int latitude, @Nullable String description, @Nullable String finger, int taskId) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(pendingFeed, "pendingFeed");

        if (uploadType != 0) {
            if (uploadType != 1) {
                if (uploadType == 2) {
                    if (isSlice) {
                        ReportSender.INSTANCE.reportFile(appKey, new File(id), 2, 1, langitude,
                                latitude, taskId, finger);
                    } else {
                        ReportSender.INSTANCE.reportFileStatus(appKey, new File(id), 2, 4,
                                langitude, latitude, description, finger);
                    }
                }
            } else if (isSlice) {
                ReportSender.INSTANCE.reportFile(appKey, new File(id), 1, 2, langitude, latitude, taskId, finger);
            } else {
                ReportSender.INSTANCE.reportFileStatus(appKey, new File(id), 1, 2,
                        langitude, latitude, description, "");
            }
        } else if (isSlice) {
            ReportSender.INSTANCE.reportFile(appKey, new File(id), 1, 1,
                    langitude, latitude, taskId, finger);
        } else {
            ReportSender.INSTANCE.reportFileStatus(appKey, new File(id), 1, 4, langitude,
                    latitude, description, finger);
        }
        // Any set callback must be a PublishUploadCallback, or the cast throws ClassCastException
        // after the report was already sent.
        if (this.callback != null) {
            PublishUploadCallback uploadCallback = (PublishUploadCallback) this.callback;
        }
    }

    @Nullable
    public final String getAppKey() {
        return this.appKey;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Nullable
    public final PendingFeed getFeed() {
        return this.feed;
    }

    @Nullable
    public final UploadContract getCallback() {
        return this.callback;
    }

    @Nullable
    public final String getVideoUrl() {
        return this.videoUrl;
    }
}
