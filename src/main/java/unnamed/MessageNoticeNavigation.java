/*
 * Five no-argument actions that open message screens from a stored Activity. Indexes 0, 1, 2 and 4
 * open MessageNoticeActivity with codes 4, 3, 2 and 6. Index 3 opens MessageOperationalActivity.
 * Each returns Unit.INSTANCE.
 */
package unnamed;

import android.app.Activity;

import com.iqiyi.flag.message.MessageNoticeActivity;
import com.iqiyi.flag.message.MessageOperationalActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageNoticeNavigation extends Lambda implements Function0 {
    public final int index;
    public final Object receiver;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The index is not the code passed on. For example, index 0 sends 4 and index 4
                // sends 6, so each code is fixed only by its own case.
                MessageNoticeActivity.startFromActivity((Activity) this.receiver, 4);
                return Unit.INSTANCE;
            case 1:
                MessageNoticeActivity.startFromActivity((Activity) this.receiver, 3);
                return Unit.INSTANCE;
            case 2:
                MessageNoticeActivity.startFromActivity((Activity) this.receiver, 2);
                return Unit.INSTANCE;
            case 3:
                MessageOperationalActivity.startFromActivity((Activity) this.receiver);
                return Unit.INSTANCE;
            case 4:
                MessageNoticeActivity.startFromActivity((Activity) this.receiver, 6);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public MessageNoticeNavigation(int i, Object receiver) {
        super(0);
        this.index = i;
        this.receiver = receiver;
    }
}
