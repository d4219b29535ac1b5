/*
 * A one-argument function that puts the "extra_from" value 0 on a given Intent. It then sets the
 * held activity's pending transition so the incoming screen slides up from the bottom while the
 * current one stays still. It returns Unit, and a null Intent or a null activity fails with an
 * exception.
 */
package app.gallery.preview;

import android.content.Intent;

import com.iqiyi.flag.R;

import app.ui.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransitionBottomInSetter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BaseActivity activity;

    public TransitionBottomInSetter(BaseActivity baseActivity) {
        super(1);
        this.activity = baseActivity;
    }

    @Override
    public Unit invoke(Object obj) {
        Intent intent = (Intent) obj;
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        intent.putExtra("extra_from", 0);
        BaseActivity baseActivity = this.activity;
        if (baseActivity != null) {
            baseActivity.overridePendingTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_transition_still);
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "$this$transitionBottomIn");
        throw null;
    }
}
