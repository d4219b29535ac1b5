package unnamed;

import com.iqiyi.flag.feed.FeedInfoActivity;

// Actions of the report dialog of the feed detail screen: report (0) or cancel (1).
public final class FeedReportBadAction extends g.g.b.j_2 implements g.g.a.a_2 {
    public final int id;
    public final Object receiver;

    public FeedReportBadAction(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        if (i != 0) {
            // Ids other than 0 and 1 throw a NullPointerException.
            if (i != 1) {
                throw null;
            }
            FeedInfoActivity feedInfoActivity = (FeedInfoActivity) this.receiver;
            FeedInfoActivity.sendClickPingbackStatic$default(feedInfoActivity, "reportbad_blk", "cancel_click", null, 4);
        } else {
            FeedInfoActivity feedInfoActivity2 = (FeedInfoActivity) this.receiver;
            // The report request goes out first, then its pingback. Cancel only sends a pingback.
            FeedInfoActivity.getViewController(feedInfoActivity2).reportBad();
            FeedInfoActivity.sendClickPingbackStatic$default((FeedInfoActivity) this.receiver, "reportbad_blk", "report_bad", null, 4);
        }
        return g.p.a;
    }
}
