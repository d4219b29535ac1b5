/*
 * AppConfigObserver sets this callback as the privacy dialog's dismiss callback. When invoked it
 * requests the phone-state permission on the observer's activity, the same step the observer takes
 * directly when no dialog is needed.
 */
package app.goals;

import com.iqiyi.flag.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreedAction extends Lambda implements Function0 {
    public final AppConfigObserver $host;

    public PrivacyAgreedAction(AppConfigObserver host) {
        super(0);
        this.$host = host;
    }

    @Override
    public Object invoke() {
        MainActivity.requestPhoneStatePermission($host.activity);
        return Unit.INSTANCE;
    }
}
