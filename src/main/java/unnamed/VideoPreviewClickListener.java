/*
 * Click handler for a video preview screen, dispatching on the action code. It closes the screen,
 * publishes the video, switches crop mode on or off, or requests storage permission to pick music.
 * The done, crop and music actions first send an "editvideo_page" pingback with a matching seat,
 * filled and sent in the same order as on the other screens. Publishing needs an edit model from
 * the activity and does nothing without one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.pingback.EventPingback;
import app.passport.helper.PassportUtilsKt;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.media.music.MusicCategoryActivity;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

public final class VideoPreviewClickListener implements View.OnClickListener {
   public final int action;
   public final Object activity;

   public VideoPreviewClickListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      // Actions 0 and 1 both just close the screen.
      case 0:
         ((VideoPreviewActivity)this.activity).finish();
         break;
      case 1:
         ((VideoPreviewActivity)this.activity).finish();
         break;
      case 2:
         VideoEditModel model = VideoPreviewActivity.getEditModel((VideoPreviewActivity)this.activity);
         if (model != null) {
            // Action 2 publishes without music, while action 3 also passes the selected music.
            PublishActivity.Companion.startWithVideo((VideoPreviewActivity)this.activity, model, null);
         }
         break;
      case 3:
         EventPingback donePingback = EventPingback.obtain();
         donePingback.rpage = "editvideo_page";
         donePingback.block3 = "default_blk";
         donePingback.rseat = "done_click";

         AppUtilsKt.applyActivityHash(donePingback, (VideoPreviewActivity)this.activity);
         donePingback.send();
         VideoEditModel editModel = VideoPreviewActivity.getEditModel((VideoPreviewActivity)this.activity);
         if (editModel != null) {
            PublishActivity.Companion publisher = PublishActivity.Companion;
            VideoPreviewActivity previewActivity = (VideoPreviewActivity)this.activity;
            publisher.startWithVideo(previewActivity, editModel, VideoPreviewActivity.getSelectedMusic(previewActivity));
         }
         break;
      case 4:
         // Leaving crop mode hides the lead text and shows the cut-finish text; action 5 turns
         // crop mode on without changing either view.
         VideoPreviewActivity.setCropMode((VideoPreviewActivity)this.activity, false);
         TextView textView = (TextView)((VideoPreviewActivity)this.activity).getCachedView(ViewIds.tv_video_preview_lead);
         PassportUtilsKt.setVisibleOrGone(textView, false);
         textView = (TextView)((VideoPreviewActivity)this.activity).getCachedView(ViewIds.tv_video_cut_finish);
         PassportUtilsKt.setVisibleOrGone(textView, true);
         break;
      case 5:
         EventPingback cropPingback = EventPingback.obtain();
         cropPingback.rpage = "editvideo_page";
         cropPingback.block3 = "default_blk";
         cropPingback.rseat = "crop_click";

         AppUtilsKt.applyActivityHash(cropPingback, (VideoPreviewActivity)this.activity);
         cropPingback.send();
         VideoPreviewActivity.setCropMode((VideoPreviewActivity)this.activity, true);
         break;
      case 6:
         EventPingback musicPingback = EventPingback.obtain();
         musicPingback.rpage = "editvideo_page";
         musicPingback.block3 = "default_blk";
         musicPingback.rseat = "select_music";

         AppUtilsKt.applyActivityHash(musicPingback, (VideoPreviewActivity)this.activity);
         musicPingback.send();
         MusicCategoryActivity.Companion musicCompanion = MusicCategoryActivity.Companion;
         VideoPreviewActivity musicActivity = (VideoPreviewActivity)this.activity;
         // Storage permission is requested through the music screen's companion, with null as the
         // second argument.
         musicCompanion.requestStoragePermission(musicActivity, null);
         break;
      default:
         throw null;
      }

   }
}
