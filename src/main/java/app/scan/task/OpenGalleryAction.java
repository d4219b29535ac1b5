/*
 * A zero-argument Kotlin function object that, when invoked, starts the local image picker for a
 * result from the scan activity it holds, then returns Unit.
 */
package app.scan.task;

import com.iqiyi.flag.home.scan.ScanActivity;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenGalleryAction extends Lambda implements Function0 {

    /**
     * Opens the local image picker from the scan screen, request code 4890.
     */
    @Override
    public Object invoke() {
        SelectLocalImageActivity.ImageLauncher.startForResult(activity, 4890);
        return Unit.INSTANCE;
    }

    public final ScanActivity  activity;

    public OpenGalleryAction( ScanActivity activity) {
        // Lambda(0) records an arity of zero, matching the Function0 interface that invoke
        // implements.
        super(0);
        this.activity = activity;
    }
}
