package unnamed;

import com.iqiyi.flag.R;
import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.passport.helper.PassportUtilsKt;
import g.Unit;
import g.g.a.Function1;
import g.g.b.Intrinsics;
import g.g.b.Lambda;

/**
 * The owner must be a ModifyProfileActivity. The string's content is never read, only checked
 * against null.
 */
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
                // A non-null value shows the sign toast. A null value shows no toast and never
                // returns normally.
                if (((String) obj) != null) {
                    PassportUtilsKt.showToastRes((ModifyProfileActivity) this.owner, R.string.profile_modify_sign_toast, new Object[0], null, 4);
                    return Unit.INSTANCE;
                }
                Intrinsics.a("it");
                throw null;
            default:
                throw null;
        }
    }
}
