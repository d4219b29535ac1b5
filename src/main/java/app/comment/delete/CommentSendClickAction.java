/*
 * Send-button callback for the comment editor. It receives the typed text and a flag, acts on
 * neither, and only reports a send click through the activity's sendClickPingback.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CommentSendClickAction extends Lambda implements Function2 {
    public final CommentDialogAction owner;

    public CommentSendClickAction(CommentDialogAction owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        String text = (String) o;
        ((Boolean) o1).booleanValue();
        owner.activity.sendClickPingback("commentinput_blk", "send_click", null);
        return Unit.INSTANCE;
    }
}
