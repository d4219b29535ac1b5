package app.upload2;

import feed.model.PendingFeed;

/**
 * 上传合约
 * What an uploader reports to: a stage that finished with the feed (0 video, 2 cover), or a failure with
 * its code (1 video, 2 cover, 100 aborted, 400-402 setup).
 */
public interface UploadContract {
    void onResult(int code, PendingFeed feed);

    void onError(int code, String message);

    void onFailure(int code, String message);
}
