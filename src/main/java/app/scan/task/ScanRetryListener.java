/*
 * Click handler that takes the scan screen out of its failure state. It hides the failure hint
 * group, shows the viewfinder and scan title again, resumes the scan helper, and then removes the
 * surface view's click listener.
 */
package app.scan.task;

import android.support.constraint.Group;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import app.scan.core.ScanHelper;
import com.iqiyi.flag.home.scan.ScanActivity;
import com.king.zxing.ViewfinderView;

public final class ScanRetryListener implements View.OnClickListener {

    public final ScanActivity  activity;

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        PassportUtilsKt.setVisibleOrGone((Group) activity.findViewById(ViewIds.gp_fail_hint), false);
        PassportUtilsKt.setVisibleOrGone((ViewfinderView) activity.findViewById(ViewIds.viewfinderView), true);
        PassportUtilsKt.setVisibleOrGone((TextView) activity.findViewById(ViewIds.tv_scan_title), true);

        ScanHelper  helper = activity.getScanHelper().helper;
                    // The helper may be null; in that case only the views change and scanning is
                    // not resumed.
                    if (helper != null)  helper.resumeScan();

        ((SurfaceView) activity.findViewById(ViewIds.surfaceView)).setOnClickListener(null);
    }

    public ScanRetryListener( ScanActivity activity) {
        super();
        this.activity = activity;
    }
}
