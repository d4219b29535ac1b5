/*
 * Frame getter listener that forwards an engine frame picture to an ExportCallback with the
 * timestamp given at construction.
 */
package app.editor;

import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEFrameGetterListener;

import app.preview.edit.thumb.FrameThumbnailCallback;

public final class PictureFrameListener implements INLEFrameGetterListener {
    public final ExportCallback target;
    public final int timestamp;

    public PictureFrameListener(ExportCallback target, int timestamp) {
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void OnGotFramePicture(EditEngine_Struct.VideoFramePicture picture) {
        // Only RGB32 pictures are forwarded; any other type is dropped without a callback.
        if (picture.Video_Type == EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32) {
            ExportCallback target = this.target;
            // Only the first data plane is passed on.
            byte[] frame = picture.Data[0];
            int width = picture.Width;
            int height = picture.Height;
            // The timestamp comes from the constructor, widened to long, not from the picture. The
            // next line casts the target to FrameThumbnailCallback, so any other ExportCallback
            // throws ClassCastException.
            long timestamp = (long) this.timestamp;
            ((FrameThumbnailCallback) target).onFrameAvailable(frame, width, height, timestamp);
        }
    }
}
