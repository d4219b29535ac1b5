/*
 * Handles double taps and confirmed single taps on a zoomable photo through a shared
 * ZoomController. A double tap steps the zoom to the medium, maximum or minimum scale, centred on
 * the tap point, depending on the current scale. A confirmed single tap closes the hosting
 * activity, but only when the controller has a tap listener. A null controller disables both
 * handlers.
 */
package photo.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import photo.preview.PhotoTapHandler;

public class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {

  /**
   * Public and non-final, so it can be replaced or cleared after construction; each handler checks
   * it for null on every call.
   */
  public ZoomController photoView;

  public PhotoDoubleTapListener(ZoomController zoomController) {
    this.photoView = zoomController;
  }

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
    if (photoView == null) {
      return false;
    }

    try {
      // Example: with mediumScale 2, maxScale 4 and a current scale of 3, the second branch zooms
      // to 4; a further double tap at 4 falls to the else branch and returns to minScale.
      float scale = photoView.getScale();
      float x = ev.getX();
      float y = ev.getY();

      // Cycle through medium, maximum and minimum zoom levels
      if (scale < photoView.mediumScale) {
        photoView.setScale(photoView.mediumScale, x, y, true);
      } else if (scale >= photoView.mediumScale && scale < photoView.maxScale) {
        photoView.setScale(photoView.maxScale, x, y, true);
      } else {
        photoView.setScale(photoView.minScale, x, y, true);
      }
    } catch (ArrayIndexOutOfBoundsException e) {
    }

    // True is returned even when the ArrayIndexOutOfBoundsException above was swallowed, so the
    // double tap is always treated as consumed.
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (photoView == null) {
      return false;
    }
    photoView.getImageView();
    photoView.getDisplayRect();
    // The listener is cast to PhotoTapHandler below, so any other OnPhotoTapListener
    // implementation would throw ClassCastException here.
    ZoomController.OnPhotoTapListener tapListener = this.photoView.photoTapListener;
    if (tapListener != null) {
      e.getX();
      e.getY();
      // A tap on the photo closes the hosting screen
      Activity activity = ((PhotoTapHandler) tapListener).host.getActivity();
      if (activity != null) {
        activity.finish();
      }
    }
    // Returns false even after the activity has been finished.
    return false;
  }

}
