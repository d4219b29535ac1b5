/*
 * Click handler for a CameraActivity, with the action chosen by index. Index 0 closes the
 * activity, index 1 passes the click to its presenter, and indexes 2 and 3 switch between record
 * types 0 and 1.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.media.capture.CameraActivity;

public final class CameraClickListener implements View.OnClickListener {
    public final int index;
    public final Object receiver;

    @Override
    public final void onClick(View it) {
        switch (this.index) {
            case 0:
                ((CameraActivity) this.receiver).finish();
                return;
            case 1:
                ((CameraActivity) this.receiver).getPresenter().handleClick();
                return;
            // Indexes 2 and 3 run the same four steps with mirrored arguments: showMode true or
            // false, transition 0.0f or 1.0f, a vibration, and then record type 0 or 1. The record
            // type is set last, after the view changes.
            case 2:
                ((CameraActivity) this.receiver).showMode(true, true);
                ((CameraActivity) this.receiver).applyTransition(0.0f);
                ((CameraActivity) this.receiver).vibrate();
                ((CameraActivity) this.receiver).setRecordType(0);
                return;
            case 3:
                ((CameraActivity) this.receiver).showMode(false, true);
                ((CameraActivity) this.receiver).applyTransition(1.0f);
                ((CameraActivity) this.receiver).vibrate();
                ((CameraActivity) this.receiver).setRecordType(1);
                return;
            default:
                throw null;
        }
    }

    public CameraClickListener(int i, Object obj) {
        this.index = i;
        this.receiver = obj;
    }
}
