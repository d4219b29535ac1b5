/*
 * Centers a cropWidth by cropHeight box in the view by writing the four shared CropEdge positions,
 * resumes the waiting coroutine with Unit, then fits the image to that clip, turns on rounding and
 * redraws.
 */
package imagecrop;

import com.iqiyi.flag.media.imagecut.view.ImageCropView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 按裁剪尺寸将边框居中放置，然后恢复挂起的协程并刷新视图
 * */
public final class CropLayoutResumeTask implements Runnable {
    public final Continuation continuation;
    public final ImageCropView view;
    public final int cropWidth;
    public final int cropHeight;

    public CropLayoutResumeTask(Continuation continuation, ImageCropView view, int cropWidth, int cropHeight) {
        this.continuation = continuation;
        this.view = view;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public final void run() {
        // For a 1080-wide view and a 600-wide crop, left is 240 and right is 840.
        CropEdge.LEFT.position = ((float)view.getWidth() - (float)cropWidth) / 2.0F;
        CropEdge.RIGHT.position = ((float)view.getWidth() + (float)cropWidth) / 2.0F;
        CropEdge.TOP.position = ((float)view.getHeight() - (float)cropHeight) / 2.0F;
        CropEdge.BOTTOM.position = ((float)view.getHeight() + (float)cropHeight) / 2.0F;

        // The edges are written before the resume, so code after the suspension already sees the
        // centered box.
        continuation.resumeWith(Unit.INSTANCE);

        ImageCropView.fitImageToClipStatic(view);
        ImageCropView.setRoundedStatic(view, true);
        view.invalidate();
    }
}
