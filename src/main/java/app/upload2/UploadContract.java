package app.upload2;

/**
 * 上传合约
 */
public interface UploadContract {
}
