/*
 * Subclass for API 14 and up that keeps FlingScroller's behaviour and updates the scroll position
 * through the same OverScroller call.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollerApi14 extends FlingScroller {
    public ScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean updateScroll() {
        return scroller.computeScrollOffset();
    }
}
