/*
 * Empty marker type; FrameThumbnailCallback casts its target to NoopCutCallback.
 */
package app.preview.edit.thumb;

public interface ThumbnailTarget {}
