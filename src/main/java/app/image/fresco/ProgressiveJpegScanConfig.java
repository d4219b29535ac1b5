package app.image.fresco;

/**
 * Fresco 解码配置
 */
public final class ProgressiveJpegScanConfig implements com.facebook.imagepipeline.decoder.ProgressiveJpegConfig {

    @Override
    public com.facebook.imagepipeline.image.QualityInfo getQualityInfo(int sampleSize) {
        // good enough from the 5th scan on, never full quality
        return com.facebook.imagepipeline.image.ImmutableQualityInfo.of(sampleSize, sampleSize >= 5, false);
    }

    @Override
    public int getNextScanNumberToDecode(int sampleSize) {
        // skip one scan between decodes
        return sampleSize + 2;
    }
}
