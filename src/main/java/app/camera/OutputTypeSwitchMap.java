/*
 * Maps each CaptureOutput.OutputType ordinal to a fixed case number, 1 for image and 2 for video;
 * any other constant keeps 0.
 */
package app.camera;

public final class OutputTypeSwitchMap {
    public static final int[] $SwitchMap$app$camera$CaptureOutput$OutputType = new int[CaptureOutput.OutputType.values().length];

    static {
        $SwitchMap$app$camera$CaptureOutput$OutputType[CaptureOutput.OutputType.OUTPUT_IMAGE.ordinal()] = 1;
        $SwitchMap$app$camera$CaptureOutput$OutputType[CaptureOutput.OutputType.OUTPUT_VIDEO.ordinal()] = 2;
    }
}
