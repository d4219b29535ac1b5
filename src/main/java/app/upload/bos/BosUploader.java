/*
 * Uploads a pending feed's video to object storage as a resumable multipart upload of 1 MiB parts,
 * then uploads the cover image as a single object if a cover file exists, reporting each outcome
 * through the callback and through enqueueUpload statistics. release drives the flow: it checks
 * the video file and the credentials and bucket in config, builds the client config, looks up a
 * saved upload id for objectKey in the publish_progress table, lists the parts already on the
 * server and hands them to uploadSlices. uploadSlices stores a newly initiated upload id in that
 * table, skips slices whose parts already carry an eTag, sends the rest, completes the upload and
 * deletes the saved row on success. The volatile aborted flag, set by prepare, is checked between
 * steps and before each slice; config and objectKey must be set before release runs.
 */
package app.upload.bos;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;
import com.velreren.veldarex.net.model.ListPartsResponse;
import com.velreren.veldarex.net.model.PartETag;
import com.velreren.veldarex.net.model.PartSummary;

import app.publish.log.FileUtils;
import app.publish.log.NetworkUtils;
import app.publish.log.PublishLog;
import app.net.util.CommonUtils;
import app.upload.core.BaseUploader;
import app.upload2.UploadContract;
import app.feed.publish.PublishUploadCallback;
import app.net.client.error.ClientException;
import app.upload.net.client.error.BosNeedWholeRetryException;
import app.upload.net.client.error.BosUnknownHostException;
import app.net.client.error.ServiceException;
import bce.client.config.DefaultClientConfig;
import bce.http.transfer.Protocol;
import feed.model.PendingFeed;
import oven.client.BosRepo;
import veldarex.net.base.Credentials;
import upload.progress.PublishProgressDao;
import upload.progress.model.PublishProgress;

