/*
 * Reacts to drag and range changes from the video cut layout. A progress drag stores the position
 * in the dialog, maps it into the current cut range, scales it by the player duration and seeks at
 * most once per 100 ms. A range change stores the new start and end, redraws the range and shows
 * the selected length.
 */
package app.preview.edit;

import app.device.util2.AppLog;
import app.editor.PlayerControl;
import app.util.StringUtils;
import com.iqiyi.flag.media.preview.view.VideoCutLayout;

public final class CutProgressListener implements VideoCutLayout.CutControlListener {
    public void onProgressUpdated(float progressPercentage) {
        owner.setDragPos(progressPercentage);

        AppLog.info(CutProgressListener.class,
                "onProgressUpdated: " +
                        owner.getDragPos());
        // Seeking goes only through a timeline controller; with none set, the drag is just stored
        // and logged.
        VideoCutDialog.TimelineController controller = owner.getTimelineController();
        if (controller != null) {
            float progress = owner.getDragPos();
            // The controller must be a CutBarListener, or the cast throws ClassCastException.
            CutBarListener control = (CutBarListener) controller;

            AppLog.info(VideoCutDialog.class,
                    "onProgressUpdated: " + progress);

            {
                // Maps the drag to a fraction of the cut range. For example, start 0.2, end 0.6
                // and progress 0.4 give 0.5, and a duration of 10000 then gives a seek to 5000.
                float playPos = (progress - control.owner.getStartPos()) /
                        (control.owner.getEndPos() - control.owner.getStartPos());
                PlayerControl playerControl = control.owner.getEditorPlayer();
                // With no player the duration is 0 and playPos becomes 0; the seek below also
                // needs a player, so none happens.
                int dur = playerControl != null ? playerControl.getDuration() : 0;
                playPos *= dur;

                AppLog.info(VideoCutDialog.class,
                        "onProgressUpdated, playPos: " + playPos);

                long current = System.currentTimeMillis();
                // Throttle: the anchor time is updated and a seek issued only when more than 100
                // ms have passed since the last one, so a fast drag does not send a seek on every
                // update.
                if (current - control.owner.getAnchorTime() > 100) {
                    control.owner.setAnchorTime(current);
                    PlayerControl seekControl = control.owner.getEditorPlayer();
                    if (seekControl != null) {
                        seekControl.seekTo((int) playPos);
                    }
                }
            }


        }
    }

    public void onCutBarChanged(float startPos, float endPos) {

        StringBuilder builder =
                StringUtils.newBuilder("onCutBarChanged seek to: "
                ).append(
                        owner.getDragPos()
                );
        AppLog.info(CutProgressListener.class,
                builder.toString()
        );
        // Stored first because updateRange and the length calculation read them back through the
        // getters.
        this.owner.setStartPos(startPos);
        this.owner.setEndPos(endPos);
        this.owner.updateRange(owner.getStartPos(), owner.getEndPos());

        // Scale for the shown length: clips under 60000 ms use durationMs / 100 with integer
        // division, and longer ones a fixed 600. For example, 30000 ms gives 300, and a range of
        // 0.5 then shows 150.
        int duration = owner.getDurationMs() < 60 * 1000 ?
                owner.getDurationMs() / 100 : 10 * 60;
        int seekPos = (int) ((endPos - startPos) * duration);
        this.owner.showDuration(seekPos);
    }

    public CutProgressListener(VideoCutDialog owner) {
        this.owner = owner;
    }

    public final VideoCutDialog owner;
}
