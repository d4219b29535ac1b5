package app.editor;

/**
 * Marker type; PictureFrameListener needs instances to be FrameThumbnailCallback.
 */
public interface ExportCallback {}
