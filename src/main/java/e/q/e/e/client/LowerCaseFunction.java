/*
 * Lowercases a single String argument as a reusable Kotlin one-argument function, and INSTANCE
 * lets callers share one stateless object. Lowercasing uses the default locale, and a null
 * argument fails the Kotlin null check.
 */
package e.q.e.e.client;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LowerCaseFunction extends Lambda implements Function1 {
    public static final LowerCaseFunction INSTANCE = new LowerCaseFunction();

    public LowerCaseFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        Intrinsics.checkParameterIsNotNull(it, "it");
        String lowerCase = it.toLowerCase();
        Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase()");
        return lowerCase;
    }
}
