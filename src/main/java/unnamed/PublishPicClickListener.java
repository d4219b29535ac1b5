/*
 * Handles taps on picture items of a publish screen, dispatching on classId and an action code to
 * a PicItemClickAction's activity. classId 0 sends a click pingback and then opens a video
 * preview, an image preview or the add-picture menu; classId 1 opens the remove-media dialog. For
 * action 2 the tapped model is located with indexOf in the view controller's media list, and any
 * step that needs that position is skipped when the model is not found.
 */
package unnamed;

import android.view.View;

import app.goal.publish.PicItemClickAction;

import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.List;

public final class PublishPicClickListener implements View.OnClickListener {
    // Selects which of the shared handler bodies runs.
    public final int classId;
    /**
     * Cast to PicItemClickAction in both cases; its activity field receives every call.
     */
    public final Object activity;
    /**
     * The tapped VideoEditModel, used only for action 2; indexOf matches it by equals.
     */
    public final Object model;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                PicItemClickAction clickAction = (PicItemClickAction) activity;
                int actionType = action;
                // Action 1 previews the video, 2 previews images starting at the tapped item, 3
                // opens the add menu; any other code does nothing.
                if (actionType == 1) {
                    clickAction.activity.sendClickPingback("addpic_blk", "preview");
                    clickAction.activity.previewVideo();
                } else if (actionType != 2) {
                    if (actionType == 3) {
                        clickAction.activity.sendClickPingback("addpic_blk", "addpic_click");
                        clickAction.activity.showAddPicMenu();
                    }
                } else {
                    List<VideoEditModel> list = clickAction.activity.getViewController().media;
                    VideoEditModel videoEditModel = (VideoEditModel) model;
                    int index = list.indexOf(videoEditModel);
                    // The pingback is sent before the bounds check, so a model missing from the
                    // list still logs a preview click.
                    clickAction.activity.sendClickPingback("addpic_blk", "preview");
                    if (index >= 0) {
                        clickAction.activity.previewImages(index);
                    }
                }
                return;
            case 1:
                break;
            default:
                // Any classId other than 0 or 1 reaches throw null and raises a
                // NullPointerException.
                throw null;
        }
        PicItemClickAction removeAction = (PicItemClickAction) activity;
        // Only action 2 sends a delpic_click pingback and removes at the tapped model's index.
        if (action == 2) {
            List<VideoEditModel> pics = removeAction.activity.getViewController().media;
            VideoEditModel videoEditModel = (VideoEditModel) model;
            int index = pics.indexOf(videoEditModel);
            removeAction.activity.sendClickPingback("addpic_blk", "delpic_click");
            if (index >= 0) {
                removeAction.activity.showRemoveMediaDialog(index);
            }
        } else {
            // Any action other than 2 removes at index 0.
            removeAction.activity.showRemoveMediaDialog(0);
        }
    }

    public PublishPicClickListener(int classId, int action, Object activity, Object model) {
        this.classId = classId;
        this.action = action;
        this.activity = activity;
        this.model = model;
    }
}
