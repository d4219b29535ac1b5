package app.preview.edit;

import app.device.util2.AppLog;
import app.editor.PlayerControl;
import app.util.StringUtils;

/**
 * Timeline callbacks for VideoCutDialog. Both confirmation paths end in confirmCut().
 */
public final class CutBarListener implements VideoCutDialog.TimelineController {
    public void onViewSizeConfirmed(int totalWidth, int visibleWidth, int scrollDistance) {

        StringBuilder builder = StringUtils.concatBuilder(
                "onViewSizeConfirmed: totalWidth: "
                        , totalWidth,
                ", visibleWidth: "
                , visibleWidth,
                ", scrollDistance: ").append(scrollDistance);
        AppLog.info(VideoCutDialog.class,
                builder.toString());

        // After a size report the cut is confirmed only when isOverMinute() holds. Otherwise the
        // sizes are just logged.
        if (this.owner.isOverMinute()) {
            this.owner.exportCutRange();
        }

    }

    public void onCutBarConfirmed(float startPos, float endPos) {

        AppLog.info(VideoCutDialog.class, "onCutBarConfirmed: " + startPos + ", " + endPos);
        this.owner.exportCutRange();
    }

    public void onScrollSyncConfirmed(float distance) {
        AppLog.info(VideoCutDialog.class, "onScrollSyncConfirmed: " + distance);
    }

    /** A drag on the cut bar begins: the preview pauses and the controls are disabled. */
    public void onPreControl() {
        AppLog.info(VideoCutDialog.class, "onPreControl");
        PlayerControl control = owner.getEditorPlayer();
        if (control != null) {
            control.pause();
        }
        this.owner.setControlsEnabled(false);
    }

    public void onPostControl() {

        AppLog.info(VideoCutDialog.class, "onPostControl");

        // The player is fetched fresh and stopped, then fetched again and started, so the preview
        // plays again after the drag. A missing player is skipped, and controls are re-enabled
        // either way.
        PlayerControl control = owner.getEditorPlayer();
        if (control != null) {
            control.stop();
        }

        control = owner.getEditorPlayer();
        if (control != null) {
            control.start();
        }

        this.owner.setControlsEnabled(true);
    }


    public CutBarListener(VideoCutDialog owner) {
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
