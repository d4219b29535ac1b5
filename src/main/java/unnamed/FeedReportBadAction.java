/*
 * Runs one of the two report dialog actions on the FeedInfoActivity in receiver and returns Unit.
 * Id 0 asks the view controller to delete the feed and then sends the report_bad pingback; id 1
 * only sends cancel_click; other ids throw.
 */
package unnamed;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Actions of the report dialog of the feed detail screen: report (0) or cancel (1).
public final class FeedReportBadAction extends Lambda implements Function0 {
    public final int id;
    public final Object receiver;

    public FeedReportBadAction(int i, Object obj) {
        // The 0 given to the superclass is the arity, matching invoke taking no arguments.
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            FeedInfoActivity feedInfoActivity = (FeedInfoActivity) this.receiver;
            feedInfoActivity.sendClickPingback("reportbad_blk", "cancel_click", null);
        } else {
            FeedInfoActivity feedInfoActivity2 = (FeedInfoActivity) this.receiver;
            feedInfoActivity2.getViewController().deleteFeed();
            ((FeedInfoActivity) this.receiver).sendClickPingback("reportbad_blk", "report_bad", null);
        }
        return Unit.INSTANCE;
    }
}
