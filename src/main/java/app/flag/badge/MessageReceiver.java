/*
 * Callback that passes each KeplerMessage it receives to the captured UnreadBadgePresenter's
 * onKeplerMessage and returns Unit.
 */
package app.flag.badge;

import com.iqiyi.flag.data.model.KeplerMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageReceiver extends Lambda implements Function1 {
    public final UnreadBadgePresenter this$0;

    public MessageReceiver(UnreadBadgePresenter $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override
    public Object invoke(Object obj) {
        KeplerMessage keplerMessage = (KeplerMessage) obj;
        if (keplerMessage != null) {
            this.this$0.onKeplerMessage(keplerMessage);
        } else {
            // A null message fails the Kotlin parameter check and throws rather than being
            // skipped.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
