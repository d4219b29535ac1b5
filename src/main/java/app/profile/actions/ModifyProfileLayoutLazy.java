/*
 * When invoked, builds a SoftKeyboardStateHelper around the activity's cached root LinearLayout.
 */
package app.profile.actions;

import android.widget.LinearLayout;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.eventbus.ViewIds;
import app.flag.misc.SoftKeyboardStateHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ModifyProfileLayoutLazy extends Lambda implements Function0 {
    public final ModifyProfileActivity activity;

    @Override
    public Object invoke() {
        // The root view must already be cached; a null lookup fails the Kotlin non-null check and
        // throws before the helper is built.
        LinearLayout linearLayout = (LinearLayout) this.activity.getCachedView(ViewIds.ll_modify_profile_root);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_modify_profile_root");
        return new SoftKeyboardStateHelper(linearLayout);
    }

    public ModifyProfileLayoutLazy(ModifyProfileActivity modifyProfileActivity) {
        super(0);
        this.activity = modifyProfileActivity;
    }
}
