package app.image.fresco;

/**
 * Fresco 解码配置
 */
public final class ProgressiveJpegScanConfig implements com.facebook.imagepipeline.decoder.ProgressiveJpegConfig {

    @Override
    public com.facebook.imagepipeline.image.QualityInfo getQualityInfo(int scanNumber) {
        // good enough from the 5th scan on, never full quality
        return com.facebook.imagepipeline.image.ImmutableQualityInfo.of(scanNumber, scanNumber >= 5, false);
    }

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        // skip one scan between decodes
        return scanNumber + 2;
    }
}
