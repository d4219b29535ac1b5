/*
 * Builds an array of the four ImageViews cached under iv_main_home, iv_main_discover,
 * iv_main_message and iv_main_profile, in that order, so callers can index them by position.
 */
package app.goals;

import android.widget.ImageView;

import app.eventbus.ViewIds;

import com.iqiyi.flag.main.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabIconsProvider extends Lambda<ImageView[]> implements Function0<ImageView[]> {
    public final MainActivity activity;

    public TabIconsProvider(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ImageView[] invoke() {
        // Each call looks the views up again and returns a new array rather than a shared one.
        return new ImageView[]{(ImageView) this.activity.getCachedView(ViewIds.iv_main_home), (ImageView)this.activity.getCachedView(ViewIds.iv_main_discover), (ImageView)this.activity.getCachedView(ViewIds.iv_main_message), (ImageView)this.activity.getCachedView(ViewIds.iv_main_profile)};
    }
}
