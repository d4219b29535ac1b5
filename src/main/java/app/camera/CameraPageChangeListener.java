/*
 * Passes ViewPager movement on to CameraActivity. While a drag leaves page 0, the offset drives
 * applyTransition; when a page is selected, the listener either restores the current mode or
 * switches the record type to that page.
 */
package app.camera;

import android.support.v4.view.ViewPager;

import com.iqiyi.flag.media.capture.CameraActivity;

public final class CameraPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CameraActivity activity;

    public CameraPageChangeListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only drags starting from page 0 feed the transition, with an offset from 0 toward 1;
        // halfway gives 0.5.
        if (position == 0 && positionOffset > 0.0F) {
            activity.applyTransition(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While recordingEnabled is set, a selection does not change the type: the transition
        // snaps to 1 and the flag is cleared.
        if (activity.getRecordingEnabled()) {
            // restore the mode of the current record type
            activity.applyTransition(1.0F);
            activity.showMode(activity.getRecordType() == 0, true);
            activity.setRecordingEnabled(false);
        } else {
            // The page index doubles as the record type: page 0 calls showMode with true, page 1
            // with false.
            activity.showMode(position == 0, true);
            activity.setRecordType(position);
            activity.vibrate();
        }
    }
}
