/*
 * Forwards a long press on the photo to the controller's long-click listener, if one is set,
 * passing the controller's image view.
 */
package photo.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoLongPressListener extends GestureDetector.SimpleOnGestureListener {

  public final ZoomController photoView;

  public PhotoLongPressListener(ZoomController zoomController) {
    this.photoView = zoomController;
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {
    // Looks up the listener once for the null check and again for the call.
    if (ZoomController.getLongClickListener(photoView) != null) {
      ZoomController.getLongClickListener(photoView).onLongClick(photoView.getImageView());
    }
  }
}
