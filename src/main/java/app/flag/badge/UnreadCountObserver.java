package app.flag.badge;

import android.widget.TextView;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

import java.util.Map;

import android.arch.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 未读数变化时刷新各消息入口的badge
 */
public final class UnreadCountObserver<T> implements Observer<Map<Integer, Integer>> {
    /**
     * Fragment whose cached views receive the counts; it is held for as long as this observer
     * lives.
     */
    public final MessageFragment $receiver;

    public UnreadCountObserver(MessageFragment receiver$0) {
        $receiver = receiver$0;
    }

    @Override
    public void onChanged(Map<Integer, Integer> map) {
        // A null map leaves every badge as it was. A key missing from a non-null map shows as a
        // count of 0.
        if (map != null) {
            Intrinsics.checkExpressionValueIsNotNull(map, "it ?: return@Observer");
            TextView textView = (TextView) $receiver.findViewCached(ViewIds.tv_message_notice_unread_point);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_message_notice_unread_point");
            // Key 3 feeds the notice badge, 2 the comment badge, 6 the mutual-help badge and 4 the
            // clap badge.
            Integer num = (Integer) map.get(3);
            AppUtilsKt.updateUnreadCount(textView, num != null ? num.intValue() : 0);
            textView = (TextView) $receiver.findViewCached(ViewIds.tv_message_comment_unread_point);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_message_comment_unread_point");
            num = (Integer) map.get(2);
            AppUtilsKt.updateUnreadCount(textView, num != null ? num.intValue() : 0);
            textView = (TextView) $receiver.findViewCached(ViewIds.tv_message_mutual_help_unread_point);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_message_mutual_help_unread_point");
            num = (Integer) map.get(6);
            AppUtilsKt.updateUnreadCount(textView, num != null ? num.intValue() : 0);
            textView = (TextView) $receiver.findViewCached(ViewIds.tv_message_clap_unread_point);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_message_clap_unread_point");
            num = (Integer) map.get(4);
            AppUtilsKt.updateUnreadCount(textView, num != null ? num.intValue() : 0);
        }
    }
}
