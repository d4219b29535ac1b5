package callbacks;

/**
 * 描述:数据处理者
 */
public interface PsdkDownloadCallback {
    /** The downloaded (unpacked) package's path, or null when the download failed. */
    void onResult(String path);
}
