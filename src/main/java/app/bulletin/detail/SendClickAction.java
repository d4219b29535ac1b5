/*
 * Two-argument callback for the comment send button. It ignores the text and flag values and sends
 * one event pingback. The pingback carries the page's rpage, the comment input block, the
 * send-click seat and the activity hash added by applyActivityHash, so each click reports one
 * event.
 */
package app.bulletin.detail;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 发送回调
 */
public final class SendClickAction extends Lambda implements Function2 {
    public final ShowCommentInputAction action;

    @Override
    public Object invoke(Object input, Object flag) {
        String text = (String) input;
        ((Boolean) flag).booleanValue();
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = action.activity.getPageStats().getRpage();
        pingback.block3 = "commentinput_blk";
        pingback.rseat = "send_click";
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta\u2026sConsts.RSeat.SEND_CLICK)");
        AppUtilsKt.applyActivityHash(pingback, action.activity);
        pingback.send();
        return Unit.INSTANCE;
    }

    public SendClickAction(ShowCommentInputAction action) {
        super(2);
        this.action = action;
    }
}
