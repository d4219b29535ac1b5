/*
 * Lifecycle Observer bound to a MainActivity, with its reaction chosen by index. Index 0 shows the
 * notification popup when the value is true. Indexes 1 and 2 show or hide the
 * iv_main_tab_point_message and iv_publish_point views to match the value. Views are fetched
 * through the activity's getCachedView on each change.
 */
package unnamed;

import android.widget.ImageView;

import android.arch.lifecycle.Observer;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.message.NotificationPopup;

import kotlin.jvm.internal.Intrinsics;

public final class MainTabObserver<T> implements Observer<T> {
    public final int index;
    public final Object target;

    @Override
    public final void onChanged(T t) {
        ImageView imageView;
        switch (this.index) {
            case 0:
                // Only a Boolean true shows the popup. False or null leaves the popup unchanged.
                if (Intrinsics.areEqual((Boolean) t, Boolean.valueOf(true))) {
                    NotificationPopup notificationPopup = (NotificationPopup) ((MainActivity) this.target).getCachedView(ViewIds.np_notice);
                    notificationPopup.showPopup(((MainActivity) this.target).getPageStats().getRpage());
                    return;
                }
                return;
            case 1:
                imageView = (ImageView) ((MainActivity) this.target).getCachedView(ViewIds.iv_main_tab_point_message);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "iv_main_tab_point_message");
                // areEqual treats null as not equal to true, so a null value hides the view.
                PassportUtilsKt.setVisibleOrGone(imageView, Intrinsics.areEqual(t, Boolean.valueOf(true)));
                return;
            case 2:
                imageView = (ImageView) ((MainActivity) this.target).getCachedView(ViewIds.iv_publish_point);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "iv_publish_point");
                PassportUtilsKt.setVisibleOrGone(imageView, Intrinsics.areEqual(t, Boolean.valueOf(true)));
                return;
            default:
                throw null;
        }
    }

    public MainTabObserver(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }
}
