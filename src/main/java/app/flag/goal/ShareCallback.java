/*
 * Receives the result text from the host share feature and shows it as a toast through
 * AppContext.instance.
 */
package app.flag.goal;

import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import app.host.feature.share.HostShareCallback;

public final class ShareCallback
    implements HostShareCallback
{

    // Shows the share result message, except for the "share cancelled" one
    public void onShareResult(@Nullable String message)
    {
        if (!Intrinsics.areEqual(message, "\u5206\u4eab\u53d6\u6d88"))
        {
            // A null message is shown as an empty toast rather than passed on as null.
            PassportUtilsKt.showToast(AppContext.instance, message == null ? "" : message, null);
        }
    }
}
