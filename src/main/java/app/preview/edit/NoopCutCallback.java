/*
 * A thumbnail target for the cut dialog whose change callback does nothing; the flags argument is
 * not stored.
 */
package app.preview.edit;

import app.preview.edit.thumb.ThumbnailTarget;

public final class NoopCutCallback implements ThumbnailTarget {
    public void onTargetChanged() {
    }

    public NoopCutCallback(VideoCutDialog owner, int flags) {
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
