/*
 * A RecordTimer listener that puts each time string it receives into the activity's cached time
 * TextView.
 */
package app.camera;

import android.widget.TextView;

import com.iqiyi.flag.media.capture.CameraActivity;

import app.eventbus.ViewIds;

/**
 * Shows the recording clock of the camera activity in tv_camera_time.
 */
public final class CaptureCallbackHolder implements RecordTimer.TimerListener {
    public final CameraActivity activity;

    public CaptureCallbackHolder(CameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The text is set exactly as received, without any formatting here.
     */
    @Override
    public void onTimeUpdate(String time) {
        ((TextView) activity.getCachedView(ViewIds.tv_camera_time)).setText(time);
    }
}
