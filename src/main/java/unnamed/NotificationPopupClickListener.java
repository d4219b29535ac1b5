/*
 * Click listener for the buttons of a NotificationPopup, which is its owner: both kinds hide the
 * popup, kind 0 also runs its positive action, and each sends one EventPingback on the bubble
 * block.
 */
package unnamed;

import android.view.View;

import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;
import app.ui.job.FileUtilsKt;
import com.iqiyi.flag.message.NotificationPopup;
import kotlin.jvm.functions.Function0;

public final class NotificationPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public NotificationPopupClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        EventPingback e;
        View view2 = (View) this.owner;
        switch (this.kind) {
            case 0:
                PassportUtilsKt.setVisibleOrGone(view2, false);
                // The popup is hidden before positiveAction runs; a null action is skipped while
                // the open_notice event is still sent.
                Function0 positiveAction = ((NotificationPopup) view2).positiveAction;
                if (positiveAction != null) {
                    positiveAction.invoke();
                }
                e = EventPingback.obtain();
                e.rpage = "default_page";
                e.block3 = "bubble_blk";
                e.rseat = "open_notice";
                e.actType = FileUtilsKt.md5(String.valueOf(((View) this.owner).hashCode()));
                break;
            case 1:
                PassportUtilsKt.setVisibleOrGone(view2, false);
                e = EventPingback.obtain();
                e.rpage = "default_page";
                e.block3 = "bubble_blk";
                // Kind 1 only hides the popup and logs next_time; it never touches positiveAction.
                e.rseat = "next_time";
                e.actType = FileUtilsKt.md5(String.valueOf(((View) this.owner).hashCode()));
                break;
            default:
                throw null;
        }
        // Shared by both kinds; the default case throws before reaching it, so no event is sent
        // for an unknown kind.
        e.send();
    }
}
