/*
 * Click handler for a local media picker: action 0 closes it, and action 1 continues with the
 * current choice. In the video tab, continuing previews the focused video in VideoPreviewActivity.
 * In image-only mode or on any other tab, it publishes all selected items as images, and does
 * nothing when none are selected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.eventbus.ViewIds;
import app.gallery.preview.LocalMediaSelectViewModel;
import com.iqiyi.flag.media.local.SelectLocalMediaActivity;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.flag.publish.PublishActivity;

public final class SelectLocalMediaClickListener implements View.OnClickListener {
   public final int action;
   public final Object activity;

   public SelectLocalMediaClickListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      boolean previewVideo = true;
      if (action != 0) {
         if (action == 1) {
            // Video preview applies only when the picker is not limited to images and the tab
            // pager shows page 0; any other page, or image-only mode, switches to publishing.
            if (!((SelectLocalMediaActivity)this.activity).getOnlyImage()) {
               ViewPager pager = (ViewPager)((SelectLocalMediaActivity)this.activity).getCachedView(ViewIds.vp_media_tabs);
               if (pager.getCurrentItem() != 0) {
                  previewVideo = false;
               }
            } else {
               previewVideo = false;
            }

            if (previewVideo) {
               // currentIndex must lie between 0 and size-1. For example, -1 with nothing focused,
               // or 5 with only 5 items shown, skips the preview without any message.
               if (((SelectLocalMediaActivity)this.activity).getViewController().currentIndex >= 0) {
                  LocalMediaSelectViewModel viewModel = ((SelectLocalMediaActivity)this.activity).getViewController();
                  int size = viewModel.displayMedia.size();
                  int currentIndex = viewModel.currentIndex;
                  if (size > currentIndex) {
                     String path = viewModel.displayMedia.get(currentIndex).getPath();
                     if (path != null) {
                        VideoPreviewActivity.Companion companion = VideoPreviewActivity.Companion;
                        Activity mediaActivity = (SelectLocalMediaActivity)this.activity;

                        // canPreview decides from the path whether the preview opens; when it
                        // returns false, the click does nothing.
                        if (companion.canPreview((Context)mediaActivity, path)) {
                           Intent intent = new Intent(mediaActivity, VideoPreviewActivity.class);
                           intent.putExtra("intent_file_path", path);
                           // The preview gets the file path and an origin value of 2 as extras.
                           intent.putExtra("intent_from", 2);
                           mediaActivity.startActivity(intent);
                        }
                     }
                  }
               }
            } else if (((SelectLocalMediaActivity)this.activity).getViewController().selectedItems.size() > 0) {
               PublishActivity.Companion.startWithImages((SelectLocalMediaActivity)this.activity, ((SelectLocalMediaActivity)this.activity).getViewController().selectedItems);
            }
         } else {
            throw null;
         }
      } else {
         ((SelectLocalMediaActivity)this.activity).finish();
      }

   }
}
