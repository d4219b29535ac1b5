/*
 * Click handler for one span of the privacy text. When its view is clicked, it calls startWebView
 * in the captured activity with the StyleText's content, the captured text and 80.
 */
package e.k.f.privacy;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.common.util.AppUtilsKt;
import com.iqiyi.flag.permission.PrivacyDialogActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpanClickLambda extends Lambda implements Function1 {
    public final String text;
    public final StyleText styleText;
    public final PrivacyDialogActivity activity;

    @Override
    public Object invoke(Object o) {
        // A null view fails Kotlin's non-null parameter check, which throws before any web view is
        // started.
        if ((View) o == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        AppUtilsKt.startWebView(activity, styleText.getContent(), text, 80);
        return Unit.INSTANCE;
    }

    public SpanClickLambda(String text, StyleText styleText, SpannableStringBuilder builder, PrivacyDialogActivity activity,
            SpannableStringBuilder spanBuilder) {
        // super(1) declares the lambda's arity as one argument, matching Function1.
        super(1);
        this.text = text;
        this.styleText = styleText;
        this.activity = activity;
    }
}
