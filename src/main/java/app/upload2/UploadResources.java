/*
 * Holds fixed integer resource ids used by the upload code.
 */
package app.upload2;

/**
 * 上传模块用到的资源 id
 */
public final class UploadResources {
    public static final int app_name = 2131820599;
    public static final int publish_title_default;

    static {
        publish_title_default = 2131821644;
    }
}
