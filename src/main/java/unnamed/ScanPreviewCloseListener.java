/*
 * Closes a scan preview activity on click: classId 0 finishes it with result code 0
 * (Activity.RESULT_CANCELED) and classId 1 with -1 (Activity.RESULT_OK). Any other classId throws
 * a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.home.scan.ScanLocalPreviewActivity;

public final class ScanPreviewCloseListener implements View.OnClickListener {
    public final Object receiver;
    // Selects which of the shared handler bodies runs.
    public final int classId;

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                ((ScanLocalPreviewActivity) this.receiver).setResult(0);
                ((ScanLocalPreviewActivity) this.receiver).finish();
                return;
            case 1:
                // Case 1 leaves the switch and runs the result code -1 path below.
                break;
            default:
                throw null;
        }
        ((ScanLocalPreviewActivity) this.receiver).setResult(-1);
        ((ScanLocalPreviewActivity) this.receiver).finish();
    }

    public ScanPreviewCloseListener(int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
    }
}
