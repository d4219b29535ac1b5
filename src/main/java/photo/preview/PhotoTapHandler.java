package photo.preview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import photo.gesture.ZoomController;

/** A tap on the photo closes the screen that hosts the fragment. */
public class PhotoTapHandler implements ZoomController.OnPhotoTapListener {
    public final Fragment host;

    public PhotoTapHandler(Fragment host) {
        this.host = host;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
