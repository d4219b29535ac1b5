/*
 * Predicate that tells whether a UserSketch is the logged-in user. It compares the sketch's uid
 * with the uid of LoginManager's current profile and returns a Boolean.
 */
package app.goal.info;

import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.flag.data.model.UserSketch;

import app.pelvibex.LoginManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsCurrentUserPredicate extends Lambda implements Function1 {
    public static final IsCurrentUserPredicate INSTANCE = new IsCurrentUserPredicate();

    public IsCurrentUserPredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        UserSketch user = (UserSketch) obj;
        // A null argument throws NullPointerException.
        if (user == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        long uid = user.getUid();
        UserModel self = LoginManager.INSTANCE.getUserProfile();
        // When getUserProfile returns null, the result is false whatever the uid.
        return self != null && uid == self.getUid();
    }
}
