/*
 * Handles the buttons of an image edit screen, choosing what to do from the action code fixed at
 * construction and acting on the ImagePreviewActivity passed in. Most actions first send an
 * "editpic_page" pingback, which is filled the same way each time. The action then closes the
 * screen, opens the crop screen, or hands the image to PublishActivity as a one-element list of
 * VideoEditModel with type 0. The crop screen receives the view controller's shared cropInfo, so a
 * crop path written there later changes which file action 2 publishes.
 */
package unnamed;

import android.view.View;

import app.pingback.EventPingback;
import app.crop.model.CropInfo;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.preview.ImagePreviewActivity;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

public final class EditPicClickListener implements View.OnClickListener {
   /**
    * Chooses the branch in onClick: 0 reshoot, 1 crop, 2 done, 3 close, 4 publish the original
    * image; any other value makes onClick throw a NullPointerException.
    */
   public final int action;
   /**
    * Held as Object and cast to ImagePreviewActivity in every branch, so any other type fails with
    * ClassCastException on click.
    */
   public final Object activity;

   public EditPicClickListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      EventPingback pingback;
      PublishActivity.Companion publisher;
      boolean hasCroppedImage;
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action != 3) {
                  if (action != 4) {
                     throw null;
                  }

                  // Action 4 publishes the original url directly, with no pingback and without
                  // looking at any crop result.
                  publisher = PublishActivity.Companion;
                  ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.activity;
                  VideoEditModel[] models = new VideoEditModel[1];
                  VideoEditModel model = new VideoEditModel();
                  model.setPath(((ImagePreviewActivity)this.activity).getViewController().url);
                  model.setType(0);
                  models[0] = model;
                  publisher.startWithImages(previewActivity, kotlin.collections.CollectionsKt.listOf(models));
               } else {
                  ((ImagePreviewActivity)this.activity).finish();
               }
            } else {
               // Each pingback is filled the same way: page, block and seat names first, then the
               // activity hash, and only then is it sent.
               pingback = EventPingback.obtain();
               pingback.rpage = "editpic_page";
               pingback.block3 = "default_blk";
               pingback.rseat = "done_click";

               AppUtilsKt.applyActivityHash(pingback, (ImagePreviewActivity)this.activity);
               pingback.send();
               publisher = PublishActivity.Companion;
               ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.activity;
               VideoEditModel[] models = new VideoEditModel[1];
               VideoEditModel model = new VideoEditModel();
               // A non-empty crop path means a cropped file exists; e.g. cropPath "" falls back to
               // the view controller's url, while any longer string is published in place of the
               // original.
               if (((ImagePreviewActivity)this.activity).getViewController().cropInfo.getCropPath().length() > 0) {
                  hasCroppedImage = true;
               } else {
                  hasCroppedImage = false;
               }

               String path;
               if (hasCroppedImage) {
                  path = ((ImagePreviewActivity)this.activity).getViewController().cropInfo.getCropPath();
               } else {
                  path = ((ImagePreviewActivity)this.activity).getViewController().url;
               }

               model.setPath(path);
               model.setType(0);
               models[0] = model;
               publisher.startWithImages(previewActivity, kotlin.collections.CollectionsKt.listOf(models));
            }
         } else {
            pingback = EventPingback.obtain();
            pingback.rpage = "editpic_page";
            pingback.block3 = "default_blk";
            pingback.rseat = "crop_click";

            AppUtilsKt.applyActivityHash(pingback, (ImagePreviewActivity)this.activity);
            pingback.send();
            // Action 1 writes the current url into the shared cropInfo as the origin before
            // launching, so the crop screen starts from the image now shown; request code 1 tags
            // the returned result.
            ImageCutPreviewActivity.Access launcher = ImageCutPreviewActivity.Access;
            ImagePreviewActivity previewActivity = (ImagePreviewActivity)this.activity;
            CropInfo cropInfo = (previewActivity).getViewController().cropInfo;
            String imagePath = ((ImagePreviewActivity)this.activity).getViewController().url;

            cropInfo.setOriginPath(imagePath);
            launcher.startForResult(previewActivity, cropInfo, 1);
         }
      } else {
         // Action 0 logs a "reshoot" seat and closes the preview, returning to the previous
         // screen.
         EventPingback reshootPingback = EventPingback.obtain();
         reshootPingback.rpage = "editpic_page";
         reshootPingback.block3 = "default_blk";
         reshootPingback.rseat = "reshoot";

         AppUtilsKt.applyActivityHash(reshootPingback, (ImagePreviewActivity)this.activity);
         reshootPingback.send();
         ((ImagePreviewActivity)this.activity).finish();
      }
   }
}
