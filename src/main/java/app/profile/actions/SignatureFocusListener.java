/*
 * Focus listener that shows the cached tv_signature_length label while the watched view has focus.
 * When focus leaves, the label is set to gone rather than invisible.
 */
package app.profile.actions;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.flag.profile.ModifyProfileActivity;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureFocusListener implements View.OnFocusChangeListener {
    public final ModifyProfileActivity activity;

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The label must already be cached; a null lookup fails the Kotlin non-null check and
        // throws.
        TextView textView = (TextView) this.activity.getCachedView(ViewIds.tv_signature_length);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_signature_length");
        PassportUtilsKt.setVisibleOrGone(textView, z);
    }

    public SignatureFocusListener(ModifyProfileActivity modifyProfileActivity) {
        this.activity = modifyProfileActivity;
    }
}