import kotlin.collections.CollectionsKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class BosUploader extends BaseUploader {

    /**
     * Holds the credentials and target bucket. release stops with an error if the access key,
     * secret, session token, endpoint or bucket name is empty, and the later steps dereference it
     * without further checks.
     */
    public BosUploadParams config;

    /**
     * Key of the video object and of its publish_progress row; the cover is stored under the same
     * key with the "sc/" prefix added by toStoragePath.
     */
    public String objectKey;

    /**
     * Multipart upload id, taken from the saved progress row in release or set by
     * initiateMultipartUpload in uploadSlices; every uploadPart and completeMultipartUpload call
     * uses it.
     */
    public String uploadId;

    /**
     * Budget for BosNeedWholeRetryException, shared by every uploadSlices call on this instance.
     * Each such exception met with budget left takes one from it, so starting at 2 the third one
     * is reported as a failure and null is returned.
     */
    public int retriesLeft = 2;

    /**
     * Volatile so that a write made by prepare on another thread is seen by the running upload
     * loop.
     */
    public volatile boolean aborted;

    public BosUploader(@NotNull Context ctx) {
        super(ctx);
    }

    // Asks a running upload to stop at its next check.
    @Override
    public void prepare() {
        aborted = true;
    }

    /**
     * Runs the whole publish in sequence: video check, credential check, resume lookup, video
     * slices, cover, then user metadata. Each failure calls onError and returns, so later steps
     * run only after earlier ones succeed.
     */
    @Override
    public void release() {
        PendingFeed feed = getFeed();
        if (feed == null) {
            throw new IllegalArgumentException("Pending upload feed not set");
        }
        boolean videoFileExist = false;
        String videoPath = getVideoUrl();
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists() && file.isFile()) {
                videoFileExist = true;
            }
        }
        // A missing or non-regular video file ends the upload before any network call.
        if (!videoFileExist) {
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "video file does not exist");
            UploadContract callback = getCallback();
            if (callback != null) {
                callback.onError(1, "video file does not exist");
            }
            return;
        }
        // Set to 1 only when both the credentials and the target bucket pass their checks; any
        // other value ends the upload with an error.
        int credentialsReady = 0;
        boolean bosCredentialsReady = false;
        if (config != null && config.bosCredentials != null && !TextUtils.isEmpty(config.bosCredentials.getAccessKeyId()) && !TextUtils.isEmpty(config.bosCredentials.getSecretAccessKey())
                && !TextUtils.isEmpty(config.bosCredentials.getSessionToken())) {
            bosCredentialsReady = true;
        }
        boolean targetBucketReady = false;
        if (config != null && config.getTargetBucket() != null && !TextUtils.isEmpty(config.getTargetBucket().endPoint) && !TextUtils.isEmpty(config.getTargetBucket().bucketName)) {
            targetBucketReady = true;
        }
        if (bosCredentialsReady && targetBucketReady) {
            credentialsReady = 1;
        }
        if (credentialsReady != 1) {
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "credentials or target bucket is not ready");
            UploadContract callback = getCallback();
            if (callback != null) {
                callback.onError(1, "credentials or target bucket is not ready");
            }
            return;
        }

        // One client config serves the listParts, multipart and cover calls; HTTPS is forced
        // whatever the endpoint string holds.
        DefaultClientConfig defaultConfig = new DefaultClientConfig();
        defaultConfig.setCredentials(new Credentials(config.bosCredentials.getAccessKeyId(), config.bosCredentials.getSecretAccessKey(), config.bosCredentials.getSessionToken()));
        defaultConfig.setEndpoint(config.getTargetBucket().endPoint);
        defaultConfig.setProtocol(Protocol.HTTPS);
        List<PartSummary> parts = null;

        // A saved upload id lets the parts already on the server be reused
        PublishProgress progress = PublishProgressDao.findProgress(objectKey);
        if (progress == null || TextUtils.isEmpty(progress.uploadId)) {
            parts = new ArrayList<>();
        } else {
            uploadId = progress.uploadId;
            try {
                ListPartsResponse response = BosRepo.INSTANCE.listParts(getAppKey(), config.getTargetBucket(), objectKey, defaultConfig, uploadId);
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "list parts: " + CollectionsKt.joinToString(response.getParts(), ", ", "", "", -1, "...", BosPartNumberMapper.INSTANCE));
                parts = response.getParts();
            } catch (ServiceException e) {
                UploadContract callback = getCallback();
                if (callback != null) {
                    callback.onError(1, "getUploadedParts BceServiceException");
                }
                PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "getUploadedParts BceServiceException, code: " +
                        e.errorCode + ", requestId: " + e.requestId + ", statusCode: " + e.statusCode +
                        ", errorType: " + e.errorType + ", message: " + e.getMessage());
                parts = new ArrayList<>();
            } catch (ClientException e) {
                UploadContract callback = getCallback();
                if (callback != null) {
                    callback.onError(1, "getUploadedParts BceClientException");
                }
                PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "getUploadedParts BceClientException, message: " + e.getMessage());
                parts = new ArrayList<>();
            }
        }
        // Stays null when the upload was aborted before slicing, which routes to the abort branch
        // below.
        String location = null;
        if (!aborted) {
            location = uploadSlices(defaultConfig, parts, true);
        }
        // An empty location means failure or abort. The aborted flag picks the code: 100 for
        // abort, 1 otherwise.
        if (location == null || location.length() == 0) {
            if (!aborted) {
                PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "upload video failed");
                UploadContract callback = getCallback();
                if (callback != null) {
                    callback.onError(1, "upload video failed");
                }
                return;
            } else {
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "upload video aborted");
                UploadContract callback = getCallback();
                if (callback != null) {
                    callback.onError(100, "upload video aborted");
                }
                return;
            }
        }
        // The video result is delivered with code 0 before the cover is tried, so a cover failure
        // arrives after a video success.
        UploadContract callback = getCallback();
        if (callback != null) {
            callback.onResult(0, getFeed());
        }
        // Reads the cover path field directly; when it is empty or does not point to a file, the
        // cover step is skipped and only the metadata upload follows.
        String coverUrl = this.coverUrl;

        boolean coverFileExist = false;
        if (!TextUtils.isEmpty(coverUrl)) {
            File coverFile = new File(coverUrl);
            if (coverFile.exists() && coverFile.isFile()) {
                coverFileExist = true;
            }
        }
        if (coverFileExist) {
            UploadContract callback5;
            String coverLocation = null;
            if (!aborted) {
                long startTime = SystemClock.elapsedRealtime();
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "start uploading cover");
                try {
                    File coverFile = new File(coverUrl);
                    // The cover goes to "sc/" + objectKey in the same bucket. A response with an
                    // empty eTag counts as a failure and leaves coverLocation null.
                    if (BosRepo.INSTANCE.putObject(getAppKey(), config.getTargetBucket(), toStoragePath(objectKey), defaultConfig, coverFile, new BosUploadProgressReporter(this)).getETag().length() == 0) {
                        PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "cover uploaded but no eTag fetched");
                        reportCoverFailure(SystemClock.elapsedRealtime() - startTime, "noETag");
                    } else {
                        String coverObjectUrl = "http://" + config.getTargetBucket().endPoint + '/' + config.getTargetBucket().bucketName + '/' + toStoragePath(objectKey);
                        getFeed().setOssStaticCoverUrl(coverObjectUrl);
                        PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "upload cover finish, location: " + coverObjectUrl);
                        // Speed is the cover's bytes divided by elapsed milliseconds in integer
                        // arithmetic, e.g. 2,000,000 bytes in 500 ms gives 4000.
                        enqueueUpload(getAppKey(), getFeed(), 2, true, coverUrl,
                                SystemClock.elapsedRealtime() - startTime, (int) (new File(coverUrl).length() / (SystemClock.elapsedRealtime() - startTime)),
                                null, config.getTargetBucket().endPoint, -1);
                        callback5 = getCallback();
                        // The cast requires the callback to be a PublishUploadCallback. It reports
                        // the whole cover length as both done and total.
                        if (callback5 != null) {
                            ((PublishUploadCallback) callback5).onProgress(2, coverFile.length(), coverFile.length(), 0, 1);
                        }
                        coverLocation = coverObjectUrl;
                    }
                } catch (ServiceException e) {
                    reportCoverFailure(SystemClock.elapsedRealtime() - startTime, e.getMessage());
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadCover BceServiceException, code: " +
                            e.errorCode + ", requestId: " + e.requestId + ", statusCode: " + e.statusCode +
                            ", errorType: " + e.errorType + ", message: " + e.getMessage());
                } catch (ClientException e) {
                    reportCoverFailure(SystemClock.elapsedRealtime() - startTime, e.getMessage());
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadCover BceClientException, message: " + e.getMessage());
                } catch (FileNotFoundException e) {
                    reportCoverFailure(SystemClock.elapsedRealtime() - startTime, e.getMessage());
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadCover FileNotFoundException, message: " + e.getMessage());
                } catch (Exception e) {
                    reportCoverFailure(SystemClock.elapsedRealtime() - startTime, e.getMessage());
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadCover Exception, message: " + e.getMessage());
                }
            }
            // As with the video: no location plus aborted gives code 100, no location without
            // abort gives code 2.
            if (coverLocation == null || coverLocation.length() == 0) {
                if (!aborted) {
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "upload cover failed");
                    callback5 = getCallback();
                    if (callback5 != null) {
                        callback5.onError(2, "upload cover failed");
                    }
                    return;
                }
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "upload cover aborted");
                callback5 = getCallback();
                if (callback5 != null) {
                    callback5.onError(100, "upload cover aborted");
                }
                return;
            }
            // Cover success is reported with code 2, after the video's code 0 result.
            callback5 = getCallback();
            if (callback5 != null) {
                callback5.onResult(2, getFeed());
            }
        }
        // Reached only when the video succeeded and the cover either was absent or uploaded.
        uploadUserMetadata();
    }

    /**
     * Returns the completed object's location, or null on abort or failure. retry allows one
     * restart with a brand-new upload when the server reports NoSuchUpload; the recursive call
     * passes false, so there is no second restart.
     */
    public final String uploadSlices(DefaultClientConfig clientConfig, List<PartSummary> parts, boolean retry) {
        Object obj;
        long elapsedTime = CommonUtils.elapsedRealtime();
        List<PartSummary> prefinedParts = parts;
        try {
            // Start a new multipart upload unless parts of a saved one can be reused
            if (prefinedParts.isEmpty() || TextUtils.isEmpty(uploadId)) {
                uploadId = BosRepo.INSTANCE.initiateMultipartUpload(getAppKey(), config.getTargetBucket(), objectKey, clientConfig).getUploadId();
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "initiateMultipartUploadResponse success, uploadId: " + uploadId);
                String md5 = CommonUtils.getFileMd5(new File(getVideoUrl()));
                String fileId = uploadId;
                ContentValues values = new ContentValues();
                values.put("fileKey", objectKey);
                values.put("uploadId", fileId == null ? "" : fileId);
                values.put("md5", md5);
                values.put("progressIndex", Integer.valueOf(-1));
                SQLiteDatabase db = PublishProgressDao.db;
                db.insertWithOnConflict("publish_progress", null, values, 5);
            }
            File videeoFile = new File(getVideoUrl());
            long fileLength = videeoFile.length();
            // The video is sent in slices of 1 MiB
            int numOfSlices = (int) Math.ceil((double) fileLength / 1048576L);
            PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "file size: " + videeoFile.length() + ", numOfSlices: " + numOfSlices);
            ArrayList<PartETag> eTags = new ArrayList<>();
            for (int i = 0; i <= numOfSlices - 1; i = i + 1) {
                // Checked before every slice, so an abort takes effect between parts. It returns
                // null without reporting a failure.
                if (aborted) {
                    return null;
                }
                // Linear search for the listed part with 1-based number i + 1. obj is null when
                // none matches.
                Iterator<PartSummary> it = prefinedParts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (((PartSummary) obj).getPartNumber() - 1 == i) {
                        break;
                    }
                }
                PartSummary part = (PartSummary) obj;
                // A slice already on the server with an eTag is reused as is, so a resumed upload
                // sends only the missing slices.
                if (part != null && part.getETag().length() != 0) {
                    eTags.add(new PartETag(part.getPartNumber(), part.getETag()));
                    PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "slice index " + i + " has uploaded");
                } else {
                    FileUtils.FileSliceByteArray byteArray = FileUtils.readFileSlice(videeoFile, i, (int) 1048576);
                    // A slice that cannot be read ends the upload with null and no failure report.
                    if (byteArray == null) {
                        return null;
                    }
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray.getBytes());
                    // Part length is the slice's end minus start, so the last slice may be shorter
                    // than 1 MiB.
                    int end = (int) (byteArray.getEnd() - byteArray.getStart());
                    // Part numbers are 1-based. The reporter gets the slice index and total count
                    // for progress.
                    eTags.add(BosRepo.INSTANCE.uploadPart(getAppKey(), config.getTargetBucket(), objectKey, clientConfig, uploadId, inputStream, end, i + 1, new BosPartProgressReporter(this, i, numOfSlices)).getPartETag());
                }
            }
            // The loop runs in ascending index order, so eTags are listed by part number as
            // completion expects.
            CompleteMultipartUploadResponse response = BosRepo.INSTANCE.completeMultipartUpload(getAppKey(), config.getTargetBucket(), objectKey, clientConfig, uploadId, eTags);
            CharSequence location = response.getLocation();
            boolean success = false;
            if (location == null || location.length() == 0) {
                success = false;
            } else {
                success = true;
            }
            // The saved row is dropped only once a location comes back; an empty location keeps it
            // for a later resume.
            if (success) {
                String[] whereArgs = new String[]{objectKey};
                SQLiteDatabase db = PublishProgressDao.db;
                // objectKey is used as the LIKE pattern, so wildcard characters in it would also
                // match other keys.
                db.delete("publish_progress", "fileKey LIKE ?", whereArgs);
                getFeed().setOssUrl(response.getLocation());
                PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "completeMultipartUpload success, ossUrl: " + getFeed().getOssUrl());
            }
            // Success statistics are enqueued even when the location is empty; speed is integer
            // bytes per millisecond.
            long uploadTime = CommonUtils.elapsedRealtime() - elapsedTime;
            enqueueUpload(getAppKey(), getFeed(), 0, true, getVideoUrl(),
                    uploadTime, (int) (new File(getVideoUrl()).length() / uploadTime),
                    null, config.getTargetBucket().endPoint, -1);
            PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "upload video finish, location: " + response.getLocation());
            // May return an empty string, which release treats the same as null.
            return response.getLocation();
        } catch (ServiceException e) {
            // Any service error drops the saved row, so a later release starts a fresh upload
            // instead of resuming.
            String[] whereArgs = new String[]{objectKey};
            SQLiteDatabase db = PublishProgressDao.db;
            db.delete("publish_progress", "fileKey LIKE ?", whereArgs);
            // Only a NoSuchUpload code while retry is still true leads to a restart; every other
            // service error is reported and yields null.
            if (!retry || !"NoSuchUpload".equals(e.getErrorCode())) {
                reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e.getMessage());
                PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices BceServiceException, code: " + e.getErrorCode()
                        + ", requestId: " + e.getRequestId() + ", statusCode: " + e.getStatusCode() + ", errorType: " + e.getErrorType()
                        + ", message: " + e.getMessage());
                return null;
            }
            // The saved upload is gone on the server: start over once with a fresh upload
            PublishLog.INSTANCE.info(getAppKey(), "BosUploader", "NoSuchUpload, uploadId: " + uploadId + ", objectKey: "
                    + objectKey + ", will retry.");
            // The empty part list forces a new initiateMultipartUpload, and every slice is sent
            // again.
            return uploadSlices(clientConfig, CollectionsKt.emptyList(), false);
        } catch (BosNeedWholeRetryException e2) {
            int retries = retriesLeft;
            if (retries > 0) {
                this.retriesLeft = retries - 1;
                if (e2 instanceof BosUnknownHostException) {
                    // For the "pizza" app key an unknown host is logged and rethrown without a
                    // failure report; the budget is still reduced.
                    if ("pizza".equals(getAppKey())) {
                        PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices UnknownHostException. Unable to connect to "
                                + config.getTargetBucket().endPoint + ',' + " message: " + e2.getMessage());
                        throw e2;
                    }
                    // For other app keys an unknown host is reported and ends the upload with
                    // null, even though budget was left.
                    reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e2.getMessage());
                    StringBuilder stringBuilder = new StringBuilder("uploadSlices BosUnknownHostException, message: ").append(e2.getMessage());
                    stringBuilder.append(", net type: ");
                    stringBuilder.append(NetworkUtils.getNetworkType(getContext()));
                    PublishLog.INSTANCE.error(getAppKey(), "BosUploader", stringBuilder.toString());
                    return null;
                }
                StringBuilder stringBuilder2 = new StringBuilder("uploadSlices BosNeedWholeRetryException, retry original channel. message: ");
                stringBuilder2.append(e2.getMessage());
                PublishLog.INSTANCE.error(getAppKey(), "BosUploader", stringBuilder2.toString());
                // Rethrown to the caller of uploadSlices and release, which do not catch it here,
                // once budget has been taken.
                throw e2;
            }
            // Budget spent: the exception is reported like any other failure and null is returned.
            reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e2.getMessage());
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("uploadSlices BosNeedWholeRetryException, message: ");
            stringBuilder3.append(e2.getMessage());
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", stringBuilder3.toString());
            return null;
        } catch (ClientException e) {
            // The speed passed is 0 divided by elapsed time, which is always 0 in integer
            // arithmetic.
            reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e.getMessage());
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices BceClientException, message: " + e.getMessage());
            return null;
        } catch (IOException e3) {
            reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e3.getMessage());
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices IOException, message: " + e3.getMessage());
            return null;
        } catch (JSONException e4) {
            reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e4.getMessage());
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices JSONException, message: " + e4.getMessage());
            return null;
        } catch (Exception e5) {
            reportUploadFailure(CommonUtils.elapsedRealtime() - elapsedTime, (int) (0 / (CommonUtils.elapsedRealtime() - elapsedTime)), e5.getMessage());
            PublishLog.INSTANCE.error(getAppKey(), "BosUploader", "uploadSlices Exception, message: " + e5.getMessage());
            return null;
        }
    }

    /**
     * Enqueues one failed cover record with type 2, speed 0 and the error message.
     */
    public final void reportCoverFailure(long cost, String msg) {
        enqueueUpload(getAppKey(), getFeed(), 2, false, coverUrl,
                cost, 0, msg, config.getTargetBucket().endPoint, -1);
    }

    /**
     * Enqueues two failed records, types 0 and 1, with the same cost, speed and message.
     */
    public final void reportUploadFailure(long cost, int speed, String msg) {
        enqueueUpload(getAppKey(), getFeed(), 0, false, getVideoUrl(),
                cost, speed,
                msg, config.getTargetBucket().endPoint, -1);
        enqueueUpload(getAppKey(), getFeed(), 1, false, getVideoUrl(),
                cost, speed,
                msg, config.getTargetBucket().endPoint, -1);
    }

    /**
     * Prefixes the key with "sc/", e.g. "abc.mp4" becomes "sc/abc.mp4"; used for the cover's
     * object key and its URL.
     */
    public final String toStoragePath(@NotNull String fileKey) {
        return "sc/" + fileKey;
    }
}
