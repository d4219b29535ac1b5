/*
 * One-argument callback for a ModifyProfileActivity: kinds 0 and 1 both take a String and, when it
 * is non-null, show the profile_modify_sign_toast message and return Unit.
 */
package unnamed;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileSignCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public ProfileSignCallback(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
            case 1:
                if (((String) obj) != null) {
                    PassportUtilsKt.showToastRes((ModifyProfileActivity) this.owner, R.string.profile_modify_sign_toast, new Object[0], null);
                    return Unit.INSTANCE;
                }
                // A null argument reaches the Kotlin parameter check, which throws, so no toast is
                // shown and nothing is returned.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            default:
                throw null;
        }
    }
}
